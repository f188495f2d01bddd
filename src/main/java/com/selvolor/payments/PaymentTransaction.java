package com.selvolor.payments;

import org.json.JSONObject;

/** A transaction: type 1 sent, 2 received; amount in minor units of its currency. */
public class PaymentTransaction {
    public final int type;
    final long amount;
    final String currency;
    final String status;
    final String vpa;
    final String contact;

    PaymentTransaction(JSONObject json) {
        type = json.optInt("type");
        amount = json.optLong("amount");
        currency = json.optString("currency");
        status = json.optString("status");
        vpa = json.optString("vpa");
        contact = json.optString("contact", null);
    }
}
