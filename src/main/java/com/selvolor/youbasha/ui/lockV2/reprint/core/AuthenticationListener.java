/*
 * Receives the outcome of one authentication; moduleTag lets the caller tell which ReprintModule
 * reported it.
 */
package com.selvolor.youbasha.ui.lockV2.reprint.core;

public interface AuthenticationListener {
    void onSuccess(int moduleTag);

    void onFailure(AuthenticationFailureReason failureReason, boolean fatal,
                   CharSequence errorMessage, int moduleTag, int errorCode);
}
