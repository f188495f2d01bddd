/*
 * Subclass of ContactPhotos whose getInstance returns its own eagerly created instance.
 */
package com.selvolor.contact.photos;

public class ContactPhotoManager extends ContactPhotos {
    private static final ContactPhotoManager instance = new ContactPhotoManager();

    public static ContactPhotoManager getInstance() {
        return instance;
    }
}
