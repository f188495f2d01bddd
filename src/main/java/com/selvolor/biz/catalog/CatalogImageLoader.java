/*
 * A ProductImageLoader over the shared media fetcher. It adds a thumbnail shortcut, single-request
 * cancel and release-all.
 */
package com.selvolor.biz.catalog;

import com.selvolor.data.Product;

public class CatalogImageLoader extends ProductImageLoader {

    public CatalogImageLoader(CatalogMediaFetcher fetcher) {
        super(fetcher);
    }

    public void loadThumbnail(Product product, ImageLoadListener callback, ImageRequest.Listener target) {
        // Always loads image 0 of the product at small size.
        load(product, 0, true, callback, target);
    }

    public void loadImage(Product product, int index, boolean small, ImageLoadListener callback, ImageRequest.Listener target) {
        load(product, index, small, callback, target);
    }

    public void cancel(ImageRequest request) {
        // Marks just this request cancelled; it stays in the loader's list until stop.
        cache.cancel(request);
    }

    public void release() {
        stop();
    }
}
