package com.selvolor.payments.ui.india;

import android.app.Activity;

/** Bank linking failed; extras "error" (string id), "error_type", "bank_name", "try_again". Its screen is outside this code. */
public class IndiaUPIBankAccountLinkingRetryActivity extends Activity {
}
