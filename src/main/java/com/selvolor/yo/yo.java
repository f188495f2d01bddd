package com.selvolor.yo;

import android.content.Context;

import com.selvolor.core.ApplicationHolder;

public class yo {

    public static Context getCtx() {
        return ApplicationHolder.instance.application;
    }

    public static int getID(String name, String type) {
        return getCtx().getResources().getIdentifier(name, type, getCtx().getPackageName());
    }

    public static String getString(String name) {
        return getCtx().getString(getID(name, "string"));
    }

    /** True while the "hide status views" setting is off, so read receipts for statuses may go out. */
    public static boolean yoHideStatusView() {
        return !getCtx().getSharedPreferences("yo", Context.MODE_PRIVATE).getBoolean("hide_status_view", false);
    }

    /** The avatar corner radius to use: the one given, as no setting changes it. */
    public static float setSQPC(float radius) {
        return radius;
    }
}
