/*
 * Holds the single attribute resource id for the action overflow menu style.
 */
package android.support.design.widget;

import com.selvolor.R;

public final class b_2$7 {
    public static final int d = R.attr.actionOverflowMenuStyle;
}
