/*
 * Runs one status page. The constructor picks a TextView for a status without media data, or an
 * ImageView for one with it, and init fills that view. setActive starts or stops the timed play
 * and reports the message as shown. Every change to paused, held or the details panel calls
 * update, so the timer stops or resumes accordingly. Each tick reports progress to the listener.
 * At the end the page reports the story and then playback as finished, and release stops the timer
 * and frees the decoded picture.
 */
package com.selvolor.statusplayback.content;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolor.AppContext;
import com.selvolor.R;
import com.selvolor.protocol.ProtocolMessage;
import com.selvolor.statusplayback.StatusPlaybackProgressView;

/**
 * One status page: a text status shows its text on a colour, an image status its picture (a blank placeholder when
 * the picture can't be read) with the caption. While active, and not paused, held or showing details, it plays for
 * a fixed time, then reports the status finished and asks to move on.
 */
public abstract class StatusPlaybackContent extends PlaybackTimer {
    public final View rootView;
    public final Page page;
    public final CaptionView captionView;
    public final View captionBackground;
    /**
     * Shared LinkMovementMethod instance, available for making the caption's links tappable.
     */
    public final MovementMethod linkHandler = LinkMovementMethod.getInstance();
    public final ProtocolMessage message;
    final ContentListener listener;
    final StatusPlaybackProgressView progressView;
    final AppContext appContext;
    /**
     * Set by pause and resume, as a press does. It is kept apart from paused, which only
     * Page.setPaused changes, so releasing a press never undoes a screen pause.
     */
    private boolean held;
    private boolean paused;
    /**
     * The open details panel, or null. A non-null value makes isBusy true and stops playback.
     */
    private View details;
    /**
     * The decoded picture of an image status, kept so release can recycle it.
     */
    private Bitmap bitmap;

