package com.selvolor.biz.catalog;

import static com.selvolor.biz.catalog.CatalogTestData.await;
import static com.selvolor.biz.catalog.CatalogTestData.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvolor.HomeActivity;
import com.selvolor.R;
import com.selvolor.data.CatalogProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BusinessProductCatalogListActivityTest {

    @Test
    public void listPagesToTheEndAndOpensTheTappedProduct() throws Exception {
        serve("list@s.example", 30, 1);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        CatalogEntry entry = new CatalogEntry("list@s.example");
        BusinessProductCatalogListActivity.open(entry, home, CatalogCache.INSTANCE);
        BusinessProductCatalogListActivity activity = Robolectric.buildActivity(BusinessProductCatalogListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        CatalogEntry cached = CatalogCache.INSTANCE.get("list@s.example");
        await(() -> cached.products.size() == 24);
        assertTrue(cached.paging.hasMore);
        assertTrue(ShadowLog.getLogsForTag("FieldStats").get(0).msg.contains("action=4 session=" + entry.catalogSessionId));

        RecyclerView list = activity.findViewById(R.id.catalog_list);
        await(() -> list.getChildCount() > 0 && ((ImageView) ((LinearLayout) list.getChildAt(0)).getChildAt(0)).getDrawable() != null);
        list.scrollBy(0, 100000);
        await(() -> cached.products.size() == 30);
        assertFalse(cached.paging.hasMore);
        assertEquals(0, entry.products.size());

        list.scrollBy(0, -100000);
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusinessProductCatalogDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p1", ((CatalogProduct) detail.getParcelableExtra("product")).id);
        assertEquals(entry.catalogSessionId, detail.getStringExtra("catalog_session_id"));

        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pagingFetchesOnceAtATimeStopsAtTheEndAndRetriesAfterAnError() throws Exception {
        serve("paging@s.example", 25, 1);
        CatalogEntry entry = new CatalogEntry("paging@s.example");
        CatalogListAdapter adapter = new CatalogListAdapter(10, entry, null, null);
        adapter.loadMoreProducts();
        adapter.loadMoreProducts();
        await(() -> !adapter.loading);
        assertEquals(24, entry.products.size());
        assertEquals("p23", entry.paging.cursor);
        adapter.loadMoreProducts();
        await(() -> !adapter.loading);
        assertEquals("p24", entry.products.get(24).id);
        assertFalse(entry.paging.hasMore);
        adapter.loadMoreProducts();
        assertFalse(adapter.loading);

        entry.paging.hasMore = true;
        entry.paging.cursor = "gone";
        adapter.loadMoreProducts();
        await(() -> !adapter.loading);
        assertEquals(25, entry.products.size());
        assertTrue(entry.paging.hasMore);

        CatalogEntry unknown = new CatalogEntry("nobody@s.example");
        CatalogListAdapter empty = new CatalogListAdapter(10, unknown, null, null);
        empty.loadMoreProducts();
        await(() -> !empty.loading);
        assertTrue(unknown.products.isEmpty());
        assertFalse(unknown.paging.hasMore);
        assertNotNull(unknown.catalogSessionId);
    }
}
