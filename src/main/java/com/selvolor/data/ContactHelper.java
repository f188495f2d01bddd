package com.selvolor.data;

public class ContactHelper {
    private static final ContactHelper INSTANCE = new ContactHelper();

    public static ContactHelper getInstance() {
        return INSTANCE;
    }

    /** The contact's display name, or null when it has none. */
    public String getName(String rawJid) {
        return ContactStore.getInstance().getContact(rawJid).displayName;
    }
}
