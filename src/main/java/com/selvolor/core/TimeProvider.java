package com.selvolor.core;

public class TimeProvider {
    private static final TimeProvider INSTANCE = new TimeProvider();

    public static TimeProvider getInstance() {
        return INSTANCE;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Server time in device time; without a server the two clocks agree. */
    public long toDisplayTime(long serverTime) {
        return serverTime;
    }
}
