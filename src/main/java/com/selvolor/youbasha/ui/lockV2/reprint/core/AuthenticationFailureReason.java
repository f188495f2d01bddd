/*
 * Reasons a fingerprint attempt can fail, reported through AuthenticationListener.onFailure.
 */
package com.selvolor.youbasha.ui.lockV2.reprint.core;

public enum AuthenticationFailureReason {
    NO_HARDWARE, HARDWARE_UNAVAILABLE, NO_FINGERPRINTS_REGISTERED, SENSOR_FAILED,
    LOCKED_OUT, TIMEOUT, AUTHENTICATION_FAILED, UNKNOWN
}
