/*
 * Allows a restart only for TIMEOUT and only while restartCount is below maxAttempts; with
 * maxAttempts 0 it never restarts.
 */
package com.selvolor.youbasha.ui.lockV2.reprint.core;

public class RestartTimeoutPredicate implements Reprint.RestartPredicate {
    private final int maxAttempts;

    public RestartTimeoutPredicate(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    @Override
    public boolean invoked(AuthenticationFailureReason reason, int restartCount) {
        return reason == AuthenticationFailureReason.TIMEOUT && restartCount < maxAttempts;
    }
}
