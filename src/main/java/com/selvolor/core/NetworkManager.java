/*
 * Holds one eagerly created instance that getInstance returns.
 */
package com.selvolor.core;

public class NetworkManager {
    private static final NetworkManager instance = new NetworkManager();

    public static NetworkManager getInstance() {
        return instance;
    }
}
