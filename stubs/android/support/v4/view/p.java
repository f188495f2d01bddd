// Stand-in for the Support Library's ViewCompat under its obfuscated name p: forwards to the framework View.
package android.support.v4.view;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

public class p {
    public static final Impl a = new Impl();

    public static class Impl {
        public void a(View view, ColorStateList tint) {
            view.setBackgroundTintList(tint);
        }
    }

    public static void a(View view, String name) {
        view.setTransitionName(name);
    }

    public static void a(View view, Drawable background) {
        view.setBackground(background);
    }

    public static void a(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }

    public static String n(View view) {
        return view.getTransitionName();
    }
}
