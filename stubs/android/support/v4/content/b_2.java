// Stand-in for the Support Library's ContextCompat under its obfuscated name b_2 (another version).
package android.support.v4.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

public class b_2 {

    public static Drawable a(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static void a(Context context, Intent intent, Bundle options) {
        ContextCompat.startActivity(context, intent, options);
    }

    public static int c(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
