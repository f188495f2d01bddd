// Stand-in for the analytics upload under its other name: the same single instance as FieldStats.
package com.lanvedor.fieldstats;

public class FieldStatsLogger extends FieldStats {

   FieldStatsLogger() {
   }

   public static FieldStatsLogger getInstance() {
      return (FieldStatsLogger) FieldStats.getInstance();
   }
}
