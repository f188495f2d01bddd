package android.support.design.widget;

import com.selvolor.R;

public final class FloatingActionButton$1 {
}
