/*
 * Opens product detail from a gallery tap.
 */
package com.selvolor.biz.catalog;

import android.view.View;

/** Opens the detail of the tapped thumbnail's product. */
class GalleryItemClickListener implements View.OnClickListener {
    /**
     * Keeps no state, so one shared instance serves every thumbnail.
     */
    static final GalleryItemClickListener INSTANCE = new GalleryItemClickListener();

    @Override
    public void onClick(View v) {
        BusinessProductCatalogGalleryActivity activity = (BusinessProductCatalogGalleryActivity) v.getContext();
        CatalogEntry catalog = ((BusinessProductCatalogGalleryActivity.ImageAdapter) activity.recyclerView.getAdapter()).catalog;
        // The tapped view's adapter position indexes the adapter's catalog products, so positions
        // must line up with that list. The tapped view itself is passed on.
        BusinessProductCatalogDetailActivity.start(catalog.products.get(activity.recyclerView.getChildAdapterPosition(v)), catalog.catalogSessionId, v, activity);
    }
}
