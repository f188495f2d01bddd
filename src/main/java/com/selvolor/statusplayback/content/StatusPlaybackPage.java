package com.selvolor.statusplayback.content;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lanvedor.util.Log;
import com.selvolor.statusplayback.BaseStatusPlaybackFragment;
import com.selvolor.statusplayback.StatusPlaybackProgressView;

/**
 * A page that plays for a fixed time once shown, then navigates forward. A tap on its left third navigates back,
 * elsewhere forward; playback is held while the page is pressed, while it is paused, and while the screen is away.
 */
public abstract class StatusPlaybackPage implements StatusPlaybackProgressView.ProgressProvider {
    static final long DURATION = 5000;
    private static final long TICK = 50;
    static final int TAP = 1;
    static final int END = 2;
    public final View view;
    public final Controller controller = new Controller();
    public final Playback playback = new Playback();
    public boolean active;
    final StatusPlaybackProgressView progressView;
    final BaseStatusPlaybackFragment.PlaybackListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private int position;
    private boolean playing;
    private boolean paused;
    private boolean held;
    private boolean shown;
    private long played;
    private long lastTick;

    StatusPlaybackPage(View view, StatusPlaybackProgressView progressView, BaseStatusPlaybackFragment.PlaybackListener listener) {
        this.view = view;
        this.progressView = progressView;
        this.listener = listener;
    }

    public void setUp() {
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    held = true;
                    update();
                    break;
                case MotionEvent.ACTION_UP:
                    held = false;
                    update();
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
        return held;
    }

    public void onPause() {
        playing = false;
        update();
    }

    public void onDestroy(int currentPosition) {
        Log.i("statusplayback/page destroyed at " + currentPosition);
        active = false;
        onPause();
    }

    @Override
    public float getProgress() {
        return Math.min(1f, (float) played / DURATION);
    }

    private void update() {
        handler.removeCallbacks(tick);
        if (active && playing && !paused && !held) {
            lastTick = SystemClock.uptimeMillis();
            handler.postDelayed(tick, TICK);
        }
    }

    private void tick() {
        long now = SystemClock.uptimeMillis();
        played += now - lastTick;
        lastTick = now;
        if (played < DURATION) {
            handler.postDelayed(tick, TICK);
            return;
        }
        active = false;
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
