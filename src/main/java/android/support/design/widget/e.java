package android.support.design.widget;

import com.selvolor.R;

public final class e {
    public static final int aq = R.id.bank_name;
    public static final int ar = R.id.upi_banks;
    public static final int ax = R.id.payments_accounts_header;
    public static final int cH = R.id.payments_education_dismiss;
    public static final int F = R.id.payments_add_bank;
    public static final int ge = R.id.divider;
    public static final int hu = R.id.payments_vpa_error;
    public static final int mH = R.id.menu_search_banks;
    public static final int mK = R.id.menu_send_to_upi_id;
    public static final int ni = R.id.payments_accounts;
    public static final int oO = R.id.payments_more;
    public static final int oT = R.id.payments_content;
    public static final int oU = R.id.payments_help;
    public static final int oY = R.id.payments_education;
    public static final int oZ = R.id.payments_empty;
    public static final int qJ = R.id.progress;
    public static final int qV = R.id.bank_logo;
    public static final int qW = R.id.payments_account_status;
    public static final int rx = R.id.payments_vpa_name;
    public static final int ry = R.id.payments_vpa_handle;
    public static final int sN = R.id.upi_search_back;
    public static final int sV = R.id.upi_search_holder;
    public static final int v = R.id.payments_transactions;
    public static final int wI = R.id.upi_toolbar;
    public static final int wP = R.id.payments_transaction_amount;
    public static final int wR = R.id.payments_transaction_icon;
    public static final int wT = R.id.payments_transaction_contact;
    public static final int wU = R.id.payments_transaction_title;
    public static final int wV = R.id.payments_transaction_status;
    public static final int xv = R.id.payments_education_set_up;
    public static final int yB = R.id.payments_vpa_input;
    public static final int yC = R.id.payments_vpa_info;
}
