package com.selvolor.biz.catalog;

import static com.selvolor.biz.catalog.CatalogTestData.await;
import static com.selvolor.biz.catalog.CatalogTestData.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusinessProductCatalogDetailActivityTest {

    private static BusinessProductCatalogDetailActivity open(CatalogProduct product) {
        BaseActivity from = Robolectric.setupActivity(BaseActivity.class);
        BusinessProductCatalogDetailActivity.start(product, "session", new View(from), from);
        return Robolectric.buildActivity(BusinessProductCatalogDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsProductAndOpensLinkAndImages() throws Exception {
        List<CatalogProduct> products = serve("detail@s.example", 1, 2);
        BusinessProductCatalogDetailActivity activity = open(products.get(0));
        assertEquals("Product 0", ((TextView) activity.findViewById(R.id.catalog_detail_title)).getText().toString());
        assertEquals("About 0", ((TextView) activity.findViewById(R.id.catalog_detail_description)).getText().toString());
        assertEquals("$0", ((TextView) activity.findViewById(R.id.catalog_detail_footer)).getText().toString());
        assertEquals("Product", activity.getActionBar().getTitle());
        assertTrue(ShadowLog.getLogsForTag("FieldStats").get(0).msg.contains("action=12 session=session"));

        activity.findViewById(R.id.catalog_detail_link).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://shop.example/0", link.getDataString());
        assertTrue(ShadowLog.getLogsForTag("FieldStats").get(1).msg.contains("action=7"));

        ImageView second = activity.findViewById(R.id.catalog_image_2);
        await(() -> second.getDrawable() != null);
        second.performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusinessProductCatalogImageListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("image_index", -1));
        assertTrue(ShadowLog.getLogsForTag("FieldStats").get(2).msg.contains("action=6 session=session image=1"));
    }

    @Test
    public void oneTwoAndThreeImageLayoutsCountTheRestAndHideEmptyTexts() throws Exception {
        CatalogProduct one = new CatalogProduct("a", "A", "", "", null, serve("one@s.example", 1, 1).get(0).images);
        BusinessProductCatalogDetailActivity activity = open(one);
        assertEquals(View.GONE, activity.findViewById(R.id.catalog_detail_description).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.catalog_detail_link).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.catalog_detail_footer).getVisibility());
        assertNull(activity.findViewById(R.id.catalog_image_2));
        activity.findViewById(R.id.catalog_image_1).performClick();
        assertEquals(BusinessProductCatalogMediaView.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity = open(serve("two@s.example", 1, 2).get(0));
        assertNull(activity.findViewById(R.id.catalog_image_3));
        activity = open(serve("five@s.example", 1, 5).get(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.catalog_image_3).getVisibility());
        TextView more = activity.findViewById(R.id.catalog_more_images);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("+2", more.getText().toString());

        activity = open(new CatalogProduct("b", "B", "", "", "", one.images.subList(0, 0)));
        assertEquals(View.GONE, activity.findViewById(R.id.catalog_detail_images).getVisibility());
    }
}
