package shared.android.ui.compat;

import android.app.Activity;

/** An activity's managed dialogs. */
public class DialogCompat {

    public static void showDialog(Activity activity, int id) {
        activity.showDialog(id);
    }

    /** Dismisses the dialog and forgets it, so the next show builds it anew. */
    public static void removeDialog(Activity activity, int id) {
        activity.removeDialog(id);
    }
}
