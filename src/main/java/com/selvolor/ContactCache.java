/*
 * Keeps a single instance, built at class load, that getInstance always returns.
 */
package com.selvolor;

public class ContactCache {
    private static final ContactCache instance = new ContactCache();

    public static ContactCache getInstance() {
        return instance;
    }
}
