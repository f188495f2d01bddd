package app.common.util.ui;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

public class UiUtils {

    /** Lays the window out behind the status and navigation bars; the root then gets their sizes as insets. */
    public static void setUpWindow(Window window, View root) {
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    /** The radius of a display's rounded corners assumed everywhere, as the framework tells none. */
    public static float getCornerRadiusMm() {
        return 3f;
    }
}
