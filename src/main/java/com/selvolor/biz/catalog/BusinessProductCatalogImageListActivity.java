/*
 * Shows every image of one product as a vertical list, opened from launch with a shared-element
 * transition from the tapped view. onCreate reads the product, starting index and session id from
 * the intent, builds the list with ImageAdapter and SpacingDecoration, and scrolls to the starting
 * image. A scroll listener blends the toolbar colour, and on Lollipop and later the status bar
 * colour, from a resting colour toward a scrolled colour as the first image moves under the
 * toolbar. Tapping an image opens BusinessProductCatalogMediaView at that position. ImageAdapter
 * gives each image the same kind of transition name launch uses, so shared elements match across
 * screens.
 */
package com.selvolor.biz.catalog;

import app.shared.util.helpers.res.AppColors;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout$1;
import android.support.design.widget.b_2$5;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lanvedor.fieldstats.FieldStats;
import com.lanvedor.fieldstats.events.CatalogEvent;
import com.lanvedor.util.BaseClickListener;
import com.lanvedor.util.CheckUtils;
import com.selvolor.BaseActivity;
import com.selvolor.InflaterConfig;
import com.selvolor.InflaterUtils;

public class BusinessProductCatalogImageListActivity extends BaseActivity {
    private RecyclerView imageList;
    public LinearLayoutManager layoutManager;
    public SpacingDecoration spacing;
    /**
     * Position of the image the list opens on; the adapter also compares each bound position
     * against it to set the holder's selected flag.
     */
    public int imageIndex;
    public com.selvolor.data.Product product;
    public ProductImageLoader imageLoader;
    public String sessionId;
    /**
     * Set once any vertical scroll happens and never cleared in this class.
     */
    public boolean scrolled;

    public final FieldStats statsLogger = FieldStats.getInstance();

    public final CatalogMediaCache mediaCache = CatalogMediaCache.getInstance();

    /**
     * The window status-bar colour and the fullscreen layout flags need API 21, so each use is
     * guarded by this.
     */
    public static final boolean isLollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;


    /**
     * Does nothing unless the context is an AppCompatActivity. The source view gets the
     * transition name that the adapter later gives the item at imageIndex, so both ends of the
     * transition carry the same name.
     */
    public static void launch(com.selvolor.data.Product product, String sessionId, View sourceView, int imageIndex, Context context) {
        if ((context instanceof AppCompatActivity)) {
            AppCompatActivity activity = (AppCompatActivity) context;
            Intent intent = new Intent(context, BusinessProductCatalogImageListActivity.class);
            intent.putExtra("product", product);
            intent.putExtra("image_index", imageIndex);
            intent.putExtra("catalog_session_id", sessionId);
            ViewCompat.setTransitionName(sourceView, app.shared.util.helpers.AppUtils.getImageTransitionName(product, imageIndex));
            // The scene transition uses the name just set on sourceView as the shared element
            // name, so the opened list can match the item carrying that name.
            ContextCompat.startActivity(activity, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sourceView, ViewCompat.getTransitionName(sourceView)).toBundle());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and later the content lays out behind the status and navigation bars, and the
        // status bar starts at the same resting colour the scroll listener blends from.
        if (isLollipopOrLater) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int statusColor = ContextCompat.getColor(this, AppColors.imageListStatusBar);
            getWindow().setStatusBarColor(statusColor);
        }
        app.shared.util.helpers.AppUtils.setupTransitions(this, savedInstanceState);
        this.product = (com.selvolor.data.Product) getIntent().getParcelableExtra("product");
        // A missing extra means the list starts at the first image.
        this.imageIndex = getIntent().getIntExtra("image_index", 0);
        this.sessionId = getIntent().getStringExtra("catalog_session_id");
        setContentView(android.arch.lifecycle.o.L);
        this.imageList = (RecyclerView) findViewById(AppBarLayout$1.df);
        setSupportActionBar((Toolbar) findViewById(AppBarLayout$1.dh));
        ActionBar actionBar = CheckUtils.notNull(getSupportActionBar());
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(b_2$5.aO);
        this.imageLoader = new ProductImageLoader(this.mediaCache);
        ImageAdapter imageAdapter = new ImageAdapter();
        this.layoutManager = new LinearLayoutManager(this);
        this.imageList.setAdapter(imageAdapter);
        this.imageList.setLayoutManager(this.layoutManager);
        // The same dimension sets both the gap above the first image and the offset used when
        // scrolling to the starting image, so the chosen image lands where the first one would
        // sit.
        int margin = getResources().getDimensionPixelSize(android.arch.lifecycle.f.a_2.Z);
        // The decoration needs the image count to spot the last item, which gets bottomOffset
        // below it.
        this.spacing = new SpacingDecoration(this.product.images.size(), getResources().getDimensionPixelSize(android.arch.lifecycle.f.a_2.Z));
        this.imageList.addItemDecoration(this.spacing);
        // Index 0 needs no scroll, since the list already starts there with the top gap in place.
        if (this.imageIndex > 0) {
            this.layoutManager.scrollToPositionWithOffset(this.imageIndex, margin);
        }
        ViewCompat.setOnApplyWindowInsetsListener(this.imageList, new ImageListInsetsListener(this));
        
