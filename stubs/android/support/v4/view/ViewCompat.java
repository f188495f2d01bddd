// Stand-in for the Support Library's ViewCompat: forwards to the framework View.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static void setTransitionName(View view, String name) {
        view.setTransitionName(name);
    }

    public static String getTransitionName(View view) {
        return view.getTransitionName();
    }
}
