/*
 * Turns payment methods and transactions into what the screens show: bank icon, name and masked
 * number, a direction icon, a formatted amount, and a status colour and text. The methods only
 * read the objects passed in. The shared instance holds no state, and the status text comes from
 * the application context, so no Activity is needed.
 */
package com.selvolor.payments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.design.widget.CoordinatorLayout$1;
import android.widget.ImageView;

import com.selvolor.R;
import com.selvolor.core.ApplicationHolder;
import com.selvolor.data.ContactHelper;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/** How payment methods and transactions are shown. */
public class PaymentsHelper {
    private static final PaymentsHelper instance = new PaymentsHelper();

    public static PaymentsHelper getInstance() {
        return instance;
    }

    public static Bitmap getBankIcon(PaymentMethod method) {
        // Decodes the stored bytes on every call; a method without icon bytes gives null.
        return method.icon == null ? null : BitmapFactory.decodeByteArray(method.icon, 0, method.icon.length);
    }

    public CharSequence getMethodName(PaymentMethod method) {
        // Null when the method has no account data.
        return method.getAccountData() == null ? null : method.getAccountData().bankName;
    }

    /** The masked account number. */
    public CharSequence getMethodSubtitle(PaymentMethod method) {
        return method.getAccountData() == null ? null : method.getAccountData().number;
    }

    public void setTransactionIcon(Context context, PaymentTransaction transaction, ImageView view) {
        // Type 1 shows the sent drawable and type 2 the received one; any other type gets the
        // resource in the last branch.
        view.setImageResource(transaction.type == 1 ? R.drawable.payment_sent
                : transaction.type == 2 ? R.drawable.payment_received : CoordinatorLayout$1.V);
    }

    /** The other party's VPA. */
    public CharSequence getTransactionTitle(PaymentTransaction transaction) {
        return transaction.vpa;
    }

    public static String getAmountText(PaymentTransaction transaction) {
        // An empty or unknown code, for example when the JSON had no currency, makes
        // Currency.getInstance throw IllegalArgumentException.
        Currency currency = Currency.getInstance(transaction.currency);
        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
        format.setCurrency(currency);
        // The minor units are scaled by the currency's default fraction digits: amount 12345 in
        // INR (2 digits) becomes 123.45, formatted in the en-IN style with the rupee sign.
        return format.format(BigDecimal.valueOf(transaction.amount, currency.getDefaultFractionDigits()));
    }

    public static int getStatusColorRes(PaymentTransaction transaction) {
        // Any status other than pending or failed, the empty string included, counts as done.
        switch (transaction.status) {
            case "pending":
                return R.color.payment_status_pending;
            case "failed":
                return R.color.payment_error;
            default:
                return R.color.payment_status_done;
        }
    }

    public static String getContactName(ContactHelper contactHelper, PaymentTransaction transaction) {
        // A transaction without a contact gives null without asking the helper.
        return transaction.contact == null ? null : contactHelper.getName(transaction.contact);
    }

    /** Empty for a completed transaction. */
    public String getStatusText(PaymentTransaction transaction) {
        Context context = ApplicationHolder.instance.application;
        switch (transaction.status) {
            case "pending":
                return context.getString(R.string.payments_pending);
            case "failed":
                return context.getString(R.string.payments_failed);
            default:
                return "";
        }
    }
}
