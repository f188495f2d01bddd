/*
 * Shows a searchable list of banks passed in through the launch intent and runs the UPI setup step
 * where the user picks one: binding the device if it is not yet bound, then requesting that bank's
 * accounts. onCreate wires an AccountsRequester whose two listener callbacks branch on error codes
 * and either forward the accounts to IndiaUPIBankAccountPickerActivity, restart setup, or go to
 * the retry screen through showError. Device binding and the bank tap can finish in either order;
 * selectedBank, bindingState and pendingBindingError let whichever comes second send the accounts
 * request or report the error. Each query change runs a BankFilterTask over bankItems off the main
 * thread and gives the result to BankAdapter.
 */
package com.selvolor.payments.ui.india;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout$1;
import android.support.design.widget.CoordinatorLayout$1;
import android.support.design.widget.FloatingActionButton$1;
import android.support.design.widget.e;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import app.common.ui.util.KeyboardUtils;

import com.lanvedor.util.Log;
import com.lanvedor.util.BundleUtils;
import com.lanvedor.util.ImageLoader;
import com.lanvedor.util.StringUtils;
import com.lanvedor.util.TaskExecutor;
import com.selvolor.TextEmojiLabel;
import com.selvolor.SearchToolbarHelper;
import com.selvolor.ScreenInfo;
import com.selvolor.ViewInflater;
import com.selvolor.payments.BankAccount;
import com.selvolor.payments.BindingErrorTracker;
import com.selvolor.payments.BindingState;
import com.selvolor.payments.PaymentError;
import com.selvolor.payments.PaymentState;
import com.selvolor.payments.network.AccountsRequester;
import com.selvolor.payments.ui.PaymentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IndiaUPIBankPickerActivity extends PaymentActivity {
    /**
     * Backs the list view; it gets the full list in onCreate and then each filtered list from
     * BankFilterTask.
     */
    public BankAdapter bankAdapter;
    /**
     * Full, unfiltered rows, built once from banksList; BankFilterTask reads this from a
     * background thread.
     */
    public List<BankItem> bankItems;
    /**
     * At most one filter runs at a time: a query change cancels and replaces it, completion clears
     * it, and onDestroy cancels it.
     */
    private BankFilterTask bankFilterTask;
    private ListView bankListView;
    /**
     * Null when the query has no terms, which makes the filter return every bank; the adapter also
     * passes these terms to the row label for highlighting.
     */
    public ArrayList<String> searchTerms;
    public String searchQuery;
    SearchToolbarHelper searchToolbarHelper;
    public ImageLoader imageLoader;
    /**
     * Read from the "banks_list_extra" launch extra; buildBankItems iterates it without a null
     * check, so the extra must be present.
     */
    private ArrayList<BankAccount> banksList;
    /**
     * Stays null until a row is tapped; onDeviceBinding checks it to decide whether the accounts
     * request can go out yet.
     */
    BankAccount selectedBank;
    AccountsRequester accountsRequester;
    /**
     * A device-binding error code kept while no bank is picked; onBankPicked reports it once it is
     * greater than zero.
     */
    private int pendingBindingError;
    /**
     * The tapped row; showProgress and hideProgress toggle a child view inside it.
     */
    private View progressView;
    /**
     * Sent as the "error_type" extra to the retry screen; this class sets values 1 to 5, and
     * showError adds the bank name only in that range.
     */
    public int errorType;
    final PaymentState paymentState = PaymentState.instance;
    public final BindingState bindingState = BindingState.getInstance();
    /**
     * Taken from paymentState in onCreate; it counts errors per step key, such as
     * "upi-bind-device" and "upi-get-accounts".
     */
    public BindingErrorTracker bindingErrorTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On API 21 and above, lets the window draw the system bar backgrounds; the flag is set
        // before super.onCreate and before the content view exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        super.onCreate(savedInstanceState);
        this.bindingErrorTracker = this.paymentState.errorTracker;
        // Errors recorded from here on are attributed to the bank picker step.
        this.bindingErrorTracker.setCurrentStep("upi-bank-picker");
        this.banksList = BundleUtils.checkNotNull(this.getIntent().getExtras()).getParcelableArrayList("banks_list_extra");
        this.accountsRequester = new AccountsRequester(this.paymentsManager, new AccountsRequester.AccountsListener(){

            @Override
            public void onDeviceBinding(PaymentError paymentError) {
                Log.i("PAY: IndiaUPIPaymentBankSetupActivity: onDeviceBinding: " + (paymentError == null));
                // A null error and code 11453 both count as success: the device is marked bound
                // and, if a bank was already tapped, its accounts are requested now; otherwise
                // onBankPicked sends the request when the tap arrives.
                if (paymentError == null || paymentError.code == 11453) {
                    IndiaUPIBankPickerActivity.this.bindingState.markDeviceBound();
                    boolean bl = IndiaUPIBankPickerActivity.this.selectedBank != null;
                    if (bl) {
                        Log.i("PAY: getBankAccountsAfterDeviceBinding: onDeviceBinding success and calling sendGetBankAccounts for: " + IndiaUPIBankPickerActivity.this.selectedBank.bankName + ": " + IndiaUPIBankPickerActivity.this.selectedBank.bankCode);
                        IndiaUPIBankPickerActivity.this.accountsRequester.sendGetBankAccounts(IndiaUPIBankPickerActivity.this.selectedBank);
                    } else {
                        Log.i("PAY: getBankAccountsAfterDeviceBinding: onDeviceBinding success but could not call sendGetBankAccounts as bank not selected");
                    }
                } else if (paymentError.code == 11469) {
                    // Code 11469 re-sends the binding request while the tracker allows retries for
                    // the bind step.
                    if (IndiaUPIBankPickerActivity.this.bindingErrorTracker.shouldRetry("upi-bind-device")) {
                        Log.i("PAY: onDeviceBinding failure. Retry delayedDeviceVerifIqHandlerMessage at error: " + IndiaUPIBankPickerActivity.this.bindingErrorTracker.getErrorCount("upi-bind-device"));
                        IndiaUPIBankPickerActivity.this.accountsRequester.bindDevice();
                    } else if (IndiaUPIBankPickerActivity.this.bindingErrorTracker.getErrorCount("upi-bind-device") >= 3) {
                        // Out of retries: move on to the next configuration and report the error
                        PaymentState paymentState = IndiaUPIBankPickerActivity.this.paymentState;
                        // Wraps the config index around, e.g. with three configs an index of 2
                        // gives 3, which becomes 0, while an index of 0 becomes 1.
                        int nextIndex = paymentState.configIndex + 1;
                        paymentState.configIndex = nextIndex >= PaymentState.configs.length ? 0 : nextIndex;
                        IndiaUPIBankPickerActivity.this.bindingState.resetDeviceBinding();
                        IndiaUPIBankPickerActivity.this.errorType = 3;
                        IndiaUPIBankPickerActivity.showDeviceBindingError(IndiaUPIBankPickerActivity.this, IndiaUPIBankPickerActivity.this.bindingErrorTracker.lastErrorCode);
                    }
                } else if (paymentError.code == 11470 || paymentError.code == 11477 || paymentError.code == 11452) {
                    // For these three codes the stored binding data is wiped as well as reset, so
                    // the next attempt binds from scratch.
                    IndiaUPIBankPickerActivity.this.bindingState.clearDeviceBindingData();
                    IndiaUPIBankPickerActivity.this.bindingState.resetDeviceBinding();
                    IndiaUPIBankPickerActivity.this.errorType = 3;
                    IndiaUPIBankPickerActivity.showDeviceBindingError(IndiaUPIBankPickerActivity.this, paymentError.code);
                } else {
                    // Any other code uses errorType 2 and leaves binding state as it is;
                    // showDeviceBindingError either shows the error now or keeps it until a bank
                    // is tapped.
                    Log.i("PAY: onDeviceBinding failure. showErrorAndFinish at error: " + IndiaUPIBankPickerActivity.this.bindingErrorTracker.getErrorCount("upi-bind-device"));
                    IndiaUPIBankPickerActivity.this.errorType = 2;
                    IndiaUPIBankPickerActivity.showDeviceBindingError(IndiaUPIBankPickerActivity.this, paymentError.code);
                }
            }

            @Override
            public void onBankAccountsList(ArrayList<BankAccount> arrayList, PaymentError paymentError) {
                Log.i("PAY: onBankAccountsList: " + arrayList + " error: " + paymentError);
                // A non-empty list goes to the account picker along with the picked bank's logo,
                // and this screen closes.
                if (arrayList != null && !arrayList.isEmpty()) {
                    Log.i("PAY: IndiaUPIPaymentBankSetupActivity showBankAccounts called");
                    Intent intent = new Intent(IndiaUPIBankPickerActivity.this, IndiaUPIBankAccountPickerActivity.class);
                    intent.putParcelableArrayListExtra("accounts_list_extra", arrayList);
                    intent.putExtra("selected_account_bank_logo", IndiaUPIBankPickerActivity.this.selectedBank.bankLogo);
                    IndiaUPIBankPickerActivity.this.prepareIntent(intent);
                    IndiaUPIBankPickerActivity.this.startActivity(intent);
                    IndiaUPIBankPickerActivity.this.finish();
                } else if (arrayList != null && arrayList.isEmpty()) {
                    IndiaUPIBankPickerActivity.this.hideProgress();
                    IndiaUPIBankPickerActivity.this.errorType = 1;
                    IndiaUPIBankPickerActivity.showError(IndiaUPIBankPickerActivity.this, FloatingActionButton$1.rT, true);
                } else if (paymentError != null) {
                    // 11473 shows the same message as an empty list but leaves errorType at its
                    // current value.
                    if (paymentError.code == 11473) {
                        IndiaUPIBankPickerActivity.this.hideProgress();
                        IndiaUPIBankPickerActivity.showError(IndiaUPIBankPickerActivity.this, FloatingActionButton$1.rT, true);
                    } else if (paymentError.code == 11485) {
                        IndiaUPIBankPickerActivity.this.hideProgress();
                        IndiaUPIBankPickerActivity.this.errorType = 4;
                        IndiaUPIBankPickerActivity.showError(IndiaUPIBankPickerActivity.this, FloatingActionButton$1.rN, true);
                    } else if (paymentError.code == 11487) {
                        IndiaUPIBankPickerActivity.this.hideProgress();
                        IndiaUPIBankPickerActivity.this.errorType = 5;
                        IndiaUPIBankPickerActivity.showError(IndiaUPIBankPickerActivity.this, FloatingActionButton$1.rM, true);
                    } else if (paymentError.code == 11467) {
                        // 11467 drops the device binding and restarts from the bank setup screen,
                        // clearing shared state before this activity finishes.
                        IndiaUPIBankPickerActivity.this.bindingState.resetDeviceBinding();
                        Intent intent = new Intent(IndiaUPIBankPickerActivity.this, IndiaUPIPaymentBankSetupActivity.class);
                        IndiaUPIBankPickerActivity.this.prepareIntent(intent);
                        IndiaUPIBankPickerActivity.this.startActivity(intent);
                        IndiaUPIBankPickerActivity.this.clearStates();
                        IndiaUPIBankPickerActivity.this.finish();
                    } else {
                        // When the resolved message equals FloatingActionButton$1.rV, the user
                        // stays on this screen and sees it in place; any other message sets
                        // errorType 1 and opens the retry screen.
                        int n = PaymentActivity.getErrorMessageResId(paymentError.code, IndiaUPIBankPickerActivity.this.bindingErrorTracker);
                        Log.i("PAY: onBankAccountsList failure. showErrorAndFinish: " + IndiaUPIBankPickerActivity.this.bindingErrorTracker.getErrorCount("upi-get-accounts"));
                        if (n != FloatingActionButton$1.rV) {
                            IndiaUPIBankPickerActivity.this.errorType = 1;
                            IndiaUPIBankPickerActivity.showError(IndiaUPIBankPickerActivity.this, n, true);
                        } else {
                            IndiaUPIBankPickerActivity.showError(IndiaUPIBankPickerActivity.this, n, false);
                        }
                    }
                }
            }
        });
        // mkdirs returns false when the folder already exists, so isDirectory tells that case
        // apart from a real failure, which is only logged.
        File file = new File(this.getCacheDir(), "BankLogos");
        if (!file.mkdirs() && !file.isDirectory()) {
            Log.w("BankPickerUI/create unable to create bank logos cache directory");
        }
        ImageLoader.ImageLoaderBuilder imageLoaderBuilder = new ImageLoader.ImageLoaderBuilder(file);
        imageLoaderBuilder.placeholderDrawable = this.getResources().getDrawable(CoordinatorLayout$1.V);
        imageLoaderBuilder.errorDrawable = this.getResources().getDrawable(CoordinatorLayout$1.V);
        // Logo size is 40 scaled by screen density, e.g. 80 pixels at a density of 2.0.
        imageLoaderBuilder.imageSize = (int)(ScreenInfo.instance.density * 40.0f);
        this.imageLoader = imageLoaderBuilder.build();
        // Binding starts as soon as the screen opens, so it can run while the user browses; its
        // result comes back through onDeviceBinding.
        if (!this.bindingState.isDeviceBound()) {
            this.accountsRequester.bindDevice();
        }
        this.setContentView(AppBarLayout$1.at);
        // Must run before the adapter is set up below, which reads bankItems.
        this.buildBankItems();
        Toolbar toolbar = (Toolbar)this.findViewById(e.wI);
        this.setSupportActionBar(toolbar);
        this.searchToolbarHelper = new SearchToolbarHelper(this, this.appContext, this.findViewById(e.sV), toolbar, new SearchView.OnQueryTextListener(){

            @Override
            public boolean onQueryTextSubmit(String string) {
                // Returning false leaves submission to the SearchView's default handling;
                // filtering happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String string) {
                // A blank or whitespace query gives no terms, so searchTerms becomes null and the
                // filter shows every bank.
                IndiaUPIBankPickerActivity.this.searchQuery = string;
                IndiaUPIBankPickerActivity.this.searchTerms = StringUtils.splitTerms(string);
                if (IndiaUPIBankPickerActivity.this.searchTerms.isEmpty()) {
                    IndiaUPIBankPickerActivity.this.searchTerms = null;
                }
                if (IndiaUPIBankPickerActivity.this.bankFilterTask != null) {
                    // Cancelling the older task stops a stale result from replacing the list,
                    // because a cancelled AsyncTask does not reach onPostExecute.
                    IndiaUPIBankPickerActivity.this.bankFilterTask.cancel(true);
                    IndiaUPIBankPickerActivity.this.bankFilterTask = null;
                }
                IndiaUPIBankPickerActivity.this.bankFilterTask = new BankFilterTask(IndiaUPIBankPickerActivity.this.searchTerms);
                TaskExecutor.execute(IndiaUPIBankPickerActivity.this.bankFilterTask, new Void[0]);
                return false;
            }
        });
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(this.getString(FloatingActionButton$1.rW));
        }
        if (this.bankItems != null) {
            this.bankListView = (ListView)this.findViewById(e.ar);
            this.bankAdapter = new BankAdapter(this);
            this.bankListView.setAdapter(this.bankAdapter);
            this.bankListView.setOnItemClickListener(new BankItemClickListener(this));
            this.bankAdapter.setBankItems(this.bankItems);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search item is always shown in the toolbar.
        menu.add(0, e.mH, 0, FloatingActionButton$1.zc).setIcon(CoordinatorLayout$1.We).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search; only a second back clears shared state and leaves.
        if (this.searchToolbarHelper.isSearchOpen()) {
            this.searchToolbarHelper.closeSearch();
        } else {
            this.clearStates();
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.bankFilterTask != null) {
            this.bankFilterTask.cancel(true);
            this.bankFilterTask = null;
        }
        // Detaches the listener, drops every queued message and callback on the requester's
        // handler, and stops its handler thread.
        this.accountsRequester.listener = null;
        this.accountsRequester.handler.removeCallbacksAndMessages(null);
        this.accountsRequester.handlerThread.quit();
        // Closes the logo loader opened in onCreate.
        this.imageLoader.close(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int n = menuItem.getItemId();
        if (n == e.mH) {
            this.onSearchRequested();
        } else if (n == android.R.id.home) {
            this.clearStates();
            this.finish();
        }
        // Reports every item as handled, including ones not matched above.
        return true;
    }

    @Override
    public boolean onSearchRequested() {
        this.searchToolbarHelper.openSearch();
        SearchToolbarHelper searchToolbarHelper = this.searchToolbarHelper;
        String hint = this.getString(FloatingActionButton$1.rX);
        // The hint is set only when the helper has a search view.
        if (searchToolbarHelper.searchView != null) {
            searchToolbarHelper.searchView.setQueryHint(hint);
        }
        ((ImageView)this.findViewById(e.sN)).setOnClickListener(new SearchBackClickListener(this));
        return false;
    }

    private void buildBankItems() {
        this.bankItems = new ArrayList<BankItem>();
        // One row per bank in the same order, carrying only logo, name and code.
        for (BankAccount bankAccount : this.banksList) {
            this.bankItems.add(new BankItem(bankAccount.bankLogo, bankAccount.bankName, bankAccount.bankCode));
        }
    }

    /**
     * Opens the retry screen when bl is true and shows the message in place otherwise; a negative
     * n means no specific message, so a default is chosen.
     */
    public static void showError(IndiaUPIBankPickerActivity indiaUPIBankPickerActivity, int n, boolean bl) {
        Log.i("PAY: IndiaUPIPaymentBankSetupActivity showErrorAndFinish: " + n);
        indiaUPIBankPickerActivity.hideProgress();
        if (n < 0) {
            n = FloatingActionButton$1.te;
            // The get-accounts check runs last, so when both steps have errors its message wins.
            if (indiaUPIBankPickerActivity.bindingErrorTracker.hasError("upi-bind-device")) {
                n = FloatingActionButton$1.eW;
            }
            if (indiaUPIBankPickerActivity.bindingErrorTracker.hasError("upi-get-accounts")) {
                n = FloatingActionButton$1.kg;
            }
        }
        if (bl) {
            // Clearing state first does not affect the extras below, because errorType and
            // selectedBank are fields of this activity, not of the shared state.
            indiaUPIBankPickerActivity.clearStates();
            Intent intent = new Intent(indiaUPIBankPickerActivity, IndiaUPIBankAccountLinkingRetryActivity.class);
            intent.putExtra("error", n);
            intent.putExtra("error_type", indiaUPIBankPickerActivity.errorType);
            if (indiaUPIBankPickerActivity.errorType > 0 && indiaUPIBankPickerActivity.errorType <= 5) {
                intent.putExtra("bank_name", indiaUPIBankPickerActivity.selectedBank.bankName);
            }
            // The retry screen gets a "try_again" extra only when retry is not disabled.
            if (!indiaUPIBankPickerActivity.retryDisabled) {
                intent.putExtra("try_again", 1);
            }
            indiaUPIBankPickerActivity.prepareIntent(intent);
            indiaUPIBankPickerActivity.startActivity(intent);
            indiaUPIBankPickerActivity.finish();
        } else {
            indiaUPIBankPickerActivity.showErrorMessage(n);
        }
    }

    @Override
    public final void onPaymentError(int n) {
        // Every error passes through resetListView, but FloatingActionButton$1.rT is not passed on
        // to the parent handler.
        PaymentActivity.resetListView(this.bankListView);
        if (n != FloatingActionButton$1.rT) {
            super.onPaymentError(n);
        }
    }

    @Override
    protected final void clearStates() {
        // The tracker can be null if this runs before onCreate assigns it; the shared payment
        // state is reset in every case.
        if (this.bindingErrorTracker != null) {
            this.bindingErrorTracker.clear();
            Log.i("PAY: clearStates: " + this.bindingErrorTracker);
        }
        this.paymentState.reset();
    }

    final void onBankPicked(AdapterView adapterView, View view, int n) {
        KeyboardUtils.hideKeyboard(view.getContext(), view);
        // Disabling the list blocks a second tap while the request is in flight.
        adapterView.setEnabled(false);
        this.progressView = view;
        // A fresh BankAccount is built from the row's logo, name and code, so later edits do not
        // reach the adapter's rows.
        this.selectedBank = new BankAccount();
        BankItem bankItem = this.bankAdapter.getBankItem(n);
        if (bankItem != null) {
            BankAccount bankAccount = this.selectedBank;
            BankAccount bankAccount2 = this.selectedBank;
            BankAccount bankAccount3 = this.selectedBank;
            bankAccount3.bankCode = bankItem.bankCode;
            bankAccount2.bankName = bankItem.bankName;
            bankAccount.bankLogo = bankItem.logoUrl;
            boolean bl = this.bindingState.isDeviceBound();
            boolean bl2 = bl && this.selectedBank != null;
            // Three outcomes: if the device is bound, accounts are requested now; if a binding
            // error was stored earlier, it is reported; otherwise the tap is logged and
            // onDeviceBinding sends the request when binding succeeds.
            if (bl2) {
                Log.i("PAY: getAccountsAfterBankSelected: bank picked and calling sendGetBankAccounts for: " + this.selectedBank.bankName + ": " + this.selectedBank.bankCode);
                this.accountsRequester.sendGetBankAccounts(this.selectedBank);
            } else if (this.pendingBindingError > 0 && this.selectedBank != null) {
                IndiaUPIBankPickerActivity.showError(this, PaymentActivity.getErrorMessageResId(this.pendingBindingError, this.bindingErrorTracker), true);
            } else {
                Log.i("PAY: getAccountsAfterBankSelected: bank picked but could not call sendGetBankAccounts; deviceBinding: " + bl + " deviceBindingError: " + this.pendingBindingError + " selectedBank: " + this.selectedBank);
            }
            // The spinner is shown in all three cases, including the waiting case.
            this.showProgress();
        } else {
            Log.w("PAY: onCreate could not get bank accounts as selected bank is null at pos: " + n);
        }
    }

    @Override
    public final void showProgress() {
        // Before any tap, progressView is null and nothing is shown or hidden.
        if (this.progressView != null) {
            this.progressView.findViewById(e.qJ).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideProgress() {
        if (this.progressView != null) {
            this.progressView.findViewById(e.qJ).setVisibility(View.GONE);
        }
    }

    /**
     * With a bank picked, the code is mapped to a message and shown (in place when it maps to
     * FloatingActionButton$1.rV, on the retry screen otherwise); without one, the code is kept for
     * onBankPicked.
     */
    public static void showDeviceBindingError(IndiaUPIBankPickerActivity indiaUPIBankPickerActivity, int n) {
        if (indiaUPIBankPickerActivity.selectedBank != null) {
            int n2 = PaymentActivity.getErrorMessageResId(n, indiaUPIBankPickerActivity.bindingErrorTracker);
            Log.i("PAY: onDeviceBinding failure. showErrorAndFinish: " + indiaUPIBankPickerActivity.bindingErrorTracker.getErrorCount("upi-bind-device"));
            if (n2 != FloatingActionButton$1.rV) {
                IndiaUPIBankPickerActivity.showError(indiaUPIBankPickerActivity, n2, true);
            } else {
                IndiaUPIBankPickerActivity.showError(indiaUPIBankPickerActivity, n2, false);
            }
        } else {
            // No bank picked yet; the error is reported once one is
            indiaUPIBankPickerActivity.pendingBindingError = n;
        }
    }

    /**
     * Immutable data for one row, built from a BankAccount.
     */
    static final class BankItem {
        final String logoUrl;
        final String bankName;
        final String bankCode;

        BankItem(String string, String string2, String string3) {
            this.logoUrl = string;
            this.bankName = string2;
            this.bankCode = string3;
        }
    }

    /**
     * Non-static, so it reads the activity's bankItems and writes its filter and adapter fields.
     */
    @SuppressLint("StaticFieldLeak")
    final class BankFilterTask
    extends AsyncTask<Void, Void, List<BankItem>> {
        private final ArrayList<String> searchTerms;

        BankFilterTask(ArrayList<String> arrayList) {
            // Copies the terms so later query changes cannot alter a filter that is already
            // running.
            this.searchTerms = arrayList != null ? new ArrayList<String>(arrayList) : null;
        }

        @Override
        protected final List<BankItem> doInBackground(Void[] voidArray) {
            ArrayList<BankItem> arrayList = new ArrayList<BankItem>();
            if (this.searchTerms != null && !this.searchTerms.isEmpty()) {
                if (IndiaUPIBankPickerActivity.this.bankItems != null) {
                    for (BankItem bankItem : IndiaUPIBankPickerActivity.this.bankItems) {
                        if (StringUtils.matchesTerms(bankItem.bankName, this.searchTerms)) {
                            arrayList.add(bankItem);
                        }
                        if (!this.isCancelled()) continue;
                        return arrayList;
                    }
                }
            } else {
                arrayList.addAll(IndiaUPIBankPickerActivity.this.bankItems);
            }
            if (arrayList.isEmpty()) {
                IndiaUPIBankPickerActivity.this.getString(FloatingActionButton$1.zf, IndiaUPIBankPickerActivity.this.searchQuery);
            }
            return arrayList;
        }

        @Override
        protected final void onPostExecute(List<BankItem> list) {
            // Clearing the field leaves the next query change nothing to cancel; the adapter keeps
            // the list as given.
            IndiaUPIBankPickerActivity.this.bankFilterTask = null;
            BankAdapter bankAdapter = IndiaUPIBankPickerActivity.this.bankAdapter;
            bankAdapter.setBankItems(list);
        }
    }

    /**
     * Kept as the row's tag so recycled rows skip the view lookups.
     */
    final class BankViewHolder {
        final View divider;
        final ImageView logoView;
        final TextEmojiLabel nameLabel;

        BankViewHolder(View view) {
            this.divider = view.findViewById(e.ge);
            this.logoView = (ImageView)view.findViewById(e.qV);
            this.nameLabel = (TextEmojiLabel)view.findViewById(e.aq);
        }
    }

    /**
     * The ArrayAdapter parent gets an empty list, and count and item lookups read this class's own
     * bankItems, which setBankItems replaces as a whole.
     */
    final class BankAdapter
    extends ArrayAdapter {
        List<BankItem> bankItems = new ArrayList<BankItem>();

        BankAdapter(Context context) {
            super(context, AppBarLayout$1.au, new ArrayList());
        }

        public final BankItem getBankItem(int n) {
            return this.bankItems.get(n);
        }

        public final void setBankItems(List<BankItem> list) {
            this.bankItems = list;
            this.notifyDataSetChanged();
        }

        @Override
        public final int getCount() {
            // A null list shows as zero rows.
            return this.bankItems == null ? 0 : this.bankItems.size();
        }

        @Override
        public final Object getItem(int n) {
            return this.getBankItem(n);
        }

        @Override
        public final int getViewTypeCount() {
            return 1;
        }

        @Override
        public final View getView(int n, View view, ViewGroup viewGroup) {
            BankViewHolder bankViewHolder;
            if (view == null) {
                view = ViewInflater.inflate(IndiaUPIBankPickerActivity.this.appContext, IndiaUPIBankPickerActivity.this.getLayoutInflater(), AppBarLayout$1.au, viewGroup, false);
                bankViewHolder = new BankViewHolder(view);
                view.setTag(bankViewHolder);
            } else {
                bankViewHolder = (BankViewHolder)view.getTag();
            }
            BankItem bankItem = this.getBankItem(n);
            // The last row has no divider, e.g. with five rows, position 4 hides it.
            if (n == this.getCount() - 1) {
                bankViewHolder.divider.setVisibility(View.GONE);
            } else {
                bankViewHolder.divider.setVisibility(View.VISIBLE);
            }
            if (bankItem != null) {
                // A logo URL is loaded with the fallback drawable; without a URL the fallback is
                // set directly, which also replaces any image left on a recycled row.
                if (!TextUtils.isEmpty(bankItem.logoUrl)) {
                    IndiaUPIBankPickerActivity.this.imageLoader.load(bankItem.logoUrl, bankViewHolder.logoView, IndiaUPIBankPickerActivity.this.getResources().getDrawable(CoordinatorLayout$1.V));
                } else {
                    bankViewHolder.logoView.setImageResource(CoordinatorLayout$1.V);
                }
                TextEmojiLabel textEmojiLabel = bankViewHolder.nameLabel;
                String string = bankItem.bankName;
                // Highlighting uses the activity's current searchTerms, not the terms the shown
                // list was filtered with.
                textEmojiLabel.setHighlightedText(string, IndiaUPIBankPickerActivity.this.searchTerms);
            }
            return view;
        }
    }
}
