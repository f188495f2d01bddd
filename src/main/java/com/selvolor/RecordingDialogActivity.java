/*
 * Shows a small dialog-style screen with a styled message and one button, and always hands back
 * RESULT_OK with the extra fromRecordingDialog set to true when it closes.
 */
package com.selvolor;

import android.arch.lifecycle.o;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout$1;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class RecordingDialogActivity extends BaseActivity {
    private static final ResourceCache resourceCache = ResourceCache.getInstance();

    @Override
    public void finish() {
        // Because finish is overridden, closing by a touch outside also returns this result.
        Intent intent = new Intent();
        intent.putExtra("fromRecordingDialog", true);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeatureCompat(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflaterHelper.inflate(resourceCache, getLayoutInflater(), o.fW, null));
        TypefaceHelper.applyTypeface((TextView) findViewById(AppBarLayout$1.yo));
        Button btn = (Button) findViewById(AppBarLayout$1.oZ);
        TypefaceHelper.applyTypeface(btn);
        btn.setOnClickListener(new RecordingDialogButtonListener(this));
        setFinishOnTouchOutside(true);
    }
}
