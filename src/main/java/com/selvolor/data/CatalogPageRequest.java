/*
 * Carries one catalog page query: the jid, a paging cursor and a result limit, all fixed at
 * construction.
 */
package com.selvolor.data;

public class CatalogPageRequest {
    public final String jid;
    public final String cursor;
    public final Integer limit;

    public CatalogPageRequest(String jid, String cursor, Integer limit, Integer width, Integer height) {
        this.jid = jid;
        this.cursor = cursor;
        this.limit = limit;
    }
}
