/*
 * A Robolectric test that opens the room list for a map box of four bounds, waits until the shared
 * server's rooms reach the adapter, and checks that a row shows exactly one room-type mark, one
 * building-type mark and a subtitle of place and floor. It then taps the first row and checks the
 * detail screen is started for that row's room id.
 */
package com.galrovia.jikbang4a.app.activity.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.item.detail.DetailViewActivity;
import com.galrovia.jikbang4a.app.models.ItemsResponse;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ListItemsActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    /**
     * The four extras give a box of about 37.40–37.60 latitude and 126.80–127.10 longitude, which
     * the server's rooms must fall in.
     */
    @Test
    public void listsTheRoomsOfTheMapAreaAndOpensOne() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListItemsActivity.class)
                .putExtra("lat_south", 37.40).putExtra("lat_north", 37.60)
                .putExtra("lng_west", 126.80).putExtra("lng_east", 127.10);
        ListItemsActivity activity = Robolectric.buildActivity(ListItemsActivity.class, intent).setup().get();
        // Up to 100 rounds of 50 ms sleep and a main-looper run, stopping once the adapter holds a
        // room; the assertion after reports a timeout.
        for (int i = 0; i < 100 && activity.adapter.getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.adapter.getCount() > 0);
        // the row shows its room's marks: one room type and one building type
        View row = activity.adapter.getView(0, null, activity.listView.getWrappedList());
        assertEquals(1, visible(row, R.id.oneroom_open, R.id.oneroom_sep, R.id.oneroom_multi, R.id.tworoom, R.id.threeroom));
        assertEquals(1, visible(row, R.id.multiplex, R.id.office, R.id.apart));
        // and its place and floor as a user reads them, e.g. "관악구 신림동,  1층"
        String subtitle = ((TextView) row.findViewById(R.id.txt_subtitle)).getText().toString();
        // The pattern is two space-free words, a comma, two spaces, a number and 층, as in "관악구
        // 신림동,  1층".
        assertTrue(subtitle, subtitle.matches("\\S+ \\S+,  \\d+층"));

        // A click on the wrapped list at position 0 runs the list's item listener as a tap would.
        activity.listView.getWrappedList().performItemClick(null, 0, 0);

        Intent detail = shadowOf(activity).getNextStartedActivity();
        ItemsResponse.ItemWrapper first = (ItemsResponse.ItemWrapper) activity.listView.getItemAtPosition(0);
        assertEquals(DetailViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.item.id, detail.getIntExtra("item_id", 0));
    }

    /**
     * Counts how many of the given views are VISIBLE in the row; each id must exist in the row
     * layout.
     */
    private static int visible(View row, int... ids) {
        int n = 0;
        for (int id : ids) if (row.findViewById(id).getVisibility() == View.VISIBLE) n++;
        return n;
    }
}
