/*
 * Wraps another drawable by handing it to the WrappingDrawable base class.
 */
package com.selvolor;

import android.graphics.drawable.Drawable;

import com.lanvedor.util.WrappingDrawable;

public class WrappedDrawable extends WrappingDrawable {

    public WrappedDrawable(Drawable wrapped) {
        super(wrapped);
    }
}
