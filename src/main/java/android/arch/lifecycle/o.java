package android.arch.lifecycle;

import com.selvolor.R;

public final class o {
    public static final int fW = R.layout.recording_dialog;
}
