/*
 * Forwards a tap on a row of the bank-account list to the settings screen, which opens the account
 * at that position.
 */
package com.selvolor.payments.ui;

import android.view.View;
import android.widget.AdapterView;

final class BankAccountItemClickListener implements AdapterView.OnItemClickListener {

	private final PaymentSettingsActivity activity;

	BankAccountItemClickListener(PaymentSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openBankAccount(position);
	}
}
