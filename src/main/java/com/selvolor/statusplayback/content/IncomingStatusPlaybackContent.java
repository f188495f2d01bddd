/*
 * Shows a contact's status. StatusPlaybackContent provides the display and timing; this class adds
 * only the wording of the details panel.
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
import com.selvolor.data.MessageObservers;
import com.selvolor.data.StatusDao;
import com.selvolor.data.StatusManager;
import com.selvolor.protocol.ProtocolMessage;
import com.selvolor.statusplayback.StatusPlaybackProgressView;
import com.selvolor.statusplayback.StatusViewStates;

/** A contact's status. */
public class IncomingStatusPlaybackContent extends StatusPlaybackContent {

    public IncomingStatusPlaybackContent(StatusSource statusSource, AppContext appContext, MediaManager mediaManager, ChatInfo chatInfo, StatusOwner statusOwner, StatusManager statusManager, FileCache fileCache, TextFormatter textFormatter, AppConfig config, MessageObservers messageObservers, StatusPrivacyManager privacy, DataCache dataCache, StatusDao statusDao, StatusViewStates viewStates, AppResources resources, View view, StatusPlaybackProgressView progressView, ProtocolMessage message, ContentListener listener) {
        // Hands appContext, view, progressView, message and listener to the base, which builds the
        // page from message.
        super(appContext, view, progressView, message, listener);
    }

    @Override
    CharSequence getDetails() {
        // Fills status_details_received with the message timestamp formatted as date and time, for
        // the panel that showDetails opens.
        return rootView.getContext().getString(R.string.status_details_received, formatTime(message.timestamp));
    }
}
