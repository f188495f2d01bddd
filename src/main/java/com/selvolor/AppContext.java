/*
 * A singleton extending Localizer. Its post method queues a Runnable on the main thread through a
 * new main-looper Handler on each call, so the Runnable always runs later, even when post is
 * called from the main thread.
 */
package com.selvolor;

import android.os.Handler;
import android.os.Looper;

public class AppContext extends Localizer {
    private static final AppContext INSTANCE = new AppContext();

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
