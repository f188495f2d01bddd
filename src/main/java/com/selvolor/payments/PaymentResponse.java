package com.selvolor.payments;

import org.json.JSONObject;

/** A server answer; requests without a response class of their own read {@link #data}. */
public class PaymentResponse {
    public final JSONObject data;

    PaymentResponse(JSONObject data) {
        this.data = data;
    }
}
