package app.shared.util.helpers;

import android.app.Activity;
import android.os.Bundle;

import com.selvolor.data.Product;

public class AppUtils {

    public static String getImageTransitionName(Product product, int index) {
        return "catalog_image_" + getImageKey(product, index);
    }

    public static String getImageKey(Product product, int index) {
        return product.id + "_" + index;
    }

    /**
     * On a fresh start the enter transition waits for the first image. It starts anyway after a
     * short delay, so a missing image does not leave the window blank.
     */
    public static void setupTransitions(Activity activity, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            activity.postponeEnterTransition();
            activity.getWindow().getDecorView().postDelayed(activity::startPostponedEnterTransition, 500);
        }
    }
}
