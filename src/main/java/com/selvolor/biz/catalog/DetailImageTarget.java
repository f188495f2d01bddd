/*
 * Sets the detail screen's image from each delivered bitmap.
 */
package com.selvolor.biz.catalog;

import android.graphics.Bitmap;
import android.widget.ImageView;

class DetailImageTarget implements ImageRequest.Listener {
    private final ImageView imageView;

    DetailImageTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onRequest(ImageRequest request) {
        // The placeholder is shown as soon as a request is issued, even a null one for a product
        // without images.
        BusinessProductCatalogDetailImageView.showPlaceholder(imageView);
    }

    @Override
    public void onLoaded(ImageRequest request, Bitmap bitmap, boolean fromCache) {
        // Every delivery is shown without checking the request, so a cached thumbnail and then the
        // full image both land here.
        imageView.setImageBitmap(bitmap);
    }
}
