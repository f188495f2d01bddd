/*
 * onClick is final and routes to onViewClicked, which by default calls the empty onViewClick hook.
 */
package com.lanvedor.util;

import android.view.View;

public abstract class ViewClickListener implements View.OnClickListener {

   public final void onClick(View view) {
      onViewClicked(view);
   }

   /**
    * Override this to replace the routing entirely, or override onViewClick to keep it.
    */
   public void onViewClicked(View view) {
      onViewClick(view);
   }

   public void onViewClick(View view) {
   }
}
