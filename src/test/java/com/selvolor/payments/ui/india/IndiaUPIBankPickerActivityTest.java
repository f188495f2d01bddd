/*
 * Runs the UPI bank picker activity under Robolectric against in-process payment fakes
 * (PaymentsSetup, PaymentServer, PaymentState, BindingState). setUp calls PaymentsSetup.start and
 * adds four seeded banks and a from-settings flag to the shared intent. open builds the activity
 * from that intent and settles the account requester's handler before returning it. pick taps a
 * row, settles again and returns the next started screen. Each test changes the fake server's
 * bindings, online flag, unconfirmed counts or configs, then checks which screen the picker
 * starts, with which extras, and whether it finishes itself.
 */
package com.selvolor.payments.ui.india;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.CoordinatorLayout$1;
import android.support.design.widget.FloatingActionButton$1;
import android.support.design.widget.e;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvolor.payments.BankAccount;
import com.selvolor.payments.BindingState;
import com.selvolor.payments.PaymentState;
import com.selvolor.payments.PaymentsSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import upi.PaymentServer;

@RunWith(RobolectricTestRunner.class)
public class IndiaUPIBankPickerActivityTest {
    /**
     * This is an instance field and JUnit makes a new test instance for each test, so the extras
     * put in setUp never carry over from one test to the next.
     */
    private final Intent intent = new Intent().putExtra("from_settings", true);

    @Before
    public void setUp() {
        PaymentsSetup.start();
        ArrayList<BankAccount> banks = new ArrayList<>();
        // Tests pick banks by position, so this order is a contract. Position 0 is Sunrise, the
        // only bank with a logo URL. Positions 1 to 3 are the banks the error-code test expects to
        // fail with distinct errors.
        String[][] seeded = {{"SNR", "Sunrise Bank", "https://logos.example/snr.png"}, {"HBR", "Harbor Bank", ""},
                {"MON", "Monsoon Bank", ""}, {"KST", "Kestrel Bank", ""}};
        for (String[] seed : seeded) {
            BankAccount bank = new BankAccount();
            bank.bankCode = seed[0];
            bank.bankName = seed[1];
            bank.bankLogo = seed[2];
            banks.add(bank);
        }
        intent.putParcelableArrayListExtra("banks_list_extra", banks);
    }

    private IndiaUPIBankPickerActivity open() {
        // setup() takes the activity through create, start and resume. Settling the requester's
        // handler afterwards lets the binding and bank list finish before the caller reads them.
        IndiaUPIBankPickerActivity activity = Robolectric.buildActivity(IndiaUPIBankPickerActivity.class, intent).setup().get();
        PaymentsSetup.settle(activity.accountsRequester.handler);
        return activity;
    }

