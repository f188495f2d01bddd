/*
 * Reads the platform ANDROID_ID setting through the given resolver and returns it as this device's
 * identifier.
 */
package com.selvolor.device;

import android.content.ContentResolver;
import android.provider.Settings;

public class DeviceIdHelper {

    public static String getDeviceId(ContentResolver resolver) {
        return Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
    }
}
