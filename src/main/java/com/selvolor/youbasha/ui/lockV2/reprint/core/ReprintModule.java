/*
 * One fingerprint back end: it reports hardware and enrolment, and runs an attempt that can be
 * cancelled through the signal.
 */
package com.selvolor.youbasha.ui.lockV2.reprint.core;

import android.support.v4.os.CancellationSignal;

public interface ReprintModule {


    int tag();

    void authenticate(CancellationSignal cancellationSignal, AuthenticationListener listener,
                      Reprint.RestartPredicate restartPredicate);

    boolean isHardwarePresent();

    boolean hasFingerprintRegistered();
}