    /** Taps a bank; returns the next screen started, if any. */
    private static Intent pick(IndiaUPIBankPickerActivity activity, int position) {
        ListView list = activity.findViewById(e.ar);
        // A fresh row view from the adapter stands in for the tapped child. The click position and
        // id are both the row index.
        list.performItemClick(activity.bankAdapter.getView(position, null, list), position, position);
        PaymentsSetup.settle(activity.accountsRequester.handler);
        // Robolectric returns null when nothing was started, and the offline test relies on that.
        // Each call also consumes the intent it returns.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void bindsListsBanksAndHandsAccountsOn() {
        IndiaUPIBankPickerActivity activity = open();
        assertTrue(BindingState.getInstance().isDeviceBound());
        ListView list = activity.findViewById(e.ar);
        assertEquals(4, list.getAdapter().getCount());
        View sunrise = activity.bankAdapter.getView(0, null, list);
        // Runs work queued while binding the row that has a logo URL, so the drawable read next
        // reflects it.
        PaymentsSetup.settle(null);
        // The row with a logo URL must not show the same drawable resource as the logo-less Harbor
        // row checked below.
        assertNotEquals(CoordinatorLayout$1.V, shadowOf(((ImageView) sunrise.findViewById(e.qV)).getDrawable()).getCreatedFromResId());
        View harbor = activity.bankAdapter.getView(1, null, list);
        assertEquals(CoordinatorLayout$1.V, shadowOf(((ImageView) harbor.findViewById(e.qV)).getDrawable()).getCreatedFromResId());
        assertEquals("Harbor Bank", ((TextView) harbor.findViewById(e.aq)).getText().toString());
        Intent next = pick(activity, 0);
        assertEquals(IndiaUPIBankAccountPickerActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<BankAccount> accounts = next.getParcelableArrayListExtra("accounts_list_extra");
        // Of the two accounts handed on, index 1 is Sunrise's, with its number masked. The logo
        // URL and from_settings flag are forwarded with them.
        assertEquals(2, accounts.size());
        assertEquals("Sunrise Bank", accounts.get(1).bankName);
        assertEquals("XXXX1100", accounts.get(1).number);
        assertEquals("https://logos.example/snr.png", next.getStringExtra("selected_account_bank_logo"));
        assertTrue(next.getBooleanExtra("from_settings", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchFiltersAndBackClosesItFirst() {
        IndiaUPIBankPickerActivity activity = open();
        activity.onOptionsItemSelected(new RoboMenuItem(e.mH));
        // "sun b" leaves only Sunrise Bank, although every seeded name contains "Bank", so every
        // query word has to match. The two style spans line up with the two matched words.
        activity.searchToolbarHelper.searchView.setQuery("sun b", false);
        PaymentsSetup.settle(null);
        assertEquals(1, activity.bankAdapter.getCount());
        TextView name = activity.bankAdapter.getView(0, null, null).findViewById(e.aq);
        Spanned marked = (Spanned) name.getText();
        assertEquals(2, marked.getSpans(0, marked.length(), StyleSpan.class).length);
        // "rise" occurs inside "Sunrise" yet leaves no rows, so a word only matches at the start
        // of a word in the name.
        activity.searchToolbarHelper.searchView.setQuery("rise", false);
        PaymentsSetup.settle(null);
        assertEquals(0, activity.bankAdapter.getCount());
        // The first back closes search and restores all four banks without finishing. Only the
        // second back finishes the activity.
        activity.onBackPressed();
        PaymentsSetup.settle(null);
        assertFalse(activity.isFinishing());
        assertEquals(4, activity.bankAdapter.getCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accountErrorsByCode() {
        // Each row is {position picked, expected error extra, expected error_type}. For example,
        // picking position 2 must give error type 5.
        int[][] cases = {{1, FloatingActionButton$1.rT, 1}, {2, FloatingActionButton$1.rM, 5}, {3, FloatingActionButton$1.rN, 4}};
        for (int[] expected : cases) {
            // A fresh activity is needed on each pass because every pick below finishes the one
            // that made it.
            IndiaUPIBankPickerActivity activity = open();
            Intent retry = pick(activity, expected[0]);
            assertEquals(IndiaUPIBankAccountLinkingRetryActivity.class.getName(), retry.getComponent().getClassName());
            assertEquals(expected[1], retry.getIntExtra("error", 0));
            assertEquals(expected[2], retry.getIntExtra("error_type", 0));
            assertEquals(activity.bankItems.get(expected[0]).bankName, retry.getStringExtra("bank_name"));
            assertEquals(1, retry.getIntExtra("try_again", 0));
            assertTrue(activity.isFinishing());
        }
        // Clearing the server's bindings after binding leaves the device unbound. Picking then
        // routes to bank setup instead of the account list.
        PaymentServer.instance.bindings.clear();
        IndiaUPIBankPickerActivity activity = open();
        assertEquals(IndiaUPIPaymentBankSetupActivity.class.getName(), pick(activity, 0).getComponent().getClassName());
        assertFalse(BindingState.getInstance().isDeviceBound());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bindingHeldOnlyByTheServerIsMadeAfresh() {
        // This server-side binding for the test device is not in the local state. The first picker
        // goes to bank setup, and a second picker opened afterwards reaches the account list.
        PaymentServer.instance.bindings.put("device-1", "device-1/upi-sms-1");
        assertEquals(IndiaUPIPaymentBankSetupActivity.class.getName(), pick(open(), 0).getComponent().getClassName());
        assertEquals(IndiaUPIBankAccountPickerActivity.class.getName(), pick(open(), 0).getComponent().getClassName());
    }

    @Test
    public void failedAccountRequestsRetryInPlaceTwice() {
        IndiaUPIBankPickerActivity activity = open();
        // Going offline only after open lets binding succeed, so only the account requests fail.
        PaymentServer.instance.online = false;
        ListView list = activity.findViewById(e.ar);
        // Each of the first two failures starts nothing, shows a dialog and disables the list
        // until the dialog is dismissed. The third failure gives up with a retry screen.
        for (int attempt = 0; attempt < 2; attempt++) {
            assertNull(pick(activity, 0));
            assertFalse(list.isEnabled());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            PaymentsSetup.settle(null);
            assertTrue(list.isEnabled());
        }
        Intent retry = pick(activity, 0);
        assertEquals(FloatingActionButton$1.kg, retry.getIntExtra("error", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bindingRetriesWrapConfigsAndDropBinding() {
        // Starting at the last config makes a wrap to index 0 observable.
        PaymentState.instance.configIndex = PaymentState.configs.length - 1;
        // During open this count falls from 5 to 2, the index wraps to 0 and binding fails. The
        // later pick then gets error type 3.
        PaymentServer.instance.unconfirmed.put("device-1", 5);
        IndiaUPIBankPickerActivity activity = open();
        assertEquals(2, (int) PaymentServer.instance.unconfirmed.get("device-1"));
        assertEquals(0, PaymentState.instance.configIndex);
        assertFalse(BindingState.getInstance().isDeviceBound());
        Intent retry = pick(activity, 0);
        assertEquals(FloatingActionButton$1.eW, retry.getIntExtra("error", 0));
        assertEquals(3, retry.getIntExtra("error_type", 0));
        // Stale binding data plus a server missing config 0 must leave open with no binding data
        // at all.
        BindingState.getInstance().setBindingData("stale");
        PaymentServer.instance.configs.remove(PaymentState.configs[0]);
        open();
        assertNull(BindingState.getInstance().getBindingData());
        assertFalse(BindingState.getInstance().isDeviceBound());
    }
}
