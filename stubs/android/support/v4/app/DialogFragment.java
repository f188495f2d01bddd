// Stand-in for the Support Library's DialogFragment: the framework DialogFragment's plumbing over the support Fragment.
package android.support.v4.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
    public int a;
    public int b;
    private Dialog dialog;
    private boolean dismissed;

    public Dialog c(Bundle savedInstanceState) {
        return new Dialog(i(), b);
    }

    public void show(FragmentManager manager, String tag) {
        manager.a().a(this, tag).e();
    }

    public void a(boolean allowStateLoss) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (dialog != null) {
            dialog.dismiss();
        }
        android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction().remove(this);
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        dialog = c(savedInstanceState);
        if (a >= 1 && a <= 3) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (a == 3) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        return LayoutInflater.from(dialog.getContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        View view = getView();
        if (view != null) {
            dialog.setContentView(view);
        }
        dialog.setOwnerActivity(i());
        dialog.setOnDismissListener(this);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        a(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!dismissed) {
            dialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        dialog.hide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissed = true;
        dialog.dismiss();
    }
}
