/*
 * Tracks which jids have statuses and which status messages are still unseen, in concurrent
 * collections shared by all callers. StatusMessageStore feeds it through add, while StatusInfo and
 * viewers query and mark messages by key.
 */
package com.selvolor.data;

import com.selvolor.protocol.ProtocolMessage;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StatusManager {
    private static final StatusManager instance = new StatusManager();
    private final Map<String, StatusInfo> infos = new ConcurrentHashMap<>();
    private final Set<ProtocolMessage.Key> unseen = ConcurrentHashMap.newKeySet();

    public static StatusManager getInstance() {
        return instance;
    }

    /** Null when the jid has no statuses; a null or empty jid means the own ones. */
    public StatusInfo getStatusInfo(String jid) {
        // Null maps to the same key that add uses for null, so both refer to the same entry.
        return infos.get(jid == null ? "" : jid);
    }

    void add(String jid, ProtocolMessage message) {
        // putIfAbsent keeps an existing StatusInfo, so later statuses from one jid share the first
        // entry.
        infos.putIfAbsent(jid == null ? "" : jid, new StatusInfo());
        // The user's own statuses never enter the unseen set, so isUnseen is false for them.
        if (!message.key.fromMe) {
            unseen.add(message.key);
        }
    }

    public boolean isUnseen(ProtocolMessage message) {
        return unseen.contains(message.key);
    }

    public void markSeen(ProtocolMessage message) {
        // Removing a key that is not in the set does nothing.
        unseen.remove(message.key);
    }
}
