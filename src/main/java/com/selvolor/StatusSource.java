/*
 * Holds one process-wide instance, created when the class loads and returned by getInstance.
 */
package com.selvolor;

public class StatusSource {
    private static final StatusSource instance = new StatusSource();

    public static StatusSource getInstance() {
        return instance;
    }
}
