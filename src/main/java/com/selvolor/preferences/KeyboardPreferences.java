/*
 * Only reads: each getter fetches the stored value afresh, so a height stored later is seen on the
 * next call.
 */
package com.selvolor.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/** The last known soft-keyboard heights in px (SharedPreferences "keyboard"); 0 while unknown. */
public class KeyboardPreferences {
    private final SharedPreferences prefs;

    public KeyboardPreferences(Context context) {
        // Opened in private mode, so only this app can read the file.
        prefs = context.getSharedPreferences("keyboard", Context.MODE_PRIVATE);
    }

    public int getPortraitKeyboardHeight() {
        return prefs.getInt("portrait_height", 0);
    }

    public int getLandscapeKeyboardHeight() {
        return prefs.getInt("landscape_height", 0);
    }
}
