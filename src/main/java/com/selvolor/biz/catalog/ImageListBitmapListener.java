package com.selvolor.biz.catalog;

import android.app.Activity;
import android.graphics.Bitmap;

class ImageListBitmapListener implements ImageLoadListener {
    private final BusinessProductCatalogImageListActivity.ImageViewHolder holder;

    ImageListBitmapListener(BusinessProductCatalogImageListActivity.ImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoaded(ImageRequest request, Bitmap bitmap, boolean fromCache) {
        if (request == holder.loadRequest) {
            holder.imageView.setImageBitmap(bitmap);
            BusinessProductCatalogImageListActivity activity = (BusinessProductCatalogImageListActivity) holder.imageView.getContext();
            // Rows are 0 px high until their bitmaps come, so each one brings the opened image back under the bar until the user scrolls.
            if (!fromCache && !activity.scrolled) {
                activity.layoutManager.scrollToPositionWithOffset(activity.imageIndex, activity.spacing.topOffset);
            }
            // The image the screen opened on is the one the enter transition waits for.
            if (holder.selected) {
                ((Activity) holder.imageView.getContext()).startPostponedEnterTransition();
            }
        }
    }
}
