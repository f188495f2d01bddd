/*
 * Single shared instance, created at class load, returned by getInstance.
 */
package com.selvolor.contact;

public class ContactHelper {
    private static final ContactHelper INSTANCE = new ContactHelper();

    public static ContactHelper getInstance() {
        return INSTANCE;
    }
}
