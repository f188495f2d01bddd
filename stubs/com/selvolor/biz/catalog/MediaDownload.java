// Stand-in for the media download: gives the bytes at a product image's URL. It has no network; it opens
// what the app's ContentResolver can open (file:, content: and android.resource: URLs), which runs use.
package com.selvolor.biz.catalog;

import android.net.Uri;

import com.selvolor.core.ApplicationHolder;

import java.io.IOException;
import java.io.InputStream;

public class MediaDownload {

    public static InputStream open(String url) throws IOException {
        return ApplicationHolder.instance.application.getContentResolver().openInputStream(Uri.parse(url));
    }
}
