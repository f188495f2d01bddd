/*
 * Turns a click in the status overflow menu into a confirmation dialog for the fragment's jid.
 */
package com.selvolor.statusplayback;

import android.app.Fragment;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.selvolor.StatusConfirmMuteDialogFragment;
import com.selvolor.StatusConfirmUnmuteDialogFragment;

/** Opens the mute or unmute confirmation, added at once so the menu's dismissal already finds it. */
final class MenuItemListener implements PopupMenu.OnMenuItemClickListener {
    private final StatusPlaybackFragment fragment;

    MenuItemListener(StatusPlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The item with id e.mk gets the mute confirmation; every other item gets the unmute one.
        Fragment dialog = item.getItemId() == android.support.design.widget.e.mk
                ? StatusConfirmMuteDialogFragment.newInstance(fragment.jid)
                : StatusConfirmUnmuteDialogFragment.newInstance(fragment.jid);
        // Tagged with the dialog's class name; returning true marks the click as handled.
        fragment.getFragmentManager().beginTransaction().add(dialog, dialog.getClass().getName()).commitNow();
        return true;
    }
}
