/*
 * An eagerly created singleton reached through getInstance, with no state.
 */
package com.lanvedor.util;

public class DataCache {
   private static final DataCache instance = new DataCache();

   public static DataCache getInstance() {
      return instance;
   }
}
