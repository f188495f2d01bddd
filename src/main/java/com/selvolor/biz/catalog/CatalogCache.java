/*
 * Keeps one process-wide map from business jid to its catalog entry. get returns null for a jid
 * with no entry.
 */
package com.selvolor.biz.catalog;

import java.util.HashMap;
import java.util.Map;

public class CatalogCache {
    public static final CatalogCache INSTANCE = new CatalogCache();

    public final Map<String, CatalogEntry> entries = new HashMap<>();

    private CatalogCache() {
    }

    public CatalogEntry get(String jid) {
        return entries.get(jid);
    }
}
