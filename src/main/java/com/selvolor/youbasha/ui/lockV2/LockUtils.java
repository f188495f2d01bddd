package com.selvolor.youbasha.ui.lockV2;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvolor.yo.yo;
import com.selvolor.youbasha.ui.lockV2.reprint.core.Reprint;

/** Lock types live in the "locks" preferences: key = chat JID, or "app_lock" for the whole app. */
public class LockUtils {

    public static boolean isFingerPrintAvailable() {
        return Reprint.isHardwarePresent() && Reprint.hasFingerprintRegistered();
    }

    public static void changeLockForJID(String jid, String lockType) {
        locks().edit().putString(jid, lockType).apply();
    }

    public static void changeAppLock(String lockType) {
        locks().edit().putString("app_lock", lockType).apply();
    }

    private static SharedPreferences locks() {
        return yo.getCtx().getSharedPreferences("locks", Context.MODE_PRIVATE);
    }
}
