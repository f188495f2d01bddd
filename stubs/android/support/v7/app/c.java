// Stand-in for the Support Library's AppCompat base activity (obfuscated name c).
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class c extends FragmentActivity {
}
