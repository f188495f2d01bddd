/*
 * Exercises GroupCallLogParticipantPicker, a bottom sheet listing the participants of one stored
 * group call log. Only participants with call result 5 get a row, and each row shows the audio or
 * video call button to match the log. Tapping a row starts that call through VoipEngine and closes
 * the sheet. Back slides the sheet down before closing and a tap above the sheet closes it. Open
 * rows follow contact changes until close, and an absent log closes the picker at once.
 */
package com.lanvedor.voipcalling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvolor.R;
import com.selvolor.data.CallLogStore;
import com.selvolor.data.Contact;
import com.selvolor.data.ContactStore;
import com.selvolor.jid.Jid;
import com.selvolor.voip.VoipEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GroupCallLogParticipantPickerTest {
    private static final Jid GROUP = new Jid("group@g.us");

    private FragmentActivity activity;

    // Stores a call log of jid/callResult pairs (none: nothing stored), shows the picker for it and runs its animations.
    private Dialog show(boolean video, Object... participants) {
        if (participants.length > 0) {
            // The direct open below uses flags 0, which is read-write without create, so
            // call_log.db must already exist; the store is touched first.
            CallLogStore.getInstance().getCallLog(GROUP, false, "call", 1);
            SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("call_log.db").getPath(), null, 0);
            ContentValues log = new ContentValues();
            log.put("jid", GROUP.toString());
            log.put("from_me", 0);
            log.put("call_id", "call");
            log.put("transaction_id", 1);
            log.put("video_call", video ? 1 : 0);
            // The new row's id links each participant row below to this log.
            long row = db.insert("call_log", null, log);
            // Each pair becomes one participant row in the order given, and rows are expected in
            // that order.
            for (int i = 0; i < participants.length; i += 2) {
                ContentValues participant = new ContentValues();
                participant.put("call_log_row_id", row);
                participant.put("jid", (String) participants[i]);
                participant.put("call_result", (Integer) participants[i + 1]);
                db.insert("call_log_participant", null, participant);
            }
            db.close();
        }
        // Cleared so each test sees only the calls it made.
        VoipEngine.INSTANCE.calls.clear();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The key repeats the four values of the stored log.
        GroupCallLogParticipantPicker.show(activity, new CallLogEntry.CallLogKey(GROUP, false, "call", 1));
        // One second covers the sheet's opening animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowDialog.getLatestDialog();
    }

    private void assertClosed(Dialog dialog) {
        // Gives the closing animation time, then requires the dialog hidden and the fragment gone
        // from its tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertNull(activity.getFragmentManager().findFragmentByTag("GroupCallLogParticipantPicker"));
    }

    @Test
    public void listsAnsweredParticipantsAndTapCallsBackAndCloses() {
        Dialog dialog = show(false, "111@s", 5, "222@s", 3, "333@s", 5);
        assertTrue(dialog.isShowing());
        // Translation 0 means the sheet has fully slid in. While it is open, the status bar takes
        // the dimmed color.
        assertEquals(0f, dialog.findViewById(R.id.bottom_sheet).getTranslationY(), 0f);
        assertEquals(activity.getColor(R.color.primary_dark_dimmed), activity.getWindow().getStatusBarColor());
        ViewGroup list = dialog.findViewById(R.id.list);
        TextView first = list.getChildAt(0).findViewById(R.id.contact_name);
        // A participant whose result is not 5 is skipped; the ones after it are kept.
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        // Rows for jids without a saved contact show the part before @.
        assertEquals("111", first.getText().toString());
        assertEquals("333", ((TextView) row.findViewById(R.id.contact_name)).getText().toString());
        // An audio log shows only the audio call button.
        assertEquals(View.VISIBLE, row.findViewById(R.id.call_btn).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.video_call_btn).getVisibility());
        // Tapping starts one audio call to that row's jid.
        row.performClick();
        assertEquals(1, VoipEngine.INSTANCE.calls.size());
        assertEquals("333@s", VoipEngine.INSTANCE.calls.get(0).peerJid);
        assertFalse(VoipEngine.INSTANCE.calls.get(0).video);
        assertClosed(dialog);
    }

    @Test
    public void videoCallShowsVideoButtonsAndCallsBackByVideoEvenWhenFirstParticipantWasMissed() {
        // 444@s, with result 2, gets no row. The call type comes from the log, so 555@s is called
        // by video.
        Dialog dialog = show(true, "444@s", 2, "555@s", 5);
        ViewGroup list = dialog.findViewById(R.id.list);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.call_btn).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.video_call_btn).getVisibility());
        row.performClick();
        assertEquals("555@s", VoipEngine.INSTANCE.calls.get(0).peerJid);
        assertTrue(VoipEngine.INSTANCE.calls.get(0).video);
    }

    @Test
    public void backCollapsesTheSheetThenCloses() {
        Dialog dialog = show(false, "666@s", 5);
        View sheet = dialog.findViewById(R.id.bottom_sheet);
        // The first back starts the slide-down instead of closing, so the dialog is still showing
        // right after it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertClosed(dialog);
        // After closing, the sheet sits one full height below its place.
        assertEquals(sheet.getHeight(), sheet.getTranslationY(), 0f);
        assertTrue(VoipEngine.INSTANCE.calls.isEmpty());
    }

    @Test
    public void backgroundTapClosesOnlyOutsideTheSheet() {
        Dialog dialog = show(false, "999@s", 5);
        View background = dialog.findViewById(R.id.background);
        int sheetTop = dialog.findViewById(R.id.bottom_sheet).getTop();
        // 5 px below the sheet's top is inside the sheet, so that tap keeps it open; 5 px above
        // the top closes it.
        background.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, sheetTop + 5, 0));
        background.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, sheetTop + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(dialog.isShowing());
        background.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, sheetTop - 5, 0));
        background.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, sheetTop - 5, 0));
        assertClosed(dialog);
    }

    @Test
    public void contactChangeRefreshesItsRowUntilClosed() {
        Dialog dialog = show(false, "777@s", 5, "888@s", 5);
        TextView name = ((ViewGroup) dialog.findViewById(R.id.list)).getChildAt(1).findViewById(R.id.contact_name);
        Contact contact = new Contact(new Jid("888@s"));
        contact.displayName = "Ann";
        ContactStore.getInstance().saveContact(contact);
        // The save is delivered on the main looper, and idling lets the row pick up "Ann".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann", name.getText().toString());
        dialog.onBackPressed();
        assertClosed(dialog);
        contact.displayName = "Bob";
        ContactStore.getInstance().saveContact(contact);
        shadowOf(Looper.getMainLooper()).idle();
        // After close the picker no longer updates the row, so "Bob" never shows.
        assertEquals("Ann", name.getText().toString());
    }

    @Test
    public void missingCallLogClosesAtOnce() {
        // With nothing stored, no dialog appears at all and no fragment remains.
        assertNull(show(false));
        assertNull(activity.getFragmentManager().findFragmentByTag("GroupCallLogParticipantPicker"));
    }
}
