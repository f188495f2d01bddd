// Stand-in for the Support Library's ViewCompat: forwards to the framework View.
package android.support.v4.view;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewCompat {

    public static void setTransitionName(View view, String name) {
        view.setTransitionName(name);
    }

    public static String getTransitionName(View view) {
        return view.getTransitionName();
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    public static void setBackgroundTintList(View view, ColorStateList tint) {
        view.setBackgroundTintList(tint);
    }

    /**
     * Takes the framework listener; the support library takes its own listener type with
     * WindowInsetsCompat.
     */
    public static void setOnApplyWindowInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
