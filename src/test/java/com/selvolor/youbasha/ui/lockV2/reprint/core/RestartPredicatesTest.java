/*
 * Checks the restart rules for failed fingerprint scans. The default predicate answers true for
 * TIMEOUT with counts 0 through 4, false at 5, and false for AUTHENTICATION_FAILED at count 0.
 * neverRestart answers false even for a TIMEOUT at 0.
 */
package com.selvolor.youbasha.ui.lockV2.reprint.core;

import static com.selvolor.youbasha.ui.lockV2.reprint.core.AuthenticationFailureReason.AUTHENTICATION_FAILED;
import static com.selvolor.youbasha.ui.lockV2.reprint.core.AuthenticationFailureReason.TIMEOUT;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RestartPredicatesTest {

    @Test
    public void defaultRestartsOnlyTimeoutsFiveTimes() {
        Reprint.RestartPredicate predicate = RestartPredicates.defaultPredicate();
        for (int count = 0; count < 5; count++) {
            assertTrue(predicate.invoked(TIMEOUT, count));
        }
        assertFalse(predicate.invoked(TIMEOUT, 5));
        assertFalse(predicate.invoked(AUTHENTICATION_FAILED, 0));
    }

    @Test
    public void neverRestartRestartsNothing() {
        assertFalse(RestartPredicates.neverRestart().invoked(TIMEOUT, 0));
    }
}
