/*
 * A front over AppUtils for catalog screens. The image transition name and the image tag both
 * build on one key, made from the product id and the image index. Activity setup defers to
 * AppUtils' postponed enter transition.
 */
package app.shared.ui.util;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import app.shared.util.helpers.AppUtils;

import com.selvolor.data.Product;

public class UiHelpers {

    /**
     * The key is the product id, an underscore and the index, after the fixed prefix
     * "catalog_image_". For example, id 42 and index 1 give the name catalog_image_42_1.
     */
    public static String productImageTransitionName(Product product, int index) {
        return AppUtils.getImageTransitionName(product, index);
    }

    /**
     * The key alone, "42_1" in the same example, so a view tag and its transition name stay
     * paired.
     */
    public static Object productImageTag(Product product, int index) {
        return AppUtils.getImageKey(product, index);
    }

    /**
     * Pass the bundle from onCreate. A null bundle marks a fresh start, which postpones the enter
     * transition for at most 500 ms.
     */
    public static void setUpActivity(Activity activity, Bundle savedInstanceState) {
        AppUtils.setupTransitions(activity, savedInstanceState);
    }

    /** A link without a scheme is taken as a web address. */
    public static Uri parseUri(String link) {
        Uri uri = Uri.parse(link);
        return uri.getScheme() == null ? Uri.parse("http://" + link) : uri;
    }
}
