/*
 * Subclass of CatalogMediaCache whose getInstance returns the cache's shared instance, typed as
 * the subclass.
 */
package com.selvolor.biz.catalog;

public class CatalogMediaFetcher extends CatalogMediaCache {

    CatalogMediaFetcher() {
    }

    public static CatalogMediaFetcher getInstance() {
        return (CatalogMediaFetcher) CatalogMediaCache.getInstance();
    }
}
