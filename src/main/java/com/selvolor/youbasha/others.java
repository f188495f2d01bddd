/*
 * Paints the given activity's status bar and navigation bar black through its window.
 */
package com.selvolor.youbasha;

import android.app.Activity;
import android.graphics.Color;

public class others {

    public static void setStatusNavBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.BLACK);
        activity.getWindow().setNavigationBarColor(Color.BLACK);
    }
}
