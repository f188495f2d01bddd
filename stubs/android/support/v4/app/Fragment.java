// Stand-in for the Support Library's Fragment: the framework Fragment carries the work.
package android.support.v4.app;

import android.content.Context;

public class Fragment extends android.app.Fragment {

    public Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }
}
