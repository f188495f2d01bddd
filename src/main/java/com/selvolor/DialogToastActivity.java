package com.selvolor;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;

public class DialogToastActivity extends BaseActivity {

    /** Shows the dialog tagged with its class name, so that it can be found by it. */
    public void showDialogFragment(DialogFragment dialog) {
        dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
    }

    public static class DialogUtils {

        public static void dismiss(Dialog dialog) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
