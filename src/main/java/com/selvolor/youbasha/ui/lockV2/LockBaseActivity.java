/*
 * Base for lock screens. init inflates a layout found by name, reads the intent's options, and
 * then lets the subclass load its values. On successful authentication it hands over to
 * change_pass, returns RESULT_OK to a chat caller, or opens HomeActivity and then finishes.
 * Destroying the activity cancels any pending fingerprint authentication.
 */
package com.selvolor.youbasha.ui.lockV2;

import android.app.Activity;
import android.content.Intent;

import com.selvolor.HomeActivity;
import com.selvolor.yo.yo;
import com.selvolor.youbasha.ui.lockV2.reprint.core.Reprint;

/**
 * Extras: "jid" (the chat), "isConversation" (a chat lock), "fingerprintBlackBack", "isChange" (set this lock).
 */
public abstract class LockBaseActivity extends Activity {

    protected LockOptions mLockOptions;

    protected void init(String layoutName) {
        setContentView(yo.getID(layoutName, "layout"));
        mLockOptions = new LockOptions(getIntent());
        load_lock_values();
    }

    public void StartClass(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void auth_success() {
        if (mLockOptions.getIsChange()) {
            change_pass(null);
            // A change flow returns here without finishing; change_pass decides what happens next.
            return;
        }
        if (mLockOptions.getIsConversation()) {
            setResult(RESULT_OK);
        } else {
            StartClass(HomeActivity.class);
        }
        finish();
    }

    public abstract void change_pass(String txt);

    public abstract void load_lock_values();

    @Override
    protected void onDestroy() {
        Reprint.cancelAuthentication();
        super.onDestroy();
    }
}
