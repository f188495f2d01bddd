/*
 * Draws a row of equal segments, one per status, inside the padding with a 2 dp gap between them.
 * Each segment gets a dim track, fainter for indexes marked pending. Segments before position are
 * fully white, the one at position is filled to the provider's getProgress, and later ones stay
 * empty. The setters only store a value and invalidate. While a provider is set, the view redraws
 * every frame so the fill follows playback.
 */
package com.selvolor.statusplayback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.BitSet;

/**
 * One segment per status across the padded width: full before the current one, the current one
 * filled to its provider's progress, pending (not yet sent) ones dimmed.
 */
public class StatusPlaybackProgressView extends View {

    /**
     * Gives the fill of the current segment as a fraction, where 0 is empty and 1 is full.
     */
    public interface ProgressProvider {
        float getProgress();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bit i set means segment i is drawn with the fainter track. Bits at or past count are never
     * read.
     */
    final BitSet pending = new BitSet();
    private final float gap;
    private int count;
    private int position;
    private ProgressProvider provider;

    public StatusPlaybackProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 2 dp to pixels once, so the gap keeps the same physical size on any screen
        // density.
        gap = 2 * context.getResources().getDisplayMetrics().density;
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    public void setProgressProvider(ProgressProvider provider) {
        this.provider = provider;
        invalidate();
    }

    public void clearPendingMarks() {
        pending.clear();
        invalidate();
    }

    public void markPending(int index) {
        pending.set(index);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no segments nothing is drawn, which also keeps the width division below from
        // dividing by zero.
        if (count == 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // For example, a 300 px inner width with 3 segments at density 1 gives (300 - 2·2) / 3 ≈
        // 98.7 px per segment.
        float segment = (getWidth() - getPaddingRight() - left - gap * (count - 1)) / count;
        for (int i = 0; i < count; i++) {
            float x = left + i * (segment + gap);
            paint.setColor(pending.get(i) ? 0x33FFFFFF : 0x66FFFFFF);
            canvas.drawRect(x, top, x + segment, bottom, paint);
            // Without a provider, the current segment stays empty.
            float fill = i < position ? 1f : (i == position && provider != null ? provider.getProgress() : 0f);
            if (fill > 0f) {
                paint.setColor(0xFFFFFFFF);
                // Progress above 1 is capped so the fill never spills past its segment.
                canvas.drawRect(x, top, x + segment * Math.min(fill, 1f), bottom, paint);
            }
        }
        // The loop ends when the provider is cleared with null.
        if (provider != null) {
            postInvalidateOnAnimation();
        }
    }
}
