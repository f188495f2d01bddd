package android.support.design.widget;

import com.selvolor.R;

public final class AppBarLayout$1 {
    public static final int at = R.layout.upi_bank_picker;
    public static final int au = R.layout.upi_bank_row;
    public static final int cU = R.layout.payment_vpa_dialog;
    public static final int eP = R.layout.payment_bank_account_row;
    public static final int eQ = R.layout.payment_settings;
    public static final int eR = R.layout.payment_transaction_row;
    public static final int oZ = R.id.recording_ok;
    public static final int yo = R.id.recording_message;
}
