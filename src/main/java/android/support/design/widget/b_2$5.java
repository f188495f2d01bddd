/*
 * String resource ids for the catalog's product label, more-images label and title.
 */
package android.support.design.widget;

import com.selvolor.R;

public final class b_2$5 {
    public static final int aL = R.string.catalog_product;
    public static final int aN = R.string.catalog_more_images;
    public static final int aO = R.string.catalog_title;
}
