package com.selvolor.payments;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import upi.PaymentServer;

/** A fresh payment server and flow state, this device's id, and background tasks run in step with the test. */
public class PaymentsSetup {

    public static void start() {
        PaymentServer.instance = new PaymentServer();
        PaymentState.instance.reset();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Runs what the worker and the main thread have queued until both are idle. */
    public static void settle(Handler worker) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.idle();
        while (worker != null) {
            shadowOf(worker.getLooper()).idle();
            if (main.isIdle()) {
                return;
            }
            main.idle();
        }
    }
}
