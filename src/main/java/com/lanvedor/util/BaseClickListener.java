/*
 * Forwards each click to the abstract handleClick, so subclasses implement only that method.
 */
package com.lanvedor.util;

import android.view.View;

public abstract class BaseClickListener implements View.OnClickListener {

   @Override
   public void onClick(View view) {
      handleClick(view);
   }

   public abstract void handleClick(View view);
}
