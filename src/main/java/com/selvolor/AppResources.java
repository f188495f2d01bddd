/*
 * An eagerly created singleton reached through getInstance, with no state.
 */
package com.selvolor;

public class AppResources {
    private static final AppResources instance = new AppResources();

    public static AppResources getInstance() {
        return instance;
    }
}
