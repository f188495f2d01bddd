/*
 * Holds one eagerly created instance, reached through getInstance.
 */
package com.selvolor.data;

public class StatusDao {
    private static final StatusDao instance = new StatusDao();

    public static StatusDao getInstance() {
        return instance;
    }
}
