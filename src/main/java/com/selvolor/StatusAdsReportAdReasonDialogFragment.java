package com.selvolor;

import android.app.AlertDialog;

import com.selvolor.ads.Ad;

/** The reasons to report the ad; the one picked (its index in ads_report_reasons) reports it. */
public class StatusAdsReportAdReasonDialogFragment extends StatusAdsDialogFragment {

    public static StatusAdsReportAdReasonDialogFragment newInstance(Ad ad) {
        return withAd(new StatusAdsReportAdReasonDialogFragment(), ad);
    }

    @Override
    AlertDialog.Builder build(AlertDialog.Builder builder) {
        return builder.setTitle(R.string.ads_report_reason_title)
                .setItems(R.array.ads_report_reasons, (dialog, which) -> playback().reportAd(ad(), which));
    }
}
