package com.selvolor.biz.catalog;

import static com.selvolor.biz.catalog.CatalogTestData.await;
import static com.selvolor.biz.catalog.CatalogTestData.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolor.BaseActivity;
import com.selvolor.R;
import com.selvolor.data.CatalogProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BusinessProductCatalogMediaViewTest {

    private static void swipe(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void pagesThroughPhotosFromTheTargetWithCaptionAndLogsEachPage() throws Exception {
        CatalogProduct product = serve("media@s.example", 1, 3).get(0);
        BaseActivity from = Robolectric.setupActivity(BaseActivity.class);
        BusinessProductCatalogMediaView.launch(from, "session", product, 1, new View(from));
        BusinessProductCatalogMediaView activity = Robolectric.buildActivity(BusinessProductCatalogMediaView.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals(1, activity.viewPager.getCurrentItem());
        ViewGroup page = (ViewGroup) activity.viewPager.getChildAt(0);
        ImageView photo = (ImageView) page.getChildAt(0);
        await(() -> photo.getDrawable() != null);
        assertEquals("About 0", ((TextView) ((ViewGroup) page.findViewById(R.id.catalog_media_controls)).getChildAt(0)).getText().toString());
        assertTrue(ShadowLog.getLogsForTag("FieldStats").get(0).msg.contains("action=10 session=session image=1"));

        photo.performClick();
        assertFalse(activity.controlsVisible);
        assertEquals(View.GONE, page.findViewById(R.id.catalog_media_controls).getVisibility());
        assertFalse(activity.getActionBar().isShowing());

        int width = activity.viewPager.getWidth();
        swipe(activity.viewPager, width * 0.9f, width * 0.1f);
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(View.GONE, activity.viewPager.getChildAt(0).findViewById(R.id.catalog_media_controls).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("FieldStats").get(1).msg.contains("action=11 session=session image=2"));
        swipe(activity.viewPager, width * 0.9f, width * 0.1f);
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(2, ShadowLog.getLogsForTag("FieldStats").size());

        BusinessProductCatalogMediaView.PhotoAdapter adapter = activity.new PhotoAdapter();
        for (int i = 0; i < 3; i++) {
            assertEquals(i, adapter.getPosition(activity.getMediaKey(i)));
        }
        assertEquals(0, adapter.getPosition("elsewhere"));
    }
}
