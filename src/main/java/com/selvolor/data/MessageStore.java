/*
 * Indexes messages by key in a concurrent map, so lookups, puts and removals may come from any
 * thread. Writes are package-private; StatusMessageStore adds and drops entries here alongside its
 * own lists.
 */
package com.selvolor.data;

import com.selvolor.protocol.ProtocolMessage;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageStore {
    private static final MessageStore instance = new MessageStore();
    private final Map<ProtocolMessage.Key, ProtocolMessage> messages = new ConcurrentHashMap<>();

    public static MessageStore getInstance() {
        return instance;
    }

    public ProtocolMessage getMessage(ProtocolMessage.Key key) {
        return messages.get(key);
    }

    void put(ProtocolMessage message) {
        // A message whose key is already stored replaces the earlier one.
        messages.put(message.key, message);
    }

    void remove(Collection<ProtocolMessage> removed) {
        for (ProtocolMessage message : removed) {
            messages.remove(message.key);
        }
    }
}
