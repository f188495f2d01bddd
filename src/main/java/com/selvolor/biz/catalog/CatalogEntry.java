/*
 * Catalog state is built empty for a new session or copied from another entry; the list adapter
 * pages products into it.
 */
package com.selvolor.biz.catalog;

import com.selvolor.data.CatalogProduct;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** One business's catalog as loaded so far, with the position of its next page. */
public class CatalogEntry {
    public final String jid;
    public final String catalogSessionId;
    public final List<CatalogProduct> products;
    public final Paging paging = new Paging();

    public static class Paging {
        /**
         * A new entry starts with more pages expected and a null cursor, so its first fetch asks
         * for the first page.
         */
        public boolean hasMore = true;
        public String cursor;
    }

    public CatalogEntry(String jid) {
        this.jid = jid;
        // Each new entry gets a fresh random session id, which is passed along when a product's
        // detail is opened.
        this.catalogSessionId = UUID.randomUUID().toString();
        this.products = new ArrayList<>();
    }

    /**
     * The product list is copied into a new ArrayList, so adding pages to the copy leaves the
     * other entry's list unchanged. The product objects themselves are shared, and the session id
     * stays the same.
     */
    public CatalogEntry(CatalogEntry other) {
        this.jid = other.jid;
        this.catalogSessionId = other.catalogSessionId;
        this.products = new ArrayList<>(other.products);
        this.paging.hasMore = other.paging.hasMore;
        this.paging.cursor = other.paging.cursor;
    }
}
