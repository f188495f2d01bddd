/*
 * A lone shared instance, created when the class loads, served by getInstance.
 */
package com.selvolor;

public class PresenceManager {
    private static final PresenceManager instance = new PresenceManager();

    public static PresenceManager getInstance() {
        return instance;
    }
}
