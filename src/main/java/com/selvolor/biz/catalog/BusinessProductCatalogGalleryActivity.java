/*
 * Shows a business's catalog as a paged grid of square product thumbnails, with a loading row at
 * the end. The catalog comes from a shared cache keyed by the jid in the intent. The grid's layout
 * manager, spacing and adapter are built only after the first layout pass, because the column
 * count comes from the measured width. Scrolling near the end asks the adapter for the next page,
 * and its loading flag blocks further requests while it stays set. A configuration change only
 * recomputes the column count, and finishing the activity drops its cache entry.
 */
package com.selvolor.biz.catalog;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout$1;
import android.support.design.widget.b_2$5;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.lanvedor.util.NullChecks;
import com.selvolor.BaseActivity;
import com.selvolor.GridSpacingItemDecoration;
import com.selvolor.SquareImageView;
import com.selvolor.contact.ContactHelper;
import com.selvolor.conversationrow.TransitionNameHelper;
import com.selvolor.data.CatalogPageRequest;
import com.selvolor.data.CatalogProduct;
import com.selvolor.data.ContactInfo;
import com.selvolor.data.ContactStore;

public class BusinessProductCatalogGalleryActivity extends BaseActivity {
    private final ContactStore contactStore = ContactStore.getInstance();
    private final ContactHelper contactHelper = ContactHelper.getInstance();
    private final CatalogMediaFetcher resourceLoader = CatalogMediaFetcher.getInstance();
    private final CatalogCache catalogCache = CatalogCache.INSTANCE;
    private CatalogImageLoader mediaCallback;
    /**
     * Looked up in CatalogCache by the cache_jid extra; the entry is removed in onDestroy once the
     * activity is finishing.
     */
    private CatalogEntry catalog;
    public RecyclerView recyclerView;

    /**
     * Adapter over the catalog's products followed by one extra loading row; view type 0 is a
     * product thumbnail and 1 is the loading row.
     */
    static final class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final CatalogPageFetcher mediaCache = CatalogPageFetcher.getInstance();
        private final CatalogCache catalogCache = CatalogCache.INSTANCE;
        private int imageSize;
        final CatalogEntry catalog;
        private BusinessProductCatalogGalleryActivity activity;
        boolean loading;
        private final CatalogImageLoader mediaCallback;

        ImageAdapter(CatalogEntry catalogEntry, int imageSize, CatalogImageLoader imageLoader, BusinessProductCatalogGalleryActivity activity) {
            this.imageSize = imageSize;
            this.activity = activity;
            this.catalog = catalogEntry;
            this.mediaCallback = imageLoader;
        }

        @Override
        public final int getItemCount() {
            // The +1 is the loading row, so an empty catalog still has one item.
            return this.catalog.products.size() + 1;
        }

