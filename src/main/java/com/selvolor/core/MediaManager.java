/*
 * Process-wide single instance, built at class load, returned by getInstance.
 */
package com.selvolor.core;

public class MediaManager {
    private static final MediaManager instance = new MediaManager();

    public static MediaManager getInstance() {
        return instance;
    }
}
