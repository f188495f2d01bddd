// Stand-in for the Support Library's AppCompatActivity, handing the work to the framework Activity.
package android.support.v7.app;

import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends c {

    public boolean supportRequestWindowFeature(int featureId) {
        return requestWindowFeature(featureId);
    }

    public ActionBar getSupportActionBar() {
        return (ActionBar) a_6();
    }

    public void setSupportActionBar(Toolbar toolbar) {
        a(toolbar);
    }
}
