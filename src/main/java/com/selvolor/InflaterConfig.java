/*
 * A ResourceCache subtype with its own single instance; its getInstance hides the parent's.
 */
package com.selvolor;

public class InflaterConfig extends ResourceCache {
    private static final InflaterConfig INSTANCE = new InflaterConfig();

    public static InflaterConfig getInstance() {
        return INSTANCE;
    }
}