        final int scrollColorFrom = ContextCompat.getColor(this, AppColors.imageListToolbar);
        final int statusColorFrom = ContextCompat.getColor(this, AppColors.imageListStatusBar);
        final int colorTo = ContextCompat.getColor(this, AppColors.imageListBarScrolled);
        this.imageList.addOnScrollListener(new RecyclerView.OnScrollListener() { 
           @Override
           public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
              super.onScrolled(recyclerView, dx, dy);
              // The or-assign keeps the flag true after the first vertical movement, even when
              // later callbacks report a dy of 0.
              BusinessProductCatalogImageListActivity.this.scrolled |= dy != 0;
              // Fades the bar colour in while the first image scrolls under the toolbar
              float progress = 1.0f;
              // Progress stays 1 whenever the first image has left the screen. Otherwise it is how
              // far the first image has moved into its top gap, clamped to 0..1: with topOffset
              // 40, a top at 40 gives 0, a top at 30 gives (40 - 30) / 40 = 0.25, and a top at 0
              // or above gives 1.
              if (BusinessProductCatalogImageListActivity.this.layoutManager.findFirstVisibleItemPosition() == 0) {
                 progress = Math.min(Math.max(0.0f, ((float) (BusinessProductCatalogImageListActivity.this.spacing.topOffset - BusinessProductCatalogImageListActivity.this.layoutManager.getChildAt(0).getTop())) / ((float) BusinessProductCatalogImageListActivity.this.spacing.topOffset)), 1.0f);
              }
              // A new drawable is set on every scroll callback, so the bar always shows the colour
              // for the current position.
              int barColor = ColorUtils.blendARGB(scrollColorFrom, colorTo, progress);
              actionBar.setBackgroundDrawable(new ColorDrawable(barColor));
              if (BusinessProductCatalogImageListActivity.isLollipopOrLater) {
                int statusColor = ColorUtils.blendARGB(statusColorFrom, colorTo, progress);
                getWindow().setStatusBarColor(statusColor);
              }
           }
        });
        // Logs the opening event only on a fresh start, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            CatalogEvent event = new CatalogEvent();
            event.action = 8;
            event.catalogSessionId = this.sessionId;
            this.statsLogger.logEvent(event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the loader made in onCreate once the activity is gone.
        this.imageLoader.stop();
    }

    /**
     * Adds topOffset above the first item and bottomOffset below the last; other items get no
     * extra space.
     */
    static final class SpacingDecoration extends RecyclerView.ItemDecoration {
        int bottomOffset;
        int topOffset;
        private final int itemCount;

        SpacingDecoration(int itemCount, int topOffset) {
            this.itemCount = itemCount;
            this.topOffset = topOffset;
            this.bottomOffset = 0;
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Because of the else-if, a single-image list gets only the top gap: position 0 is
            // also the last item but never reaches the bottom branch.
            if (position == 0) {
                outRect.set(0, this.topOffset, 0, 0);
            } else if (position == this.itemCount - 1) {
                outRect.set(0, 0, 0, this.bottomOffset);
            }
        }
    }

    /**
     * Binds one row per product image, each loaded through the activity's shared imageLoader.
     */
    final class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final InflaterConfig viewFactory;
        public ImageAdapter() {
            this.viewFactory = InflaterConfig.getInstance();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = InflaterUtils.inflate(this.viewFactory, BusinessProductCatalogImageListActivity.this.getLayoutInflater(), android.arch.lifecycle.o.M, parent, false);
            return new ImageViewHolder(inflate);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            boolean isSelected = position == BusinessProductCatalogImageListActivity.this.imageIndex;
            // A recycled holder may still have a load running for its old position; cancelling it
            // first keeps a late bitmap from landing in the reused view.
            if (imageHolder.loadRequest != null) {
                BusinessProductCatalogImageListActivity.this.mediaCache.cancel(imageHolder.loadRequest);
                imageHolder.loadRequest = null;
            }
            imageHolder.selected = isSelected;
            BusinessProductCatalogImageListActivity.this.imageLoader.load(BusinessProductCatalogImageListActivity.this.product, position, false, new ImageListBitmapListener(imageHolder), new ImageListRequestListener(imageHolder));
            // The listener captures the bound position, so a tap opens the media view on that
            // image and logs action 9 with that position as imageIndex.
            imageHolder.imageView.setOnClickListener(new BaseClickListener() { 
               @Override
               public final void handleClick(View view) {
                  BusinessProductCatalogMediaView.launch(view.getContext(), BusinessProductCatalogImageListActivity.this.sessionId, BusinessProductCatalogImageListActivity.this.product, position, view);
                  CatalogEvent event = new CatalogEvent();
                  event.action = 9;
                  event.catalogSessionId = BusinessProductCatalogImageListActivity.this.sessionId;
                  event.imageIndex = (long) position;
                  BusinessProductCatalogImageListActivity.this.statsLogger.logEvent(event);
               }
            });
            imageHolder.imageView.setTag(app.shared.util.helpers.AppUtils.getImageKey(BusinessProductCatalogImageListActivity.this.product, position));
            // The media view gives its target page the name built for the same position, so the
            // transition between the two screens can pair these views.
            ViewCompat.setTransitionName(imageHolder.imageView, app.shared.util.helpers.AppUtils.getImageTransitionName(BusinessProductCatalogImageListActivity.this.product, position));
        }

        @Override
        public final int getItemCount() {
            return BusinessProductCatalogImageListActivity.this.product.images.size();
        }
    }

    final class ImageViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        boolean selected;
        /**
         * Request held for this row so the next bind can cancel it.
         */
        ImageRequest loadRequest;
        public ImageViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(AppBarLayout$1.dg);
        }
    }
}
