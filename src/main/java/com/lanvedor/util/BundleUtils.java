/*
 * checkNotNull delegates to Checks, and checkState throws a message-less IllegalStateException
 * when the condition is false.
 */
package com.lanvedor.util;

public class BundleUtils {

   public static <T> T checkNotNull(T value) {
      return Checks.checkNotNull(value);
   }

   public static void checkState(boolean condition) {
      if (!condition) {
         throw new IllegalStateException();
      }
   }
}
