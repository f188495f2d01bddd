// Stand-in for the Support Library's AppCompatActivity, handing the work to the framework Activity.
package android.support.v7.app;

public class AppCompatActivity extends c {

    public boolean supportRequestWindowFeature(int featureId) {
        return requestWindowFeature(featureId);
    }
}
