/*
 * Builds the hide confirmation on the shared ad dialog; confirming hides the ad through its
 * playback page, found by the ad's id.
 */
package com.selvolor;

import android.app.AlertDialog;

import com.selvolor.ads.Ad;

/** Asks before hiding the ad. */
public class StatusAdsHideAdDialogFragment extends StatusAdsDialogFragment {

    /**
     * The ad goes into the arguments, so it survives the fragment being recreated.
     */
    public static StatusAdsHideAdDialogFragment newInstance(Ad ad) {
        return withAd(new StatusAdsHideAdDialogFragment(), ad);
    }

    @Override
    AlertDialog.Builder build(AlertDialog.Builder builder) {
        return builder.setMessage(R.string.ads_hide_ad_confirm)
                .setPositiveButton(R.string.ads_menu_hide_ad, (dialog, which) -> playback().hideAd(ad()));
    }
}
