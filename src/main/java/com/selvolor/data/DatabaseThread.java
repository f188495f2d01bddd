/*
 * Starts one background thread named "database" when the class loads, and hands out a Handler that
 * queues work onto that thread.
 */
package com.selvolor.data;

import android.os.Handler;
import android.os.HandlerThread;

public class DatabaseThread {
    public static final DatabaseThread instance = new DatabaseThread();
    private final Handler handler;

    private DatabaseThread() {
        HandlerThread thread = new HandlerThread("database");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public Handler getHandler() {
        return handler;
    }
}
