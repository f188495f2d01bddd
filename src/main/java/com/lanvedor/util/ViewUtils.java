package com.lanvedor.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

public class ViewUtils {

   /** No soft keyboard shares the screen: split-screen, or a hardware keyboard in use. */
   public static boolean ignoresKeyboardHeight(View view) {
      return ((Activity) view.getContext()).isInMultiWindowMode()
            || view.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;
   }
}
