/*
 * Helpers for opening a media screen from a tapped view: they record the view's bounds in the
 * intent and start the screen with a shared-element animation when the context allows.
 */
package com.selvolor;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

public class MediaTransitions {

    /**
     * Work to run later; MediaViewBaseActivity runs one when its enter transition ends or is
     * cancelled.
     */
    public interface PendingAction {
        void run();
    }

    public static void addSourceViewExtras(Intent intent, View sourceView) {
        Rect bounds = new Rect();
        // Only the visible part of the view counts, in window-global coordinates.
        sourceView.getGlobalVisibleRect(bounds);
        intent.setSourceBounds(bounds);
    }

    /** From an activity the source view and the opened screen share an element; otherwise it opens plainly. */
    public static void start(Context context, Intent intent, View sourceView, String transitionName) {
        // The name is set before the options are built so the opened screen can match an element
        // with the same name.
        sourceView.setTransitionName(transitionName);
        if (context instanceof Activity) {
            context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) context, sourceView, transitionName).toBundle());
        } else {
            // A non-activity context has no task to start into, so the new-task flag is needed.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
