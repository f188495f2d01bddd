/*
 * Robolectric tests of `PaymentSettingsActivity`, run against a fresh `PaymentServer.instance` and
 * reset payment state from `PaymentsSetup.start` before each test. `open` writes the setup step to
 * the shared preferences, builds the activity through `setup()` and drains the main looper. The
 * tests then check the adapters, dialogs, started intents and preference values. Some tests change
 * server fields (`account`, `online`) or preferences before opening, to steer syncing, gating and
 * errors.
 */
package com.selvolor.payments.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.e;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvolor.DescribeProblemActivity;
import com.selvolor.R;
import com.selvolor.payments.PaymentCache;
import com.selvolor.payments.PaymentMethod;
import com.selvolor.payments.PaymentsSetup;
import com.selvolor.payments.SettingsStore;
import com.selvolor.payments.ui.india.IndiaUPIBankAccountDetailsActivity;
import com.selvolor.payments.ui.india.IndiaUPIPaymentBankSetupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import upi.PaymentServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentSettingsActivityTest {
    /**
     * One hour in milliseconds (3,600,000), used to set last-sync times relative to now.
     */
    private static final long HOUR = 3600_000L;
    /**
     * These are the SettingsStore's own preferences, so values written here before `open` are what
     * the activity reads.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        PaymentsSetup.start();
        prefs = SettingsStore.getInstance().preferences;
    }

    /**
     * The step is written with `commit()`, which is synchronous, so it is in place before
     * `onCreate` runs. With a null worker, `settle` idles the main looper once and returns,
     * because its loop never runs.
     */
    private PaymentSettingsActivity open(int setupStep, Intent intent) {
        prefs.edit().putInt("payments_setup_step", setupStep).commit();
        PaymentSettingsActivity activity = Robolectric.buildActivity(PaymentSettingsActivity.class, intent).setup().get();
        PaymentsSetup.settle(null);
        return activity;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * This only peeks at the started intent, so a later `getNextStartedActivity` call can still
     * read the same intent.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsSyncedAccountsAndPayments() {
        PaymentSettingsActivity activity = open(2, null);
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(e.oT).getVisibility());
        View sunrise = activity.accountAdapter.getView(0, null, null);
        assertEquals("Sunrise Bank", text(sunrise, e.aq));
        assertEquals("XXXX4321", text(sunrise, e.qW));
        assertNotEquals(R.drawable.payment_bank_placeholder, shadowOf(((ImageView) sunrise.findViewById(e.qV)).getDrawable()).getCreatedFromResId());
        View harbor = activity.accountAdapter.getView(1, null, null);
        assertEquals("Not verified", text(harbor, e.qW));
        View sent = activity.methodAdapter.getView(0, null, null);
        // The regex accepts a sign, a space, any currency text without digits, then the amount.
        // For example "− ₹250.00" is outgoing and "+ ₹1,200.50" is incoming.
        assertTrue(text(sent, e.wP).matches("− \\D*250\\.00"));
        assertEquals("Pending", text(sent, e.wV));
        assertEquals(activity.getColor(R.color.payment_status_pending), ((TextView) sent.findViewById(e.wV)).getCurrentTextColor());
        assertTrue(text(activity.methodAdapter.getView(1, null, null), e.wP).matches("\\+ \\D*1,200\\.50"));
        assertEquals("Show more", activity.showMoreView.getText().toString());
    }

    @Test
    public void setupStepsGateScreenSyncAndVpaMenu() {
        prefs.edit().putBoolean("payments_enabled", true).commit();
        // With payments enabled, step 1 makes the activity finish before its layout is set, which
        // is why `findViewById` returns null.
        PaymentSettingsActivity closed = open(1, null);
        assertTrue(closed.isFinishing());
        assertNull(closed.findViewById(e.oT));
        prefs.edit().putBoolean("payments_enabled", false).commit();
        PaymentSettingsActivity activity = open(0, null);
        assertEquals(0, activity.accountAdapter.getCount());
        RoboMenu menu = new RoboMenu(activity);
        // The same `RoboMenu` is filled twice. The menu item appears only after the stored step
        // changes from 0 to 1, so the step is read on each call.
        activity.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(e.mK));
        prefs.edit().putInt("payments_setup_step", 1).commit();
        activity.onCreateOptionsMenu(menu);
        assertEquals(e.mK, menu.getItem(0).getItemId());
    }

    @Test
    public void syncsMethodsHourlyAllPagesWeekly() {
        long now = System.currentTimeMillis();
        // Methods were synced 30 minutes ago, which is less than an hour, so they are skipped and
        // the cache stays empty. All transactions were synced 8 days ago, more than a week, so
        // they are fetched (5 rows) and the time is set to now or later.
        prefs.edit().putLong("payments_methods_last_sync_time", now - HOUR / 2)
                .putLong("payments_all_transactions_last_sync_time", now - 8 * 24 * HOUR).commit();
        open(2, null);
        assertEquals(0, PaymentCache.getInstance().getMethods().size());
        assertEquals(5, PaymentCache.getInstance().getTransactions(10).size());
        assertTrue(prefs.getLong("payments_all_transactions_last_sync_time", 0) >= now);
        // Methods were synced 2 hours ago, so they are fetched (2 methods). Transactions were
        // synced 6 days ago, less than a week, so they are not refetched and their timestamp stays
        // as written.
        prefs.edit().putLong("payments_methods_last_sync_time", now - 2 * HOUR)
                .putLong("payments_all_transactions_last_sync_time", now - 6 * 24 * HOUR).commit();
        open(2, null);
        assertEquals(2, PaymentCache.getInstance().getMethods().size());
        assertEquals(now - 6 * 24 * HOUR, prefs.getLong("payments_all_transactions_last_sync_time", 0));
    }

    @Test
    public void showMoreOnlyBeyondTwoPayments() {
        PaymentSettingsActivity activity = open(0, null);
        // With no payments, the same view shows "No payments yet" instead of "Show more".
        assertEquals("No payments yet", activity.showMoreView.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(e.oZ).getVisibility());
        // The server's answer for "t1" leaves "Show more" hidden. The answer for "t3" shows it,
        // with the list capped at two rows until it is clicked, then three.
        activity.paymentManager.fetchTransactions("t1", activity);
        PaymentsSetup.settle(null);
        assertEquals(View.GONE, activity.showMoreView.getVisibility());
        activity.paymentManager.fetchTransactions("t3", activity);
        PaymentsSetup.settle(null);
        assertEquals(View.VISIBLE, activity.showMoreView.getVisibility());
        assertEquals(2, activity.methodAdapter.getCount());
        activity.showMoreView.performClick();
        assertEquals(3, activity.methodAdapter.getCount());
        // Clicking the second payment opens a dialog titled with the other party's UPI id.
        activity.<ListView>findViewById(e.v).performItemClick(null, 1, 1);
        assertEquals("ravi.k@okbank", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void errors404And440ClearSetupAndClose() {
        // Both a missing account and a "closed" account make the activity finish and clear
        // completion of setup step 1.
        for (String account : new String[] {null, "closed"}) {
            PaymentServer.instance.account = account;
            assertTrue(open(2, null).isFinishing());
            assertFalse(SettingsStore.getInstance().hasCompleted(1));
        }
        // Being offline is not treated as a lost account, so the activity stays open.
        PaymentServer.instance.online = false;
        assertFalse(open(2, null).isFinishing());
    }

    @Test
    public void sendToUpiIdOpensSetupForValidVpa() {
        // This extra opens the UPI-id dialog straight away. Its verify button stays disabled while
        // the input is empty.
        PaymentSettingsActivity activity = open(2, new Intent().putExtra("send_to_upi_id", true));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView verify = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertFalse(verify.isEnabled());
        ((EditText) dialog.findViewById(e.yB)).setText("asha@upibank");
        // The first click verifies the id against the server. Once the name and id are shown, the
        // button becomes "Continue".
        verify.performClick();
        PaymentsSetup.settle(null);
        assertEquals("Asha Rao", text(dialog.findViewById(e.yC), e.rx));
        assertEquals("asha@upibank", text(dialog.findViewById(e.yC), e.ry));
        assertEquals("Continue", verify.getText().toString());
        verify.performClick();
        // The second click starts bank setup for a result with request code 3 and passes the
        // verified id.
        IntentForResult setup = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, setup.requestCode);
        assertEquals(IndiaUPIPaymentBankSetupActivity.class.getName(), setup.intent.getComponent().getClassName());
        assertEquals("asha@upibank", setup.intent.getStringExtra("extra_payment_id_handle"));
        shadowOf(activity).receiveResult(setup.intent, Activity.RESULT_OK, null);
        // After an OK result, the menu item builds a new dialog rather than showing the old one
        // again.
        activity.onOptionsItemSelected(new RoboMenuItem(e.mK));
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void vpaErrorsShowAndCancelRemovesDialog() {
        PaymentSettingsActivity activity = open(1, null);
        activity.onOptionsItemSelected(new RoboMenuItem(e.mK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(e.yB);
        // Each entry is rejected, either as malformed or as unknown to the server. The id is
        // passed as the assertion message so a failure shows which one broke.
        for (String vpa : new String[] {"asha", "@upibank", "asha@", "nobody@upibank", "asha@up@bank"}) {
            // Changing the text hides the error again, so every case starts with it hidden.
            input.setText(vpa);
            assertEquals(View.GONE, dialog.findViewById(e.hu).getVisibility());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            PaymentsSetup.settle(null);
            assertEquals(vpa, View.VISIBLE, dialog.findViewById(e.hu).getVisibility());
            assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
            // After an error the button is enabled again and the input is tinted with the error
            // color.
            assertEquals(activity.getColor(R.color.payment_error), input.getBackgroundTintList().getDefaultColor());
        }
        PaymentServer.instance.online = false;
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PaymentsSetup.settle(null);
        assertEquals(View.GONE, dialog.findViewById(e.qJ).getVisibility());
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        // The negative button dismisses the dialog, and the next menu selection creates a new one.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        activity.onOptionsItemSelected(new RoboMenuItem(e.mK));
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void bankAccountRowOpensDetails() {
        PaymentSettingsActivity activity = open(2, null);
        activity.accountListView.performItemClick(null, 0, 0);
        IntentForResult details = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(IndiaUPIBankAccountDetailsActivity.class.getName(), details.intent.getComponent().getClassName());
        assertEquals("Sunrise Bank", details.intent.<PaymentMethod>getParcelableExtra("extra_bank_account").getAccountData().bankName);
        // `true` is the default here, so reading false shows the activity wrote the extra itself.
        // With two accounts, the first is not the last bank.
        assertFalse(details.intent.getBooleanExtra("is_last_bank", true));
        // A result asking to remove the account makes the settings screen finish.
        shadowOf(activity).receiveResult(details.intent, Activity.RESULT_OK, new Intent().putExtra("remove_payment_account", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addBankOpensSetupByAccounts() {
        PaymentSettingsActivity activity = open(0, null);
        // At step 0 the add control finishes this screen and starts setup with `setupMode` 2. At
        // step 2 it opens bank setup directly.
        activity.findViewById(e.F).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("setupMode", 0));
        activity = open(2, null);
        activity.findViewById(e.F).performClick();
        assertEquals(IndiaUPIPaymentBankSetupActivity.class.getName(), started(activity));
    }

    @Test
    public void educationBannerSetupAndDismiss() {
        // The array index matches the step: step 0 leads to account setup and step 1 to bank
        // setup.
        String[] setups = {PaymentsAccountSetupActivity.class.getName(), IndiaUPIPaymentBankSetupActivity.class.getName()};
        for (int step = 0; step < 2; step++) {
            prefs.edit().putBoolean("show_payments_education", true).commit();
            PaymentSettingsActivity activity = open(step, null);
            assertEquals(View.VISIBLE, activity.findViewById(e.oY).getVisibility());
            activity.findViewById(e.xv).performClick();
            assertEquals(setups[step], started(activity));
        }
        // The flag was not set again after the loop, so the banner click had already cleared it
        // and the banner stays hidden.
        assertEquals(View.GONE, open(1, null).findViewById(e.oY).getVisibility());
        prefs.edit().putBoolean("show_payments_education", true).commit();
        // After the flag is set again, this other control dismisses the banner, and it stays
        // hidden on the next open.
        open(1, null).findViewById(e.cH).performClick();
        assertEquals(View.GONE, open(1, null).findViewById(e.oY).getVisibility());
    }

    @Test
    public void headerTogglesListAndHelpOpensSupport() {
        PaymentSettingsActivity activity = open(2, null);
        // Clicking the header twice hides and then shows the account list.
        activity.findViewById(e.ax).performClick();
        assertEquals(View.GONE, activity.accountListView.getVisibility());
        activity.findViewById(e.ax).performClick();
        assertEquals(View.VISIBLE, activity.accountListView.getVisibility());
        activity.findViewById(e.oU).performClick();
        assertEquals(DescribeProblemActivity.class.getName(), started(activity));
        // `started()` only peeked, so this reads the same support intent and checks its source
        // tag.
        assertEquals("payments:settings", shadowOf(activity).getNextStartedActivity().getStringExtra("com.selvolor.DescribeProblemActivity.from"));
    }
}
