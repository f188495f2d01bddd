/*
 * Holds the system display metrics in a static field, fetched once at class load.
 */
package com.selvolor;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtils {
    public static DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
}
