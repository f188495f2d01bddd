// Stand-in for the Support Library's ActivityCompat under its obfuscated name a_2.
package android.support.v4.app;

import android.app.Activity;

public class a_2 {

    public static void e(Activity activity) {
        activity.startPostponedEnterTransition();
    }
}
