/*
 * Turns raw touches on a status page into a hold and a tap. A press records where and when it
 * began and holds playback. A release resumes playback and clicks the page's content view, and a
 * cancel only resumes.
 */
package com.selvolor.statusplayback.content;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.atomic.AtomicLong;

/** Holds playback while the page is pressed; a release clicks the page. */
public class ContentTouchListener implements View.OnTouchListener {
    private final StatusPlaybackContent content;
    private final PointF point;
    private final AtomicLong time;

    public ContentTouchListener(StatusPlaybackContent content, PointF point, AtomicLong time) {
        this.content = content;
        this.point = point;
        this.time = time;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // point and time are caller-owned and written in place, so a click listener
                // holding the same objects, such as ContentClickListener, sees this press.
                point.set(event.getX(), event.getY());
                time.set(SystemClock.uptimeMillis());
                content.pause();
                break;
            case MotionEvent.ACTION_UP:
                // Playback resumes before the click, so whatever the click does starts from
                // running playback.
                content.resume();
                content.page.getContentView().performClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                content.resume();
                break;
        }
        // Consuming every event keeps the rest of the gesture, including UP, coming to this
        // listener.
        return true;
    }
}
