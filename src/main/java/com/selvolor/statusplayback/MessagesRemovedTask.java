package com.selvolor.statusplayback;

import com.selvolor.protocol.ProtocolMessage;

import java.util.Collection;

/** After statuses were removed from the list: the bar shrinks and the page at newPosition shows, or the screen closes. */
final class MessagesRemovedTask implements Runnable {
    private final StatusPlaybackFragment fragment;
    private final int newPosition;

    MessagesRemovedTask(StatusPlaybackFragment fragment, Collection<ProtocolMessage> removed, int newPosition) {
        this.fragment = fragment;
        this.newPosition = newPosition;
    }

    @Override
    public void run() {
        int size = fragment.messages.size();
        fragment.progressView.setCount(size);
        if (size == 0) {
            fragment.getActivity().finish();
            return;
        }
        fragment.position = -1;
        fragment.setPosition(Math.max(0, Math.min(newPosition, size - 1)));
    }
}
