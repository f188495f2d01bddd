// Stand-in for the Support Library's FragmentActivity: the framework Activity and its FragmentManager carry the work.
package android.support.v4.app;

import android.app.Activity;
import android.app.FragmentManager;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
