/*
 * Copies each top-level key of one VPA lookup result into a Bundle as a string, so numbers and
 * booleans arrive as their text.
 */
package com.selvolor.payments;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.Iterator;

public class VpaInfo {
    /** "vpaValid" ("1" when the VPA exists) and "vpaName". */
    public final Bundle data;

    VpaInfo(JSONObject json) {
        data = new Bundle();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            data.putString(key, json.optString(key));
        }
    }
}
