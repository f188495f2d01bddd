/*
 * A touch listener that passes each event and its PointF to
 * GroupCallLogParticipantPicker.recordTouch, and returns that method's answer as whether the event
 * is consumed.
 */
package com.lanvedor.voipcalling;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

public class TouchPointRecorder implements View.OnTouchListener {
   private final PointF point;

   public TouchPointRecorder(PointF point) {
      this.point = point;
   }

   public boolean onTouch(View view, MotionEvent event) {
      return GroupCallLogParticipantPicker.recordTouch(this.point, event);
   }
}
