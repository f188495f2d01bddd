/*
 * Shows a gallery thumbnail bitmap only if it belongs to the holder's newest request.
 */
package com.selvolor.biz.catalog;

import android.graphics.Bitmap;

class GalleryThumbnailCallback implements ImageLoadListener {
    private final BusinessProductCatalogGalleryActivity.ImageViewHolder holder;

    GalleryThumbnailCallback(BusinessProductCatalogGalleryActivity.ImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoaded(ImageRequest request, Bitmap bitmap, boolean fromCache) {
        // A reused holder ignores bitmaps still arriving for the product it showed before.
        if (request == holder.imageRequest) {
            holder.imageView.setImageBitmap(bitmap);
        }
    }
}
