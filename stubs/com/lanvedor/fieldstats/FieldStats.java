// Stand-in for the analytics upload: each event becomes one log line (tag "FieldStats"); nothing is uploaded.
package com.lanvedor.fieldstats;

import android.util.Log;

import com.lanvedor.fieldstats.events.CatalogEvent;

public class FieldStats {
   private static final FieldStats INSTANCE = new FieldStatsLogger();

   FieldStats() {
   }

   public static FieldStats getInstance() {
      return INSTANCE;
   }

   public void logEvent(CatalogEvent event) {
      Long index = event.index != null ? event.index : event.imageIndex;
      Log.i("FieldStats", "catalog action=" + event.action + " session=" + event.catalogSessionId + (index != null ? " image=" + index : ""));
   }
}
