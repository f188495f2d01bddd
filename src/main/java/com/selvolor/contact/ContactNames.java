/*
 * Singleton that picks the name shown for a contact.
 */
package com.selvolor.contact;

import com.selvolor.data.Contact;

public class ContactNames {
    private static final ContactNames instance = new ContactNames();

    public static ContactNames getInstance() {
        return instance;
    }

    public CharSequence getDisplayName(Contact contact) {
        // Falls back to fallbackName only when displayName is null; an empty display name is still
        // used.
        return contact.displayName != null ? contact.displayName : contact.fallbackName;
    }
}
