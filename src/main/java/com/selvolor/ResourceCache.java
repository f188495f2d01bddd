/*
 * Holds a single instance made at class load; getInstance returns it.
 */
package com.selvolor;

public class ResourceCache {
    private static final ResourceCache INSTANCE = new ResourceCache();

    public static ResourceCache getInstance() {
        return INSTANCE;
    }
}
