package com.selvolor.data;

import com.selvolor.protocol.ProtocolMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The statuses by owner jid; a null or empty jid holds the user's own. */
public class StatusMessageStore {
    private static final StatusMessageStore instance = new StatusMessageStore();
    private final Map<String, List<ProtocolMessage>> statuses = new HashMap<>();

    public static StatusMessageStore getInstance() {
        return instance;
    }

    /** Stores a status as it comes from the chat server or the own upload; others' statuses start unseen. */
    public void add(String jid, ProtocolMessage message) {
        synchronized (this) {
            List<ProtocolMessage> list = statuses.computeIfAbsent(jid == null ? "" : jid, k -> new ArrayList<>());
            list.add(message);
            list.sort(Comparator.comparingLong(m -> m.sortId));
        }
        MessageStore.getInstance().put(message);
        StatusManager.getInstance().add(jid, message);
    }

    /** A new list, oldest first. */
    public synchronized List<ProtocolMessage> getStatusMessages(String jid) {
        return new ArrayList<>(statuses.getOrDefault(jid == null ? "" : jid, new ArrayList<>()));
    }

    /** Drops statuses deleted elsewhere and tells the observers; call on the main thread. */
    public void remove(Collection<ProtocolMessage> removed) {
        synchronized (this) {
            for (List<ProtocolMessage> list : statuses.values()) {
                list.removeAll(removed);
            }
        }
        MessageStore.getInstance().remove(removed);
        MessageObservers.instance.notifyMessagesRemoved(removed);
    }
}
