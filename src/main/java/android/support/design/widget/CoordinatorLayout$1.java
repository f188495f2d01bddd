/*
 * Aliases for three drawable resource ids: a camera icon, a bank placeholder and a search icon.
 */
package android.support.design.widget;

import com.selvolor.R;

public final class CoordinatorLayout$1 {
    public static final int WN = R.drawable.ic_cam_back;
    public static final int V = R.drawable.payment_bank_placeholder;
    public static final int We = R.drawable.payment_search;
}
