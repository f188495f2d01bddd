/*
 * Lists a catalog's products in a paged vertical list. open parks the entry in a CatalogCache
 * under its jid and passes only that jid in the intent. onCreate looks the entry up in
 * CatalogCache.INSTANCE, loads the first page through CatalogListAdapter, and asks for more
 * whenever the user scrolls near the end. The image loader handed to the adapter is stopped in
 * onDestroy.
 */
package com.selvolor.biz.catalog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout$1;
import android.support.design.widget.b_2$5;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.lanvedor.fieldstats.FieldStats;
import com.lanvedor.fieldstats.events.CatalogEvent;
import com.lanvedor.util.CheckUtils;
import com.selvolor.BaseActivity;

public class BusinessProductCatalogListActivity extends BaseActivity {
    private RecyclerView productList;
    private ProductImageLoader loader;
    private CatalogListAdapter adapter;
    
    private final FieldStats statsLogger = FieldStats.getInstance();
    private final CatalogMediaCache mediaCache = CatalogMediaCache.getInstance();
    private final CatalogCache catalogCache = CatalogCache.INSTANCE;

    public static void open(CatalogEntry entry, Activity activity, CatalogCache catalogCache) {
        Intent intent = new Intent(activity, BusinessProductCatalogListActivity.class);
        // The entry goes into the cache instead of the intent; the intent carries only the jid
        // key.
        catalogCache.entries.put(entry.jid, new CatalogEntry(entry));
        intent.putExtra("cache_jid", entry.jid);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.loader = new ProductImageLoader(this.mediaCache);
        setContentView(android.arch.lifecycle.o.N);
        this.productList = (RecyclerView) findViewById(AppBarLayout$1.be);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(b_2$5.aO);
        }
        CatalogEntry catalogEntry = this.catalogCache.get(getIntent().getStringExtra("cache_jid"));
        CheckUtils.notNull(catalogEntry);
        int dimensionPixelSize = getResources().getDimensionPixelSize(android.arch.lifecycle.f.a_2.cD);
        this.adapter = new CatalogListAdapter(dimensionPixelSize, catalogEntry, this.loader, this);
        // Requests the first page before the list is attached.
        this.adapter.loadMoreProducts();
        // This has to come before setAdapter, because RecyclerView rejects a stable-id change once
        // the adapter has observers.
        this.adapter.setHasStableIds(true);
        this.productList.setAdapter(this.adapter);
        this.productList.setLayoutManager(new LinearLayoutManager(this));
        this.productList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With 30 items, the first visible at 20 and 6 on screen, 30 - (6 + 20) = 4 items
                // remain below, so the next page is requested; this repeats on each scroll
                // callback while 4 or fewer remain.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Loads the next page when the end of the list is near
                if (((layoutManager.getItemCount() - (layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition())) <= 4)) {
                    ((CatalogListAdapter) recyclerView.getAdapter()).loadMoreProducts();
                }
            }
        });
        // Logs the open event once per fresh start, using the session id carried by the catalog
        // entry.
        if (savedInstanceState == null) {
            CatalogEvent event = new CatalogEvent();
            event.action = 4;
            event.catalogSessionId = catalogEntry.catalogSessionId;
            this.statsLogger.logEvent(event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.loader.stop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as Back; every other item goes to the default handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
