/*
 * Loads images by URL into ImageViews. load shows the placeholder, tags the view with the URL and
 * queues an AsyncTask on a private single-thread executor. The task fills a disk cache file if it
 * is missing and decodes that file down-sampled by a power of two. On the main thread the result
 * is applied only if the view still carries the same URL tag.
 */
package com.lanvedor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import upi.LogoDownload;

/** Loads images by URL into ImageViews, through a disk cache, down-sampled to about {@code imageSize}. */
public class ImageLoader {
   /**
    * The builder itself is kept, not copied, so changing its public fields after build still
    * affects this loader.
    */
   private final ImageLoaderBuilder config;
   /**
    * One thread means loads run one at a time, in the order they were requested.
    */
   private final ExecutorService executor = Executors.newSingleThreadExecutor();

   private ImageLoader(ImageLoaderBuilder config) {
      this.config = config;
   }

   public void load(final String url, final ImageView view, Drawable placeholder) {
      view.setImageDrawable(placeholder);
      // The tag marks which URL the view currently wants, so a recycled view that is given a new
      // URL drops the older result.
      view.setTag(url);
      new AsyncTask<Void, Void, Bitmap>() {
         @Override
         protected Bitmap doInBackground(Void... params) {
            // String.hashCode is fixed for a given string, so the same URL maps to the same file
            // name across runs.
            File file = new File(config.cacheDir, Integer.toHexString(url.hashCode()));
            try {
               // A file that already exists is trusted as cached, and only a missing file triggers
               // a download.
               if (!file.exists()) {
                  byte[] bytes = LogoDownload.fetch(url);
                  try (FileOutputStream out = new FileOutputStream(file)) {
                     out.write(bytes);
                  }
               }
            } catch (IOException e) {
               // A failed download or write returns null, which shows the error drawable.
               return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This first pass reads only the image size into outWidth and outHeight, without
            // allocating pixels.
            BitmapFactory.decodeFile(file.getPath(), options);
            options.inJustDecodeBounds = false;
            // The smaller side is divided by the target size. For example, 1000x600 with imageSize
            // 200 gives 3, which the decoder rounds down to the power of two 2. If the bounds
            // could not be read, outWidth is -1 and the value clamps to 1.
            options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / Math.max(1, config.imageSize));
            return BitmapFactory.decodeFile(file.getPath(), options);
         }

         @Override
         protected void onPostExecute(Bitmap bitmap) {
            // getTag is compared against the captured URL, so a stale result never replaces a
            // newer request's image.
            if (url.equals(view.getTag())) {
               if (bitmap != null) {
                  view.setImageBitmap(bitmap);
               } else {
                  view.setImageDrawable(config.errorDrawable);
               }
            }
         }
      }.executeOnExecutor(executor);
   }

   /** Stops loading; the disk cache stays. */
   public void close(boolean clearCache) {
      // Interrupts the running load and discards queued ones, and any later load call is rejected
      // by the shut-down executor.
      executor.shutdownNow();
   }

   public static class ImageLoaderBuilder {
      final File cacheDir;
      public Drawable placeholderDrawable;
      public Drawable errorDrawable;
      /**
       * The target for the image's smaller side, used only to pick the sample size.
       */
      public int imageSize;

      public ImageLoaderBuilder(File cacheDir) {
         this.cacheDir = cacheDir;
      }

      public ImageLoader build() {
         return new ImageLoader(this);
      }
   }
}
