// Stand-in for the Support Library's ContextCompat under its obfuscated name b.
package android.support.v4.content;

import android.content.Context;

public class b {

    public static int c(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
