/*
 * Shows a product's images full-screen in a swipeable pager with zoom, reached from the image list
 * through launch with a shared-element transition. Pages are identified by the key
 * AppUtils.getImageKey gives each image position. The base activity asks for keys through
 * getInitialMediaKey, getMediaKey and getTransitionMediaKey, and PhotoAdapter.getPosition maps a
 * key back to a page. On a fresh start the enter transition is postponed and starts only once the
 * target page's first bitmap is shown. Page selections, and the opening itself, are logged as
 * CatalogEvents tagged with the catalog session id.
 */
package com.selvolor.biz.catalog;

import app.shared.util.helpers.res.AppColors;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout$1;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvedor.fieldstats.FieldStats;
import com.lanvedor.fieldstats.events.CatalogEvent;
import com.lanvedor.util.CheckUtils;
import com.selvolor.MediaTransitions;
import com.selvolor.MediaViewBaseActivity;
import com.selvolor.PhotoView;
import com.selvolor.TextEmojiLabel;

public class BusinessProductCatalogMediaView extends MediaViewBaseActivity {
    public boolean emojiEnabled;
    public com.selvolor.data.Product product;
    public int targetImageIndex;
    String sessionId;
    public ProductImageLoader imageLoader;
    final FieldStats statsLogger = FieldStats.getInstance();
    private final CatalogMediaCache mediaCache = CatalogMediaCache.getInstance();
    /**
     * Key of the image the enter transition is tied to; createPage compares it to decide which
     * first load starts the postponed transition.
     */
    public String currentImageKey;

    public static final void launch(Context context, String sessionId, com.selvolor.data.Product product, int targetImageIndex, View sourceView) {
        Intent intentExtra = new Intent(context, BusinessProductCatalogMediaView.class);
        intentExtra.putExtra("product", product);
        intentExtra.putExtra("target_image_index", targetImageIndex);
        intentExtra.putExtra("catalog_session_id", sessionId);
        // Both transition helpers take the tapped view, and the shared name is the one the image
        // list gave that position.
        MediaTransitions.addSourceViewExtras(intentExtra, sourceView);
        MediaTransitions.start(context, intentExtra, sourceView, app.shared.util.helpers.AppUtils.getImageTransitionName(product, targetImageIndex));
    }

    @Override
    protected final void onMediaSelected(int mediaIndex) {
    }

    @Override
    public final Object getMediaKey(int index) {
        return app.shared.util.helpers.AppUtils.getImageKey(this.product, index);
    }

    @Override
    protected final void onMediaClosed() {
    }

    @Override
    public final Object getInitialMediaKey() {
        return app.shared.util.helpers.AppUtils.getImageKey(this.product, this.targetImageIndex);
    }

