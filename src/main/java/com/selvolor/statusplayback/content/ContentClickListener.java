package com.selvolor.statusplayback.content;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A tap on the first third (the last third right to left) goes back, elsewhere forward; a hold does nothing. A back
 * tap that can't go back restarts the page.
 */
public class ContentClickListener implements View.OnClickListener {
    private final StatusPlaybackContent content;
    private final AtomicLong time;
    private final PointF point;
    private final View touchView;

    public ContentClickListener(StatusPlaybackContent content, AtomicLong time, PointF point, View touchView) {
        this.content = content;
        this.time = time;
        this.point = point;
        this.touchView = touchView;
    }

    @Override
    public void onClick(View v) {
        if (SystemClock.uptimeMillis() - time.get() >= ViewConfiguration.getLongPressTimeout()) {
            return;
        }
        float third = touchView.getWidth() / 3f;
        boolean back = content.appContext.isRtl() ? point.x > 2 * third : point.x < third;
        if (!content.listener.onNavigate(!back) && back) {
            content.restart();
        }
    }
}
