/*
 * Starts a voice or video call to a contact through one shared instance, passing only the
 * contact's raw jid and the video choice to the VoIP engine.
 */
package com.selvolor;

import android.app.Activity;

import com.selvolor.data.ContactInfo;
import com.selvolor.voip.VoipEngine;

public class CallStarter {
    private static final CallStarter INSTANCE = new CallStarter();

    public static CallStarter getInstance() {
        return INSTANCE;
    }

    public void startCall(ContactInfo contact, Activity activity, int origin, boolean flag, boolean video) {
        VoipEngine.INSTANCE.startCall(contact.rawJid, video);
    }
}
