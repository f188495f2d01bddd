// Stand-in for the Support Library's ActionBar under its obfuscated name a_2, wrapping the framework ActionBar.
package android.support.v7.app;

import android.graphics.drawable.Drawable;

public class a_2 {
    final android.app.ActionBar bar;

    a_2(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void a(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void a(int resId) {
        bar.setTitle(resId);
    }

    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    public void a(Drawable background) {
        bar.setBackgroundDrawable(background);
    }
}
