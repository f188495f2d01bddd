package com.selvolor.payments.ui;

import android.app.Activity;

/** Payment account setup; extras "setupMode" (1 or 2), "from_settings", "is_group". Its screen is outside this code. */
public class PaymentsAccountSetupActivity extends Activity {
}
