/*
 * Keeps one boolean per jid in a private preferences file, keyed by the jid itself.
 */
package com.selvolor;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvolor.yo.yo;

/** Whose status updates the user has muted. */
public class StatusPrivacyManager {
    private static final StatusPrivacyManager instance = new StatusPrivacyManager();

    public static StatusPrivacyManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return yo.getCtx().getSharedPreferences("status_privacy", Context.MODE_PRIVATE);
    }

    public boolean isMuted(String jid) {
        // A jid never set counts as not muted.
        return prefs().getBoolean(jid, false);
    }

    public void setMuted(String jid, boolean muted) {
        // apply writes to disk in the background; the in-memory value changes at once.
        prefs().edit().putBoolean(jid, muted).apply();
    }
}
