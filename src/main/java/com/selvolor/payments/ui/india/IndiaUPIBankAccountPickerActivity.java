package com.selvolor.payments.ui.india;

import android.app.Activity;

/** Picks an account; extras "accounts_list_extra" (BankAccount list), "selected_account_bank_logo". Its screen is outside this code. */
public class IndiaUPIBankAccountPickerActivity extends Activity {
}
