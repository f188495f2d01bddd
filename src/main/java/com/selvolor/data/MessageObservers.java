/*
 * Keeps the registered message observers and passes removal events to each of them. The
 * copy-on-write list lets observers register or unregister during a notification without breaking
 * the loop already running.
 */
package com.selvolor.data;

import com.selvolor.protocol.ProtocolMessage;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageObservers {
    public static final MessageObservers instance = new MessageObservers();
    private final List<MessageObserver> observers = new CopyOnWriteArrayList<>();

    public void register(MessageObserver observer) {
        observers.add(observer);
    }

    public void unregister(MessageObserver observer) {
        observers.remove(observer);
    }

    void notifyMessagesRemoved(Collection<ProtocolMessage> messages) {
        for (MessageObserver observer : observers) {
            // Removal notices sent from here always carry an empty counts map.
            observer.onMessagesRemoved(messages, Collections.emptyMap());
        }
    }
}
