/*
 * When run, stores the given contact through the fragment's chat store; the thread it runs on is
 * the caller's choice.
 */
package com.selvolor.statusplayback;

import com.selvolor.data.Contact;

final class SaveContactTask implements Runnable {
    private final StatusPlaybackFragment fragment;
    private final Contact contact;

    SaveContactTask(StatusPlaybackFragment fragment, Contact contact) {
        this.fragment = fragment;
        this.contact = contact;
    }

    @Override
    public void run() {
        fragment.chatStore.saveContact(contact);
    }
}
