// Stand-in for the Support Library's FragmentActivity: the framework Activity carries the work.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager d() {
        return new FragmentManager(getFragmentManager());
    }
}
