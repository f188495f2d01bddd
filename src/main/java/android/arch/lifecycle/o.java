/*
 * Layout resource ids collected as int constants. Other code can name the catalog screens'
 * layouts, the media caption and page layouts, and the recording dialog layout through this class
 * instead of reaching into R directly. Each field holds only the id of a layout, not the layout
 * itself; inflating it is left to the caller.
 */
package android.arch.lifecycle;

public final class o {
    public static final int G = com.selvolor.R.layout.catalog_detail;
    public static final int H = com.selvolor.R.layout.catalog_images_3;
    public static final int I = com.selvolor.R.layout.catalog_images_1;
    public static final int J = com.selvolor.R.layout.catalog_images_2;
    public static final int K = com.selvolor.R.layout.catalog_gallery;
    public static final int L = com.selvolor.R.layout.catalog_image_list;
    public static final int M = com.selvolor.R.layout.catalog_image_row;
    public static final int N = com.selvolor.R.layout.catalog_list;
    public static final int R = com.selvolor.R.layout.catalog_loading_row;
    public static final int dP = com.selvolor.R.layout.catalog_media_caption;
    public static final int dT = com.selvolor.R.layout.catalog_media_page;
    public static final int fW = com.selvolor.R.layout.recording_dialog;
}
