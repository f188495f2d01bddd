/*
 * Drives the Fingerprint lock screen under Robolectric, working the sensor through Robolectric's
 * shadow of FingerprintManager. Each test sets whether hardware and an enrolled finger are
 * reported and starts the activity with an Intent whose extras pick the mode. It then fires sensor
 * outcomes and reads back the status text, icon resource, window background, next started
 * activity, result code or stored preferences. The flags are set before the activity is built
 * because the activity reads them during setup.
 */
package com.selvolor.youbasha.ui.lockV2.locktypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolor.HomeActivity;
import com.selvolor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FingerprintTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));

    /**
     * Sets both flags before building so the activity sees them. Setup runs the lifecycle through
     * resume, so with both flags true the returned activity is already scanning.
     */
    private Fingerprint start(boolean hardware, boolean enrolled, Intent intent) {
        sensor.setIsHardwareDetected(hardware);
        sensor.setHasEnrolledFingerprints(enrolled);
        return Robolectric.buildActivity(Fingerprint.class, intent).setup().get();
    }

    private static TextView status(Fingerprint lock) {
        return lock.findViewById(R.id.fingerprint_status);
    }

    /**
     * Gives the resource id the icon's drawable was created from, or null when the ImageView holds
     * no drawable, as after a restarted scan.
     */
    private static Integer icon(Fingerprint lock) {
        Drawable icon = ((ImageView) lock.findViewById(R.id.fingerprint_icon)).getDrawable();
        return icon == null ? null : shadowOf(icon).getCreatedFromResId();
    }

    /**
     * True only for a ColorDrawable background of exactly opaque black; any other drawable, or
     * none, counts as not black.
     */
    private static boolean blackWindow(Fingerprint lock) {
        return lock.getWindow().getDecorView().getBackground() instanceof ColorDrawable
                && ((ColorDrawable) lock.getWindow().getDecorView().getBackground()).getColor() == Color.BLACK;
    }

    /**
     * Takes the next started activity off the shadow's queue, so each call consumes one. Returns
     * its class name, or null when none was started.
     */
    private static String next(Fingerprint lock) {
        Intent next = shadowOf(lock).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void appLockUnlocksToHome() {
        Fingerprint lock = start(true, true, new Intent());
        assertEquals(app.getString(R.string.account_sync_authenticating), status(lock).getText().toString());
        assertFalse(blackWindow(lock));
        sensor.authenticationSucceeds();
        assertEquals((Integer) R.drawable.ic_fingerprint_success, icon(lock));
        assertEquals(HomeActivity.class.getName(), next(lock));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void chatLockReturnsToCallerOnBlackWindow() {
        // isConversation with a jid selects the chat lock, which hands RESULT_OK back to its
        // caller instead of opening HomeActivity.
        Fingerprint lock = start(true, true, new Intent().putExtra("isConversation", true).putExtra("jid", "a@s"));
        assertTrue(blackWindow(lock));
        sensor.authenticationSucceeds();
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        assertNull(next(lock));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void blackBackOptionGivesBlackWindow() {
        assertTrue(blackWindow(start(true, true, new Intent().putExtra("fingerprintBlackBack", true))));
    }

    @Test
    public void rejectedFingerShowsErrorAndKeepsScanning() {
        Fingerprint lock = start(true, true, new Intent());
        // A rejected finger only changes the status and icon; the activity stays open and a later
        // success on the same scan still unlocks.
        sensor.authenticationFails();
        assertEquals(app.getString(R.string.fingerprint_not_recognized), status(lock).getText().toString());
        assertEquals((Integer) R.drawable.ic_fingerprint_error, icon(lock));
        assertFalse(lock.isFinishing());
        sensor.authenticationSucceeds();
        assertTrue(lock.isFinishing());
    }

    @Test
    public void timeoutRestartsTheScanFiveTimes() {
        Fingerprint lock = start(true, true, new Intent());
        // Six timeouts in a row. Each of the first five restarts the scan, giving the sensor a new
        // callback and clearing the icon. The sixth is not restarted, so the error text passed in
        // and the error icon stay.
        for (int timeouts = 1; timeouts <= 6; timeouts++) {
            // The shadow keeps the active callback in its static pendingCallback field; reading it
            // by reflection lets the test deliver a timeout error directly.
            Object scan = ReflectionHelpers.getStaticField(ShadowFingerprintManager.class, "pendingCallback");
            ((FingerprintManager.AuthenticationCallback) scan).onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_TIMEOUT, "Timed out");
            // A restart hands the sensor a new callback.
            assertEquals(timeouts <= 5, scan != ReflectionHelpers.getStaticField(ShadowFingerprintManager.class, "pendingCallback"));
            assertEquals(timeouts <= 5, icon(lock) == null);
        }
        assertEquals("Timed out", status(lock).getText().toString());
        assertEquals((Integer) R.drawable.ic_fingerprint_error, icon(lock));
    }

    @Test
    public void cancelOnlyCloses() {
        Fingerprint lock = start(true, true, new Intent());
        lock.findViewById(R.id.cancel_button).performClick();
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(lock).getResultCode());
        assertNull(next(lock));
    }

    @Test
    public void withoutHardwareOrEnrolledFingerOpensHome() {
        // No hardware, and hardware without an enrolled finger, take the same path: a
        // device_unsupported toast, then HomeActivity.
        for (boolean hardware : new boolean[] {false, true}) {
            Fingerprint lock = start(hardware, false, new Intent());
            assertEquals(app.getString(R.string.device_unsupported), ShadowToast.getTextOfLatestToast());
            assertEquals(HomeActivity.class.getName(), next(lock));
            assertTrue(lock.isFinishing());
        }
    }

    @Test
    public void settingTheLockStoresLockedfpForChatOrApp() {
        // isChange with a jid stores lockedfp under that jid, and isChange alone stores it under
        // app_lock, both in the locks preferences. The second run finishes without opening
        // HomeActivity.
        start(true, true, new Intent().putExtra("isChange", true).putExtra("jid", "a@s"));
        sensor.authenticationSucceeds();
        Fingerprint lock = start(true, true, new Intent().putExtra("isChange", true));
        sensor.authenticationSucceeds();
        assertNull(next(lock));
        assertTrue(lock.isFinishing());
        assertEquals("lockedfp", app.getSharedPreferences("locks", Context.MODE_PRIVATE).getString("a@s", null));
        assertEquals("lockedfp", app.getSharedPreferences("locks", Context.MODE_PRIVATE).getString("app_lock", null));
    }
}
