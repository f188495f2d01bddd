// Stand-in for the Support Library's PopupMenu under its obfuscated name au: the framework PopupMenu does the work.
package android.support.v7.widget;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

public class au {
    public final Menu a;
    public final Helper b = new Helper();
    public PopupMenu.OnDismissListener c;
    public PopupMenu.OnMenuItemClickListener d;
    private final PopupMenu popup;

    public au(Context context, View anchor, int gravity, int styleAttr) {
        popup = new PopupMenu(context, anchor, gravity, styleAttr, 0);
        a = popup.getMenu();
    }

    public final class Helper {

        /** show, with the current listeners */
        public void a() {
            popup.setOnDismissListener(c);
            popup.setOnMenuItemClickListener(d);
            popup.show();
        }

        /** dismiss */
        public void d() {
            popup.dismiss();
        }
    }
}
