/*
 * A single shared instance, created at class load, returned by getInstance.
 */
package com.selvolor;

public class MediaManager {
    private static final MediaManager instance = new MediaManager();

    public static MediaManager getInstance() {
        return instance;
    }
}
