/*
 * A background click listener for the group call participant picker. It compares a stored touch
 * point with the picker's bottom sheet bounds and collapses the sheet only when the point lies
 * outside.
 */
package com.lanvedor.voipcalling;

import android.graphics.PointF;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

// A tap on the background outside the sheet collapses the sheet, which then closes the picker.
public class BackgroundClickListener implements View.OnClickListener {
   private final GroupCallLogParticipantPicker picker;
   /**
    * Read at click time, so it must already hold the touch for this click.
    */
   private final PointF touchPoint;

   public BackgroundClickListener(GroupCallLogParticipantPicker picker, PointF touchPoint) {
      this.picker = picker;
      this.touchPoint = touchPoint;
   }

   public void onClick(View view) {
      View sheet = this.picker.bottomSheetView;
      // getLeft and the other bounds are in the parent's coordinates, so the point must use the
      // same space. Edges count as inside: x equal to getLeft does not collapse the sheet.
      if (this.touchPoint.x < sheet.getLeft() || this.touchPoint.x > sheet.getRight() || this.touchPoint.y < sheet.getTop() || this.touchPoint.y > sheet.getBottom()) {
         this.picker.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
      }
   }
}
