/*
 * Formats a time as relative text to the minute; beyond a week, the platform shows an absolute
 * date instead.
 */
package com.lanvedor.util;

import android.content.Context;
import android.text.format.DateUtils;

import com.selvolor.TextFormatter;

public class TimeTextUtils {

   public static CharSequence formatTimestamp(Context context, TextFormatter formatter, long time) {
      return DateUtils.getRelativeDateTimeString(context, time, DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, 0);
   }
}
