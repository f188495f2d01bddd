package com.selvolor.biz.catalog;

import static com.selvolor.biz.catalog.CatalogTestData.await;
import static com.selvolor.biz.catalog.CatalogTestData.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;

import com.selvolor.R;
import com.selvolor.data.CatalogProduct;
import com.selvolor.data.Contact;
import com.selvolor.data.ContactStore;
import com.selvolor.jid.Jid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BusinessProductCatalogGalleryActivityTest {

    private static ActivityController<BusinessProductCatalogGalleryActivity> start(String jid) {
        CatalogCache.INSTANCE.entries.put(jid, new CatalogEntry(jid));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessProductCatalogGalleryActivity.class).putExtra("cache_jid", jid);
        return Robolectric.buildActivity(BusinessProductCatalogGalleryActivity.class, intent).setup();
    }

    @Test
    public void gridOfThumbnailsWithLoadingRowOpensDetailAndDropsCatalogOnFinish() throws Exception {
        serve("shop@s.example", 30, 1);
        Contact contact = new Contact(new Jid("shop@s.example"));
        contact.displayName = "Corner Shop";
        ContactStore.getInstance().saveContact(contact);
        ActivityController<BusinessProductCatalogGalleryActivity> controller = start("shop@s.example");
        BusinessProductCatalogGalleryActivity activity = controller.get();
        CatalogEntry catalog = CatalogCache.INSTANCE.get("shop@s.example");
        await(() -> catalog.products.size() == 24 && activity.recyclerView.getChildCount() > 0
                && ((ImageView) activity.recyclerView.getChildAt(0)).getDrawable() != null);
        assertEquals("Corner Shop", activity.getActionBar().getTitle());

        GridLayoutManager grid = (GridLayoutManager) activity.recyclerView.getLayoutManager();
        int cell = activity.getResources().getDimensionPixelSize(R.dimen.catalog_grid_cell);
        assertEquals(Math.max(1, (activity.recyclerView.getWidth() + cell / 2) / cell), grid.b);
        assertEquals(1, grid.g.getSpanSize(23));
        assertEquals(grid.b, grid.g.getSpanSize(24));
        ImageView thumbnail = (ImageView) activity.recyclerView.getChildAt(0);
        assertEquals(thumbnail.getWidth(), thumbnail.getHeight());

        activity.recyclerView.getChildAt(2).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("p2", ((CatalogProduct) detail.getParcelableExtra("product")).id);
        assertEquals(catalog.catalogSessionId, detail.getStringExtra("catalog_session_id"));

        controller.recreate();
        assertSame(catalog, CatalogCache.INSTANCE.get("shop@s.example"));
        controller.get().finish();
        controller.pause().stop().destroy();
        assertNull(CatalogCache.INSTANCE.get("shop@s.example"));
    }

    @Test
    public void titleFallsBackToTheContactsFallbackName() {
        BusinessProductCatalogGalleryActivity activity = start("12345@s.example").get();
        assertEquals("12345", activity.getActionBar().getTitle());
    }
}
