/*
 * Callback that EventBus.notifyDataChanged calls on each registered listener after stored data
 * changes.
 */
package com.selvolor.data;

public interface DataChangeListener {
    void onDataChanged();
}
