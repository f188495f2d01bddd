/*
 * A click listener that finishes the RecordingDialogActivity given at construction, whichever view
 * was clicked.
 */
package com.selvolor;

import android.view.View;

public class RecordingDialogButtonListener implements View.OnClickListener {
    private final RecordingDialogActivity activity;

    public RecordingDialogButtonListener(RecordingDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
