package android.support.design.widget;

import com.selvolor.R;

public final class AppBarLayout$1 {
    public static final int oZ = R.id.recording_ok;
    public static final int yo = R.id.recording_message;
}
