package com.selvolor.payments;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.selvolor.core.ApplicationHolder;

/** The payment preferences: education banner, setup progress, sync times and the payment stores' data. */
public class SettingsStore {
    private static SettingsStore instance;

    private final Application application = ApplicationHolder.instance.application;

    public final SharedPreferences preferences = application.getSharedPreferences("payments", Context.MODE_PRIVATE);

    // One per Application: the host may start a new one in the same process (tests do).
    public static synchronized SettingsStore getInstance() {
        if (instance == null || instance.application != ApplicationHolder.instance.application) {
            instance = new SettingsStore();
        }
        return instance;
    }

    public void setShowPaymentsEducation(boolean show) {
        preferences.edit().putBoolean("show_payments_education", show).apply();
    }

    /** Setup steps: 1 = payment account set up, 2 = a bank account linked. Written by the setup screens. */
    public boolean hasCompleted(int step) {
        return preferences.getInt("payments_setup_step", 0) >= step;
    }

    void clearSetup() {
        preferences.edit().remove("payments_setup_step").apply();
    }
}
