/*
 * String resource ids for status media controls, payments screens and UPI bank-linking messages,
 * gathered as int constants. Each value is only an id; the text is resolved through a Context or
 * Resources at display time, so it follows the device locale.
 */
package android.support.design.widget;

import com.selvolor.R;

public final class FloatingActionButton$1 {
    /**
     * Mute, unmute, uploading and sending labels for status media.
     */
    public static final int Ft = R.string.status_unmute;
    public static final int pN = R.string.status_mute;
    public static final int zO = R.string.status_uploading;
    public static final int zP = R.string.status_sending;
    /**
     * Payments screen texts follow: titles, buttons, amounts, loading, history and the
     * send-to-UPI-id action.
     */
    public static final int Bq = R.string.payments_not_verified;
    public static final int bv = R.string.payments_cancel;
    /**
     * UPI failure and empty-state messages, such as binding or linking failures, blocked accounts
     * and no results, are interleaved with the payment texts.
     */
    public static final int eW = R.string.upi_binding_failed;
    public static final int FI = R.string.payments_vpa_title;
    public static final int kg = R.string.upi_accounts_failed;
    public static final int rK = R.string.payments_verify;
    public static final int rM = R.string.upi_account_blocked;
    public static final int rN = R.string.upi_bank_unavailable;
    public static final int rn = R.string.payments_continue;
    public static final int rO = R.string.payments_title;
    public static final int rT = R.string.upi_no_accounts;
    public static final int rV = R.string.upi_pick_again;
    public static final int rW = R.string.upi_choose_bank;
    public static final int rX = R.string.upi_search_banks;
    public static final int sk = R.string.payments_amount_received;
    public static final int sl = R.string.payments_amount_sent;
    public static final int sr = R.string.payments_loading;
    public static final int su = R.string.payments_no_history;
    public static final int sZ = R.string.payments_show_more;
    public static final int te = R.string.upi_link_failed;
    public static final int zc = R.string.upi_search;
    public static final int zf = R.string.upi_no_results;
    public static final int zw = R.string.payments_send_to_upi_id;
}
