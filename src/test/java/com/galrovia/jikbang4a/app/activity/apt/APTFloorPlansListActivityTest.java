/*
 * Exercises the floor-plan screens of a complex under Robolectric. The area-type list is loaded
 * for complex id 1, and a tap on its first row starts the plan page for that type. The test then
 * switches units on the plan page and checks the URL the plan image screen requests. The list's
 * data arrives after the activity is set up, so both list tests poll the adapter while idling the
 * main looper before they assert anything.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galrovia.jikbang4a.R;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class APTFloorPlansListActivityTest {

    /**
     * Calls StandInServer.shared() once, before any test in the class builds an activity.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    @Test
    public void listsTheComplexsAreaTypes() throws InterruptedException {
        // Both counts are passed as 0, so only apt_id decides which complex's area types are
        // requested.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APTFloorPlansListActivity.class)
                .putExtra("apt_id", 1).putExtra("review_count", 0).putExtra("item_count", 0);
        APTFloorPlansListActivity activity = Robolectric.buildActivity(APTFloorPlansListActivity.class, intent).setup().get();
        // Polls at most 100 times with a 50 ms sleep, about 5 s in all. Each idle runs the
        // callbacks that the load posted to the main thread. The loop never fails on its own: if
        // the data never comes, the getName() call below throws and fails the test.
        for (int i = 0; i < 100 && activity.aptFloorPlanListAdapter.getListData() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("래미안대치팰리스", activity.aptFloorPlanListAdapter.getListData().getName());
        // The adapter's row count must equal the loaded list's size, so there is one row per area
        // type.
        assertEquals(activity.aptFloorPlanListAdapter.getListData().getList().size(), activity.aptFloorPlanListAdapter.getCount());
    }

    @Test
    public void tappedAreaTypeOpensItsPlanPageWhoseUnitCanChange() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APTFloorPlansListActivity.class)
                .putExtra("apt_id", 1).putExtra("review_count", 0).putExtra("item_count", 0);
        APTFloorPlansListActivity list = Robolectric.buildActivity(APTFloorPlansListActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && list.aptFloorPlanListAdapter.getListData() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((StickyListHeadersListView) list.findViewById(R.id.list_view)).getWrappedList().performItemClick(null, 0, 0);

        // This is the intent recorded by the item click on position 0, which is made on the
        // wrapped ListView with a null view.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(APTFloorPlansDetailActivity.class.getName(), next.getComponent().getClassName());
        // 25A is the area type at the first position of this complex's list.
        assertEquals("25A", next.getStringExtra("room_type_name"));
        // Building the detail activity from the captured intent feeds it exactly the extras the
        // list put there.
        APTFloorPlansDetailActivity detail = Robolectric.buildActivity(APTFloorPlansDetailActivity.class, next).setup().get();
        String page = shadowOf(detail.webView).getLastLoadedUrl();
        // The query carries area_danji_id=1 (from apt_id), the tapped type's name and
        // is_sale=true. The page URL is passed as the message, so a failure shows what was loaded.
        assertTrue(page, page.endsWith("?area_danji_id=1&room_type_name=25A&is_sale=true"));

        // The menu handler is called directly with the toolbar's change item. The page is asked to
        // switch units through a javascript: URL, which the shadow keeps as the last loaded URL.
        detail.onMenuItemClick(detail.toolbar.getMenu().findItem(R.id.change));
        assertEquals("javascript:setNetArea()", shadowOf(detail.webView).getLastLoadedUrl());
    }

    @Test
    public void planImageShowsTheImageAtItsHeight() {
        // There is no polling here, because the image path is taken straight from the extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APTFloorPlanImageActivity.class)
                .putExtra("title", "25A").putExtra("url", "/image/v1/floorplans/1/0.png");
        APTFloorPlanImageActivity activity = Robolectric.buildActivity(APTFloorPlanImageActivity.class, intent).setup().get();

        SimpleDraweeView image = (SimpleDraweeView) activity.findViewById(R.id.apt_floorplan_image_view);
        // The controller's URI is the url extra with h=540 appended. A different query would fail
        // this test even if the same image were shown.
        assertEquals("/image/v1/floorplans/1/0.png?h=540", String.valueOf(((AbstractDraweeController) image.getController()).getUri()));
    }
}
