/*
 * Builds a plain alert from the tapped row, with the other party's VPA as the title and the amount
 * with its status as the message.
 */
package com.selvolor.payments.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.selvolor.payments.PaymentTransaction;
import com.selvolor.payments.PaymentsHelper;

/** Shows the tapped transaction (there is no transaction screen). */
final class TransactionItemClickListener implements AdapterView.OnItemClickListener {

	private final PaymentSettingsActivity activity;

	TransactionItemClickListener(PaymentSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PaymentTransaction transaction = activity.methodAdapter.getItemAt(position);
		// trim drops the trailing space when the status text is empty: a completed 123.45 rupee
		// payment reads "₹123.45", and a pending one adds the pending text after a space.
		new AlertDialog.Builder(activity).setTitle(activity.paymentsHelper.getTransactionTitle(transaction))
				.setMessage((PaymentsHelper.getAmountText(transaction) + " " + activity.paymentsHelper.getStatusText(transaction)).trim())
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
