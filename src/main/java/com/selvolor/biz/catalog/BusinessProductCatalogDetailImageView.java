/*
 * Holds the product images on the detail screen. The detail activity sets its loader, session id
 * and list of slot views, then calls bindImages, which starts a load for each filled slot and
 * attaches a click handler. With a single image a tap opens the media viewer directly; with
 * several it opens the image list at the tapped position, and both paths log a catalog event with
 * action 6.
 */
package com.selvolor.biz.catalog;

import android.content.Context;
import android.support.design.widget.AppBarLayout$1;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.shared.ui.util.UiHelpers;
import app.shared.ui.util.res.Drawables;

import com.lanvedor.fieldstats.FieldStatsLogger;
import com.lanvedor.fieldstats.events.CatalogEvent;
import com.lanvedor.util.OnViewClickListener;
import com.selvolor.ResourceCache;
import com.selvolor.data.CatalogProduct;

import java.util.List;

public class BusinessProductCatalogDetailImageView extends FrameLayout {
    /**
     * Three slot ids, which caps how many images the detail screen shows at once.
     */
    static final int[] imageIds = new int[]{AppBarLayout$1.cX, AppBarLayout$1.cY, AppBarLayout$1.cZ};
    public String catalogSessionId;
    TextView extraCountView;
    List<ImageView> imageViews;
    boolean loaded;
    CatalogImageLoader mediaCallback;
    final ResourceCache resourceCache = ResourceCache.getInstance();
    final FieldStatsLogger fieldStatsLogger = FieldStatsLogger.getInstance();

    public BusinessProductCatalogDetailImageView(Context context) {
        this(context, null);
    }

    public BusinessProductCatalogDetailImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BusinessProductCatalogDetailImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    static void showPlaceholder(ImageView imageView) {
        imageView.setImageResource(Drawables.productPlaceholder);
    }

    /**
     * Requires imageViews and mediaCallback to be set first. The loop stops at whichever list is
     * shorter, the images or the slots.
     */
    final void bindImages(final CatalogProduct product) {
        for (int i = 0; i < product.images.size() && i < imageViews.size(); i++) {
            final int index = i;
            final ImageView imageView = imageViews.get(i);
            // The third argument is false only for the first image and true for every later one.
            mediaCallback.loadImage(product, i, i != 0, new DetailImageLoadCallback(this), new DetailImageTarget(imageView));

            // The branch depends on the total image count: one image opens the media viewer, more
            // than one opens the image list.
            if (product.images.size() == 1) {
                imageView.setOnClickListener(new OnViewClickListener() {
                    @Override
                    public final void onViewClick(View view) {
                        // Tag and transition name are set just before the launch, so the view
                        // passed to it carries this product and index.
                        imageView.setTag(UiHelpers.productImageTag(product, index));
                        ViewCompat.setTransitionName(imageView, UiHelpers.productImageTransitionName(product, index));
                        BusinessProductCatalogMediaView.launch(BusinessProductCatalogDetailImageView.this.getContext(), catalogSessionId, product, index, imageView);

                        CatalogEvent event = new CatalogEvent();
                        event.action = 6;
                        // The single-image path always logs index 1, while the multi-image path
                        // logs the zero-based slot index.
                        event.index = 1L;
                        event.catalogSessionId = catalogSessionId;
                        fieldStatsLogger.logEvent(event);
                    }
                });
            } else {
                imageView.setOnClickListener(new OnViewClickListener() {
                    @Override
                    public final void onViewClick(View view) {
                        BusinessProductCatalogImageListActivity.launch(product, BusinessProductCatalogDetailImageView.this.catalogSessionId, imageView, index, BusinessProductCatalogDetailImageView.this.getContext());

                        CatalogEvent event = new CatalogEvent();
                        event.action = 6;
                        event.index = (long) index;
                        event.catalogSessionId = catalogSessionId;
                        fieldStatsLogger.logEvent(event);
                    }
                });
            }
        }
    }
}
