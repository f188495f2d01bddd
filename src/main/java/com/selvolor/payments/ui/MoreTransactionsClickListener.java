/*
 * Hides the show-more control, gives the shared adapter the full stored list and refreshes it.
 */
package com.selvolor.payments.ui;

import android.support.design.widget.e;
import android.view.View;
import android.widget.ListView;

/** Lists every stored transaction in place (there is no history screen). */
final class MoreTransactionsClickListener implements View.OnClickListener {

	private final PaymentSettingsActivity activity;

	MoreTransactionsClickListener(PaymentSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showMoreView.setVisibility(View.GONE);
		// Integer.MAX_VALUE as the limit asks the store for all its transactions.
		activity.methodAdapter.items = activity.paymentManager.config.getTransactions(Integer.MAX_VALUE);
		activity.methodAdapter.notifyDataSetChanged();
		// Runs after notifyDataSetChanged, so the resize sees the new item count.
		PaymentSettingsActivity.resizeListView((ListView) activity.findViewById(e.v));
	}
}
