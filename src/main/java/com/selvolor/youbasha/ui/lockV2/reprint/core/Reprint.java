/*
 * Static entry point that lazily builds one FingerprintManagerModule on first use. It keeps at
 * most one live CancellationSignal, so only the session from the latest authenticate call stays
 * active.
 */
package com.selvolor.youbasha.ui.lockV2.reprint.core;

import android.support.v4.os.CancellationSignal;

import com.selvolor.yo.yo;

public class Reprint {

    public interface RestartPredicate {
        boolean invoked(AuthenticationFailureReason reason, int restartCount);
    }

    private static ReprintModule module;
    private static CancellationSignal cancellationSignal;

    private static ReprintModule module() {
        if (module == null) {
            module = new FingerprintManagerModule(yo.getCtx());
        }
        return module;
    }

    public static boolean isHardwarePresent() {
        return module().isHardwarePresent();
    }

    public static boolean hasFingerprintRegistered() {
        return module().hasFingerprintRegistered();
    }

    public static void authenticate(AuthenticationListener listener) {
        // Cancels any earlier session first, so its listener stops hearing results before the new
        // signal replaces it.
        cancelAuthentication();
        cancellationSignal = new CancellationSignal();
        module().authenticate(cancellationSignal, listener, RestartPredicates.defaultPredicate());
    }

    public static void cancelAuthentication() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            // Cleared so that a second cancel does nothing.
            cancellationSignal = null;
        }
    }
}
