package com.selvolor.payments.ui.india;

import android.app.Activity;

/** Bank setup for India; extras "from_settings", "is_group", "extra_payment_id_handle". Its screen is outside this code. */
public class IndiaUPIPaymentBankSetupActivity extends Activity {
}
