// Stand-in for the Support Library's AppCompat base activity (obfuscated name c).
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class c extends FragmentActivity {
    private ActionBar actionBar;

    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public a_2 a_6() {
        android.app.ActionBar bar = getActionBar();
        if (bar == null) {
            return null;
        }
        if (actionBar == null || actionBar.bar != bar) {
            actionBar = new ActionBar(bar);
        }
        return actionBar;
    }
}
