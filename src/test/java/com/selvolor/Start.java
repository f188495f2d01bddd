/*
 * main runs the nested Launch test through JUnitCore, writes each failure's trace to standard
 * error and exits with 0 on success or 1 otherwise.
 */
package com.selvolor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app's launcher, HomeActivity, in Robolectric (the host here) and prints the text its window shows. */
public class Start {

    public static void main(String[] args) {
        // Set before any test class runs, so the runner reads it at start.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void print(View view) {
        // isShown also checks ancestors, so text inside hidden containers is skipped. A TextView
        // is never descended into, and buttons print because they are TextViews.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }

    /**
     * Nested because the runner annotation needs a test class of its own.
     */
    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() {
            print(Robolectric.setupActivity(HomeActivity.class).getWindow().getDecorView());
        }
    }
}
