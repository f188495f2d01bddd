/*
 * Answers whether a status was seen by checking StatusManager's shared unseen set.
 */
package com.selvolor.data;

import com.selvolor.protocol.ProtocolMessage;

public class StatusInfo {

    public boolean isSeen(ProtocolMessage message) {
        return !StatusManager.getInstance().isUnseen(message);
    }
}
