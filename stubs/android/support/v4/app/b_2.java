// Stand-in for the Support Library's ActivityOptionsCompat under its obfuscated name b_2 (another version).
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class b_2 {
    private final ActivityOptionsCompat options;

    private b_2(ActivityOptionsCompat options) {
        this.options = options;
    }

    public static b_2 a(Activity activity, View sharedElement, String name) {
        return new b_2(ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElement, name));
    }

    public Bundle a() {
        return options.toBundle();
    }
}
