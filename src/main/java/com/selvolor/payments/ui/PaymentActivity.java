package com.selvolor.payments.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton$1;
import android.widget.ListView;

import com.selvolor.AppContext;
import com.selvolor.DialogToastActivity;
import com.selvolor.payments.BindingErrorTracker;
import com.selvolor.payments.PaymentManager;
import com.selvolor.payments.PaymentState;

import java.util.Arrays;
import java.util.List;

/** Base of the payment screens. */
public class PaymentActivity extends DialogToastActivity {

	private static final List<String> FLOW_EXTRAS = Arrays.asList("from_settings", "is_group", "extra_payment_id_handle");

	public final PaymentManager paymentManager = PaymentManager.getInstance();

	public final PaymentManager paymentsManager = paymentManager;

	public final AppContext appContext = AppContext.getInstance();

	public Dialog progressDialog = null;

	public boolean retryDisabled = false;

	public void showProgress(int messageResId) {
		progressDialog = ProgressDialog.show(this, null, getString(messageResId), true, false);
	}

	public void showProgress() {
		progressDialog = ProgressDialog.show(this, null, null, true, false);
	}

	public void hideProgress() {
		DialogUtils.dismiss(progressDialog);
	}

	protected void clearStates() {
		PaymentState.instance.reset();
	}

	/** The error message was dismissed; the screen stays open. */
	public void onPaymentError(int messageResId) {
		hideProgress();
	}

	/** Hands this screen's setup-flow extras on to the next screen. */
	public void prepareIntent(Intent next) {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			Bundle flow = new Bundle(extras);
			for (String key : extras.keySet()) {
				if (!FLOW_EXTRAS.contains(key)) {
					flow.remove(key);
				}
			}
			next.putExtras(flow);
		}
	}

	public void showErrorMessage(final int messageResId) {
		new AlertDialog.Builder(this).setMessage(messageResId).setPositiveButton(android.R.string.ok, null)
				.setOnDismissListener(dialog -> onPaymentError(messageResId)).show();
	}

	/**
	 * The text for an error the user may retry in place by picking a bank again (an accounts request that failed
	 * fewer than three times), or -1 when the caller chooses the text.
	 */
	public static int getErrorMessageResId(int code, BindingErrorTracker tracker) {
		if (tracker.hasError("upi-get-accounts") && tracker.shouldRetry("upi-get-accounts")) {
			return FloatingActionButton$1.rV;
		}
		return -1;
	}

	public static void resetListView(ListView listView) {
		if (listView != null) {
			listView.setEnabled(true);
		}
	}

	/** The server has no valid payment account for the user. */
	public void handleAccountError() {
		paymentManager.clearAccount();
		finish();
	}
}
