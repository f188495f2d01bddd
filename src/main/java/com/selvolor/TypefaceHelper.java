/*
 * Applies one app-wide medium sans-serif typeface to text views.
 */
package com.selvolor;

import android.graphics.Typeface;
import android.widget.TextView;

public class TypefaceHelper {
    /**
     * Created once when the class loads and shared by every view passed in.
     */
    private static final Typeface APP_TYPEFACE = Typeface.create("sans-serif-medium", Typeface.NORMAL);

    public static void applyTypeface(TextView view) {
        view.setTypeface(APP_TYPEFACE);
    }
}
