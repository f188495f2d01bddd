/*
 * Shows the payment settings screen: a background task reads the stored payment methods and recent
 * transactions, fills two lists, and resizes each list to the height of its rows. onCreate starts
 * the first load. The event bus, server callbacks and returning activities all call refreshData,
 * which replaces any running load with a new one. Clicks lead to account setup, bank setup,
 * account details, problem reporting or the send-to-VPA dialog. That dialog checks the typed
 * address with an upi-get-vpa-name request before it opens the country's setup activity.
 */
package com.selvolor.payments.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout$1;
import android.support.design.widget.CoordinatorLayout$1;
import android.support.design.widget.FloatingActionButton$1;
import android.support.design.widget.e;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvedor.util.BundleUtils;
import com.lanvedor.util.Log;
import com.lanvedor.util.TaskExecutor;
import com.selvolor.DescribeProblemActivity;
import com.selvolor.DialogToastActivity;
import com.selvolor.TextEmojiLabel;
import com.selvolor.ViewInflater;
import com.selvolor.core.ApplicationHolder;
import com.selvolor.data.ContactHelper;
import com.selvolor.data.DataChangeListener;
import com.selvolor.data.EventBus;
import com.selvolor.device.DeviceIdHelper;
import com.selvolor.payments.BankAccount;
import com.selvolor.payments.PaymentCache;
import com.selvolor.payments.PaymentCountry;
import com.selvolor.payments.PaymentError;
import com.selvolor.payments.PaymentTransaction;
import com.selvolor.payments.PaymentMethod;
import com.selvolor.payments.PaymentRequester;
import com.selvolor.payments.PaymentResponse;
import com.selvolor.payments.MethodsResponse;
import com.selvolor.payments.PaymentsHelper;
import com.selvolor.payments.SettingsStore;
import com.selvolor.payments.TransactionsResponse;
import com.selvolor.payments.VpaInfo;
import com.selvolor.payments.VpaResponse;
import com.selvolor.payments.ui.india.IndiaUPIBankAccountDetailsActivity;
import com.selvolor.payments.ui.india.IndiaUPIPaymentBankSetupActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import shared.android.ui.compat.DialogCompat;
import shared.android.ui.compat.res.ColorRes;

/**
 * Serves as the callback for the method and transaction fetches started in onCreate and in
 * transaction paging, and as the click listener for the screen's buttons.
 */
public class PaymentSettingsActivity extends PaymentActivity implements PaymentRequester.Callback, View.OnClickListener {

	/**
	 * Public so the inner adapters can reach it through the outer instance.
	 */
	public final PaymentsHelper paymentsHelper = PaymentsHelper.getInstance();

	public final ContactHelper contactHelper = ContactHelper.getInstance();

	private final SettingsStore settingsStore = SettingsStore.getInstance();

	private final PaymentCache paymentCache = PaymentCache.getInstance();

	/**
	 * Registered in onCreate and unregistered in onDestroy through dataListener.
	 */
	private final EventBus eventBus = EventBus.instance;

	/**
	 * Null until onCreate builds the lists; onPostExecute and onClick use it after that.
	 */
	public AccountAdapter accountAdapter = null;

	/**
	 * Holds PaymentTransaction rows for the transaction list, not payment methods.
	 */
	PaymentMethodAdapter methodAdapter = null;

	public ListView accountListView = null;

	private ListView methodListView = null;

	/**
	 * Its visibility also decides whether the last transaction row shows its divider.
	 */
	public TextView showMoreView = null;

	/**
	 * The activity tracks at most one load; refreshData swaps it while holding the activity's
	 * monitor.
	 */
	private LoadPaymentDataTask loadTask = null;

	/**
	 * Passed to the builder as the negative-button handler in onCreateDialog.
	 */
	static final void cancelDialog(DialogInterface dialog) {
		dialog.cancel();
	}

