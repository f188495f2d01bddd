/*
 * Keeps a thread-safe list of Observers and passes each saved contact's jid to them in
 * registration order.
 */
package com.selvolor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContactObservers {
    public static final ContactObservers instance = new ContactObservers();
    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    public void register(Observer observer) {
        observers.add(observer);
    }

    public void unregister(Observer observer) {
        observers.remove(observer);
    }

    /** A saved contact, as ContactChangeNotifier hands it on (on the main thread). */
    public void contactChanged(String jid) {
        // The loop walks a snapshot, so an observer that unregisters during it is still called in
        // this pass.
        for (Observer observer : observers) {
            observer.onContactChanged(jid);
        }
    }

    /**
     * Subclasses override only the hooks they need; every default does nothing.
     */
    public abstract static class Observer {

        public void onContactsChanged() {
        }

        public void onContactUpdated(String jid) {
        }

        protected void onContactChanged(String jid) {
        }
    }
}
