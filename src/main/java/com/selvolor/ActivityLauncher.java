/*
 * Starts an activity through the given Context; an instance method, so callers can swap it.
 */
package com.selvolor;

import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {

    public void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
