/*
 * Writes test fixtures into the app's files directory and polls for asynchronous results. `serve`
 * writes one PNG, builds `count` products whose `images` URLs all point at that PNG, and saves the
 * same products as a JSON array in `<jid>.json`. It returns the expected `CatalogProduct` list so
 * a test can compare it with what the code under test loads. `await` repeatedly drains the
 * Robolectric main looper until a condition holds.
 */
package com.selvolor.biz.catalog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.selvolor.data.CatalogProduct;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The catalog server's data for a jid (products p0.. with texts and PNG images), and waiting for the answers. */
final class CatalogTestData {

    static List<CatalogProduct> serve(String jid, int count, int images) throws Exception {
        File dir = new File(getApplication().getFilesDir(), "catalog");
        // The result of mkdirs is ignored because the directory may already exist from an earlier
        // call in the same test run.
        dir.mkdirs();
        File png = new File(dir, "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JSONArray all = new JSONArray();
        List<CatalogProduct> products = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            List<String> urls = new ArrayList<>();
            for (int j = 0; j < images; j++) {
                // Every URL names the same file, but the query suffix (for example `?alice0_1` for
                // product 0, image 1) makes each one distinct, so URL-keyed handling sees separate
                // images.
                urls.add("file://" + png.getPath() + "?" + jid + i + "_" + j);
            }
            // The returned object and the JSON entry use the same strings, so product i has id
            // "p"+i, link "shop.example/"+i and footer "$"+i on both sides.
            products.add(new CatalogProduct("p" + i, "Product " + i, "About " + i, "shop.example/" + i, "$" + i, urls));
            all.put(new JSONObject().put("id", "p" + i).put("title", "Product " + i).put("description", "About " + i)
                    .put("link", "shop.example/" + i).put("footer", "$" + i).put("images", new JSONArray(urls)));
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, jid + ".json"))) {
            out.write(all.toString().getBytes("UTF-8"));
        }
        return products;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // The loop polls at most 250 times with a 20 ms sleep, about 5 seconds in all. It stops
        // early once the condition is true.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Idling the main looper lets queued callbacks run, so results that are posted back to
            // the main thread can satisfy the condition.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more, so the test fails if it still does not hold after
        // the last poll.
        assertTrue(done.getAsBoolean());
    }
}
