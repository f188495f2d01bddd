/*
 * Stores the device-bound flag and the server's binding data string in the shared SettingsStore
 * preferences, reading them on every call. They use separate keys: resetting the flag leaves the
 * data, and clearing the data leaves the flag.
 */
package com.selvolor.payments;

import android.content.SharedPreferences;

/** Whether this device is bound to the user's bank, and the binding data the server gave it. */
public class BindingState {
    private static final BindingState instance = new BindingState();

    public static BindingState getInstance() {
        return instance;
    }

    private static SharedPreferences preferences() {
        // Looked up on every call, so a replaced SettingsStore instance takes effect at once.
        return SettingsStore.getInstance().preferences;
    }

    public boolean isDeviceBound() {
        return preferences().getBoolean("upi_device_bound", false);
    }

    public void markDeviceBound() {
        // apply writes to disk asynchronously, but the new value can be read from the preferences
        // immediately.
        preferences().edit().putBoolean("upi_device_bound", true).apply();
    }

    public void resetDeviceBinding() {
        preferences().edit().putBoolean("upi_device_bound", false).apply();
    }

    public void clearDeviceBindingData() {
        preferences().edit().remove("upi_binding_data").apply();
    }

    public String getBindingData() {
        return preferences().getString("upi_binding_data", null);
    }

    public void setBindingData(String data) {
        preferences().edit().putString("upi_binding_data", data).apply();
    }
}
