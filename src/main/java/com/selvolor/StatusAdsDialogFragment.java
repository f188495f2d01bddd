package com.selvolor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.selvolor.ads.Ad;
import com.selvolor.statusplayback.BaseStatusPlaybackFragment;

/** A dialog about the ad in its arguments; cancelling it lets the ad's page play on. */
abstract class StatusAdsDialogFragment extends DialogFragment {

    static <T extends StatusAdsDialogFragment> T withAd(T fragment, Ad ad) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("ad", ad);
        fragment.setArguments(arguments);
        return fragment;
    }

    Ad ad() {
        return getArguments().getParcelable("ad");
    }

    /** The ad's playback page, which the host adds under the ad's id. */
    BaseStatusPlaybackFragment playback() {
        return (BaseStatusPlaybackFragment) getFragmentManager().findFragmentByTag(ad().id);
    }

    abstract AlertDialog.Builder build(AlertDialog.Builder builder);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return build(new AlertDialog.Builder(getActivity()))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> playback().resumeContent())
                .setOnCancelListener(dialog -> playback().resumeContent())
                .create();
    }
}
