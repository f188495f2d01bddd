package android.support.design.widget;

import com.selvolor.R;

public final class FloatingActionButton$1 {
    public static final int Ft = R.string.status_unmute;
    public static final int pN = R.string.status_mute;
    public static final int zO = R.string.status_uploading;
    public static final int zP = R.string.status_sending;
}
