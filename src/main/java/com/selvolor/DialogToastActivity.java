package com.selvolor;

import android.app.Dialog;

public class DialogToastActivity extends BaseActivity {

    public static class DialogUtils {

        public static void dismiss(Dialog dialog) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
