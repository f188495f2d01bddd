/*
 * A null check that returns its argument, delegating to Checks.
 */
package com.lanvedor.util;

public class CheckUtils {

   public static <T> T notNull(T value) {
      return Checks.checkNotNull(value);
   }
}
