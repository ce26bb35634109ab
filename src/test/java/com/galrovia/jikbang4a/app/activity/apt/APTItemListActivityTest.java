/*
 * Each test builds its activity from an explicit intent, waits with waitFor for data loaded in the
 * background, then drives the screen through clicks or real touch events. It then checks either
 * the next started intent, a view's contents, or the size filter stored in APTFilterDAO. The item
 * page test chains two activities: the intent captured from the list is fed back into Robolectric
 * to build the detail page.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.search.SearchDanjiMapActivity;
import com.galrovia.jikbang4a.realm.APTFilterDAO;

import java.io.IOException;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** Items in a complex: the list by area type, all items of one type, an item's page, the inquired items. */
@RunWith(RobolectricTestRunner.class)
public class APTItemListActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    /**
     * Checks the condition up to 100 times, sleeping 50 ms and idling the main looper each round,
     * so it waits about 5 s at most. A timeout is not reported here; it surfaces in the caller's
     * next assertion.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This extra idle runs the callbacks posted during the round that made the condition true,
        // such as binding the rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void complexItemsByAreaTypeOpenTheTappedItemsPage() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APTItemListActivity.class)
                .putExtra("area_danji_id", 1).putExtra("item_count", 6);
        APTItemListActivity activity = Robolectric.buildActivity(APTItemListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.listview);
        // The adapter is set only after the load, so both its presence and a non-empty count are
        // awaited.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        ItemLayout items = null;
        // Each position is scrolled to and laid out before its holder is asked for. Rows without a
        // container view give null, and the scan moves on to the next row.
        for (int i = 0; items == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            items = (ItemLayout) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.container);
        }
        // the type's second listing, tapped where it shows on the screen
        View second = items.getChildAt(1);
        // The tap point is the view's centre in window coordinates, for example at {0, 300} with
        // size 200×100 it gives x=100 and y=350. Dispatching through the decor view goes through
        // the normal hit testing, as a finger would.
        int[] at = new int[2];
        second.getLocationInWindow(at);
        float x = at[0] + second.getWidth() / 2f, y = at[1] + second.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN followed 50 ms later by an UP at the same point counts as a tap. The idle below
        // then runs the resulting click.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(APTItemDetailActivity.class.getName(), next.getComponent().getClassName());
        // 70004 is the id of the second listing of that type, and the detail page also gets the
        // complex id 1.
        assertEquals(70004, next.getIntExtra("item_id", 0));
        assertEquals(1, next.getIntExtra("apt_id", 0));
        APTItemDetailActivity detail = Robolectric.buildActivity(APTItemDetailActivity.class, next).setup().get();
        // The detail page loads its item in the background, so itemData is null until that load
        // ends.
        waitFor(() -> detail.itemData != null);
        assertEquals(String.valueOf(next.getIntExtra("item_id", 0)), detail.itemData.getItemId());
        TextView agent = (TextView) detail.findViewById(R.id.name);
        // The agent view must start with the loaded agent name followed by an opening parenthesis.
        // The shown text is passed as the message.
        assertTrue(agent.getText().toString(), agent.getText().toString().startsWith(detail.itemData.getAgentName() + "("));
    }

    /**
     * A 240dp-high screen is too short to show every row of the size list, which is the case under
     * test.
     */
    @Test
    @Config(qualifiers = "h240dp")
    public void sizeMenuScrolledDownKeepsTheAreasAboveTheScreen() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APTItemListActivity.class)
                .putExtra("area_danji_id", 1).putExtra("item_count", 6);
        APTItemListActivity activity = Robolectric.buildActivity(APTItemListActivity.class, intent).setup().get();
        // Robolectric records the most recently shown popup on the application's shadow, which is
        // how the size menu is reached.
        activity.findViewById(R.id.btn_filter_size).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView sizes = (ListView) popup.getContentView().findViewById(R.id.sizeList);
        // The wait covers both the adapter's data and the first laid-out child rows.
        waitFor(() -> sizes.getAdapter().getCount() > 0 && sizes.getChildCount() > 0);

        // every range is ticked; scrolled to the end, the row of 25A is above the screen
        sizes.scrollListBy(sizes.getHeight());
        // The result is then read back from APTFilterDAO, so the assertion checks what was saved,
        // not what the popup shows.
        popup.getContentView().findViewById(R.id.btn_confirm).performClick();

        // All three area types must be saved, in this order, including the one whose row was
        // scrolled off.
        assertEquals(Arrays.asList("25A", "34A", "44A"), APTFilterDAO.find().getSelectedSizeItemsList());
    }

    @Test
    public void allItemsOfAnAreaTypeAreListed() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APTItemListMoreActivity.class)
                .putExtra("id", 1).putExtra("type", 10).putExtra("viewType", 1);
        APTItemListMoreActivity activity = Robolectric.buildActivity(APTItemListMoreActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        // Exactly two items must be listed for this area type.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void inquiredItemsSayComingSoonAndLeadToTheMap() {
        // setupActivity uses a default intent. The empty-state text is in place right after setup,
        // so there is no wait.
        APTInquiryListActivity activity = Robolectric.setupActivity(APTInquiryListActivity.class);
        assertEquals(activity.getString(R.string.apt_inquiry_list_coming_soon),
                ((TextView) activity.findViewById(R.id.emptyView_text)).getText().toString());
        // While the coming-soon text is shown, the list itself is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.listview).getVisibility());

        // The bottom text is the way from the empty screen to the complex map search.
        activity.findViewById(R.id.bottom_text).performClick();
        assertEquals(SearchDanjiMapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
