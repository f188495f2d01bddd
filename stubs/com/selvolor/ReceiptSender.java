// Stand-in for the chat server that receives read receipts: it keeps the receipts it was sent.
package com.selvolor;

import com.selvolor.protocol.ProtocolMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReceiptSender {
    private static final ReceiptSender instance = new ReceiptSender();
    public final List<ProtocolMessage.Key> readReceipts = new CopyOnWriteArrayList<>();

    public static ReceiptSender getInstance() {
        return instance;
    }

    public void sendReadReceipt(ProtocolMessage message) {
        readReceipts.add(message.key);
    }
}
