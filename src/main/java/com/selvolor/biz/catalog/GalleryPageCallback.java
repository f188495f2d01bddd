/*
 * Applies a fetched catalog page to the gallery adapter, following the same steps as the list
 * adapter.
 */
package com.selvolor.biz.catalog;

import com.selvolor.data.CatalogProduct;

import java.util.List;

class GalleryPageCallback implements CatalogPageFetcher.Callback {
    private final BusinessProductCatalogGalleryActivity.ImageAdapter adapter;

    GalleryPageCallback(BusinessProductCatalogGalleryActivity.ImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPage(List<CatalogProduct> products, String nextCursor, boolean hasMore) {
        // Appends the page and advances the cursor, then clears loading and redraws.
        adapter.catalog.products.addAll(products);
        adapter.catalog.paging.hasMore = hasMore;
        adapter.catalog.paging.cursor = nextCursor;
        adapter.loading = false;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError() {
        // On failure only the flag is cleared, so paging stays put and a later request retries the
        // same cursor.
        adapter.loading = false;
    }
}
