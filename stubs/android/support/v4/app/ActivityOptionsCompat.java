// Stand-in for the Support Library's ActivityOptionsCompat: wraps the framework ActivityOptions.
package android.support.v4.app;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Bundle;
import android.view.View;

public class ActivityOptionsCompat {
    private final ActivityOptions options;

    ActivityOptionsCompat(ActivityOptions options) {
        this.options = options;
    }

    /**
     * Unlike the library, this lacks its empty-options fallback below API 21.
     */
    public static ActivityOptionsCompat makeSceneTransitionAnimation(Activity activity, View sharedElement, String name) {
        return new ActivityOptionsCompat(ActivityOptions.makeSceneTransitionAnimation(activity, sharedElement, name));
    }

    public Bundle toBundle() {
        return options.toBundle();
    }
}
