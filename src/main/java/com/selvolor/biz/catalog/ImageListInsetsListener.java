package com.selvolor.biz.catalog;

import android.support.design.widget.AppBarLayout$1;
import android.view.View;
import android.view.WindowInsets;

/** The list is drawn under the system bars: the toolbar clears the status bar and the last image the navigation bar. */
class ImageListInsetsListener implements View.OnApplyWindowInsetsListener {
    private final BusinessProductCatalogImageListActivity activity;

    ImageListInsetsListener(BusinessProductCatalogImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        activity.spacing.bottomOffset = insets.getSystemWindowInsetBottom();
        activity.findViewById(AppBarLayout$1.dh).setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
        view.requestLayout();
        return insets;
    }
}
