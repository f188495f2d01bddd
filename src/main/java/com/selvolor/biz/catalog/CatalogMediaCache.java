/*
 * Product bitmaps are kept in memory, keyed by size flag plus URL. load first reports the new
 * request to its request listener, then either delivers a cached bitmap before it returns or
 * queues a decode. A full-size load can show the cached thumbnail first and the full bitmap later.
 * Decoded bitmaps are cached and delivered through the main looper. cancel only flags the request,
 * and the flag stops both a queued decode and any later delivery.
 */
package com.selvolor.biz.catalog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Product images: decoded off the main thread, kept in memory by URL and size, delivered on the main thread. */
public class CatalogMediaCache {
    /**
     * The shared instance is a CatalogMediaFetcher, which lets CatalogMediaFetcher.getInstance
     * cast it back.
     */
    private static final CatalogMediaFetcher INSTANCE = new CatalogMediaFetcher();
    private final Executor decoder = Executors.newSingleThreadExecutor();
    /**
     * The budget is 16 MiB, counted in bitmap bytes. For example, a 512×512 ARGB_8888 bitmap takes
     * 1 MiB, so about 16 fit.
     */
    private final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>(16 << 20) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    CatalogMediaCache() {
    }

    public static CatalogMediaCache getInstance() {
        return INSTANCE;
    }

    ImageRequest load(String url, boolean small, ImageLoadListener listener, ImageRequest.Listener requestListener) {
        ImageRequest request = new ImageRequest(listener, requestListener);
        if (requestListener != null) {
            // The request is reported before any bitmap can arrive, so listeners can record it
            // first.
            requestListener.onRequest(request);
        }
        // The key is the boolean flag joined to the URL, e.g. "true" + url for a thumbnail and
        // "false" + url for a full image.
        Bitmap hit = bitmaps.get(small + url);
        if (hit != null) {
            request.deliver(hit, true);
            return request;
        }
        // A thumbnail already in memory is shown until the full image is decoded.
        Bitmap smaller = small ? null : bitmaps.get(true + url);
        if (smaller != null) {
            request.deliver(smaller, true);
        }
        // A single worker thread decodes one request at a time, in the order they were queued.
        decoder.execute(() -> {
            // A request cancelled before its turn is never decoded.
            Bitmap bitmap = request.cancelled ? null : decode(url, small);
            if (bitmap != null) {
                // The cache write and the delivery both happen on the main looper.
                new Handler(Looper.getMainLooper()).post(() -> {
                    bitmaps.put(small + url, bitmap);
                    request.deliver(bitmap, false);
                });
            }
        });
        return request;
    }

    private static Bitmap decode(String url, boolean small) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Small images decode at a quarter of the width and height; for example, 1600×1200 becomes
        // 400×300.
        options.inSampleSize = small ? 4 : 1;
        try (InputStream in = MediaDownload.open(url)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    public void cancel(ImageRequest request) {
        request.cancelled = true;
    }
}
