package com.selvolor.statusplayback;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.selvolor.ParcelableMessageKey;
import com.selvolor.ads.Ad;
import com.selvolor.protocol.ProtocolMessage;

/**
 * Hosts the status playback. Extras: "jid" (absent or empty = own statuses), "unseen_only", or "message_key" with
 * "show_details" for one status.
 */
public class StatusPlaybackActivity extends FragmentActivity implements StatusPlaybackFragment.Host {
    StatusPlaybackFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String jid = getIntent().getStringExtra("jid");
            ParcelableMessageKey key = getIntent().getParcelableExtra("message_key");
            fragment = key != null ? StatusPlaybackFragment.newInstance(jid, key, getIntent().getBooleanExtra("show_details", false))
                    : StatusPlaybackFragment.newInstance(jid, getIntent().getBooleanExtra("unseen_only", false));
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fragment != null) {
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
        if (count == 0) {
            finish();
        } else {
            fragment.refreshPosition();
        }
    }

    @Override
    public boolean onEdgeReached(String jid, boolean forward) {
        finish();
        return true;
    }

    @Override
    public boolean navigate(String adId, boolean forward, int position, int tapType) {
        return false;
    }

    @Override
    public void onAdShown(Ad ad) {
    }

    @Override
    public void close(int reason) {
        finish();
    }

    @Override
    public int getPosition() {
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
