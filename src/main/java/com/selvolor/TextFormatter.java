/*
 * One shared instance, built at class load and handed out by getInstance.
 */
package com.selvolor;

public class TextFormatter {
    private static final TextFormatter instance = new TextFormatter();

    public static TextFormatter getInstance() {
        return instance;
    }
}
