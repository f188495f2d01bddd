/*
 * Shows a CatalogEntry's products in a RecyclerView and pages more into it. loadMoreProducts asks
 * the shared CatalogPageFetcher for the page after the entry's cursor. On the main thread, the
 * result is appended to the entry itself, which advances its paging state and redraws the list.
 * Each product row loads its small first image through the ProductImageLoader and records the
 * newest request it issued. A delivered bitmap is shown only if it belongs to that newest request,
 * because a RecyclerView reuses rows for other positions. Tapping a row opens the product's detail
 * with the entry's session id.
 */
package com.selvolor.biz.catalog;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvolor.data.CatalogPageRequest;
import com.selvolor.data.CatalogProduct;

import java.util.List;

/** One row per product (thumbnail and title), then a loading row while more pages may come. */
public class CatalogListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final CatalogPageFetcher fetcher = CatalogPageFetcher.getInstance();
    private final int thumbnailSize;
    private final CatalogEntry entry;
    private final ProductImageLoader loader;
    private final BusinessProductCatalogListActivity activity;
    /**
     * True while a page request is in flight; it keeps a second request from starting for the same
     * cursor.
     */
    boolean loading;

    public CatalogListAdapter(int thumbnailSize, CatalogEntry entry, ProductImageLoader loader, BusinessProductCatalogListActivity activity) {
        this.thumbnailSize = thumbnailSize;
        this.entry = entry;
        this.loader = loader;
        this.activity = activity;
    }

    static class ProductHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        /**
         * The newest image request issued for this row; bitmaps for older requests are ignored.
         */
        ImageRequest request;

        ProductHolder(LinearLayout row, ImageView image, TextView title) {
            super(row);
            this.image = image;
            this.title = title;
        }
    }

    public void loadMoreProducts() {
        // Does nothing when the last page has arrived or a request is already pending.
        if (entry.paging.hasMore && !loading) {
            loading = true;
            // Asks for 24 products from the current cursor, with square thumbnails thumbnailSize
            // on a side.
            fetcher.fetch(new CatalogPageRequest(entry.jid, entry.paging.cursor, 24, thumbnailSize, thumbnailSize), new CatalogPageFetcher.Callback() {
                @Override
                public void onPage(List<CatalogProduct> products, String nextCursor, boolean hasMore) {
                    entry.products.addAll(products);
                    entry.paging.hasMore = hasMore;
                    entry.paging.cursor = nextCursor;
                    loading = false;
                    notifyDataSetChanged();
                }

                @Override
                public void onError() {
                    // On failure the paging state is untouched, so the next call retries the same
                    // cursor.
                    loading = false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra loading row while more pages may come. For example, 24 products with hasMore
        // gives 25 items.
        return entry.products.size() + (entry.paging.hasMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a product row; type 1 is the trailing loading row at index products.size().
        return position < entry.products.size() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(android.arch.lifecycle.o.R, parent, false));
        }
        LinearLayout row = new LinearLayout(activity);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The thumbnail is a thumbnailSize square, cropped to fill.
        row.addView(image, thumbnailSize, thumbnailSize);
        TextView title = new TextView(activity);
        // The title is indented by a quarter of the thumbnail size; for example, 96 px gives 24
        // px.
        title.setPadding(thumbnailSize / 4, 0, 0, 0);
        row.addView(title);
        return new ProductHolder(row, image, title);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading row has nothing to bind.
        if (!(holder instanceof ProductHolder)) {
            return;
        }
        ProductHolder row = (ProductHolder) holder;
        CatalogProduct product = entry.products.get(position);
        row.title.setText(product.title);
        // The request listener runs before any delivery, even a synchronous cache hit, so
        // row.request is already set when the bitmap callback checks it. A product with no images
        // calls it with null, which leaves the row blank.
        loader.load(product, 0, true, (request, bitmap, fromCache) -> {
            if (request == row.request) {
                row.image.setImageBitmap(bitmap);
            }
        }, request -> {
            row.request = request;
            row.image.setImageDrawable(null);
        });
        row.itemView.setOnClickListener(v -> BusinessProductCatalogDetailActivity.start(product, entry.catalogSessionId, row.image, activity));
    }
}
