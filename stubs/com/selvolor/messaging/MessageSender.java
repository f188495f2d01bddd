// Stand-in for the chat server's message sending; the status screen only holds it.
package com.selvolor.messaging;

public class MessageSender {
    private static final MessageSender instance = new MessageSender();

    public static MessageSender getInstance() {
        return instance;
    }
}
