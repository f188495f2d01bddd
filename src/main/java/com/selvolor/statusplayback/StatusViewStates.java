/*
 * Holds one shared instance, created eagerly and returned by getInstance.
 */
package com.selvolor.statusplayback;

public class StatusViewStates {
    private static final StatusViewStates instance = new StatusViewStates();

    public static StatusViewStates getInstance() {
        return instance;
    }
}
