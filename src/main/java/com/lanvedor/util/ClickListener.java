/*
 * Passes every click on to the abstract onClicked.
 */
package com.lanvedor.util;

import android.view.View;

public abstract class ClickListener implements View.OnClickListener {

   @Override
   public void onClick(View v) {
      onClicked(v);
   }

   public abstract void onClicked(View v);
}
