/*
 * One eagerly built process-wide instance, available through getInstance.
 */
package com.selvolor.contact;

public class ContactStore {
    private static final ContactStore INSTANCE = new ContactStore();

    public static ContactStore getInstance() {
        return INSTANCE;
    }
}
