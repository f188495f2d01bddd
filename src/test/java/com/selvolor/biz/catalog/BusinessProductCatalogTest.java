/*
 * Exercises the business catalog screens against catalogs set up by CatalogTestData.serve, whose
 * numbers here match the product count and the images per product. It covers the list activity and
 * its paging adapter, the gallery grid, the product detail, the image list and the media pager.
 * Loads are asynchronous, so each test waits with await for the state it needs. FieldStats log
 * lines are matched to check which actions were logged, in which order and with which session.
 */
package com.selvolor.biz.catalog;

import static com.selvolor.biz.catalog.CatalogTestData.await;
import static com.selvolor.biz.catalog.CatalogTestData.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLog.getLogsForTag;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolor.BaseActivity;
import com.selvolor.R;
import com.selvolor.data.CatalogProduct;
import com.selvolor.data.Contact;
import com.selvolor.data.ContactStore;
import com.selvolor.jid.Jid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusinessProductCatalogTest {
    /**
     * The launching activity for the screens under test; the intents they start are read back from
     * its shadow.
     */
    private final BaseActivity from = Robolectric.setupActivity(BaseActivity.class);

    @Test
    public void listPagesToTheEndAndOpensTheTappedProduct() throws Exception {
        serve("list@s.example", 30, 1);
        CatalogEntry entry = new CatalogEntry("list@s.example");
        // The list screen is built from the intent that open started, not created directly.
        BusinessProductCatalogListActivity.open(entry, from, CatalogCache.INSTANCE);
        BusinessProductCatalogListActivity activity = buildActivity(BusinessProductCatalogListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // Products accumulate on the cached entry. The entry passed to open stays at 0 products,
        // as the end of this test asserts.
        CatalogEntry cached = CatalogCache.INSTANCE.get("list@s.example");
        RecyclerView list = activity.findViewById(R.id.catalog_list);
        // 24 products is one page, and a drawable on the first row's image shows that thumbnails
        // loaded.
        await(() -> cached.products.size() == 24 && list.getChildCount() > 0
                && ((ImageView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getDrawable() != null);
        assertTrue(getLogsForTag("FieldStats").toString().contains("action=4 session=" + entry.catalogSessionId));
        // Scrolling far past the end loads the remaining 6 of the 30 served and sets hasMore to
        // false.
        list.scrollBy(0, 100000);
        await(() -> cached.products.size() == 30);
        assertFalse(cached.paging.hasMore);
        assertEquals(0, entry.products.size());

        // Back at the top, child 1 is product p1. Its detail intent carries the product and the
        // list's session id.
        list.scrollBy(0, -100000);
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("p1", ((CatalogProduct) detail.getParcelableExtra("product")).id);
        assertEquals(entry.catalogSessionId, detail.getStringExtra("catalog_session_id"));
        // The home item is handled and finishes the list.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pagingFetchesOnceAtATimeStopsAtTheEndAndRetriesAfterAnError() throws Exception {
        serve("paging@s.example", 25, 1);
        CatalogEntry entry = new CatalogEntry("paging@s.example");
        CatalogListAdapter adapter = new CatalogListAdapter(10, entry, null, null);
        // The second call comes while the first fetch is loading and is ignored, so one page of 24
        // arrives.
        adapter.loadMoreProducts();
        adapter.loadMoreProducts();
        await(() -> !adapter.loading);
        assertEquals(24, entry.products.size());
        // With 25 served, the second page holds just p24 and ends the catalog.
        adapter.loadMoreProducts();
        await(() -> !adapter.loading);
        assertEquals("p24", entry.products.get(24).id);
        assertFalse(entry.paging.hasMore);
        // With hasMore false, the call does not even start loading.
        adapter.loadMoreProducts();
        assertFalse(adapter.loading);

        // Forces more pages with an unserved cursor. The fetch must still end loading and leave
        // the 25 products as they were.
        entry.paging.hasMore = true;
        entry.paging.cursor = "gone";
        adapter.loadMoreProducts();
        await(() -> !adapter.loading);
        assertEquals(25, entry.products.size());
    }

    @Test
    public void galleryGridWithLoadingRowOpensDetailAndDropsCatalogOnFinish() throws Exception {
        serve("shop@s.example", 30, 1);
        Contact contact = new Contact(new Jid("shop@s.example"));
        contact.displayName = "Corner Shop";
        ContactStore.getInstance().saveContact(contact);
        // The gallery takes its catalog from the cache by the cache_jid extra, so the entry is put
        // there first.
        CatalogCache.INSTANCE.entries.put("shop@s.example", new CatalogEntry("shop@s.example"));
        ActivityController<BusinessProductCatalogGalleryActivity> controller = buildActivity(BusinessProductCatalogGalleryActivity.class,
                new Intent(from, BusinessProductCatalogGalleryActivity.class).putExtra("cache_jid", "shop@s.example")).setup();
        BusinessProductCatalogGalleryActivity activity = controller.get();
        CatalogEntry catalog = CatalogCache.INSTANCE.get("shop@s.example");
        await(() -> catalog.products.size() == 24 && ((ImageView) activity.recyclerView.getChildAt(0)).getDrawable() != null);
        // The title is the saved contact's display name.
        assertEquals("Corner Shop", activity.getActionBar().getTitle());
        GridLayoutManager grid = (GridLayoutManager) activity.recyclerView.getLayoutManager();
        int cell = activity.getResources().getDimensionPixelSize(R.dimen.catalog_grid_cell);
        // Span count is the width divided by the cell size, rounded to nearest: width 1000 and
        // cell 240 give (1000 + 120) / 240 = 4.
        assertEquals((activity.recyclerView.getWidth() + cell / 2) / cell, grid.getSpanCount());
        // Products take one span each. Position 24, right after the first page of 24, spans the
        // full row.
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(23));
        assertEquals(grid.getSpanCount(), grid.getSpanSizeLookup().getSpanSize(24));
        View thumbnail = activity.recyclerView.getChildAt(2);
        // Cells are square.
        assertEquals(thumbnail.getWidth(), thumbnail.getHeight());

        thumbnail.performClick();
        assertEquals("p2", ((CatalogProduct) shadowOf(activity).getNextStartedActivity().getParcelableExtra("product")).id);
        // Recreating keeps the same cached catalog; only finishing and destroying removes it.
        controller.recreate();
        assertSame(catalog, CatalogCache.INSTANCE.get("shop@s.example"));
        controller.get().finish();
        controller.pause().stop().destroy();
        assertNull(CatalogCache.INSTANCE.get("shop@s.example"));
        // Without a saved contact, the title falls back to the part of the jid before @.
        CatalogCache.INSTANCE.entries.put("12345@s.example", new CatalogEntry("12345@s.example"));
        assertEquals("12345", buildActivity(BusinessProductCatalogGalleryActivity.class, new Intent(from, BusinessProductCatalogGalleryActivity.class)
                .putExtra("cache_jid", "12345@s.example")).setup().get().getActionBar().getTitle());
    }

    @Test
    public void detailShowsProductOpensLinkAndImageListThatFadesItsBarAndOpensTheMediaView() throws Exception {
        // The first of one served product with three images, opened with session "session".
        BusinessProductCatalogDetailActivity.start(serve("detail@s.example", 1, 3).get(0), "session", new View(from), from);
        BusinessProductCatalogDetailActivity activity = buildActivity(BusinessProductCatalogDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("Product 0", ((TextView) activity.findViewById(R.id.catalog_detail_title)).getText().toString());
        assertEquals("About 0", ((TextView) activity.findViewById(R.id.catalog_detail_description)).getText().toString());
        assertEquals("$0", ((TextView) activity.findViewById(R.id.catalog_detail_footer)).getText().toString());
        assertEquals("Product", activity.getActionBar().getTitle());
        activity.findViewById(R.id.catalog_detail_link).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link button opens the product URL with ACTION_VIEW.
        assertEquals("http://shop.example/0", link.getDataString());

        // The third image counts as loaded once its drawable is no longer the placeholder.
        await(() -> shadowOf(((ImageView) activity.findViewById(R.id.catalog_image_3)).getDrawable()).getCreatedFromResId() != R.drawable.catalog_product_placeholder);
        activity.findViewById(R.id.catalog_image_2).performClick();
        BusinessProductCatalogImageListActivity images = buildActivity(BusinessProductCatalogImageListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = images.findViewById(R.id.catalog_image_list);
        assertEquals(3, list.getAdapter().getItemCount());
        // The image list opens with the tapped image, position 1, at the top offset, directly
        // under the bar.
        View tapped = images.layoutManager.getChildAt(1);
        int top = images.spacing.topOffset;
        assertEquals(1, list.getChildAdapterPosition(tapped));
        assertEquals(top, tapped.getTop());
        tapped.performClick();
        // Tapping an image opens the media view at that index.
        assertEquals(1, shadowOf(images).getNextStartedActivity().getIntExtra("target_image_index", -1));
        // (?s) lets .* cross log lines, so the pattern checks that these actions appear in this
        // order with their session and image.
        assertTrue(getLogsForTag("FieldStats").toString().matches("(?s).*action=12 session=session.*action=7 session=session.*"
                + "action=6 session=session image=1.*action=8 session=session.*action=9 session=session image=1.*"));

        View toolbar = images.findViewById(R.id.catalog_image_list_toolbar);
        int to = images.getColor(R.color.catalog_image_list_bar_scrolled);
        // Opened scrolled to an image, the bar already has its scrolled color.
        assertEquals(to, ((ColorDrawable) toolbar.getBackground()).getColor());
        list.scrollBy(0, -10000);
        list.scrollBy(0, top / 4);
        // Progress is how far the first image has moved up, relative to top: with top 200, a child
        // top of 150 gives (200 - 150) / 200 = 0.25. The tolerance absorbs pixel rounding.
        float progress = (top - images.layoutManager.getChildAt(0).getTop()) / (float) top;
        assertEquals(0.25f, progress, 0.05f);
        // The toolbar and the status bar each blend from their own base color toward the scrolled
        // color by that progress.
        assertEquals(ColorUtils.blendARGB(images.getColor(R.color.catalog_image_list_toolbar), to, progress), ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(ColorUtils.blendARGB(images.getColor(R.color.catalog_image_list_status_bar), to, progress), images.getWindow().getStatusBarColor());
    }

    @Test
    public void productWithoutImagesShowsInListAndGalleryAndOpensItsDetail() throws Exception {
        // One product with no images at all.
        serve("bare@s.example", 1, 0);
        BusinessProductCatalogListActivity.open(new CatalogEntry("bare@s.example"), from, CatalogCache.INSTANCE);
        BusinessProductCatalogListActivity activity = buildActivity(BusinessProductCatalogListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.catalog_list);
        await(() -> list.getAdapter().getItemCount() == 1);
        // Its row's image view has no drawable.
        assertNull(((ImageView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getDrawable());
        list.getChildAt(0).performClick();
        assertEquals("p0", ((CatalogProduct) shadowOf(activity).getNextStartedActivity().getParcelableExtra("product")).id);
        BusinessProductCatalogGalleryActivity gallery = buildActivity(BusinessProductCatalogGalleryActivity.class,
                new Intent(from, BusinessProductCatalogGalleryActivity.class).putExtra("cache_jid", "bare@s.example")).setup().get();
        // The gallery shows two children with the product first, and tapping it opens p0's detail.
        await(() -> gallery.recyclerView.getChildCount() == 2);
        gallery.recyclerView.getChildAt(0).performClick();
        assertEquals("p0", ((CatalogProduct) shadowOf(gallery).getNextStartedActivity().getParcelableExtra("product")).id);
    }

    @Test
    public void imageListLaunchedAtAnImageShowsItUnderTheBar() throws Exception {
        // Five images, launched at index 3.
        BusinessProductCatalogImageListActivity.launch(serve("list3@s.example", 1, 5).get(0), "s", new View(from), 3, from);
        BusinessProductCatalogImageListActivity images = buildActivity(BusinessProductCatalogImageListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        await(() -> images.layoutManager.getChildCount() == 3 && ((ImageView) images.layoutManager.getChildAt(2)).getDrawable() != null);
        // Child 1 is position 3, laid at the top offset under the bar, with position 2 above it as
        // child 0.
        assertEquals(3, ((RecyclerView) images.findViewById(R.id.catalog_image_list)).getChildAdapterPosition(images.layoutManager.getChildAt(1)));
        assertEquals(images.spacing.topOffset, images.layoutManager.getChildAt(1).getTop());
    }

    @Test
    public void detailLayoutsForOneTwoAndMoreImagesCountTheRestAndHideEmptyTexts() throws Exception {
        List<String> urls = serve("layouts@s.example", 1, 5).get(0).images;
        for (int count : new int[]{0, 1, 2, 5}) {
            // Empty texts and a null value, with the first count of the served images.
            BusinessProductCatalogDetailActivity.start(new CatalogProduct("a", "A", "", "", null, urls.subList(0, count)), "s", new View(from), from);
            BusinessProductCatalogDetailActivity activity = buildActivity(BusinessProductCatalogDetailActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            assertEquals(View.GONE, activity.findViewById(R.id.catalog_detail_description).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.catalog_detail_link).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.catalog_detail_footer).getVisibility());
            assertEquals(count == 0 ? View.GONE : View.VISIBLE, activity.findViewById(R.id.catalog_detail_images).getVisibility());
            assertEquals(count > 1, activity.findViewById(R.id.catalog_image_2) != null);
            assertEquals(count > 2, activity.findViewById(R.id.catalog_image_3) != null);
            if (count == 5) {
                TextView more = activity.findViewById(R.id.catalog_more_images);
                assertEquals(View.VISIBLE, more.getVisibility());
                // Three images are laid out, so five leaves +2.
                assertEquals("+2", more.getText().toString());
            } else if (count == 1) {
                // A single image opens the media view directly.
                activity.findViewById(R.id.catalog_image_1).performClick();
                assertEquals(BusinessProductCatalogMediaView.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void mediaViewPagesFromTheTargetWithCaptionLogsEachPageAndMapsKeysToPages() throws Exception {
        BusinessProductCatalogMediaView.launch(from, "session", serve("media@s.example", 1, 3).get(0), 1, new View(from));
        BusinessProductCatalogMediaView activity = buildActivity(BusinessProductCatalogMediaView.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // Starts on the target page, index 1 of three.
        assertEquals(1, activity.viewPager.getCurrentItem());
        ViewGroup page = (ViewGroup) activity.viewPager.getChildAt(0);
        ImageView photo = (ImageView) page.getChildAt(0);
        await(() -> photo.getDrawable() != null);
        ViewGroup controls = page.findViewById(R.id.catalog_media_controls);
        // The first child of the controls is the product description, shown as a caption.
        assertEquals("About 0", ((TextView) controls.getChildAt(0)).getText().toString());

        // A tap on the photo hides the controls and the action bar.
        photo.performClick();
        assertEquals(View.GONE, controls.getVisibility());
        assertFalse(activity.getActionBar().isShowing());
        long now = SystemClock.uptimeMillis();
        float x = activity.viewPager.getWidth();
        // Two swipes from 90% to 10% of the width. The first turns to page 2, the last page, and
        // the second has nowhere to go.
        for (int turn = 0; turn < 2; turn++) {
            activity.viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x * 0.9f, 100, 0));
            activity.viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x / 2, 100, 0));
            activity.viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x * 0.1f, 100, 0));
        }
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(View.GONE, activity.viewPager.getChildAt(0).findViewById(R.id.catalog_media_controls).getVisibility());
        // Exactly two FieldStats lines: action 10 for image 1, then action 11 for image 2, so the
        // swipe past the last page logs nothing.
        assertEquals(2, getLogsForTag("FieldStats").size());
        assertTrue(getLogsForTag("FieldStats").toString().matches("(?s).*action=10 session=session image=1.*action=11 session=session image=2.*"));

        // PhotoAdapter is an inner class, so it is created through the activity.
        BusinessProductCatalogMediaView.PhotoAdapter adapter = activity.new PhotoAdapter();
        for (int i = 0; i < 3; i++) {
            assertEquals(i, adapter.getPosition(activity.getMediaKey(i)));
        }
        // An unknown key maps to page 0.
        assertEquals(0, adapter.getPosition("elsewhere"));
    }
}
