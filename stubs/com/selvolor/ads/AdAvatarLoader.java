// Stand-in for the ads service's advertiser pictures: those it holds, by ad id.
package com.selvolor.ads;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class AdAvatarLoader {
    private static final AdAvatarLoader instance = new AdAvatarLoader();
    public final Map<String, Bitmap> avatars = new HashMap<>();

    public static AdAvatarLoader getInstance() {
        return instance;
    }

    /** The advertiser's picture, or null when the service has none. */
    public Bitmap getAvatar(Ad ad) {
        return avatars.get(ad.id);
    }
}
