/*
 * A Localizer with its own shared instance; its getInstance hides Localizer's, so they return
 * different objects.
 */
package com.selvolor;

public class Localization extends Localizer {
    private static final Localization INSTANCE = new Localization();

    public static Localization getInstance() {
        return INSTANCE;
    }
}
