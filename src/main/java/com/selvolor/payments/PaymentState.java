package com.selvolor.payments;

/** State of the bank-linking flow for this process. */
public class PaymentState {
    public static final PaymentState instance = new PaymentState();

    /** Device-binding configurations, tried in turn when one keeps failing. */
    public static final String[] configs = {"upi-sms-1", "upi-sms-2", "upi-sms-3"};

    public final BindingErrorTracker errorTracker = new BindingErrorTracker();

    public int configIndex;

    /** Starts a new flow; the configuration in use is kept. */
    public void reset() {
        errorTracker.clear();
    }
}