    StatusPlaybackContent(AppContext appContext, View rootView, StatusPlaybackProgressView progressView, ProtocolMessage message, ContentListener listener) {
        this.appContext = appContext;
        this.rootView = rootView;
        this.progressView = progressView;
        this.message = message;
        this.listener = listener;
        captionView = (CaptionView) findView(R.id.status_caption);
        captionBackground = findView(R.id.status_caption_background);
        // No media data means a text status. This choice decides which branch init takes and
        // whether Page reports the caption as hidden.
        page = new Page(message.getMediaData() == null ? new TextView(rootView.getContext()) : new ImageView(rootView.getContext()));
    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    /** Loads the text or the picture. */
    public void init() {
        if (page.view instanceof TextView) {
            TextView text = (TextView) page.view;
            text.setText(message.caption);
            // The size is in scaled pixels, the default unit of setTextSize.
            text.setTextSize(32);
            text.setTextColor(0xFFFFFFFF);
            text.setGravity(Gravity.CENTER);
            text.setBackgroundColor(0xFF00796B);
            return;
        }
        String path = message.getMediaData().file.getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass only reads the picture's size into outWidth and outHeight, without
        // allocating any pixels.
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics metrics = rootView.getResources().getDisplayMetrics();
        // The sample size is the picture's longest side divided by the screen's longest side,
        // rounded down and at least 1. A 4000×3000 picture on a 1080×2340 screen gives 4000/2340 =
        // 1, so it is decoded at full size. An 8000×6000 picture gives 3. If the bounds can't be
        // read, outWidth is -1, so the factor stays 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / Math.max(metrics.widthPixels, metrics.heightPixels));
        options.inJustDecodeBounds = false;
        // Returns null if the file can't be decoded, and the image then shows nothing over the
        // grey background.
        bitmap = BitmapFactory.decodeFile(path, options);
        page.view.setBackgroundColor(0xFF424242);
        ((ImageView) page.view).setImageBitmap(bitmap);
    }

    /** Keeps the caption clear of the system bars. */
    public void setInsets(Rect insets) {
        // Only the top padding is kept. Left, right and bottom take the insets, so the text stays
        // out from under bars on those edges.
        captionView.setPadding(insets.left, captionView.getPaddingTop(), insets.right, insets.bottom);
    }

    public void setActive(boolean active) {
        this.active = active;
        // played resets on both activation and deactivation, so a page always starts from zero
        // when it becomes active again.
        played = 0;
        if (active) {
            progressView.setProgressProvider(this);
            listener.onMessageShown(message);
        }
        // Starts the ticks if nothing holds playback, or stops them after deactivation.
        update();
    }

    /** Holds playback, as while the page is pressed. */
    public void pause() {
        held = true;
        update();
    }

    public void resume() {
        held = false;
        update();
    }

    public boolean isBusy() {
        return details != null;
    }

    /** Shows when the status was sent or received over the page; a tap closes it. Playback waits meanwhile. */
    public void showDetails() {
        TextView panel = new TextView(rootView.getContext());
        panel.setText(getDetails());
        panel.setTextColor(0xFFFFFFFF);
        panel.setBackgroundColor(0xE0212121);
        panel.setGravity(Gravity.CENTER);
        // A tap removes the panel, clears details and calls update, so playback resumes unless
        // something else still holds it.
        panel.setOnClickListener(v -> {
            ((ViewGroup) rootView).removeView(details);
            details = null;
            update();
        });
        details = panel;
        ((ViewGroup) rootView).addView(panel);
        // details is set before update, so canRun already sees the page as busy and the ticks
        // stop.
        update();
    }

    abstract CharSequence getDetails();

    CharSequence formatTime(long time) {
        // time is in epoch milliseconds, which DateUtils formats as date plus time in the device's
        // locale.
        return DateUtils.formatDateTime(rootView.getContext(), time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }

    public void release() {
        active = false;
        // active is cleared and update called before recycling, so no further tick runs for a
        // released page.
        update();
        if (bitmap != null) {
            ((ImageView) page.view).setImageDrawable(null);
            // The bitmap is detached from the ImageView first, so the view never draws a recycled
            // bitmap.
            bitmap.recycle();
            bitmap = null;
        }
    }

    void restart() {
        // Restarts from zero without changing active. ContentClickListener uses this when a back
        // tap has nowhere to go.
        played = 0;
        update();
    }

    @Override
    boolean canRun() {
        // paused comes from the screen, held from a press, and busy from the details panel. Any
        // one of them stops playback.
        return !paused && !held && !isBusy();
    }

    @Override
    void ticked() {
        // Reports the same fraction that the progress bar draws for this page.
        listener.onProgress(getProgress());
    }

    @Override
    void finished() {
        // The story is reported finished before playback, in that order. PlaybackTimer has already
        // cleared active at this point.
        listener.onStoryFinished();
        listener.onPlaybackFinished();
    }

    public final class Page {
        final View view;

        Page(View view) {
            this.view = view;
        }

        /** Paused by the screen (the activity in the background). */
        public void setPaused(boolean paused) {
            // Writes the outer page's paused flag and calls its update. Page itself holds only the
            // view.
            StatusPlaybackContent.this.paused = paused;
            update();
        }

        public boolean showsFooter() {
            // The footer is shown exactly when a caption can be, which means only for statuses
            // with media.
            return !isCaptionHidden();
        }

        public View getView() {
            return view;
        }

        /** A text status shows its text as the page, so no caption. */
        public boolean isCaptionHidden() {
            return message.getMediaData() == null;
        }

        public View getContentView() {
            // Returns the same view as getView. ContentTouchListener calls performClick on it when
            // a press is released.
            return view;
        }
    }

    /**
     * Host callbacks: onMessageShown on activation, onProgress on each tick, onStoryFinished then
     * onPlaybackFinished at the end, and onNavigate from a tap.
     */
    public interface ContentListener {
        void onStoryFinished();

        void onPlaybackFinished();

        boolean onNavigate(boolean forward);

        void onProgress(float progress);

        void onMessageChanged(ProtocolMessage message);

        void onEvent(Object event);

        void onMessageShown(ProtocolMessage message);

        void onEventShown(Object event);

        void showControls();

        void hideControls();
    }
}
