package com.selvolor.contact.photos;

import android.content.Context;

import com.selvolor.contact.ContactStore;

public class ContactPhotoManager {
    private static final ContactPhotoManager instance = new ContactPhotoManager();

    public static ContactPhotoManager getInstance() {
        return instance;
    }

    public Loader createLoader(Context context) {
        return new Loader();
    }

    /** The contact's photo on the device, else the default avatar. */
    public static class Loader extends ContactPhotos.Loader {

        Loader() {
            super(ContactStore.getInstance());
        }
    }
}
