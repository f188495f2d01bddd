package com.selvolor.payments.ui.india;

import android.app.Activity;

/** A linked bank account; extras "extra_bank_account" (PaymentMethod), "is_last_bank". May answer "remove_payment_account". Its screen is outside this code. */
public class IndiaUPIBankAccountDetailsActivity extends Activity {
}
