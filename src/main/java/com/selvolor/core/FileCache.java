/*
 * Single instance created when the class loads, returned by getInstance.
 */
package com.selvolor.core;

public class FileCache {
    private static final FileCache instance = new FileCache();

    public static FileCache getInstance() {
        return instance;
    }
}
