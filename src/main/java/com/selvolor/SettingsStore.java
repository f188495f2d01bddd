/*
 * Exposes one instance, built at class load, through getInstance.
 */
package com.selvolor;

public class SettingsStore {
    private static final SettingsStore instance = new SettingsStore();

    public static SettingsStore getInstance() {
        return instance;
    }
}
