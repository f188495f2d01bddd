/*
 * Wraps a stored method's bank account and decoded icon bytes, built either from server JSON or
 * from a parcel. Each of them is null when its JSON key is absent.
 */
package com.selvolor.payments;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import org.json.JSONObject;

/** A stored payment method: a bank account and, when the server sent one, its icon. */
public class PaymentMethod implements Parcelable {
    private final BankAccount account;
    final byte[] icon;

    PaymentMethod(JSONObject json) {
        account = json.has("bank") ? new BankAccount(json.optJSONObject("bank")) : null;
        // The icon arrives as Base64 text and is kept as raw bytes.
        icon = json.has("icon") ? Base64.decode(json.optString("icon"), Base64.DEFAULT) : null;
    }

    private PaymentMethod(Parcel in) {
        // Reads in writeToParcel's order, account first and then icon; a null account or icon
        // written there reads back as null.
        account = in.readParcelable(BankAccount.class.getClassLoader());
        icon = in.createByteArray();
    }

    public BankAccount getAccountData() {
        return account;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(account, flags);
        out.writeByteArray(icon);
    }

    public static final Creator<PaymentMethod> CREATOR = new Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel in) {
            return new PaymentMethod(in);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };
}
