/*
 * The base activity, giving subclasses an ActivityLauncher and a wrapper for
 * supportRequestWindowFeature, which must be called before setContentView.
 */
package com.selvolor;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    public final ActivityLauncher activityLauncher = new ActivityLauncher();

    public void requestWindowFeatureCompat(int featureId) {
        supportRequestWindowFeature(featureId);
    }
}
