package com.selvolor.biz.catalog;

import static com.selvolor.biz.catalog.CatalogTestData.await;
import static com.selvolor.biz.catalog.CatalogTestData.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.selvolor.BaseActivity;
import com.selvolor.R;
import com.selvolor.data.CatalogProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BusinessProductCatalogImageListActivityTest {

    // As the program enters it: the detail screen's images are loaded, then one is tapped.
    private static BusinessProductCatalogImageListActivity open(CatalogProduct product, int index) throws Exception {
        BaseActivity from = Robolectric.setupActivity(BaseActivity.class);
        BusinessProductCatalogDetailActivity.start(product, "session", new View(from), from);
        BusinessProductCatalogDetailActivity detail = Robolectric.buildActivity(BusinessProductCatalogDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ImageView image = detail.findViewById(index == 0 ? R.id.catalog_image_1 : R.id.catalog_image_2);
        await(() -> ((ImageView) detail.findViewById(R.id.catalog_image_3)).getDrawable() instanceof BitmapDrawable);
        image.performClick();
        return Robolectric.buildActivity(BusinessProductCatalogImageListActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    @Test
    public void listsAllImagesFromTheTappedOneAndOpensTheMediaView() throws Exception {
        BusinessProductCatalogImageListActivity activity = open(serve("images@s.example", 1, 3).get(0), 1);
        RecyclerView list = activity.findViewById(R.id.catalog_image_list);
        assertEquals(3, list.getAdapter().getItemCount());
        View tapped = activity.layoutManager.c(1);
        assertEquals(1, RecyclerView.d(tapped));
        assertEquals(activity.spacing.topOffset, tapped.getTop());
        assertTrue(ShadowLog.getLogsForTag("FieldStats").get(2).msg.contains("action=8 session=session"));

        await(() -> ((ImageView) tapped).getDrawable() != null);
        tapped.performClick();
        Intent media = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusinessProductCatalogMediaView.class.getName(), media.getComponent().getClassName());
        assertEquals(1, media.getIntExtra("target_image_index", -1));
        assertTrue(ShadowLog.getLogsForTag("FieldStats").get(3).msg.contains("action=9 session=session image=1"));
    }

    @Test
    public void barColourFadesAsTheFirstImageScrollsUnderTheToolbar() throws Exception {
        BusinessProductCatalogImageListActivity activity = open(serve("fade@s.example", 1, 3).get(0), 0);
        RecyclerView list = activity.findViewById(R.id.catalog_image_list);
        int from = activity.getColor(R.color.catalog_image_list_toolbar);
        int status = activity.getColor(R.color.catalog_image_list_status_bar);
        int to = activity.getColor(R.color.catalog_image_list_bar_scrolled);
        assertEquals(status, activity.getWindow().getStatusBarColor());
        int top = activity.spacing.topOffset;
        list.scrollBy(0, top / 4);
        float progress = (top - activity.layoutManager.c(0).getTop()) / (float) top;
        assertEquals(0.25f, progress, 0.05f);
        View toolbar = activity.findViewById(R.id.catalog_image_list_toolbar);
        assertEquals(android.support.v4.a.a_2.b(from, to, progress), ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(android.support.v4.a.a_2.b(status, to, progress), activity.getWindow().getStatusBarColor());
        list.scrollBy(0, 2 * top);
        assertEquals(to, ((ColorDrawable) toolbar.getBackground()).getColor());
    }
}
