/*
 * Drives the status playback activity opened with an ad extra and checks the ad fragment's header,
 * its single progress segment and its timed close. It also checks the overflow menu actions (hide,
 * report, info), the analytics events they record, pausing while focus is gone or a menu or dialog
 * is open, and inset padding. start makes a new ad with numbered ids, clears the shared
 * AdAnalytics lists, sets up the activity and runs due tasks. Time moves only through play on the
 * paused main looper. pick and click act for the user on the popup and dialogs, and event rebuilds
 * the analytics string the tests compare against. destroy tears the controller down after each
 * test, and every test calls start first.
 */
package com.selvolor.statusplayback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.selvolor.R;
import com.selvolor.ads.Ad;
import com.selvolor.ads.AdAnalytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StatusAdsPlaybackFragmentTest {
    /**
     * Pre-incremented in start, so the ad and campaign built in one call share a number, as in ad1
     * and campaign1.
     */
    private static int ids;
    /**
     * A shared instance, which is why start clears its events and tracked lists before each ad.
     */
    private final AdAnalytics analytics = AdAnalytics.getInstance();
    private ActivityController<StatusPlaybackActivity> controller;
    private StatusPlaybackActivity activity;
    private StatusAdsPlaybackFragment fragment;
    private Ad ad;

    @After
    public void destroy() {
        controller.pause().stop().destroy();
    }

    /** Opens the host on a new ad. */
    private void start() {
        ad = new Ad("ad" + ++ids, "campaign" + ids, "Acme", "1555" + ids + "@s.selvolor.net");
        // As on a device, the advertiser has no photo file, so decoding it gives nothing.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        analytics.events.clear();
        analytics.tracked.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusPlaybackActivity.class).putExtra("ad", ad);
        controller = Robolectric.buildActivity(StatusPlaybackActivity.class, intent).setup();
        activity = controller.get();
        fragment = activity.adFragment;
        // Runs tasks already due on the main looper, such as work posted during setup, without
        // moving the clock.
        play(0);
    }

    private static void play(long millis) {
        // Advances the paused looper's clock by millis and runs every task falling due in that
        // window. Playback progress and auto-close depend on this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private PopupMenu openMenu() {
        activity.findViewById(R.id.menu).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    /** Picks the item at index (-1: none) and closes the menu, as the popup does. */
    private static void pick(PopupMenu popup, int index) {
        // An index of -1 closes the menu with no pick, which the pausing test uses to check plain
        // dismissal.
        if (index >= 0) {
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(index));
        }
        ((PopupMenu.OnDismissListener) ReflectionHelpers.getField(popup, "mOnDismissListener")).onDismiss(popup);
        play(0);
    }

    private static AlertDialog click(int button) {
        // Takes the most recent dialog, so call it right after the step that opened the dialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        play(0);
        return dialog;
    }

    private String event(int code, int reason, int action) {
        // Fields that the tests do not set are -1. Per the tests, code 2 is hide, 3 is report and
        // 4 is a picture tap. Reason holds the picked report item, and action holds the tapped
        // element.
        return code + " " + ad.id + " -1 " + ad.campaign.id + " -1 -1 -1 " + reason + " " + action + " -1 -1 -1 null";
    }

    private void assertPlaying(boolean playing) {
        float before = fragment.getContent().getProgress();
        play(500);
        // Progress is sampled before and after 500 ms of looper time. It counts as playing only if
        // it grew.
        assertEquals(playing, fragment.getContent().getProgress() > before);
    }

    @Test
    public void showsTheAdPlaysItAndLeavesAtTheEnd() {
        start();
        assertEquals("Acme", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("Sponsored", ((TextView) activity.findViewById(R.id.date)).getText().toString());
        ImageView picture = activity.findViewById(R.id.profile_picture);
        assertEquals("Acme", picture.getContentDescription());
        Bitmap avatar = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // A 40 by 40 bitmap is still shown, even though the advertiser photo cannot be decoded.
        assertEquals(Arrays.asList(40, 40), Arrays.asList(avatar.getWidth(), avatar.getHeight()));
        // One progress segment, for the single ad.
        assertEquals(1, (int) ReflectionHelpers.getField(fragment.progressView, "count"));
        assertSame(fragment.getContent().view, ((ViewGroup) activity.findViewById(R.id.status_container)).getChildAt(0));
        assertEquals(View.GONE, fragment.getContent().view.findViewById(R.id.status_caption).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("selvolor").stream().anyMatch(log -> log.msg.equals("statusplayback/ad shown " + ad)));

        assertPlaying(true);
        // A tap on the left asks for a page before the ad; there is none, so the ad stays.
        long now = SystemClock.uptimeMillis();
        View page = fragment.getContent().view;
        // x = 1 is at the far left, the back side of the page.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 10, 0));
        // Time since start is now 4500 ms (500 in assertPlaying plus 4000), and the ad is still
        // open. By 5100 ms it has finished, so it lasts between those two times.
        play(4000);
        assertFalse(activity.isFinishing());
        play(600);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backCloses() {
        start();
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hideLogsTheHideEventAndLeavesTheAd() {
        start();
        PopupMenu popup = openMenu();
        assertEquals("Hide ad", popup.getMenu().getItem(0).getTitle().toString());
        assertEquals("Report ad", popup.getMenu().getItem(1).getTitle().toString());
        assertEquals("Ad info", popup.getMenu().getItem(2).getTitle().toString());
        // Hide opens a confirmation, and only its positive button records the event and closes the
        // ad.
        pick(popup, 0);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Collections.singletonList(event(2, -1, -1)), analytics.events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reportLogsTheReportEventWithThePickedReasonAndLeavesTheAd() {
        start();
        pick(openMenu(), 1);
        click(DialogInterface.BUTTON_POSITIVE);
        // Confirming the report opens a list of reasons. Picking item 2 puts reason 2 in the
        // event.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        play(0);
        assertEquals(Collections.singletonList(event(3, 2, -1)), analytics.events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFocusComingBackResumesOnlyWhatItsLossPausedSoAdInfoStaysPaused() {
        start();
        activity.onWindowFocusChanged(false);
        assertPlaying(false);
        activity.onWindowFocusChanged(true);
        assertPlaying(true);

        // As on a device, the open menu holds the focus until it closes.
        PopupMenu popup = openMenu();
        // Focus goes away while the menu is open. Picking Ad info then opens the info view, and
        // the focus coming back must not resume playback.
        activity.onWindowFocusChanged(false);
        pick(popup, 2);
        activity.onWindowFocusChanged(true);
        assertTrue(ShadowLog.getLogsForTag("selvolor").stream().anyMatch(log -> log.msg.equals("stAdsPlaybackFragment/show ad info " + ad)));
        // 5100 ms is past the ad's length, so an ad that stayed open here was still paused.
        play(5100);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aTapOnTheAdvertisersPictureLogsAndTracksTheAction() {
        start();
        activity.findViewById(R.id.profile_picture).performClick();
        assertEquals(Collections.singletonList(event(4, -1, ProfilePictureClickListener.ACTION_PROFILE_PICTURE)), analytics.events);
        // The tap is also tracked under the ad's id.
        assertEquals(Collections.singletonList(ad.id), analytics.tracked);
    }

    @Test
    public void insetsMoveTheTitleBarAndKeepTheProgressBarClearOfTheCorners() {
        start();
        // System window insets are 10 on the left, 24 on the top, 20 on the right and 0 on the
        // bottom.
        fragment.getView().dispatchApplyWindowInsets(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(10, 24, 20, 0)).build());
        View titleBar = activity.findViewById(R.id.title_bar);
        // The title bar takes only the side insets as its horizontal padding.
        assertEquals(Arrays.asList(10, 20), Arrays.asList(titleBar.getPaddingLeft(), titleBar.getPaddingRight()));
        // 3 mm at 160 dpi is r = 18.9 px over an 8 px pad: 8 + ceil(18.9 - sqrt(2 * 8 * 18.9 - 64)) = 8 + 4.
        View progress = activity.findViewById(R.id.playback_progress);
        // Both sides get the same 12 px extra on top of their insets: 10 + 12 = 22 on the left and
        // 20 + 12 = 32 on the right.
        assertEquals(Arrays.asList(22, 32), Arrays.asList(progress.getPaddingLeft(), progress.getPaddingRight()));
    }

    @Test
    public void playbackWaitsWhileTheMenuOrAnAdDialogIsOpen() {
        start();
        PopupMenu popup = openMenu();
        assertTrue(fragment.hasOpenDialog());
        assertPlaying(false);
        // Closing the menu without a pick must end the open-dialog state and restart progress.
        pick(popup, -1);
        assertFalse(fragment.hasOpenDialog());
        assertPlaying(true);

        pick(openMenu(), 0);
        assertTrue(fragment.hasOpenDialog());
        // Focus returning while the hide confirmation is open must not resume playback, because
        // the dialog still blocks it.
        activity.onWindowFocusChanged(true);
        assertPlaying(false);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(fragment.hasOpenDialog());
        assertPlaying(true);

        pick(openMenu(), 1);
        assertTrue(fragment.hasOpenDialog());
        // Confirming the report leads straight to the reason list, so a dialog is still open and
        // playback stays paused.
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(fragment.hasOpenDialog());
        assertPlaying(false);
        ShadowAlertDialog.getLatestDialog().cancel();
        play(0);
        assertFalse(fragment.hasOpenDialog());
        assertPlaying(true);
        // Nothing was confirmed to the end in this test, so no analytics event is recorded.
        assertTrue(analytics.events.isEmpty());
    }
}
