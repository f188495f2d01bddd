/*
 * Holds bank account fields parsed from a server JSON object and passes them between components as
 * a Parcelable. The JSON constructor and the parcel creator fill the same five fields, and the
 * creator reads them in the order writeToParcel writes them.
 */
package com.selvolor.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/** A bank (code, name, logo URL) or an account held there (also its masked number and verified flag). */
public class BankAccount implements Parcelable {
    public String bankCode;
    public String bankName;
    public String bankLogo;
    public String number;
    public boolean verified;

    public BankAccount() {
    }

    public BankAccount(JSONObject json) {
        // optString with a null fallback leaves absent keys null rather than empty.
        bankCode = json.optString("bankCode", null);
        bankName = json.optString("bankName", null);
        bankLogo = json.optString("bankLogo", null);
        number = json.optString("number", null);
        // A missing verified key reads as false.
        verified = json.optBoolean("verified");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(bankCode);
        out.writeString(bankName);
        out.writeString(bankLogo);
        out.writeString(number);
        // The boolean is written as the int 1 or 0, and the creator turns any nonzero value back
        // into true.
        out.writeInt(verified ? 1 : 0);
    }

    public static final Creator<BankAccount> CREATOR = new Creator<BankAccount>() {
        @Override
        public BankAccount createFromParcel(Parcel in) {
            // Uses the empty constructor, then assigns the fields in write order.
            BankAccount account = new BankAccount();
            account.bankCode = in.readString();
            account.bankName = in.readString();
            account.bankLogo = in.readString();
            account.number = in.readString();
            account.verified = in.readInt() != 0;
            return account;
        }

        @Override
        public BankAccount[] newArray(int size) {
            return new BankAccount[size];
        }
    };
}
