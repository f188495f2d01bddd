package com.selvolor.data;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells the registered listeners that stored data changed. Used on the main thread. */
public class EventBus {
    public static final EventBus instance = new EventBus();

    private final List<DataChangeListener> listeners = new CopyOnWriteArrayList<>();

    public void register(DataChangeListener listener) {
        listeners.add(listener);
    }

    public void unregister(DataChangeListener listener) {
        listeners.remove(listener);
    }

    public void notifyDataChanged() {
        for (DataChangeListener listener : listeners) {
            listener.onDataChanged();
        }
    }
}
