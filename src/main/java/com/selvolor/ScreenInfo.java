/*
 * One shared instance exposing the system display density, read once when the instance is created.
 */
package com.selvolor;

import android.content.res.Resources;

public class ScreenInfo {
    public static final ScreenInfo instance = new ScreenInfo();

    public final float density = Resources.getSystem().getDisplayMetrics().density;
}
