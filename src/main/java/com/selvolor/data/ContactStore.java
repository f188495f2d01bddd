package com.selvolor.data;

import com.selvolor.ContactChangeNotifier;
import com.selvolor.jid.Jid;

import java.util.HashMap;
import java.util.Map;

/**
 * The contacts the app knows, one shared instance per jid. A jid never saved gives a bare contact,
 * which a later save fills in place, so every holder of it sees the current names.
 */
public class ContactStore {
    private static final ContactStore INSTANCE = new ContactStore();

    private final Map<String, Contact> contacts = new HashMap<>();

    public static ContactStore getInstance() {
        return INSTANCE;
    }

    public synchronized Contact getContact(String rawJid) {
        Contact contact = contacts.get(rawJid);
        if (contact == null) {
            contact = new Contact(new Jid(rawJid));
            contacts.put(rawJid, contact);
        }
        return contact;
    }

    public Contact getContact(Jid jid) {
        return getContact(jid.toString());
    }

    public synchronized void saveContact(Contact contact) {
        Contact cached = getContact(contact.rawJid);
        cached.displayName = contact.displayName;
        cached.fallbackName = contact.fallbackName;
        cached.needsUpdate = contact.needsUpdate;
        ContactChangeNotifier.INSTANCE.contactChanged(cached.jid);
    }
}
