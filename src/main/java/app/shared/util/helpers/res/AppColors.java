/*
 * Colour resource ids for the catalog image list's scrolled bar, status bar and toolbar, and for
 * the background of a media caption.
 */
package app.shared.util.helpers.res;

import com.selvolor.R;

public final class AppColors {
    public static final int imageListBarScrolled = R.color.catalog_image_list_bar_scrolled;
    public static final int imageListStatusBar = R.color.catalog_image_list_status_bar;
    public static final int imageListToolbar = R.color.catalog_image_list_toolbar;
    public static final int mediaCaptionBackground = R.color.catalog_media_caption_background;
}
