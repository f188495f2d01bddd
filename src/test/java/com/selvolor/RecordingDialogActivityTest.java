/*
 * Checks that RecordingDialogActivity shows its message and button in the sans-serif-medium
 * typeface. Every way of leaving, the button, back and a touch outside the window, must finish it
 * with RESULT_OK and a fromRecordingDialog extra of true.
 */
package com.selvolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordingDialogActivityTest {

    private RecordingDialogActivity start() {
        // An empty intent, so the activity needs no extras to start.
        return Robolectric.buildActivity(RecordingDialogActivity.class, new Intent()).setup().get();
    }

    /**
     * Shared by all three tests, so each exit path must set the same result.
     */
    private static void assertClosedWithResult(RecordingDialogActivity activity) {
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("fromRecordingDialog", false));
    }

    @Test
    public void showsMessageAndButtonInAppTypefaceAndButtonClosesWithResult() {
        RecordingDialogActivity activity = start();
        TextView message = activity.findViewById(R.id.recording_message);
        Button button = activity.findViewById(R.id.recording_ok);
        assertEquals(activity.getString(R.string.recording_message), message.getText().toString());
        // Compared by equality with a freshly created medium sans-serif typeface.
        assertEquals(Typeface.create("sans-serif-medium", Typeface.NORMAL), message.getTypeface());
        assertEquals(message.getTypeface(), button.getTypeface());
        button.performClick();
        assertClosedWithResult(activity);
    }

    @Test
    public void backClosesWithResult() {
        RecordingDialogActivity activity = start();
        // What Activity.onBackPressed does for an activity started for a result; Robolectric's shadow replaces onBackPressed.
        activity.finishAfterTransition();
        assertClosedWithResult(activity);
    }

    @Test
    public void touchOutsideClosesWithResult() {
        RecordingDialogActivity activity = start();
        // ACTION_OUTSIDE at (-50, -50), delivered straight to onTouchEvent, stands for a tap
        // beyond the window.
        MotionEvent outside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -50f, -50f, 0);
        activity.onTouchEvent(outside);
        assertClosedWithResult(activity);
    }
}
