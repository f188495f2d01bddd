/*
 * Constant aliases for four dimension resource ids used by the catalog screens, each read from the
 * app's R class.
 */
package android.arch.lifecycle.f;

import com.selvolor.R;

public final class a_2 {
    public static final int Z = R.dimen.catalog_image_list_top;
    public static final int bI = R.dimen.catalog_grid_spacing;
    public static final int bJ = R.dimen.catalog_grid_cell;
    public static final int cD = R.dimen.catalog_list_thumbnail;
}
