/*
 * Shared helper for strings from the app context held by yo and for the text direction of the
 * default locale.
 */
package com.selvolor;

import android.text.TextUtils;
import android.view.View;

import com.selvolor.yo.yo;

import java.util.Locale;

public class Localizer {
    private static final Localizer INSTANCE = new Localizer();

    public static Localizer getInstance() {
        return INSTANCE;
    }

    public String getString(int resId) {
        return yo.getCtx().getString(resId);
    }

    public boolean isRtl() {
        // Reads the default locale rather than any view's direction, so it follows
        // Locale.setDefault.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
