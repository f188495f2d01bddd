/*
 * Reads the lock screen's options from the launching intent on every call. A missing boolean extra
 * reads as false, and a missing or empty jid counts as unset.
 */
package com.selvolor.youbasha.ui.lockV2;

import android.content.Intent;

public class LockOptions {
    private final Intent intent;

    LockOptions(Intent intent) {
        this.intent = intent;
    }

    public boolean getIsConversation() {
        return intent.getBooleanExtra("isConversation", false);
    }

    public boolean getIsFingerprintBlackBack() {
        return intent.getBooleanExtra("fingerprintBlackBack", false);
    }

    public boolean getIsChange() {
        return intent.getBooleanExtra("isChange", false);
    }

    public boolean isJIDset() {
        return getJID() != null && !getJID().isEmpty();
    }

    public String getJID() {
        return intent.getStringExtra("jid");
    }
}
