/*
 * Single instance made at class load, returned by getInstance.
 */
package com.selvolor;

public class StatusOwner {
    private static final StatusOwner instance = new StatusOwner();

    public static StatusOwner getInstance() {
        return instance;
    }
}
