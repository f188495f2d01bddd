/*
 * Int constants that alias R ids for payment and UPI layouts, catalog views, status playback
 * layouts and the recording dialog. Layout ids and view ids share the int type here, so the R
 * group a field comes from decides its use: layout ids go to inflation or setContentView, and view
 * ids go to findViewById.
 */
package android.support.design.widget;

import com.selvolor.R;

public final class AppBarLayout$1 {
    /**
     * These six are layout ids for the bank picker, its rows, the VPA dialog and the payment
     * settings and transaction rows.
     */
    public static final int at = R.layout.upi_bank_picker;
    public static final int au = R.layout.upi_bank_row;
    public static final int cU = R.layout.payment_vpa_dialog;
    public static final int eP = R.layout.payment_bank_account_row;
    public static final int eQ = R.layout.payment_settings;
    public static final int eR = R.layout.payment_transaction_row;
    /**
     * From here on, except for the three status playback layouts, the fields are view ids, which
     * only resolve inside a view tree that was inflated from a layout declaring them.
     */
    public static final int bd = R.id.catalog_gallery;
    public static final int be = R.id.catalog_list;
    public static final int cW = R.id.catalog_detail_description;
    public static final int cX = R.id.catalog_image_1;
    public static final int cY = R.id.catalog_image_2;
    public static final int cZ = R.id.catalog_image_3;
    public static final int da = R.id.catalog_more_images;
    public static final int db = R.id.catalog_detail_images;
    public static final int dc = R.id.catalog_detail_link;
    public static final int dd = R.id.catalog_detail_footer;
    public static final int de = R.id.catalog_detail_title;
    public static final int df = R.id.catalog_image_list;
    public static final int dg = R.id.catalog_image_row;
    public static final int dh = R.id.catalog_image_list_toolbar;
    public static final int iD = R.id.catalog_media_controls;
    /**
     * Layout ids again, for the status playback fragment and its incoming and outgoing pages.
     */
    public static final int fL = R.layout.status_playback_fragment;
    public static final int fM = R.layout.status_playback_page_incoming;
    public static final int fN = R.layout.status_playback_page_outgoing;
    public static final int oZ = R.id.recording_ok;
    public static final int yo = R.id.recording_message;
}
