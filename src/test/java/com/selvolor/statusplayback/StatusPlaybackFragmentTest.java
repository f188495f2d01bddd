/*
 * Exercises the status playback fragment inside its activity for contacts' statuses and the user's
 * own statuses held in StatusMessageStore. Helpers build ProtocolMessages (text, image, or an own
 * image still uploading, backed by a small PNG in the cache dir) and store them oldest first under
 * a jid. start opens the activity with the caller's extras. play advances the main looper and then
 * drains the database thread's looper, so stored changes land before asserts. AsyncTasks run
 * inline. The tests cover timed and tapped moves, seen and read-receipt marking, renames and
 * removals seen live, pausing for menus and dialogs, and the three-page holder cache.
 */
package com.selvolor.statusplayback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.lanvedor.MediaData;
import com.selvolor.ParcelableMessageKey;
import com.selvolor.R;
import com.selvolor.ReceiptSender;
import com.selvolor.StatusPrivacyManager;
import com.selvolor.UserManager;
import com.selvolor.data.Contact;
import com.selvolor.data.ContactStore;
import com.selvolor.data.DatabaseThread;
import com.selvolor.data.StatusManager;
import com.selvolor.data.StatusMessageStore;
import com.selvolor.protocol.ProtocolMessage;
import com.selvolor.statusplayback.content.StatusPlaybackContent;
import com.selvolor.yo.yo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatusPlaybackFragmentTest {
    private static int ids;
    private ActivityController<StatusPlaybackActivity> controller;
    private StatusPlaybackActivity activity;
    private StatusPlaybackFragment fragment;

    @Before
    public void runTasksInline() {
        // Runs each AsyncTask body on the calling thread when it executes, so loads started during
        // setup finish before the test goes on.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void destroy() {
        // Null when a test failed before start. One test also calls this itself between starts,
        // then reassigns controller, and the last controller is destroyed here.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** A status: 't' text, 'i' image, 'u' own image still uploading. */
    private static ProtocolMessage status(boolean own, char kind) throws Exception {
        MediaData media = null;
        // Text statuses carry no media, and their caption is what the page shows.
        if (kind != 't') {
            media = new MediaData();
            // The file name uses ids before the key's pre-increment. With ids at 3, the file is
            // s3.png while the key, caption and sortId all use 4.
            media.file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "s" + ids + ".png");
            try (FileOutputStream out = new FileOutputStream(media.file)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // An 'u' status gets media that is not transferred, which the own-status test sees as
            // a pending progress segment.
            media.transferred = kind == 'i';
        }
        ProtocolMessage message = new ProtocolMessage(new ProtocolMessage.Key("status@broadcast", own, "m" + ++ids), media);
        message.caption = "caption " + ids;
        message.sortId = ids;
        message.timestamp = 1700000000000L;
        // Status 0 is what the time label treats as not yet sent on an own status. Every other
        // kind gets 5.
        message.status = kind == 'u' ? 0 : 5;
        return message;
    }

    /** Stores statuses under the jid ("" = own), oldest first. */
    private static List<ProtocolMessage> store(String jid, String kinds) throws Exception {
        List<ProtocolMessage> list = new ArrayList<>();
        for (char kind : kinds.toCharArray()) {
            // An empty jid stands for the user, so the statuses are built with the own flag set.
            list.add(status(jid.isEmpty(), kind));
            StatusMessageStore.getInstance().add(jid, list.get(list.size() - 1));
        }
        return list;
    }

    private static String newJid() {
        return "4930" + ++ids + "@s.selvolor.net";
    }

    private void start(Intent intent) {
        // setClass fills in the target, so callers only supply extras.
        controller = Robolectric.buildActivity(StatusPlaybackActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), StatusPlaybackActivity.class)).setup();
        activity = controller.get();
        fragment = activity.fragment;
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void play(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // The database thread gets its own drain because seen marking and store work can be posted
        // there and not to the main looper.
        shadowOf(DatabaseThread.instance.getHandler().getLooper()).idle();
    }

    private void tap(boolean forward) {
        View touch = fragment.currentHolder().findView(R.id.status_touch);
        // A touch at 90% of the width moves forward and one at 10% moves back.
        float x = touch.getWidth() * (forward ? 0.9f : 0.1f);
        long now = SystemClock.uptimeMillis();
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private View shownPage() {
        return fragment.currentHolder().page.getView();
    }

    @Test
    public void playsAContactsStatusesAndClosesAfterTheLast() throws Exception {
        String jid = newJid();
        Contact contact = new Contact(new com.selvolor.jid.Jid(jid));
        contact.displayName = "Ann";
        ContactStore.getInstance().saveContact(contact);
        List<ProtocolMessage> statuses = store(jid, "ti");
        start(new Intent().putExtra("jid", jid));

        assertEquals("Ann", text(R.id.name));
        // Renamed while its statuses play, saved from another thread as SaveContactTask does.
        Contact renamed = new Contact(new com.selvolor.jid.Jid(jid));
        renamed.displayName = "Bea";
        // The save runs on another thread and join waits for it. Idling the main looper then lets
        // the change reach the header.
        Thread save = new Thread(() -> ContactStore.getInstance().saveContact(renamed));
        save.start();
        save.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bea", text(R.id.name));
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(0, fragment.position);
        // A text status's page is a TextView showing its caption, so the separate caption view
        // stays hidden. For the image status below, it shows.
        assertEquals(statuses.get(0).caption, ((TextView) shownPage()).getText().toString());
        assertEquals(View.GONE, fragment.currentHolder().captionView.getVisibility());
        assertFalse(text(R.id.date).isEmpty());

        // 5100 ms is just over one status's play time, so each such advance moves one status on.
        // After the last one, the activity finishes.
        play(5100);
        assertEquals(1, fragment.position);
        assertNotNull(((ImageView) shownPage()).getDrawable());
        assertEquals(statuses.get(1).caption, fragment.currentHolder().captionView.getText().toString());
        assertEquals(View.VISIBLE, fragment.currentHolder().captionView.getVisibility());
        assertFalse(activity.isFinishing());

        play(5100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapsGoBackAndForthAndCloseBeforeTheFirst() throws Exception {
        String jid = newJid();
        store(jid, "ttt");
        start(new Intent().putExtra("jid", jid));
        tap(true);
        tap(true);
        assertEquals(2, fragment.position);
        tap(false);
        tap(false);
        assertEquals(0, fragment.position);
        // Going back from position 0 closes the activity.
        tap(false);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startsAtTheFirstUnseenOnlyInUnseenOnlyMode() throws Exception {
        String jid = newJid();
        List<ProtocolMessage> statuses = store(jid, "tttt");
        StatusManager.getInstance().markSeen(statuses.get(0));
        start(new Intent().putExtra("jid", jid).putExtra("unseen_only", true));
        // Status 0 is already seen, so unseen-only mode opens at 1. Without the flag it opens at
        // 0, and with everything seen the flag also opens at 0.
        assertEquals(1, fragment.position);
        destroy();

        start(new Intent().putExtra("jid", jid));
        assertEquals(0, fragment.position);
        destroy();

        for (ProtocolMessage status : statuses) {
            StatusManager.getInstance().markSeen(status);
        }
        start(new Intent().putExtra("jid", jid).putExtra("unseen_only", true));
        assertEquals(0, fragment.position);
    }

    @Test
    public void aPlayedStatusMarksItAndTheUnseenBeforeItSeenWithReadReceipts() throws Exception {
        String jid = newJid();
        List<ProtocolMessage> statuses = store(jid, "tttt");
        start(new Intent().putExtra("jid", jid));
        tap(true);
        // Status 1 plays to its end. That marks it, and the unseen status 0 skipped by the tap, as
        // seen with read receipts. Status 2 has only just appeared, so it stays unseen.
        play(5100);

        assertEquals(2, fragment.position);
        StatusManager manager = StatusManager.getInstance();
        assertFalse(manager.isUnseen(statuses.get(0)));
        assertFalse(manager.isUnseen(statuses.get(1)));
        assertTrue(manager.isUnseen(statuses.get(2)));
        List<ProtocolMessage.Key> receipts = ReceiptSender.getInstance().readReceipts;
        assertTrue(receipts.containsAll(Arrays.asList(statuses.get(0).key, statuses.get(1).key)));
        assertFalse(receipts.contains(statuses.get(2).key));

        // commit writes synchronously, so the preference is set before the next play. With it set,
        // status 2 becomes seen but gets no read receipt.
        yo.getCtx().getSharedPreferences("yo", 0).edit().putBoolean("hide_status_view", true).commit();
        play(5100);
        assertFalse(manager.isUnseen(statuses.get(2)));
        assertFalse(receipts.contains(statuses.get(2).key));
    }

    private List<ProtocolMessage> storeOwn(String kinds) throws Exception {
        // Removes own statuses left by earlier tests and sets the own jid before storing fresh
        // ones.
        StatusMessageStore.getInstance().remove(StatusMessageStore.getInstance().getStatusMessages(""));
        UserManager.getInstance().setMe("4911@s.selvolor.net");
        return store("", kinds);
    }

    @Test
    public void ownStatusesShowTheSelfHeaderAndTheUploadingOnes() throws Exception {
        storeOwn("iu");
        start(new Intent());
        assertEquals(activity.getString(R.string.status_self), text(R.id.name));
        assertEquals(View.GONE, activity.findViewById(R.id.menu).getVisibility());
        assertEquals(2, fragment.messages.size());
        // The 'i' segment is not pending and the 'u' segment is, following each media's
        // transferred flag.
        assertFalse(fragment.progressView.pending.get(0));
        assertTrue(fragment.progressView.pending.get(1));
        tap(true);
        assertEquals(activity.getString(R.string.status_uploading), text(R.id.date));
    }

    @Test
    public void ownStatusesRemovedElsewhereDropOutKeepingThePage() throws Exception {
        List<ProtocolMessage> own = storeOwn("tttt");
        start(new Intent());
        tap(true);
        tap(true);
        // Removing a status before the current one shifts the position from 2 to 1 and keeps the
        // same message on screen.
        StatusMessageStore.getInstance().remove(Collections.singletonList(own.get(0)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fragment.position);
        assertEquals(own.get(2), fragment.currentHolder().message);

        // When the current and later statuses go, the one before them is shown. Removing the last
        // one left closes the activity.
        StatusMessageStore.getInstance().remove(Arrays.asList(own.get(2), own.get(3)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(own.get(1), fragment.currentHolder().message);

        StatusMessageStore.getInstance().remove(Collections.singletonList(own.get(1)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void timeLabelShowsTheTimeOrTheSendingStateOfOwnStatusesNotYetSent() throws Exception {
        String jid = newJid();
        store(jid, "t");
        start(new Intent().putExtra("jid", jid));
        String time = text(R.id.date);
        // An own image with status 5 leaves the time label as it was, while an own text with
        // status 0 shows the sending text.
        StatusPlaybackFragment.updateTimeLabel(fragment, status(true, 'i'));
        assertEquals(time, text(R.id.date));
        ProtocolMessage sending = status(true, 't');
        sending.status = 0;
        StatusPlaybackFragment.updateTimeLabel(fragment, sending);
        assertEquals(activity.getString(R.string.status_sending), text(R.id.date));
    }

    @Test
    public void opensOneStatusByKeyWithItsDetailsOnce() throws Exception {
        String jid = newJid();
        List<ProtocolMessage> statuses = store(jid, "tit");
        // The message key narrows playback to that one status, and show_details opens it busy.
        // Playing 6000 ms then does not close the activity.
        start(new Intent().putExtra("jid", jid).putExtra("message_key", new ParcelableMessageKey(statuses.get(1).key)).putExtra("show_details", true));
        assertEquals(Collections.singletonList(statuses.get(1)), fragment.messages);
        assertTrue(fragment.currentHolder().isBusy());
        play(6000);
        assertFalse(activity.isFinishing());
        ViewGroup page = (ViewGroup) fragment.currentHolder().rootView;
        // A click on the page's last child, followed by a refresh, clears the busy state.
        page.getChildAt(page.getChildCount() - 1).performClick();
        fragment.refreshPosition();
        assertFalse(fragment.currentHolder().isBusy());
    }

    @Test
    public void menuMutesThroughItsConfirmationAndPausesPlaybackMeanwhile() throws Exception {
        String jid = newJid();
        store(jid, "tt");
        start(new Intent().putExtra("jid", jid));
        activity.findViewById(R.id.menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(activity.getString(R.string.status_mute), popup.getMenu().getItem(0).getTitle().toString());
        // While the menu is open, 6000 ms goes by without leaving position 0.
        play(6000);
        assertEquals(0, fragment.position);

        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        popup.dismiss();
        ((PopupMenu.OnDismissListener) ReflectionHelpers.getField(popup, "mOnDismissListener")).onDismiss(popup);
        // The menu is closed, but the mute confirmation still blocks playback until its positive
        // button is pressed.
        assertFalse(fragment.menuShowing);
        assertTrue(fragment.isPlaybackBlocked());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StatusPrivacyManager.getInstance().isMuted(jid));
        assertFalse(fragment.isPlaybackBlocked());
        play(5100);
        assertEquals(1, fragment.position);

        activity.findViewById(R.id.menu).performClick();
        // With the contact muted, the first menu item changes to unmute.
        assertEquals(activity.getString(R.string.status_unmute), ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0).getTitle().toString());
    }

    @Test
    public void menuClosedWithoutAPickLetsPlaybackGoOnButNotWhenALayoutPassReanchorsIt() throws Exception {
        String jid = newJid();
        store(jid, "tt");
        start(new Intent().putExtra("jid", jid));
        View menu = activity.findViewById(R.id.menu);
        menu.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // A layout pass while the menu shows leaves it showing and playback held for 6000 ms. The
        // following dismiss lets playback move to 1.
        menu.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(fragment.menuShowing);
        play(6000);
        assertEquals(0, fragment.position);
        popup.dismiss();
        play(5100);
        assertEquals(1, fragment.position);
    }

    @Test
    public void theThreePageCacheReleasesWhatItEvicts() throws Exception {
        String jid = newJid();
        store(jid, "iiii");
        start(new Intent().putExtra("jid", jid));
        StatusPlaybackContent first = fragment.currentHolder();
        assertNotNull(((ImageView) first.page.getView()).getDrawable());
        tap(true);
        tap(true);
        // After two forward taps the cache holds three holders, and the first is not among them.
        assertEquals(3, fragment.holderCache.snapshot().size());
        assertFalse(fragment.holderCache.snapshot().containsValue(first));
        // The evicted holder's image is cleared, while the page on screen keeps its drawable.
        assertNull(((ImageView) first.page.getView()).getDrawable());
        assertNotNull(((ImageView) shownPage()).getDrawable());
    }
}
