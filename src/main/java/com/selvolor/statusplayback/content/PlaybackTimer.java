/*
 * Counts a page's playback time in 50 ms steps on the main looper, as long as active is set and
 * canRun allows. Once played reaches DURATION, it clears active and calls finished. update must be
 * called whenever active or anything canRun reads changes, because only update starts or stops the
 * ticks. played survives a stop, so playback resumes where it left off.
 */
package com.selvolor.statusplayback.content;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.selvolor.statusplayback.StatusPlaybackProgressView;

/** A page's timed playback: while active and free to run it ticks for a fixed time, then finishes. */
abstract class PlaybackTimer implements StatusPlaybackProgressView.ProgressProvider {
    static final long DURATION = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    public boolean active;
    long played;
    private long lastTick;

    /** Nothing holds playback back. */
    abstract boolean canRun();

    abstract void finished();

    void ticked() {
    }

    void update() {
        handler.removeCallbacks(tick);
        if (active && canRun()) {
            lastTick = SystemClock.uptimeMillis();
            handler.postDelayed(tick, 50);
        }
    }

    private void tick() {
        long now = SystemClock.uptimeMillis();
        played += now - lastTick;
        lastTick = now;
        ticked();
        if (played < DURATION) {
            handler.postDelayed(tick, 50);
            return;
        }
        active = false;
        finished();
    }

    @Override
    public float getProgress() {
        // For example, played 2500 gives 0.5. Any value past 5000 stays at 1.
        return Math.min(1f, (float) played / DURATION);
    }
}
