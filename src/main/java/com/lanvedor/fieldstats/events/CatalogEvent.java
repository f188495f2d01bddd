/*
 * A plain holder of catalog event fields; each boxed field stays null until set.
 */
package com.lanvedor.fieldstats.events;

public class CatalogEvent {
    public Integer action;
    public String catalogSessionId;
    public Long index;
    public Long imageIndex;
}
