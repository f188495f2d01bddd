/*
 * Issues each load through the shared cache, picking the product image URL by index. It keeps
 * every returned request so stop can cancel them all.
 */
package com.selvolor.biz.catalog;

import com.selvolor.data.Product;

import java.util.ArrayList;
import java.util.List;

/** One screen's image loads, all cancelled by stop(). */
public class ProductImageLoader {
    final CatalogMediaCache cache;
    private final List<ImageRequest> requests = new ArrayList<>();

    public ProductImageLoader(CatalogMediaCache cache) {
        this.cache = cache;
    }

    public void load(Product product, int index, boolean small, ImageLoadListener listener, ImageRequest.Listener requestListener) {
        // A product with no images reports a null request and starts no load, so no bitmap ever
        // arrives.
        if (product.images.isEmpty()) {
            requestListener.onRequest(null);
            return;
        }
        // index must be within the product's image list.
        requests.add(cache.load(product.images.get(index), small, listener, requestListener));
    }

    public void stop() {
        for (ImageRequest request : requests) {
            cache.cancel(request);
        }
        // Cancelled requests are forgotten, so a later stop does not touch them again.
        requests.clear();
    }
}
