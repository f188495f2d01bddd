/*
 * Callback for message events: one message changed with an action id, or a batch removed along
 * with a map of counts.
 */
package com.selvolor.data;

import com.selvolor.protocol.ProtocolMessage;

import java.util.Collection;
import java.util.Map;

public interface MessageObserver {
    void onMessageChanged(ProtocolMessage message, int actionId);

    void onMessagesRemoved(Collection<ProtocolMessage> messages, Map<String, Integer> counts);
}
