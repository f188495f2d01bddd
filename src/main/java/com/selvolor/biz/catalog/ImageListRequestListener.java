/*
 * Records the issued request on its image-list holder, so bitmap deliveries can be matched to it.
 */
package com.selvolor.biz.catalog;

class ImageListRequestListener implements ImageRequest.Listener {
    private final BusinessProductCatalogImageListActivity.ImageViewHolder holder;

    ImageListRequestListener(BusinessProductCatalogImageListActivity.ImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRequest(ImageRequest request) {
        holder.loadRequest = request;
    }
}
