/*
 * Builds an ad page on the shared status layout and hides its caption band. Timing, taps and
 * navigation all come from StatusPlaybackPage, which receives the view, the progress bar and the
 * playback listener.
 */
package com.selvolor.statusplayback.content;

import android.view.View;

import com.selvolor.ChatStore;
import com.selvolor.ContactCache;
import com.selvolor.Localization;
import com.selvolor.MessageStore;
import com.selvolor.PresenceManager;
import com.selvolor.R;
import com.selvolor.SettingsStore;
import com.selvolor.ads.Ad;
import com.selvolor.ads.AdAnalytics;
import com.selvolor.ads.AdAvatarLoader;
import com.selvolor.core.MediaManager;
import com.selvolor.core.NetworkManager;
import com.selvolor.data.DataStore;
import com.selvolor.statusplayback.BaseStatusPlaybackFragment;
import com.selvolor.statusplayback.StatusPlaybackProgressView;

/** The page of a status ad. */
public class AdStatusPlaybackPage extends StatusPlaybackPage {

    public AdStatusPlaybackPage(MediaManager mediaManager, SettingsStore settingsStore, MessageStore messageStore, ChatStore chatStore,
            DataStore dataStore, AdAvatarLoader avatarLoader, ContactCache contactCache, AdAnalytics analytics, NetworkManager networkManager,
            Localization strings, PresenceManager presenceManager, View view, StatusPlaybackProgressView progressView, Ad ad,
            BaseStatusPlaybackFragment.PlaybackListener listener) {
        // super runs first, so the base page already holds the view before its caption is hidden.
        // The view must contain status_caption, because the lookup result is used without a null
        // check.
        super(view, progressView, listener);
        // An ad has no caption: the band of the reused status page layout stays empty, so it is not shown.
        view.findViewById(R.id.status_caption).setVisibility(View.GONE);
    }
}
