/*
 * Confirming opens a second dialog, the reason picker, through the host activity. The host must be
 * a DialogToastActivity, or the cast fails.
 */
package com.selvolor;

import android.app.AlertDialog;

import com.selvolor.ads.Ad;

/** Asks before reporting the ad, then for the reason. */
public class StatusAdsReportAdDialogFragment extends StatusAdsDialogFragment {

    /**
     * The ad is stored in the arguments, where later dialogs read it back.
     */
    public static StatusAdsReportAdDialogFragment newInstance(Ad ad) {
        return withAd(new StatusAdsReportAdDialogFragment(), ad);
    }

    @Override
    AlertDialog.Builder build(AlertDialog.Builder builder) {
        return builder.setMessage(R.string.ads_report_ad_confirm)
                .setPositiveButton(R.string.ads_menu_report_ad,
                        (dialog, which) -> ((DialogToastActivity) getActivity()).showDialogFragment(StatusAdsReportAdReasonDialogFragment.newInstance(ad())));
    }
}
