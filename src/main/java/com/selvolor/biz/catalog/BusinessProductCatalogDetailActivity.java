/*
 * Shows one catalog product full screen: its title, an optional description, link and footer, and
 * an image strip whose layout depends on how many images the product has. The static start method
 * puts the product and catalog session id in the intent and opens the screen with a shared-element
 * transition from the tapped view. onCreate reads both back, fills the views, and gives the image
 * loader and session id to the image view before it binds images. Opening the link and a fresh
 * display of the screen are each logged as catalog events tagged with the session id.
 */
package com.selvolor.biz.catalog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout$1;
import android.support.design.widget.b_2$5;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.shared.ui.util.UiHelpers;

import com.lanvedor.fieldstats.FieldStatsLogger;
import com.lanvedor.fieldstats.events.CatalogEvent;
import com.lanvedor.util.NullChecks;
import com.lanvedor.util.OnViewClickListener;
import com.lanvedor.util.StringUtil;
import com.selvolor.BaseActivity;
import com.selvolor.LayoutInflaterHelper;
import com.selvolor.data.CatalogProduct;

import java.util.ArrayList;

public class BusinessProductCatalogDetailActivity extends BaseActivity {
    private final CatalogMediaFetcher mediaLoader = CatalogMediaFetcher.getInstance();
    public CatalogProduct product;
    public String catalogSessionId;
    public final FieldStatsLogger fieldStatsLogger = FieldStatsLogger.getInstance();
    private CatalogImageLoader mediaCallback;
    private BusinessProductCatalogDetailImageView imageView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView linkView;
    private TextView footerView;

    /**
     * Does nothing unless the context is an AppCompatActivity. The source view gets the transition
     * name for image index 0, which onCreate also gives the first image slot, so the two are
     * paired in the shared-element animation.
     */
    public static void start(CatalogProduct product, String sessionId, View view, Context context) {
        if (!(context instanceof AppCompatActivity)) {
            return;
        }

        AppCompatActivity activity = (AppCompatActivity) context;
        Intent intent = new Intent(activity, BusinessProductCatalogDetailActivity.class);
        intent.putExtra("product", product);
        intent.putExtra("catalog_session_id", sessionId);

        ViewCompat.setTransitionName(view, UiHelpers.productImageTransitionName(product, 0));
        ContextCompat.startActivity(activity, intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, ViewCompat.getTransitionName(view)).toBundle());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        UiHelpers.setUpActivity(this, bundle);

        // Both extras are written by start(), and checkNotNull guards that they are present.
        product = NullChecks.checkNotNull(getIntent().getParcelableExtra("product"));
        catalogSessionId = NullChecks.checkNotNull(getIntent().getStringExtra("catalog_session_id"));
        // One loader per activity instance; it is shared with the image view below and released in
        // onDestroy.
        mediaCallback = new CatalogImageLoader(mediaLoader);

        setContentView(android.arch.lifecycle.o.G);

        imageView = (BusinessProductCatalogDetailImageView) findViewById(AppBarLayout$1.db);
        titleView = (TextView) findViewById(AppBarLayout$1.de);
        descriptionView = (TextView) findViewById(AppBarLayout$1.cW);
        linkView = (TextView) findViewById(AppBarLayout$1.dc);
        footerView = (TextView) findViewById(AppBarLayout$1.dd);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(b_2$5.aL);
        }

        titleView.setText(product.title);

        // Description, link and footer are optional, and each view is hidden when its text is
        // empty.
        if (StringUtil.isEmpty((CharSequence) product.description)) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setText(product.description);
        }

        if (StringUtil.isEmpty((CharSequence) product.link)) {
            linkView.setVisibility(View.GONE);
        } else {
            linkView.setText(product.link);
            linkView.setOnClickListener(new OnViewClickListener() {
                @Override
                public final void onViewClick(View view) {
                    // The link text is parsed into a URI and opened with ACTION_VIEW through the
                    // activity launcher, then a catalog event with action 7 is logged for this
                    // session.
                    Uri parse = UiHelpers.parseUri(product.link);
                    BusinessProductCatalogDetailActivity.this.activityLauncher.startActivity(view.getContext(), new Intent(Intent.ACTION_VIEW, parse));

                    CatalogEvent event = new CatalogEvent();
                    event.action = 7;
                    event.catalogSessionId = catalogSessionId;
                    fieldStatsLogger.logEvent(event);
                }
            });
        }

        if (StringUtil.isEmpty((CharSequence) product.footer)) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setText(product.footer);
        }

        // bindImages and the image click handlers read these two fields, so they must be set
        // before binding.
        imageView.mediaCallback = mediaCallback;
        imageView.catalogSessionId = catalogSessionId;
        if (product.images.isEmpty()) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // The layout depends on how many product images there are
            int layoutId = product.images.size() == 1 ? android.arch.lifecycle.o.I
                    : product.images.size() == 2 ? android.arch.lifecycle.o.J : android.arch.lifecycle.o.H;
            // The chosen layout is inflated straight into the image view, and the slot views are
            // then looked up in the returned content.
            View content = LayoutInflaterHelper.inflateInto(imageView.resourceCache,
                    LayoutInflater.from(imageView.getContext()), layoutId, imageView, true);
            imageView.imageViews = new ArrayList<>();
            // Slots are capped by both the three ids in imageIds and the image count: 2 images
            // fill 2 slots, 5 images fill only 3.
            for (int i = 0; i < BusinessProductCatalogDetailImageView.imageIds.length && i < product.images.size(); i++) {
                ImageView image = (ImageView) content.findViewById(BusinessProductCatalogDetailImageView.imageIds[i]);
                imageView.imageViews.add(image);
                // Each slot gets a per-index transition name, so slot 0 matches the name start()
                // gave the source view.
                ViewCompat.setTransitionName(image, UiHelpers.productImageTransitionName(product, i));
            }
            imageView.bindImages(product);
            // Only true when images outnumber slots; with 5 images and 3 slots the count string is
            // formatted with 2 and the label is shown.
            if (product.images.size() > imageView.imageViews.size()) {
                imageView.extraCountView = (TextView) content.findViewById(AppBarLayout$1.da);
                imageView.extraCountView.setText(imageView.getResources().getString(b_2$5.aN,
                        Integer.valueOf(product.images.size() - imageView.imageViews.size())));
                imageView.extraCountView.setVisibility(View.VISIBLE);
            }
        }

        // A null bundle means a fresh start rather than a recreation, so the view event with
        // action 12 is logged once per opening and not again after rotation.
        if (bundle == null) {
            CatalogEvent event = new CatalogEvent();
            event.action = 12;
            event.catalogSessionId = catalogSessionId;
            fieldStatsLogger.logEvent(event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaCallback.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow is handled as Back, so it closes this screen instead of navigating to a
        // parent activity.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }

        onBackPressed();
        return true;
    }
}
