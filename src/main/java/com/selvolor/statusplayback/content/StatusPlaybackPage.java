/*
 * Drives an ad page. show makes it active, sets it as the progress bar's source and starts
 * playback, and reports the ad as shown only the first time. The timer runs while playing is set
 * and the page is neither paused nor pressed. At the end, or on a tap, the page asks the listener
 * to navigate, passing its position and a reason code. onPause stops playing until show or
 * Playback.start runs again, and onDestroy also clears active.
 */
package com.selvolor.statusplayback.content;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.selvolor.statusplayback.BaseStatusPlaybackFragment;
import com.selvolor.statusplayback.StatusPlaybackProgressView;

/**
 * A page that plays for a fixed time once shown, then navigates forward. A tap on its left third navigates back,
 * elsewhere forward; playback is held while the page is pressed, while it is paused, and while the screen is away.
 */
public abstract class StatusPlaybackPage extends PlaybackTimer {
    /**
     * Reason codes passed to dispatchNavigate: TAP comes from a release, END from the timer
     * running out.
     */
    static final int TAP = 1;
    static final int END = 2;
    public final View view;
    public final Controller controller = new Controller();
    public final Playback playback = new Playback();
    final StatusPlaybackProgressView progressView;
    final BaseStatusPlaybackFragment.PlaybackListener listener;
    private int position;
    private boolean playing;
    public boolean paused;
    private boolean held;
    /**
     * Limits notifyAdShown to the first show of this page.
     */
    private boolean shown;

    StatusPlaybackPage(View view, StatusPlaybackProgressView progressView, BaseStatusPlaybackFragment.PlaybackListener listener) {
        this.view = view;
        this.progressView = progressView;
        this.listener = listener;
    }

    public void setUp() {
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A press holds playback, and update stops the ticks.
                    held = true;
                    update();
                    break;
                case MotionEvent.ACTION_UP:
                    held = false;
                    update();
                    // An x at or past one third of the width navigates forward, and anything
                    // before it navigates back. For example, on a 900 px view, x = 300 goes
                    // forward and x = 299 goes back.
                    listener.dispatchNavigate(event.getX() >= v.getWidth() / 3f, position, TAP);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    held = false;
                    update();
                    break;
            }
            return true;
        });
    }

    public void setInsets(Rect insets) {
        // Only left and right follow the insets; top and bottom padding stay as they were.
        view.setPadding(insets.left, view.getPaddingTop(), insets.right, view.getPaddingBottom());
    }

    public void show(int position) {
        active = true;
        this.position = position;
        progressView.setProgressProvider(this);
        playback.start();
        if (!shown) {
            shown = true;
            listener.notifyAdShown();
        }
    }

    public void seekTo(int millis) {
        // Sets the position without touching the tick schedule, so a running timer keeps adding
        // elapsed time from here.
        played = millis;
    }

    public void pause() {
        paused = true;
        update();
    }

    public void resume() {
        paused = false;
        update();
    }

    public boolean isPlayable() {
        return true;
    }

    public boolean isBusy() {
        // Busy only while pressed; pause() does not make the page busy.
        return held;
    }

    public void onPause() {
        playing = false;
        update();
    }

    public void onDestroy(int currentPosition) {
        active = false;
        // active is cleared first, so the update inside onPause leaves no tick scheduled.
        onPause();
    }

    @Override
    boolean canRun() {
        return playing && !paused && !held;
    }

    @Override
    void finished() {
        // Navigates forward with END. The timer has already cleared active by this point.
        listener.dispatchNavigate(true, position, END);
    }

    public final class Controller {

        public boolean needsTitleProtection() {
            return true;
        }

        public void onConfigurationChanged() {
            view.requestLayout();
        }
    }

    public final class Playback {

        public void start() {
            playing = true;
            update();
        }
    }
}
