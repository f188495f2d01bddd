/*
 * A Drawable that delegates drawing, size, alpha, colour filter and opacity to one wrapped
 * Drawable. Its own bounds are pushed to the wrapped one on every change, so both always draw over
 * the same area. Calls that are not overridden here, such as setting a tint, act on this wrapper
 * only.
 */
package com.lanvedor.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Draws the wrapped drawable. */
public class WrappingDrawable extends Drawable {
   /**
    * Shared by reference, so state set on it elsewhere shows through this wrapper.
    */
   private final Drawable wrapped;

   public WrappingDrawable(Drawable wrapped) {
      this.wrapped = wrapped;
   }

   @Override
   public void draw(Canvas canvas) {
      wrapped.draw(canvas);
   }

   @Override
   protected void onBoundsChange(Rect bounds) {
      // Without this, the wrapped drawable would keep its old bounds and draw in the wrong place.
      wrapped.setBounds(bounds);
   }

   @Override
   public int getIntrinsicWidth() {
      // The wrapper reports the wrapped drawable's intrinsic size, so layouts size it as if it
      // were unwrapped.
      return wrapped.getIntrinsicWidth();
   }

   @Override
   public int getIntrinsicHeight() {
      return wrapped.getIntrinsicHeight();
   }

   @Override
   public void setAlpha(int alpha) {
      wrapped.setAlpha(alpha);
   }

   @Override
   public void setColorFilter(ColorFilter colorFilter) {
      wrapped.setColorFilter(colorFilter);
   }

   @Override
   public int getOpacity() {
      // The opacity is taken from the wrapped drawable, as this wrapper draws nothing of its own.
      return wrapped.getOpacity();
   }
}
