/*
 * Forwards fingerprint results to a Fingerprint activity. Success runs its auth_success. Failure
 * puts the error message in its statusText and then calls auth_failed.
 */
package com.selvolor.youbasha.ui.lockV2.locktypes;

import com.selvolor.youbasha.ui.lockV2.reprint.core.AuthenticationFailureReason;
import com.selvolor.youbasha.ui.lockV2.reprint.core.AuthenticationListener;

class FingerprintAuthCallback implements AuthenticationListener {
    private final Fingerprint activity;

    FingerprintAuthCallback(Fingerprint activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int moduleTag) {
        activity.auth_success();
    }

    @Override
    public void onFailure(AuthenticationFailureReason failureReason, boolean fatal,
                          CharSequence errorMessage, int moduleTag, int errorCode) {
        // The message is shown before auth_failed runs, whether or not the failure is fatal.
        activity.statusText.setText(errorMessage);
        activity.auth_failed();
    }
}
