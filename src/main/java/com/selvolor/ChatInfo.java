/*
 * Holds one shared instance, created at class load and reached through getInstance.
 */
package com.selvolor;

public class ChatInfo {
    private static final ChatInfo instance = new ChatInfo();

    public static ChatInfo getInstance() {
        return instance;
    }
}
