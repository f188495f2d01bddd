/*
 * Handles the overflow menu closing: unless the guard reports a re-anchor, it clears the
 * fragment's menu flag and resumes playback when nothing else blocks it.
 */
package com.selvolor.statusplayback;

import android.widget.PopupMenu;

import java.util.function.BooleanSupplier;

final class MenuDismissListener implements PopupMenu.OnDismissListener {
    private final StatusPlaybackFragment fragment;
    /** Set while the menu is re-anchored: that dismissal is not the user's. */
    private final BooleanSupplier guard;

    MenuDismissListener(StatusPlaybackFragment fragment, BooleanSupplier guard) {
        this.fragment = fragment;
        this.guard = guard;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        if (guard.getAsBoolean()) {
            return;
        }
        fragment.menuShowing = false;
        // Another blocker may still hold playback, so clearing the menu flag alone does not resume
        // it.
        if (!fragment.isPlaybackBlocked()) {
            fragment.resume();
        }
    }
}
