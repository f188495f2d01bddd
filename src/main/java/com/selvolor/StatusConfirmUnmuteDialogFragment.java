/*
 * The mute dialog with mute() returning false, so its texts read unmute and confirming stores
 * false.
 */
package com.selvolor;

/** Asks before unmuting a contact's status updates. */
public class StatusConfirmUnmuteDialogFragment extends StatusConfirmMuteDialogFragment {

    public static StatusConfirmUnmuteDialogFragment newInstance(String jid) {
        return withJid(new StatusConfirmUnmuteDialogFragment(), jid);
    }

    @Override
    boolean mute() {
        return false;
    }
}
