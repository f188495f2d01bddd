/*
 * Records the holder's newest request and clears its image when a load is issued.
 */
package com.selvolor.biz.catalog;

class GalleryThumbnailTarget implements ImageRequest.Listener {
    private final BusinessProductCatalogGalleryActivity.ImageViewHolder holder;

    GalleryThumbnailTarget(BusinessProductCatalogGalleryActivity.ImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRequest(ImageRequest request) {
        holder.imageRequest = request;
        // Clearing stops the previous product's thumbnail from showing while the new one loads.
        holder.imageView.setImageDrawable(null);
    }
}
