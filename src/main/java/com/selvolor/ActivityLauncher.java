package com.selvolor;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.lanvedor.util.Log;

public class ActivityLauncher {

    /** A link may have no app to open it: that is logged, not thrown. */
    public void startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("no activity for " + intent);
        }
    }
}
