package com.selvolor;

import com.selvolor.jid.Jid;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContactChangeNotifier {
    public static final ContactChangeNotifier INSTANCE = new ContactChangeNotifier();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public abstract static class Listener {
        protected void onAllContactsChanged() {
        }

        protected void onContactUpdated(Jid jid) {
        }

        protected void onContactChanged(Jid jid) {
        }
    }

    public void register(Listener listener) {
        listeners.add(listener);
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public void contactChanged(Jid jid) {
        for (Listener listener : listeners) {
            listener.onContactChanged(jid);
        }
    }
}
