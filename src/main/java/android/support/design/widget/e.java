package android.support.design.widget;

import com.selvolor.R;

public final class e {
    public static final int qJ = R.id.progress;
}
