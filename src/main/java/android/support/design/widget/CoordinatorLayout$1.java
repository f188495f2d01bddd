package android.support.design.widget;

import com.selvolor.R;

public final class CoordinatorLayout$1 {
    public static final int WN = R.drawable.ic_cam_back;
}
