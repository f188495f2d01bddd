/*
 * Process-wide holder for the Application; the field is null until assigned.
 */
package com.selvolor.core;

import android.app.Application;

public class ApplicationHolder {
    public static final ApplicationHolder instance = new ApplicationHolder();

    public Application application;
}
