package shared.android.ui.compat;

import android.app.Activity;

/** An activity's managed dialogs. */
public class DialogCompat {

    public static void showDialog(Activity activity, int id) {
        activity.showDialog(id);
    }

    /** Closes the dialog and forgets it, so the next show builds it anew. */
    public static void removeDialog(Activity activity, int id) {
        // The host's (Robolectric's) removeDialog only forgets the dialog; dismissDialog closes it first.
        activity.dismissDialog(id);
        activity.removeDialog(id);
    }
}
