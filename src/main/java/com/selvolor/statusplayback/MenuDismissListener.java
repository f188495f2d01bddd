package com.selvolor.statusplayback;

import android.widget.PopupMenu;

final class MenuDismissListener implements PopupMenu.OnDismissListener {
    private final StatusPlaybackFragment fragment;

    MenuDismissListener(StatusPlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        fragment.menuShowing = false;
        if (!fragment.isPlaybackBlocked()) {
            fragment.resume();
        }
    }
}
