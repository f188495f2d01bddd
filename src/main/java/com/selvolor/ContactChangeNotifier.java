/*
 * Fans contact-change events out to registered listeners and then to ContactObservers, posting
 * each delivery to the main thread. Listeners may register or unregister at any time. The
 * copy-on-write list lets this happen even inside a callback without disturbing a delivery in
 * progress. contactChanged delivers through onContactChanged; the other hooks are empty defaults
 * for subclasses to override.
 */
package com.selvolor;

import android.os.Handler;
import android.os.Looper;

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

    /** Tells this notifier's listeners and ContactObservers', on the main thread (saves may run on others). */
    public void contactChanged(Jid jid) {
        // Posting means delivery runs later, after contactChanged returns, even when it is called
        // on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Listener listener : listeners) {
                listener.onContactChanged(jid);
            }
            // Observers get the jid as a string, and only after every Listener here has been told.
            ContactObservers.instance.contactChanged(jid.toString());
        });
    }
}
