// Stand-in for the Support Library's AlertDialog and its Builder, over the framework AlertDialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private boolean cancelable = true;
        private View view;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder a(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder b(CharSequence title) {
            return a(title);
        }

        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder b(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder a(int textId, DialogInterface.OnClickListener listener) {
            return a(context.getText(textId), listener);
        }

        public Builder b(int textId, DialogInterface.OnClickListener listener) {
            return b(context.getText(textId), listener);
        }

        public Builder a(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder a(View view) {
            this.view = view;
            return this;
        }

        public AlertDialog a() {
            AlertDialog dialog = new AlertDialog(context);
            dialog.setTitle(title);
            dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            dialog.setCancelable(cancelable);
            dialog.setView(view);
            return dialog;
        }

        public AlertDialog b() {
            AlertDialog dialog = a();
            dialog.show();
            return dialog;
        }
    }
}
