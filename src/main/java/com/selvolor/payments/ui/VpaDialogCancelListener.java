package com.selvolor.payments.ui;

import android.view.View;

import shared.android.ui.compat.DialogCompat;

/** Removes the VPA dialog, so it opens clean next time. */
final class VpaDialogCancelListener implements View.OnClickListener {

	private final PaymentSettingsActivity activity;

	VpaDialogCancelListener(PaymentSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		DialogCompat.removeDialog(activity, 100);
	}
}
