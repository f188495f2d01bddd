/*
 * A null check that returns its argument, delegating to Checks.
 */
package com.lanvedor.util;

public class NullChecks {

   public static <T> T checkNotNull(T value) {
      return Checks.checkNotNull(value);
   }
}
