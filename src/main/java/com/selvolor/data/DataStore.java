/*
 * Holds one eagerly created instance, reached through getInstance.
 */
package com.selvolor.data;

public class DataStore {
    private static final DataStore instance = new DataStore();

    public static DataStore getInstance() {
        return instance;
    }
}
