/*
 * Shows one of two pages: an ad fragment when the intent carries an ad, otherwise a status
 * fragment, and only that one field is set. Activity pause and resume drive the status page, while
 * window focus pauses and resumes the ad. As the fragments' host, it closes the screen when there
 * is nothing to show, at either edge, on forward navigation past the ad and on any close request.
 */
package com.selvolor.statusplayback;

import android.graphics.Rect;
import android.os.Bundle;

import com.lanvedor.util.Log;
import com.selvolor.DialogToastActivity;
import com.selvolor.ParcelableMessageKey;
import com.selvolor.ads.Ad;
import com.selvolor.protocol.ProtocolMessage;

/**
 * Hosts the status playback. Extras: "jid" (absent or empty = own statuses), "unseen_only", or "message_key" with
 * "show_details" for one status. Or one status ad: "ad" (an Ad).
 */
public class StatusPlaybackActivity extends DialogToastActivity implements StatusPlaybackFragment.Host {
    StatusPlaybackFragment fragment;
    StatusAdsPlaybackFragment adFragment;
    /** Whether the last focus loss paused the ad: only then does the focus coming back resume it. */
    private boolean pausedByFocusLoss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ad ad = getIntent().getParcelableExtra("ad");
        if (ad != null) {
            if (savedInstanceState == null) {
                adFragment = StatusAdsPlaybackFragment.newInstance(ad);
                // Tagged with the ad's id so that a recreated activity finds the same fragment
                // below.
                getFragmentManager().beginTransaction().add(android.R.id.content, adFragment, ad.id).commit();
            } else {
                adFragment = (StatusAdsPlaybackFragment) getFragmentManager().findFragmentByTag(ad.id);
            }
            // Returning here leaves the status fragment null, which onResume and onPause check.
            return;
        }
        if (savedInstanceState == null) {
            String jid = getIntent().getStringExtra("jid");
            ParcelableMessageKey key = getIntent().getParcelableExtra("message_key");
            // A message key opens that single status, with show_details; otherwise it opens the
            // jid's statuses, optionally unseen ones only.
            fragment = key != null ? StatusPlaybackFragment.newInstance(jid, key, getIntent().getBooleanExtra("show_details", false))
                    : StatusPlaybackFragment.newInstance(jid, getIntent().getBooleanExtra("unseen_only", false));
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        } else {
            // Added without a tag, so it is found again by its container id.
            fragment = (StatusPlaybackFragment) getFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    /** By now the ad page's views exist: it starts playing and follows the window insets. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (adFragment != null) {
            // Each insets pass is copied into a Rect of the system window insets for the ad page.
            adFragment.getView().setOnApplyWindowInsetsListener((v, insets) -> {
                adFragment.setInsets(new Rect(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                        insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()));
                return insets;
            });
            // Starts the single ad at page 0.
            adFragment.showView(0);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (adFragment == null) {
            return;
        }
        if (!hasFocus) {
            // Records whether the content was playing: if it was already paused, this is false and
            // regaining focus leaves it paused.
            pausedByFocusLoss = !adFragment.getContent().paused;
            adFragment.pauseContent();
        } else if (pausedByFocusLoss && !adFragment.hasOpenDialog() && adFragment.isPlayable()) {
            // Resumes only when the focus loss did the pausing, no dialog is open and the page can
            // play.
            adFragment.resumeContent();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fragment != null) {
            // Only the status page follows the activity lifecycle; the ad page follows window
            // focus.
            fragment.setPaused(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fragment != null) {
            fragment.setPaused(true);
        }
    }

    @Override
    public void onLoaded(String jid, int count) {
        // Nothing to play for this jid ends the screen.
        if (count == 0) {
            finish();
        } else {
            fragment.refreshPosition();
        }
    }

    @Override
    public boolean onEdgeReached(String jid, boolean forward) {
        // Running off either end of the statuses closes the screen.
        finish();
        return true;
    }

    @Override
    public boolean navigate(String adId, boolean forward, int position, int tapType) {
        // One ad and nothing before or after it: forward leaves the screen, backward has nowhere to go.
        if (forward) {
            finish();
        }
        return forward;
    }

    @Override
    public void onAdShown(Ad ad) {
        Log.i("statusplayback/ad shown " + ad);
    }

    @Override
    public void close(int reason) {
        finish();
    }

    @Override
    public int getPosition() {
        // The host reports position 0 in every case.
        return 0;
    }

    @Override
    public void onEvent(Object event) {
    }

    @Override
    public void onEventShown(Object event) {
    }

    @Override
    public void onMessageChanged(ProtocolMessage message) {
    }

    @Override
    public void onMessageShown(ProtocolMessage message) {
    }

    @Override
    public void onProgress(float progress) {
    }
}
