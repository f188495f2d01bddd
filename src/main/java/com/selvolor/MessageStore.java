/*
 * One instance for the whole app, made at class load and handed out by getInstance.
 */
package com.selvolor;

public class MessageStore {
    private static final MessageStore instance = new MessageStore();

    public static MessageStore getInstance() {
        return instance;
    }
}
