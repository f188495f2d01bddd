/*
 * Holds one eagerly created instance, reached through getInstance.
 */
package com.selvolor.helpers;

public class ContentUtils {
    private static final ContentUtils instance = new ContentUtils();

    public static ContentUtils getInstance() {
        return instance;
    }
}
