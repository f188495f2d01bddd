/*
 * Passes a tap on the bank list to the picker activity's onBankPicked with the parent, row view
 * and position; the row id is dropped.
 */
package com.selvolor.payments.ui.india;

import android.view.View;
import android.widget.AdapterView;

final class BankItemClickListener implements AdapterView.OnItemClickListener {
    private final IndiaUPIBankPickerActivity activity;

    BankItemClickListener(IndiaUPIBankPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onBankPicked(parent, view, position);
    }
}
