package com.galrovia.jikbang4a.app.activity.apt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class APTFloorPlansListActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    @Test
    public void listsTheComplexsAreaTypes() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APTFloorPlansListActivity.class)
                .putExtra("apt_id", 1).putExtra("review_count", 0).putExtra("item_count", 0);
        APTFloorPlansListActivity activity = Robolectric.buildActivity(APTFloorPlansListActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && activity.aptFloorPlanListAdapter.getListData() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("래미안대치팰리스", activity.aptFloorPlanListAdapter.getListData().getName());
        assertEquals(activity.aptFloorPlanListAdapter.getListData().getList().size(), activity.aptFloorPlanListAdapter.getCount());
    }
}
