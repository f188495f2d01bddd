package com.selvolor.biz.catalog;

import android.app.Activity;
import android.graphics.Bitmap;

/** Starts the detail screen's postponed enter transition once its first image is shown. */
class DetailImageLoadCallback implements ImageLoadListener {
    private final BusinessProductCatalogDetailImageView view;

    DetailImageLoadCallback(BusinessProductCatalogDetailImageView view) {
        this.view = view;
    }

    @Override
    public void onLoaded(ImageRequest request, Bitmap bitmap, boolean fromCache) {
        if (!view.loaded) {
            view.loaded = true;
            ((Activity) view.getContext()).startPostponedEnterTransition();
        }
    }
}
