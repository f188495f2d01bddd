// Stand-in for the analytics upload: it counts the events.
package com.selvolor.core;

public class ActionTracker {
    private static final ActionTracker instance = new ActionTracker();
    public int statusesViewed;

    public static ActionTracker getInstance() {
        return instance;
    }

    public synchronized void noteStatusViewed() {
        statusesViewed++;
    }
}
