/*
 * Screen that runs a fingerprint check through Reprint, with a FingerprintAuthCallback wrapping
 * this activity, and swaps the icon to mark failure or success. If LockUtils reports no
 * fingerprint support, it shows a toast, starts HomeActivity and closes. change_pass stores
 * "lockedfp" as the lock for the configured JID, or for the whole app when no JID is set.
 */
package com.selvolor.youbasha.ui.lockV2.locktypes;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvolor.HomeActivity;
import com.selvolor.yo.yo;
import com.selvolor.youbasha.others;
import com.selvolor.youbasha.ui.lockV2.LockBaseActivity;
import com.selvolor.youbasha.ui.lockV2.LockUtils;
import com.selvolor.youbasha.ui.lockV2.reprint.core.Reprint;

public class Fingerprint extends LockBaseActivity {

    TextView statusText;
    private ImageView fingerprintIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init("fingerprint_dialog_container");

        others.setStatusNavBar(this);

        ((Button) findViewById(yo.getID("cancel_button", "id")))
                .setOnClickListener(this::onCancel);

        View v = findViewById(yo.getID("fingerprint_container", "id"));
        statusText = (TextView) v.findViewById(yo.getID("fingerprint_status", "id"));
        fingerprintIcon = (ImageView) v.findViewById(yo.getID("fingerprint_icon", "id"));

        // The views must be bound first, because authenticate writes to statusText.
        if (check_lock_is_set()) {
            authenticate();
        } else {
            Toast.makeText(this, yo.getString("device_unsupported"), Toast.LENGTH_SHORT).show();
            StartClass(HomeActivity.class);
            finish();
        }

        // finish() does not end onCreate, so this background choice still runs after the
        // unsupported branch.
        if (mLockOptions.getIsConversation() || mLockOptions.getIsFingerprintBlackBack()) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            getWindow().getDecorView().setBackgroundColor(Color.BLACK);
        }

    }

    private void onCancel(View view) {
        finish();
    }

    public void auth_failed() {
        fingerprintIcon.setImageDrawable(
                ContextCompat.getDrawable(yo.getCtx(), yo.getID("ic_fingerprint_error", "drawable")));
    }

    @Override
    public void auth_success() {
        fingerprintIcon.setImageDrawable(
                ContextCompat.getDrawable(yo.getCtx(), yo.getID("ic_fingerprint_success", "drawable")));
        super.auth_success();
    }

    public void authenticate() {
        statusText.setText(yo.getString("account_sync_authenticating"));
        Reprint.authenticate(new FingerprintAuthCallback(this));
    }



    public boolean check_lock_is_set() {
        return LockUtils.isFingerPrintAvailable();
    }

    /**
     * Closes the screen once the lock type is saved.
     */
    public void change_pass(String txt) {
        if (mLockOptions.isJIDset()) {
            LockUtils.changeLockForJID(mLockOptions.getJID(), "lockedfp");
        } else {
            LockUtils.changeAppLock("lockedfp");
        }
        finish();
    }

    public void load_lock_values() {

    }
}
