/*
 * Receives a delivered bitmap; fromCache is true when it came from memory rather than a fresh
 * decode.
 */
package com.selvolor.biz.catalog;

import android.graphics.Bitmap;

public interface ImageLoadListener {
    void onLoaded(ImageRequest request, Bitmap bitmap, boolean fromCache);
}
