/*
 * Alias for the catalog product placeholder drawable id.
 */
package app.shared.ui.util.res;

import com.selvolor.R;

public final class Drawables {
    public static final int productPlaceholder = R.drawable.catalog_product_placeholder;
}
