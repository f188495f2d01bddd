/*
 * An ImageView whose height always equals its measured width, so it is square whatever height the
 * parent offers.
 */
package com.selvolor;

import android.content.Context;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super so the width is already measured.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
