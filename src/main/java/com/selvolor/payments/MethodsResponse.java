package com.selvolor.payments;

import org.json.JSONObject;

/** The user's payment methods, under "results". */
public class MethodsResponse extends PaymentResponse {
    MethodsResponse(JSONObject data) {
        super(data);
    }
}
