/*
 * Reads the contact's jid from its arguments, puts the contact's display name in the title and, on
 * the positive button, stores the choice through StatusPrivacyManager. mute() picks both the texts
 * and the stored value, so a subclass overriding it turns the dialog into the unmute one. Playback
 * resumes when the fragment is destroyed, whichever button closed it.
 */
package com.selvolor;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.selvolor.contact.ContactNames;
import com.selvolor.data.ContactStore;
import com.selvolor.statusplayback.StatusPlaybackFragment;

/** Asks before muting a contact's status updates; playback goes on once it is gone. */
public class StatusConfirmMuteDialogFragment extends DialogFragment {

    public static StatusConfirmMuteDialogFragment newInstance(String jid) {
        return withJid(new StatusConfirmMuteDialogFragment(), jid);
    }

    /**
     * Generic so each subclass's factory gets its own type back; the jid lives in the arguments so
     * it survives recreation.
     */
    static <T extends StatusConfirmMuteDialogFragment> T withJid(T fragment, String jid) {
        Bundle arguments = new Bundle();
        arguments.putString("jid", jid);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * True here; the unmute subclass overrides it to false.
     */
    boolean mute() {
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String jid = getArguments().getString("jid");
        CharSequence name = ContactNames.getInstance().getDisplayName(ContactStore.getInstance().getContact(jid));
        return new AlertDialog.Builder(getActivity())
                .setTitle(getActivity().getString(mute() ? R.string.status_mute_confirm : R.string.status_unmute_confirm, name))
                .setPositiveButton(getActivity().getText(mute() ? R.string.status_mute : R.string.status_unmute), (dialog, which) -> StatusPrivacyManager.getInstance().setMuted(jid, mute()))
                .setNegativeButton(getActivity().getText(android.R.string.cancel), null)
                .create();
    }

    @Override
    public void onDestroy() {
        // The activity's content fragment must be a StatusPlaybackFragment, or the cast below
        // fails.
        super.onDestroy();
        ((StatusPlaybackFragment) getActivity().getFragmentManager().findFragmentById(android.R.id.content)).resume();
    }
}
