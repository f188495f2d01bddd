/*
 * Sends catalog page requests to CatalogServer off the main thread and hands each result to the
 * callback on the main looper.
 */
package com.selvolor.biz.catalog;

import android.os.Handler;
import android.os.Looper;

import com.selvolor.data.CatalogPageRequest;
import com.selvolor.data.CatalogProduct;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Client side of the catalog server: asks it for a page off the main thread and answers on the main thread. */
public class CatalogPageFetcher {
    private static final CatalogPageFetcher INSTANCE = new CatalogPageFetcher();
    /**
     * A single worker thread, so pages are requested one after another in call order.
     */
    private final Executor network = Executors.newSingleThreadExecutor();

    public interface Callback {
        void onPage(List<CatalogProduct> products, String nextCursor, boolean hasMore);

        void onError();
    }

    public static CatalogPageFetcher getInstance() {
        return INSTANCE;
    }

    public void fetch(CatalogPageRequest request, Callback callback) {
        network.execute(() -> {
            Handler main = new Handler(Looper.getMainLooper());
            try {
                CatalogServer.Page page = CatalogServer.getPage(request);
                // The page's products, next cursor and hasMore flag are passed to the callback on
                // the main thread.
                main.post(() -> callback.onPage(page.products, page.cursor, page.hasMore));
            } catch (IOException e) {
                main.post(callback::onError);
            }
        });
    }
}
