/*
 * Null checks that return their argument, so they can wrap an expression; a null value throws
 * NullPointerException with the optional message.
 */
package com.lanvedor.util;

public class Checks {

   public static <T> T checkNotNull(T value) {
      return checkNotNull(value, null);
   }

   public static <T> T checkNotNull(T value, String message) {
      if (value == null) {
         throw new NullPointerException(message);
      }
      return value;
   }
}
