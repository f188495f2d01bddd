/*
 * An eagerly created singleton holder with no fields yet.
 */
package com.selvolor;

public class AppConfig {
    public static final AppConfig instance = new AppConfig();
}
