/*
 * Thin wrappers over android.util.Log under one fixed tag.
 */
package com.lanvedor.util;

public class Log {
   private static final String TAG = "selvolor";

   public static void assertTrue(boolean condition) {
      if (!condition) {
         // A new Throwable, logged but not thrown, records the caller's stack trace, and execution
         // continues.
         android.util.Log.e(TAG, "assertion failed", new Throwable());
      }
   }

   public static void e(String message) {
      android.util.Log.e(TAG, message);
   }

   public static void i(String message) {
      android.util.Log.i(TAG, message);
   }

   public static void w(String message) {
      android.util.Log.w(TAG, message);
   }
}
