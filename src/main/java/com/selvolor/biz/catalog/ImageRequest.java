package com.selvolor.biz.catalog;

import android.graphics.Bitmap;

/** One issued image load. */
public class ImageRequest {
    final String url;
    final boolean small;
    private final ImageLoadListener listener;
    private final Listener requestListener;
    boolean cancelled;

    /** Told of the request as soon as it is issued, and of each bitmap before the load listener. */
    public interface Listener extends ImageLoadListener {
        void onRequest(ImageRequest request);

        @Override
        default void onLoaded(ImageRequest request, Bitmap bitmap, boolean fromCache) {
        }
    }

    ImageRequest(String url, boolean small, ImageLoadListener listener, Listener requestListener) {
        this.url = url;
        this.small = small;
        this.listener = listener;
        this.requestListener = requestListener;
    }

    void deliver(Bitmap bitmap, boolean fromCache) {
        if (cancelled) {
            return;
        }
        if (requestListener != null) {
            requestListener.onLoaded(this, bitmap, fromCache);
        }
        listener.onLoaded(this, bitmap, fromCache);
    }
}
