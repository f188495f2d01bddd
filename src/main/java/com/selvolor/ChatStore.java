/*
 * One shared instance, made when the class loads and returned by getInstance.
 */
package com.selvolor;

public class ChatStore {
    private static final ChatStore instance = new ChatStore();

    public static ChatStore getInstance() {
        return instance;
    }
}