    @Override
    public final Object getTransitionMediaKey() {
        // Assigned in onCreate only when there is no saved state.
        return this.currentImageKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        this.imageLoader = new ProductImageLoader(this.mediaCache);
        this.product = (com.selvolor.data.Product) intent.getParcelableExtra("product");
        this.targetImageIndex = intent.getIntExtra("target_image_index", 0);
        this.sessionId = CheckUtils.notNull(intent.getStringExtra("catalog_session_id"));
        setMediaAdapter(new PhotoAdapter());
        // false jumps straight to the tapped image with no scroll animation. The page listener is
        // added afterwards, so this jump is not logged as a page selection.
        viewPager.setCurrentItem(this.targetImageIndex, false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrollStateChanged(int state) {
            }

            @Override
            public final void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            // Logs action 11 with the page index each time a different page becomes selected.
            @Override
            public final void onPageSelected(int position) {
                CatalogEvent event = new CatalogEvent();
                event.action = 11;
                event.catalogSessionId = BusinessProductCatalogMediaView.this.sessionId;
                event.imageIndex = (long) position;
                BusinessProductCatalogMediaView.this.statsLogger.logEvent(event);
            }
        });
        // The transition waits for the target bitmap. The matching start is posted from the load
        // listener in createPage once that page's key equals currentImageKey.
        if (savedInstanceState == null) {
            this.currentImageKey = app.shared.util.helpers.AppUtils.getImageKey(this.product, this.targetImageIndex);
            postponeTransition();
            CatalogEvent event = new CatalogEvent();
            event.action = 10;
            event.catalogSessionId = this.sessionId;
            event.imageIndex = (long) this.targetImageIndex;
            this.statsLogger.logEvent(event);
        }
        initMediaView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.imageLoader.stop();
    }

    final class PhotoAdapter implements MediaViewBaseActivity.MediaAdapter {

        public PhotoAdapter() {
        }

        @Override
        public final int getCount() {
            return BusinessProductCatalogMediaView.this.product.images.size();
        }

        @Override
        public final int getPosition(Object obj) {
            // Linear search over image keys; a key that matches no image falls back to page 0.
            for (int mediaIndex = 0; mediaIndex < BusinessProductCatalogMediaView.this.product.images.size(); mediaIndex++) {
                if (app.shared.util.helpers.AppUtils.getImageKey(BusinessProductCatalogMediaView.this.product, mediaIndex).equals(obj)) {
                    return mediaIndex;
                }
            }
            return 0;
        }

        @Override
        public final Pair<View, Object> createPage(final int position) {
            ViewGroup photoContainer = (ViewGroup) BusinessProductCatalogMediaView.this.getLayoutInflater().inflate(android.arch.lifecycle.o.dT, null);
            final LinearLayout smallBottomLayout = (LinearLayout) photoContainer.findViewById(AppBarLayout$1.iD);
            PhotoView view = new PhotoView(BusinessProductCatalogMediaView.this) {
                @Override
                public final boolean onDoubleTap(MotionEvent motionEvent) {
                    // The scale is read before super handles the tap: a scale above the minimum
                    // shows the controls, and the minimum scale hides them.
                    BusinessProductCatalogMediaView.this.setControlsVisible(getScale() != getMinScale(), true);
                    return super.onDoubleTap(motionEvent);
                }

                @Override
                public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                    BusinessProductCatalogMediaView.this.setControlsVisible(false, true);
                    return super.onScaleBegin(scaleGestureDetector);
                }

                @Override
                public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
                    super.onScaleEnd(scaleGestureDetector);
                    // The scale is read after super finishes the gesture, so controls return only
                    // when the pinch ends back at minimum scale.
                    BusinessProductCatalogMediaView.this.setControlsVisible(getScale() == getMinScale(), true);
                }
            };
            view.setOnClickListener(new MediaViewClickListener(this));
            // Only the target page gets the shared name, so exactly one page view can pair with
            // the view the list opened from.
            if (position == BusinessProductCatalogMediaView.this.targetImageIndex) {
                ViewCompat.setTransitionName(view, app.shared.util.helpers.AppUtils.getImageTransitionName(BusinessProductCatalogMediaView.this.product, position));
            }
            // Index 0 draws the photo beneath the container's existing children.
            photoContainer.addView(view, 0);
            view.setInitialFitTolerance(0.2f);
            view.setZoomEnabled(true);
            view.setIsVideo(false);

            BusinessProductCatalogMediaView.this.imageLoader.load(BusinessProductCatalogMediaView.this.product, position, false, new ImageLoadListener() {
                // Per-page flag that separates the first bitmap for this page from any that arrive
                // later.
                boolean loaded;

                @Override
                public final void onLoaded(ImageRequest request, Bitmap bitmap, boolean fromCache) {
                    if (this.loaded) {
                        // Later bitmaps wait until a running transition has finished
                        MediaTransitions.PendingAction showBitmap = () -> view.setPhoto(bitmap);
                        if (!BusinessProductCatalogMediaView.this.transitionState.inProgress) {
                            showBitmap.run();
                        } else {
                            // pendingAction holds a single action, so a newer bitmap replaces one
                            // still waiting.
                            BusinessProductCatalogMediaView.this.pendingAction = showBitmap;
                        }
                    } else {
                        this.loaded = true;
                        view.setPhoto(bitmap);
                        // For the page that carries currentImageKey, the postponed enter
                        // transition starts on a later main-thread turn, after the photo is set. A
                        // null key, as after recreation, starts nothing here.
                        if (BusinessProductCatalogMediaView.this.currentImageKey != null && BusinessProductCatalogMediaView.this.currentImageKey.equals(app.shared.util.helpers.AppUtils.getImageKey(BusinessProductCatalogMediaView.this.product, position))) {
                            view.post(() -> ActivityCompat.startPostponedEnterTransition(BusinessProductCatalogMediaView.this));
                        }
                    }
                }
            }, null);

            // A caption row is added only for a non-empty description, and the same description
            // shows on every page of the product.
            if (!TextUtils.isEmpty(BusinessProductCatalogMediaView.this.product.description)) {
                TextEmojiLabel descriptionLabel = (TextEmojiLabel) BusinessProductCatalogMediaView.this.getLayoutInflater().inflate(android.arch.lifecycle.o.dP, null);
                smallBottomLayout.addView(descriptionLabel, 0);
                // The caption strip gets a solid background colour only when it has text to show.
                ViewCompat.setBackground(smallBottomLayout, new ColorDrawable(ContextCompat.getColor(BusinessProductCatalogMediaView.this, AppColors.mediaCaptionBackground)));
                final String description = BusinessProductCatalogMediaView.this.product.description;
                descriptionLabel.setEmojiText(description, BusinessProductCatalogMediaView.this.emojiEnabled);
                descriptionLabel.setOnClickListener(new DescriptionClickListener(this, descriptionLabel, description));
            }
            // New pages follow the current controls state, so a page created while controls are
            // hidden starts with its caption row hidden.
            smallBottomLayout.setVisibility(BusinessProductCatalogMediaView.this.controlsVisible ? View.VISIBLE : View.GONE);
            // The key returned with the page is the one getPosition later matches.
            return new Pair<>(photoContainer, app.shared.util.helpers.AppUtils.getImageKey(BusinessProductCatalogMediaView.this.product, position));
        }

        @Override
        public final void release() {
        }

        @Override
        public final void release(int i) {
        }
    }
}
