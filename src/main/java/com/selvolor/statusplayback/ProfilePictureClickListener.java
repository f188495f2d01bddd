package com.selvolor.statusplayback;

import android.view.View;

/** A tap on the advertiser's picture counts as an action on the ad. */
final class ProfilePictureClickListener implements View.OnClickListener {
    static final int ACTION_PROFILE_PICTURE = 1;
    private final StatusAdsPlaybackFragment fragment;

    ProfilePictureClickListener(StatusAdsPlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.logAdAction(fragment.ad, ACTION_PROFILE_PICTURE);
    }
}
