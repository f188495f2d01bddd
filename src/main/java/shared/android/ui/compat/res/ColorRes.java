/*
 * Exposes the payment_error color as inputError for input error styling.
 */
package shared.android.ui.compat.res;

import com.selvolor.R;

public final class ColorRes {
    public static final int inputError = R.color.payment_error;
}
