// Stand-in for the catalog server. It serves the products it holds for each business a page at a time:
// files/catalog/<jid>.json in the app's files dir, a JSON array of
// {"id","title","description","link","footer","images":[urls]}. The cursor is the id of the last product sent.
package com.selvolor.biz.catalog;

import com.selvolor.core.ApplicationHolder;
import com.selvolor.data.CatalogPageRequest;
import com.selvolor.data.CatalogProduct;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class CatalogServer {
    public static class Page {
        final List<CatalogProduct> products = new ArrayList<>();
        String cursor;
        boolean hasMore;
    }

    public static Page getPage(CatalogPageRequest request) throws IOException {
        List<CatalogProduct> all = read(request.jid);
        int start = 0;
        if (request.cursor != null) {
            while (start < all.size() && !all.get(start).id.equals(request.cursor)) {
                start++;
            }
            if (start++ == all.size()) {
                throw new IOException("unknown cursor " + request.cursor);
            }
        }
        Page page = new Page();
        int end = Math.min(all.size(), start + request.limit);
        page.products.addAll(all.subList(start, end));
        page.cursor = end > start ? all.get(end - 1).id : request.cursor;
        page.hasMore = end < all.size();
        return page;
    }

    private static List<CatalogProduct> read(String jid) throws IOException {
        File file = new File(ApplicationHolder.instance.application.getFilesDir(), "catalog/" + jid + ".json");
        List<CatalogProduct> products = new ArrayList<>();
        if (!file.exists()) {
            return products;
        }
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                JSONArray urls = o.getJSONArray("images");
                List<String> images = new ArrayList<>();
                for (int j = 0; j < urls.length(); j++) {
                    images.add(urls.getString(j));
                }
                products.add(new CatalogProduct(o.getString("id"), o.optString("title"), o.optString("description"),
                        o.optString("link"), o.optString("footer"), images));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return products;
    }
}
