/*
 * Carries a numeric payment error code; PaymentRequester uses -1 when the request itself failed.
 */
package com.selvolor.payments;

public class PaymentError {
    public final int code;

    public PaymentError(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "PaymentError{code=" + code + "}";
    }
}