        @Override
        public final int getItemViewType(int i) {
            if (i < this.catalog.products.size()) {
                return 0;
            }

            return 1;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Product cells are square image views cropped to fill; any other type inflates the
            // loading row layout.
            if (i == 0) {
                SquareImageView squareImageView = new SquareImageView(this.activity);
                squareImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new ImageViewHolder(squareImageView);
            }

            return new LoadingViewHolder(LayoutInflater.from(this.activity).inflate(android.arch.lifecycle.o.R, viewGroup, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            // Positions at or past the product count are the loading row, which needs no binding.
            if (i < this.catalog.products.size()) {
                CatalogProduct product = this.catalog.products.get(i);
                final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                CatalogImageLoader imageLoader = this.mediaCallback;
                View.OnClickListener imageClickListener = GalleryItemClickListener.INSTANCE;
                // Rebinding is skipped when the holder already shows this product id, so scrolling
                // back does not restart its image load. Otherwise any request still stored on the
                // holder is cancelled before the new thumbnail load starts.
                if (imageViewHolder.product == null || !imageViewHolder.product.id.equals(product.id)) {
                    imageViewHolder.product = product;
                    imageViewHolder.imageView.setTag(product.id);
                    if (imageViewHolder.imageRequest != null) {
                        imageLoader.cancel(imageViewHolder.imageRequest);
                    }
                    imageLoader.loadThumbnail(product, new GalleryThumbnailCallback(imageViewHolder), new GalleryThumbnailTarget(imageViewHolder));
                    imageViewHolder.imageView.setOnClickListener(imageClickListener);
                    ViewCompat.setTransitionName(imageViewHolder.imageView, TransitionNameHelper.fromId(product.id));
                }
            }
        }

        @Override
        public final long getItemId(int i) {
            // Ids are simply positions, with -1 for the loading row.
            if (i < this.catalog.products.size()) {
                return i;
            } else {
                return -1;
            }
        }

        /**
         * Does nothing when paging reports no more items or a request is already marked as
         * loading. The flag is set before the fetch so repeated scroll callbacks do not send a
         * second request; each request asks for 24 items with thumbnails sized to the cell size in
         * both dimensions.
         */
        public final void loadNextPage() {
            if (this.catalog.paging.hasMore && !this.loading) {
                this.loading = true;
                this.mediaCache.fetch(new CatalogPageRequest(this.catalog.jid, this.catalog.paging.cursor, Integer.valueOf(24), Integer.valueOf(this.imageSize), Integer.valueOf(this.imageSize)), new GalleryPageCallback(this));
            }
        }
    }

    /**
     * product records which product the holder is bound to and imageRequest a pending thumbnail
     * request, so onBindViewHolder can skip or cancel work.
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder {
        CatalogProduct product;
        ImageRequest imageRequest;
        SquareImageView imageView;

        public ImageViewHolder(SquareImageView squareImageView) {
            super(squareImageView);
            this.imageView = squareImageView;
        }
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view) {
            super(view);
        }
    }

    /**
     * The new width is only known after the next layout, so the span count is recomputed in a
     * one-shot layout listener; the decoration and adapter are kept as they are.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                // Removing itself first makes the listener run only once per configuration change.
                BusinessProductCatalogGalleryActivity.this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int dimensionPixelSize = BusinessProductCatalogGalleryActivity.this.getResources().getDimensionPixelSize(android.arch.lifecycle.f.a_2.bJ);
                ((GridLayoutManager) BusinessProductCatalogGalleryActivity.this.recyclerView.getLayoutManager()).setSpanCount(Math.max(1, (BusinessProductCatalogGalleryActivity.this.recyclerView.getMeasuredWidth() + dimensionPixelSize / 2) / dimensionPixelSize));
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mediaCallback = new CatalogImageLoader(this.resourceLoader);
        this.catalog = NullChecks.checkNotNull(this.catalogCache.get(getIntent().getStringExtra("cache_jid")));
        setContentView(android.arch.lifecycle.o.K);
        ActionBar actionBar = NullChecks.checkNotNull(getSupportActionBar());
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The title prefers the contact's display name, then its fallback name, and uses a generic
        // string when no contact is found.
        ContactInfo contact = this.contactStore.getContact(this.catalog.jid);
        if (contact != null) {
            if (contact.displayName != null) {
                actionBar.setTitle(contact.displayName);
            } else {
                actionBar.setTitle(contact.fallbackName);
            }
        } else {
            actionBar.setTitle(b_2$5.aO);
        }
        this.recyclerView = (RecyclerView) NullChecks.checkNotNull(findViewById(AppBarLayout$1.bd));
        // The layout manager, decoration and adapter wait for the first layout pass because the
        // column count needs the measured width; the listener removes itself so they are created
        // once.
        this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                BusinessProductCatalogGalleryActivity.this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int dimensionPixelSize = BusinessProductCatalogGalleryActivity.this.getResources().getDimensionPixelSize(android.arch.lifecycle.f.a_2.bJ);
                BusinessProductCatalogGalleryActivity.this.recyclerView.addItemDecoration(new GridSpacingItemDecoration(BusinessProductCatalogGalleryActivity.this.getResources().getDimensionPixelSize(android.arch.lifecycle.f.a_2.bI)));
                // Width divided by cell size, rounded to the nearest whole number and at least 1:
                // width 1080 with cell 200 gives (1080 + 100) / 200 = 5, while width 50 gives 0,
                // raised to 1.
                int max = Math.max(1, (BusinessProductCatalogGalleryActivity.this.recyclerView.getMeasuredWidth() + dimensionPixelSize / 2) / dimensionPixelSize);
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(BusinessProductCatalogGalleryActivity.this, max);
                final ImageAdapter imageAdapter = new ImageAdapter(BusinessProductCatalogGalleryActivity.this.catalog, dimensionPixelSize, BusinessProductCatalogGalleryActivity.this.mediaCallback, BusinessProductCatalogGalleryActivity.this);
                // The first page request starts before the adapter is attached.
                imageAdapter.loadNextPage();
                imageAdapter.setHasStableIds(true);
                BusinessProductCatalogGalleryActivity.this.recyclerView.setAdapter(imageAdapter);
                // Product images take one cell, the trailing loading row spans the whole width
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public final int getSpanSize(int i) {
                        int spanCount = gridLayoutManager.getSpanCount();
                        // The loading row returns the current span count, read on each call, so it
                        // still fills its row after onConfigurationChanged changes the column
                        // count.
                        if (i < imageAdapter.catalog.products.size()) {
                            return 1;
                        }
                        return spanCount;
                    }
                });
                BusinessProductCatalogGalleryActivity.this.recyclerView.setLayoutManager(gridLayoutManager);
            }
        });
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                int visibleCount = gridLayoutManager.getChildCount();
                // Prefetches when at most two rows remain past the visible items: with 49 items,
                // first visible 30, 12 visible and 4 columns, 49 - 42 = 7, which is at most 8, so
                // the next page is requested.
                if (gridLayoutManager.getItemCount() - (visibleCount + gridLayoutManager.findFirstVisibleItemPosition()) <= gridLayoutManager.getSpanCount() * 2) {
                    ((ImageAdapter) recyclerView.getAdapter()).loadNextPage();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mediaCallback.release();
        this.recyclerView.setAdapter(null);
        // Only a real finish drops the cache entry; a recreation keeps it so the new instance can
        // read the catalog again.
        if (isFinishing()) {
            this.catalogCache.entries.remove(getIntent().getStringExtra("cache_jid"));
        }
    }
}
