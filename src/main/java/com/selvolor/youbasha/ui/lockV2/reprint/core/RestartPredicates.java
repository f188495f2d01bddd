/*
 * Factories for Reprint.RestartPredicate; neverRestart refuses every retry, and the default is a
 * RestartTimeoutPredicate built with 5.
 */
package com.selvolor.youbasha.ui.lockV2.reprint.core;

public class RestartPredicates {

    /**
     * Ignores both arguments, so each failure ends the attempt.
     */
    private static boolean shouldRestart(AuthenticationFailureReason failureReason,
                                         int attempt) {
        return false;
    }

    public static Reprint.RestartPredicate defaultPredicate() {
        return restartTimeouts(5);
    }

    public static Reprint.RestartPredicate neverRestart() {
        return RestartPredicates::shouldRestart;
    }

    public static Reprint.RestartPredicate restartTimeouts(int maxAttempts) {
        return new RestartTimeoutPredicate(maxAttempts);
    }
}
