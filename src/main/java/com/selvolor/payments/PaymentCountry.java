/*
 * Fixes the payment region to INDIA and gives the UPI bank setup activity to launch.
 */
package com.selvolor.payments;

import com.selvolor.payments.ui.india.IndiaUPIPaymentBankSetupActivity;

public class PaymentCountry {
    public enum Region { INDIA }

    public final Region region = Region.INDIA;

    public Class<?> getSetupActivity() {
        return IndiaUPIPaymentBankSetupActivity.class;
    }
}
