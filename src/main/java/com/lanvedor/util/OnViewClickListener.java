package com.lanvedor.util;

import android.view.View;

public abstract class OnViewClickListener extends ViewClickListener {

   @Override
   public abstract void onViewClick(View view);
}
