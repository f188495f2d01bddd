/*
 * Wraps the platform FingerprintManager as a ReprintModule. Presence and enrollment checks query
 * the manager directly, and authenticate runs one scan session whose callbacks become
 * AuthenticationListener calls carrying this module's tag. Terminal errors other than cancellation
 * are mapped to an AuthenticationFailureReason and offered to the RestartPredicate, which decides
 * whether a fresh session starts with the same signal and listener.
 */
package com.selvolor.youbasha.ui.lockV2.reprint.core;

import static com.selvolor.youbasha.ui.lockV2.reprint.core.AuthenticationFailureReason.*;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v4.os.CancellationSignal;

import com.selvolor.R;

public class FingerprintManagerModule implements ReprintModule {
    private final Context context;
    private final FingerprintManager fm;

    public FingerprintManagerModule(Context context) {
        this.context = context;
        fm = context.getSystemService(FingerprintManager.class);
    }

    /**
     * Every listener call below passes this value, so a listener can tell which module reported.
     */
    @Override
    public int tag() {
        return 1;
    }

    @Override
    public boolean isHardwarePresent() {
        // A null manager counts as no hardware rather than throwing.
        return fm != null && fm.isHardwareDetected();
    }

    @Override
    public boolean hasFingerprintRegistered() {
        return fm != null && fm.hasEnrolledFingerprints();
    }

    @Override
    public void authenticate(CancellationSignal cancellationSignal, AuthenticationListener listener,
                             Reprint.RestartPredicate restartPredicate) {
        // The public entry starts the restart count at 0, and each restart below adds one.
        authenticate(cancellationSignal, listener, restartPredicate, 0);
    }

    private void authenticate(CancellationSignal signal, AuthenticationListener listener,
                              Reprint.RestartPredicate restartPredicate, int restartCount) {
        // Passes no crypto object and flags 0. The framework signal underlying the support signal
        // is passed, so cancelling the support signal stops this scan.
        fm.authenticate(null, (android.os.CancellationSignal) signal.getCancellationSignalObject(), 0,
                new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        listener.onSuccess(tag());
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // A finger was read but not matched and the scan keeps running, so false
                        // is passed, with a fixed message and code 0.
                        listener.onFailure(AUTHENTICATION_FAILED, false,
                                context.getString(R.string.fingerprint_not_recognized), tag(), 0);
                    }

                    @Override
                    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                        // Recoverable sensor hints are reported with the framework's own text and
                        // help code.
                        listener.onFailure(SENSOR_FAILED, false, helpString, tag(), helpCode);
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        // Cancellation errors end silently and the listener gets no failure for
                        // them, so a caller's own cancel is not reported as an error.
                        if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED
                                || errorCode == FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED) {
                            return;
                        }
                        AuthenticationFailureReason reason = reason(errorCode);
                        // Example with RestartTimeoutPredicate(2): TIMEOUT at counts 0 and 1
                        // starts new sessions with counts 1 and 2. A third TIMEOUT, at count 2,
                        // fails the check and reaches the listener with true.
                        if (restartPredicate.invoked(reason, restartCount)) {
                            authenticate(signal, listener, restartPredicate, restartCount + 1);
                        } else {
                            listener.onFailure(reason, true, errString, tag(), errorCode);
                        }
                    }
                }, null);
    }

    /**
     * Both lockout codes map to LOCKED_OUT and two codes map to SENSOR_FAILED, so only the raw
     * errorCode passed alongside tells them apart. Unlisted codes become UNKNOWN.
     */
    private static AuthenticationFailureReason reason(int errorCode) {
        switch (errorCode) {
            case FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE: return HARDWARE_UNAVAILABLE;
            case FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS:
            case FingerprintManager.FINGERPRINT_ERROR_NO_SPACE: return SENSOR_FAILED;
            case FingerprintManager.FINGERPRINT_ERROR_TIMEOUT: return TIMEOUT;
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT: return LOCKED_OUT;
            case FingerprintManager.FINGERPRINT_ERROR_NO_FINGERPRINTS: return NO_FINGERPRINTS_REGISTERED;
            case FingerprintManager.FINGERPRINT_ERROR_HW_NOT_PRESENT: return NO_HARDWARE;
            default: return UNKNOWN;
        }
    }
}
