/*
 * On a click, closes the picker activity's search through its search toolbar helper.
 */
package com.selvolor.payments.ui.india;

import android.view.View;

final class SearchBackClickListener implements View.OnClickListener {
    private final IndiaUPIBankPickerActivity activity;

    SearchBackClickListener(IndiaUPIBankPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchToolbarHelper.closeSearch();
    }
}