	final void verifyVpa(final EditText vpaInput, final TextView errorView, final ProgressBar progressBar, final AlertDialog dialog, final LinearLayout vpaInfoLayout) {
		String vpa = vpaInput.getText().toString();
		if (vpa.contains("@") && vpa.indexOf("@") != 0 && vpa.indexOf("@") != vpa.length() - 1) {
			progressBar.setVisibility(View.VISIBLE);
			// The positive button stays disabled while the lookup runs, so the same VPA cannot be
			// sent twice. The success path, resetInput and a request error turn it back on.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
			Bundle request = new Bundle();
			request.putString("action", "upi-get-vpa-name");
			// The device id is read through the application's content resolver, not this
			// activity's.
			request.putString("device-id", DeviceIdHelper.getDeviceId(ApplicationHolder.instance.application.getContentResolver()));
			request.putString("vpa", vpa);
			// A separate anonymous callback handles this request, so its result never reaches the
			// activity's own onRequestSuccess or refreshData.
			paymentManager.sendRequest(request, false, new PaymentRequester.Callback() {
				// Closes the dialog and starts the country's setup activity with the typed handle
				// under request code 3. onActivityResult then removes dialog 100 and reloads the
				// data.
				final void openSetupActivity(AlertDialog alertDialog, EditText input) {
					alertDialog.dismiss();
					String handle = input.getText().toString();
					Intent intent = new Intent(PaymentSettingsActivity.this, PaymentSettingsActivity.this.paymentManager.country.getSetupActivity());
					intent.putExtra("from_settings", true);
					intent.putExtra("is_group", false);
					intent.putExtra("extra_payment_id_handle", handle);
					PaymentSettingsActivity.this.startActivityForResult(intent, 3);
				}

				@Override
				public void onRequestError(PaymentError error) {
					Log.w("PAY: upi-get-vpa-name/onRequestError. paymentNetworkError: " + error);
					progressBar.setVisibility(View.GONE);
					dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
				}

				@Override
				public void onRequestSuccess(PaymentResponse response) {
					// The cast assumes this action returns a VpaResponse. The two checks then
					// require a non-null response with at least one result, and only the first
					// result is used.
					VpaResponse vpaResponse = (VpaResponse) response;
					BundleUtils.checkNotNull(vpaResponse);
					BundleUtils.checkState(vpaResponse.results != null && vpaResponse.results.size() > 0);
					VpaInfo info = vpaResponse.results.get(0);
					// Only an exact "1" in vpaValid counts as valid. A "0", a missing key or null
					// data all go to resetInput, just like a response error.
					boolean valid = info.data != null && "1".equals(info.data.getString("vpaValid"));
					if (!valid) {
						this.resetInput();
					} else {
						// On success the input and the error are hidden and the info layout shows
						// the resolved name and the address as typed.
						progressBar.setVisibility(View.GONE);
						errorView.setVisibility(View.GONE);
						vpaInput.setVisibility(View.GONE);
						vpaInfoLayout.setVisibility(View.VISIBLE);
						dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
						TextView nameView = (TextView) vpaInfoLayout.findViewById(e.rx);
						String name = info.data != null ? info.data.getString("vpaName") : null;
						nameView.setText(name);
						((TextView) vpaInfoLayout.findViewById(e.ry)).setText(vpa);
						// The positive button is relabelled and its listener replaced, so the next
						// press opens setup instead of checking the address again.
						dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(FloatingActionButton$1.rn);
						dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> openSetupActivity(dialog, vpaInput));
					}
				}

				@Override
				public void onResponseError(PaymentError error) {
					// Unlike a request error, a response error shows the error text and tints the
					// field, the same as an invalid address.
					Log.w("PAY: upi-get-vpa-name/onResponseError. paymentNetworkError: " + error);
					this.resetInput();
				}

				// Shows the error and tints the input field.
				private void resetInput() {
					progressBar.setVisibility(View.GONE);
					errorView.setVisibility(View.VISIBLE);
					dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
					ColorStateList tint = ContextCompat.getColorStateList(PaymentSettingsActivity.this, ColorRes.inputError);
					ViewCompat.setBackgroundTintList(vpaInput, tint);
				}
			});
		} else {
			errorView.setVisibility(View.VISIBLE);
			ColorStateList tint = ContextCompat.getColorStateList(this, ColorRes.inputError);
			ViewCompat.setBackgroundTintList(vpaInput, tint);
		}
	}

	/**
	 * Handles the fetches started from onCreate and from transaction paging. A request error is
	 * only logged and nothing is reloaded.
	 */
	@Override
	public void onRequestError(PaymentError error) {
		Log.w("PAY: getPaymentMethods/getPaymentTransactions/onRequestError. paymentNetworkError: " + error);
	}

	@Override
	public void onRequestSuccess(PaymentResponse response) {
		// A methods response goes straight to the reload below. A transactions response first asks
		// for the next page when one exists, and any other response type returns without a reload.
		if (response instanceof MethodsResponse) {
			;
		} else if (response instanceof TransactionsResponse) {
			TransactionsResponse transactions = (TransactionsResponse) response;
			if (transactions.paging != null) {
				// Pages chain through this same callback until lastPage is set or the cursor is
				// empty. Each page also triggers a reload.
				if (!transactions.paging.lastPage && !TextUtils.isEmpty(transactions.paging.cursor)) {
					paymentManager.fetchTransactions(transactions.paging.cursor, this);
				}
			} else {
				Log.w("PAY: unexpected payment transaction result type.");
			}
		} else {
			return;
		}

		refreshData(this);
	}

	@Override
	public void onResponseError(PaymentError error) {
		Log.w("PAY: getPaymentMethods/getPaymentTransactions/onResponseError. paymentNetworkError: " + error);
		// Only codes 404 and 440 go on to handleAccountError; every other response error is only
		// logged.
		if (error != null && (error.code == 404 || error.code == 440)) {
			this.handleAccountError();
		}

	}

	// Sets the list's height to the total height of its rows and dividers.
	public static void resizeListView(ListView listView) {
		// Without an adapter the list keeps its current height.
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			int totalHeight = 0;
			// Rows are measured at the list's present width with no height limit, so each one
			// reports its natural height.
			int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);

			for (int position = 0; position < adapter.getCount(); ++position) {
				// A fresh row view is built for every position because no convert view is passed,
				// so each call inflates every row.
				View row = adapter.getView(position, null, listView);
				row.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
				totalHeight += row.getMeasuredHeight();
			}

			ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
			// Dividers appear only between rows, so there is one fewer divider than rows. For
			// example, 3 rows of 48 px with a 2 px divider give 2 * 2 + 144 = 148 px; no rows give 0.
			layoutParams.height = listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0) + totalHeight;
			listView.setLayoutParams(layoutParams);
			listView.requestLayout();
		}
	}

	/**
	 * Callers include the event bus listener, the server callbacks and onActivityResult. Holding
	 * the activity's monitor makes the cancel and the replacement a single step. A cancelled
	 * AsyncTask does not run onPostExecute, so only the newest load fills the lists.
	 */
	public static void refreshData(PaymentSettingsActivity activity) {
		synchronized (activity) {
			if (activity.loadTask != null) {
				activity.loadTask.cancel(true);
			}

			activity.loadTask = activity.new LoadPaymentDataTask();
			TaskExecutor.execute(activity.loadTask, new Void[0]);
		}
	}

	/**
	 * For India, the region sets the details activity and falls into the shared launch code. The
	 * intent carries the chosen account, and is_last_bank is true when the adapter holds one
	 * account or fewer. Request code 2 comes back to onActivityResult.
	 */
	final void openBankAccount(int position) {
		Class detailsActivity = null;
		PaymentCountry country = paymentManager.country;
		switch (country.region) {
			case INDIA:
				detailsActivity = IndiaUPIBankAccountDetailsActivity.class;
			default:
				Intent intent = new Intent(this, detailsActivity);
				intent.putExtra("extra_bank_account", accountAdapter.getItemAt(position));
				boolean lastBank;
				if (accountAdapter.getCount() > 1) {
					lastBank = false;
				} else {
					lastBank = true;
				}

				intent.putExtra("is_last_bank", lastBank);
				this.startActivityForResult(intent, 2);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("PAY: onActivityResult for request: " + requestCode + " result:" + resultCode + " data: " + data);
		super.onActivityResult(requestCode, resultCode, data);

		// Code 1 is the bank setup from onClick, 2 the account details, and 3 the setup started
		// from the VPA dialog. Codes 1 and 3 reload whatever the result code is.
		switch (requestCode) {
			case 1:
				refreshData(this);
				break;
			case 2:
				// When the details screen reports that the account was removed, this screen closes
				// instead of reloading.
				if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("remove_payment_account", false)) {
					this.finish();
					break;
				}
				refreshData(this);
				break;
			case 3:
				// Drops managed dialog 100, whose positive button the verify step rewired.
				DialogCompat.removeDialog(this, 100);
				refreshData(this);
				break;
			default:
				break;
		}

	}

	@Override
	public void onClick(View view) {
		Class setupActivity = null;
		if (view.getId() == e.oU) {
			Intent problemIntent = new Intent(null, null, this, DescribeProblemActivity.class);
			problemIntent.putExtra("com.selvolor.DescribeProblemActivity.from", "payments:settings");
			this.startActivity(problemIntent);
		} else if (view.getId() == e.F) {
			// With no linked accounts, this screen closes and full account setup starts in mode 2.
			// Otherwise a region-specific bank setup starts for result 1, and for regions other
			// than India setupActivity stays null and nothing starts.
			if (accountAdapter.getCount() == 0) {
				this.finish();
				Intent accountSetupIntent = new Intent(this, PaymentsAccountSetupActivity.class);
				accountSetupIntent.putExtra("setupMode", 2);
				this.startActivity(accountSetupIntent);
			} else {
				PaymentCountry country = paymentManager.country;
				switch (country.region) {
					case INDIA:
						setupActivity = IndiaUPIPaymentBankSetupActivity.class;
					default:
						if (setupActivity != null) {
							Intent bankSetupIntent = new Intent(this, setupActivity);
							this.startActivityForResult(bankSetupIntent, 1);
						}
				}
			}
		} else if (view.getId() == e.ax) {
			// Toggles the account list between GONE and VISIBLE. Both constants fit in a byte.
			byte visibility;
			if (accountListView.getVisibility() == View.GONE) {
				visibility = View.VISIBLE;
			} else {
				visibility = View.GONE;
			}

			accountListView.setVisibility(visibility);
		} else if (view.getId() == e.cH) {
			// Clearing the flag stops onCreate from showing the education section again. The
			// clicked view and the section are hidden at once.
			settingsStore.setShowPaymentsEducation(false);
			view.setVisibility(View.GONE);
			this.findViewById(e.oY).setVisibility(View.GONE);
		} else if (view.getId() == e.xv) {
			settingsStore.setShowPaymentsEducation(false);
			Intent intent;
			// Until setup step 1 is complete, account setup starts in mode 1; after that the
			// country's own setup activity starts. Neither is started for a result.
			if (!paymentManager.setupState.hasCompleted(1)) {
				intent = new Intent(this, PaymentsAccountSetupActivity.class);
				intent.putExtra("setupMode", 1);
			} else {
				intent = new Intent(this, this.paymentManager.country.getSetupActivity());
			}

			intent.putExtra("from_settings", true);
			intent.putExtra("is_group", false);
			this.startActivity(intent);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When payments are enabled but setup step 2 is incomplete, the activity finishes before
		// registering the listener, loading or building any views.
		if (paymentManager.config.isEnabled() && !paymentManager.setupState.hasCompleted(2)) {
			Log.i("PAY: onCreate payment setup is not complete; finish");
			this.finish();
		} else {
			// The listener is registered before the first load, so data changes during loading
			// cause another load.
			eventBus.register(dataListener);
			// The progress dialog stays up until LoadPaymentDataTask's onPostExecute dismisses it.
			this.showProgress(FloatingActionButton$1.sr);
			refreshData(this);
			if (paymentManager.setupState.hasCompleted(2)) {
				// Payment methods are synced at most hourly, all transactions at most weekly.
				if (paymentManager.clock.currentTimeMillis() - paymentManager.paymentPrefs.preferences.getLong("payments_methods_last_sync_time", 0L) > TimeUnit.HOURS.toMillis(1L)) {
					paymentManager.fetchPaymentMethods(this);
				}

				if (paymentManager.clock.currentTimeMillis() - paymentManager.paymentPrefs.preferences.getLong("payments_all_transactions_last_sync_time", 0L) > TimeUnit.DAYS.toMillis(7L)) {
					// An empty cursor asks for the first page; onRequestSuccess chains any later
					// pages.
					paymentManager.fetchTransactions("", this);
				}
			}

			// The views are built after the load has started. This works because onPostExecute
			// runs later on the main thread, after onCreate returns.
			this.setContentView(ViewInflater.inflate(appContext, this.getLayoutInflater(), AppBarLayout$1.eQ, null, false));
			ActionBar actionBar = this.getSupportActionBar();
			if (actionBar != null) {
				actionBar.setTitle(this.getString(FloatingActionButton$1.rO));
				actionBar.setDisplayHomeAsUpEnabled(true);
			}

			// The education section shows by default until either of its buttons clears the flag.
			if (this.settingsStore.preferences.getBoolean("show_payments_education", true)) {
				this.findViewById(e.oY).setVisibility(View.VISIBLE);
				this.findViewById(e.xv).setOnClickListener(this);
				this.findViewById(e.cH).setOnClickListener(this);
			}

			this.findViewById(e.ax).setOnClickListener(this);
			this.findViewById(e.F).setOnClickListener(this);
			this.findViewById(e.oU).setOnClickListener(this);
			accountAdapter = new AccountAdapter(this);
			accountListView = (ListView) this.findViewById(e.ni);
			accountListView.setAdapter(accountAdapter);
			accountListView.setOnItemClickListener(new BankAccountItemClickListener(this));
			methodListView = (ListView) this.findViewById(e.v);
			methodListView.setOnItemClickListener(new TransactionItemClickListener(this));
			methodAdapter = new PaymentMethodAdapter(this);
			methodListView.setAdapter(methodAdapter);
			showMoreView = (TextView) this.findViewById(e.oO);
			// The send_to_upi_id extra opens the VPA dialog as soon as the screen appears.
			if (this.getIntent() != null && this.getIntent().getExtras() != null && this.getIntent().getExtras().getBoolean("send_to_upi_id", false)) {
				DialogCompat.showDialog(this, 100);
			}

		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog result;
		switch (id) {
			case 100:
				// The positive button gets no handler here, because an AlertDialog button handler
				// closes the dialog after a click. setCancelable(false) keeps the back key from
				// closing it.
				AlertDialog.Builder builder = (new AlertDialog.Builder(this)).setTitle(this.getString(FloatingActionButton$1.FI)).setPositiveButton(FloatingActionButton$1.rK, null).setNegativeButton(FloatingActionButton$1.bv, (dialogInterface, which) -> cancelDialog(dialogInterface)).setCancelable(false);
				LayoutInflater inflater = LayoutInflater.from(this);
				View view = inflater.inflate(AppBarLayout$1.cU, (ViewGroup) null);
				final EditText vpaInput = (EditText) view.findViewById(e.yB);
				final ProgressBar progressBar = (ProgressBar) view.findViewById(e.qJ);
				final TextView errorView = (TextView) view.findViewById(e.hu);
				final LinearLayout vpaInfoLayout = (LinearLayout) view.findViewById(e.yC);
				builder.setView(view);
				// The buttons exist only after show(), so their listeners are set after this call.
				// A listener set directly on the button keeps the dialog open while the address is
				// checked.
				final AlertDialog dialog = builder.show();
				// Starts disabled; the text watcher enables it once the field is non-empty and
				// hides the error on every edit.
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> verifyVpa(vpaInput, errorView, progressBar, dialog, vpaInfoLayout));
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new VpaDialogCancelListener(this));
				vpaInput.addTextChangedListener(new TextWatcher() {
					@Override
					public void afterTextChanged(Editable editable) {
						errorView.setVisibility(View.GONE);
						dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(editable.toString().length() > 0);
					}

					@Override
					public void beforeTextChanged(CharSequence text, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence text, int start, int before, int count) {
					}
				});
				result = dialog;
				break;
			default:
				result = super.onCreateDialog(id);
		}
		return result;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The send-to-VPA menu item is added only after setup step 1 is complete.
		if (paymentManager.setupState.hasCompleted(1)) {
			menu.add(0, e.mK, 0, FloatingActionButton$1.zw).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops later data changes from starting a load. Cancelling keeps a finished
		// load from running onPostExecute on this destroyed activity.
		eventBus.unregister(dataListener);
		if (loadTask != null) {
			loadTask.cancel(true);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		// Home closes the screen and the added menu item opens dialog 100. Any other item returns
		// false without asking super.
		if (item.getItemId() == android.R.id.home) {
			this.finish();
		} else if (item.getItemId() == e.mK) {
			Log.i("PAY: PaymentSettingsActivity/send-payment-to-vpa");
			DialogCompat.showDialog(this, 100);
		} else {
			handled = false;
		}

		return handled;
	}

	/**
	 * Each data change reported on the bus reloads the screen for as long as the listener stays
	 * registered.
	 */
	private final DataChangeListener dataListener = new DataChangeListener() {
		@Override
		public final void onDataChanged() {
			PaymentSettingsActivity.refreshData(PaymentSettingsActivity.this);
		}
	};

	@SuppressLint({"StaticFieldLeak"})
	final class LoadPaymentDataTask extends AsyncTask {
		@Override
		protected final Object doInBackground(Object[] params) {
			List methods = paymentManager.methodStore.getMethods();
			// The transactions are fetched with argument 3. onPostExecute shows at most two and
			// offers "show more" when it gets more than two.
			List transactions = paymentManager.config.getTransactions(3);
			return new Pair<>(methods, transactions);
		}

		@Override
		protected final void onPostExecute(Object result) {
			Pair data = (Pair) result;
			synchronized (this) {
				PaymentSettingsActivity.this.findViewById(e.oT).setVisibility(View.VISIBLE);
				AccountAdapter adapter = accountAdapter;
				List accounts = (List) data.first;
				// The list is assigned directly to items. The adapter's own ArrayAdapter list
				// stays empty, because getCount and getItem read items.
				adapter.items = accounts;
				accountAdapter.notifyDataSetChanged();
				PaymentSettingsActivity.resizeListView(PaymentSettingsActivity.this.accountListView);
				List transactions = (List) data.second;
				// With transactions, two sections are hidden and the first two rows shown. For
				// example, 3 transactions show rows 0 and 1 with "show more" enabled, and 1 or 2
				// hide "show more". A null or empty list shows "show more" with its other text.
				if (transactions != null && transactions.size() != 0) {
					findViewById(e.oZ).setVisibility(View.GONE);
					findViewById(e.oY).setVisibility(View.GONE);
					PaymentSettingsActivity.PaymentMethodAdapter transactionAdapter = methodAdapter;
					// Copies into a new ArrayList so the adapter does not keep a subList view of
					// the task's list.
					ArrayList shown = new ArrayList(transactions.subList(0, Math.min(transactions.size(), 2)));
					transactionAdapter.items = shown;
					methodAdapter.notifyDataSetChanged();
					PaymentSettingsActivity.resizeListView(PaymentSettingsActivity.this.methodListView);
					if (transactions.size() > 2) {
						showMoreView.setVisibility(View.VISIBLE);
						showMoreView.setText(FloatingActionButton$1.sZ);
						showMoreView.setOnClickListener(new MoreTransactionsClickListener(PaymentSettingsActivity.this));
					} else if (transactions.size() <= 0) {
						PaymentSettingsActivity.this.showMoreView.setText(FloatingActionButton$1.su);
					} else {
						PaymentSettingsActivity.this.showMoreView.setVisibility(View.GONE);
					}
				} else {
					PaymentSettingsActivity.this.showMoreView.setVisibility(View.VISIBLE);
					PaymentSettingsActivity.this.showMoreView.setText(FloatingActionButton$1.su);
				}

				DialogToastActivity.DialogUtils.dismiss(PaymentSettingsActivity.this.progressDialog);
			}

		}
	}

	/**
	 * Account rows; onPostExecute replaces items, and a null list counts as zero rows.
	 */
	final class AccountAdapter extends ArrayAdapter {
		List<PaymentMethod> items = new ArrayList();

		AccountAdapter(Context context) {
			super(context, AppBarLayout$1.eP, new ArrayList());
		}

		@Override
		public final int getCount() {
			int count;
			if (this.items == null) {
				count = 0;
			} else {
				count = this.items.size();
			}

			return count;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = ViewInflater.inflate(appContext, getLayoutInflater(), AppBarLayout$1.eP, parent, false);
			}

			PaymentMethod method = this.getItemAt(position);
			ImageView iconView = (ImageView) convertView.findViewById(e.qV);
			TextView nameView = (TextView) convertView.findViewById(e.aq);
			TextView statusView = (TextView) convertView.findViewById(e.qW);
			// Uses the bank's bitmap when there is one, otherwise a fixed image resource.
			if (PaymentsHelper.getBankIcon(method) != null) {
				iconView.setImageBitmap(PaymentsHelper.getBankIcon(method));
			} else {
				iconView.setImageResource(CoordinatorLayout$1.V);
			}

			nameView.setText(PaymentSettingsActivity.this.paymentsHelper.getMethodName(method));
			BankAccount bankAccount = method.getAccountData();
			// An unverified bank account shows a fixed status that takes priority over the
			// subtitle. Every branch sets the visibility, because recycled rows may carry an
			// earlier state.
			if (bankAccount != null && !bankAccount.verified) {
				statusView.setVisibility(View.VISIBLE);
				statusView.setText(FloatingActionButton$1.Bq);
			} else if (PaymentSettingsActivity.this.paymentsHelper.getMethodSubtitle(method) != null) {
				statusView.setText(PaymentSettingsActivity.this.paymentsHelper.getMethodSubtitle(method));
				statusView.setVisibility(View.VISIBLE);
			} else {
				statusView.setVisibility(View.GONE);
			}

			return convertView;
		}

		@Override
		public final int getViewTypeCount() {
			return 1;
		}

		/**
		 * The position must be below getCount.
		 */
		public final PaymentMethod getItemAt(int position) {
			return items.get(position);
		}

		@Override
		public final Object getItem(int position) {
			return this.getItemAt(position);
		}
	}

	/**
	 * Transaction rows, shaped like AccountAdapter: items is replaced wholesale and a null list
	 * counts as zero rows.
	 */
	final class PaymentMethodAdapter extends ArrayAdapter {

		List<PaymentTransaction> items = new ArrayList();

		PaymentMethodAdapter(Context context) {
			super(context, AppBarLayout$1.eR, new ArrayList());
		}

		@Override
		public final int getCount() {
			int count;
			if (this.items == null) {
				count = 0;
			} else {
				count = this.items.size();
			}

			return count;
		}

		@Override
		public final Object getItem(int position) {
			return this.getItemAt(position);
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = ViewInflater.inflate(appContext, getLayoutInflater(), AppBarLayout$1.eR, parent, false);
			}

			PaymentTransaction item = this.getItemAt(position);
			BundleUtils.checkNotNull(item);
			ImageView iconView = (ImageView) convertView.findViewById(e.wR);
			paymentsHelper.setTransactionIcon(PaymentSettingsActivity.this, item, iconView);
			TextView titleView = (TextView) convertView.findViewById(e.wU);
			titleView.setText(paymentsHelper.getTransactionTitle(item));
			TextView amountView = (TextView) convertView.findViewById(e.wP);
			String amountText = PaymentsHelper.getAmountText(item);
			// Types 1 and 2 wrap the amount in different format strings; any other type shows the
			// plain amount.
			if (item.type == 1) {
				amountText = PaymentSettingsActivity.this.getString(FloatingActionButton$1.sl, amountText);
			} else if (item.type == 2) {
				amountText = PaymentSettingsActivity.this.getString(FloatingActionButton$1.sk, amountText);
			}

			amountView.setText(amountText);
			int statusColor = ContextCompat.getColor(this.getContext(), PaymentsHelper.getStatusColorRes(item));
			TextEmojiLabel contactLabel = (TextEmojiLabel) convertView.findViewById(e.wT);
			// The contact label is shown only when a non-empty name is found for the transaction.
			if (!TextUtils.isEmpty(PaymentsHelper.getContactName(contactHelper, item))) {
				contactLabel.setTextWithEmoji(PaymentsHelper.getContactName(contactHelper, item), null);
				contactLabel.setVisibility(View.VISIBLE);
			} else {
				contactLabel.setVisibility(View.GONE);
			}

			TextView statusView = (TextView) convertView.findViewById(e.wV);
			String statusText = paymentsHelper.getStatusText(item);
			// The status uses the color chosen for the transaction and is hidden when its text is
			// empty.
			if (!TextUtils.isEmpty(statusText)) {
				statusView.setText(statusText);
				statusView.setTextColor(statusColor);
				statusView.setVisibility(View.VISIBLE);
			} else {
				statusView.setVisibility(View.GONE);
			}

			// The last row hides its divider unless the "show more" view follows it.
			boolean showDivider;
			// With 2 rows and "show more" GONE, row 1 hides its divider and row 0 shows it; with
			// "show more" visible, both rows show it.
			if (position >= this.getCount() - 1 && showMoreView.getVisibility() != View.VISIBLE) {
				showDivider = false;
			} else {
				showDivider = true;
			}

			byte dividerVisibility;
			if (showDivider) {
				dividerVisibility = View.VISIBLE;
			} else {
				dividerVisibility = View.GONE;
			}

			convertView.findViewById(e.ge).setVisibility(dividerVisibility);
			return convertView;
		}

		/**
		 * The position must be below getCount.
		 */
		public final PaymentTransaction getItemAt(int position) {
			return this.items.get(position);
		}

		@Override
		public final int getViewTypeCount() {
			return 1;
		}
	}
}
