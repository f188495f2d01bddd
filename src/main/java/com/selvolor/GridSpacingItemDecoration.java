package com.selvolor;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Half the spacing on every side of each item, so neighbours are a whole spacing apart. */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int half;

    public GridSpacingItemDecoration(int spacingPx) {
        this.half = spacingPx / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(half, half, half, half);
    }
}
