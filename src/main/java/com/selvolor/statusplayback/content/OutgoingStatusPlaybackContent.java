/*
 * Shows one of the user's own statuses. The base handles display and timing, and this class words
 * the details panel according to the delivery state.
 */
package com.selvolor.statusplayback.content;

import android.view.View;

import com.lanvedor.util.DataCache;
import com.selvolor.AppConfig;
import com.selvolor.AppContext;
import com.selvolor.AppResources;
import com.selvolor.ChatInfo;
import com.selvolor.MediaManager;
import com.selvolor.R;
import com.selvolor.StatusOwner;
import com.selvolor.StatusPrivacyManager;
import com.selvolor.StatusSource;
import com.selvolor.TextFormatter;
import com.selvolor.core.FileCache;
import com.selvolor.data.StatusDao;
import com.selvolor.data.StatusManager;
import com.selvolor.helpers.ContentUtils;
import com.selvolor.protocol.MessageStatus;
import com.selvolor.protocol.ProtocolMessage;
import com.selvolor.statusplayback.StatusPlaybackProgressView;
import com.selvolor.statusplayback.StatusViewStates;

/** One of the user's own statuses. */
public class OutgoingStatusPlaybackContent extends StatusPlaybackContent {

    public OutgoingStatusPlaybackContent(StatusSource statusSource, AppContext appContext, MediaManager mediaManager, ChatInfo chatInfo, StatusOwner statusOwner, StatusManager statusManager, FileCache fileCache, TextFormatter textFormatter, AppConfig config, ContentUtils contentUtils, StatusPrivacyManager privacy, DataCache dataCache, StatusDao statusDao, StatusViewStates viewStates, AppResources resources, View view, StatusPlaybackProgressView progressView, ProtocolMessage message, ContentListener listener) {
        // Hands appContext, view, progressView, message and listener to the base, which builds the
        // page from message.
        super(appContext, view, progressView, message, listener);
    }

    /** Sent once the status reached the server (4). */
    @Override
    CharSequence getDetails() {
        // compare orders message.status against that level. A result of zero or above gives the
        // sent string with its date and time. A result below zero gives status_sending with no
        // time, for example while the status is still on its way.
        return MessageStatus.compare(message.status, 4) >= 0
                ? rootView.getContext().getString(R.string.status_details_sent, formatTime(message.timestamp))
                : rootView.getContext().getString(R.string.status_sending);
    }
}
