/*
 * Holds the status to mark and, when run, hands it to the shared StatusManager's markSeen.
 */
package com.selvolor.statusplayback;

import com.selvolor.data.StatusManager;
import com.selvolor.protocol.ProtocolMessage;

/** Marks a played status seen; runs on the database thread. */
final class MarkSeenTask implements Runnable {
    private final ProtocolMessage item;

    MarkSeenTask(StatusPlaybackFragment.PlaybackCallbacks callbacks, ProtocolMessage item, ProtocolMessage next, ProtocolMessage afterNext, boolean receiptSent) {
        this.item = item;
    }

    @Override
    public void run() {
        StatusManager.getInstance().markSeen(item);
    }
}
