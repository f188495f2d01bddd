package com.selvolor.lists;

import java.util.List;

/** A finished list of results; a listener gets it at once, on the caller's thread. */
public class ItemList<T> {
    private final List<T> items;

    public ItemList(List<T> items) {
        this.items = items;
    }

    public int size() {
        return items.size();
    }

    public T get(int index) {
        return items.get(index);
    }

    public void addListener(Listener<T> listener) {
        listener.onResult(this);
    }

    public interface Listener<T> {
        void onResult(ItemList<T> list);
    }
}
