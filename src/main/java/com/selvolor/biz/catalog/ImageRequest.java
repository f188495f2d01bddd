package com.selvolor.biz.catalog;

import android.graphics.Bitmap;

/** One issued image load. */
public class ImageRequest {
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

    ImageRequest(ImageLoadListener listener, Listener requestListener) {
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
