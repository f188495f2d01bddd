/*
 * Counts failures per step name and keeps the last error code. Callers add an error after each
 * failure and ask shouldRetry before trying a step again; clear resets both the counts and the
 * code.
 */
package com.selvolor.payments;

import java.util.HashMap;
import java.util.Map;

/** Failed requests per step (the request's action) in the current bank-linking flow. */
public class BindingErrorTracker {
    private final Map<String, Integer> counts = new HashMap<>();
    /**
     * Used only in toString; the counts do not depend on it.
     */
    private String currentStep;
    public int lastErrorCode;

    public void setCurrentStep(String step) {
        currentStep = step;
    }

    public synchronized int getErrorCount(String step) {
        Integer count = counts.get(step);
        return count == null ? 0 : count;
    }

    public boolean hasError(String step) {
        return getErrorCount(step) > 0;
    }

    /** A step is tried at most three times. */
    public boolean shouldRetry(String step) {
        // Counts of 0, 1 or 2 give true; after the third addError for a step it gives false.
        return getErrorCount(step) < 3;
    }

    public synchronized void addError(String step, int code) {
        // getErrorCount is also synchronized, and the call reenters the lock already held.
        counts.put(step, getErrorCount(step) + 1);
        lastErrorCode = code;
    }

    public synchronized void clear() {
        counts.clear();
        // currentStep is kept across clear.
        lastErrorCode = 0;
    }

    @Override
    public synchronized String toString() {
        return "BindingErrorTracker{step=" + currentStep + " errors=" + counts + " lastErrorCode=" + lastErrorCode + "}";
    }
}
