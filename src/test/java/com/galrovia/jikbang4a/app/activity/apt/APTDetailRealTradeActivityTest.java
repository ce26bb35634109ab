/*
 * Tests two screens for complex 1. The real-trade screen must show three tabbed pages, with a list
 * that holds several trade rows. The price web page's toolbar close button must finish its screen.
 * Replies from the server StandInServer.shared() starts are awaited by inline loops that sleep and
 * then run the main looper.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.webkit.WebView;
import android.widget.ImageButton;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.view.ZBModalToolbar;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class APTDetailRealTradeActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // Started once per class, before any screen requests trades.
        StandInServer.shared();
    }

    @Test
    public void showsTheComplexsTradesInThreeTabs() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APTDetailRealTradeActivity.class).putExtra("id", 1);
        APTDetailRealTradeActivity activity = Robolectric.buildActivity(APTDetailRealTradeActivity.class, intent).setup().get();
        // Up to 100 rounds of 50 ms, waiting until the pager adapter reports its pages.
        for (int i = 0; i < 100 && activity.pager.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(3, activity.pager.getAdapter().getCount());
        // Page titles are indexed from 0, so this is the second tab.
        assertEquals("매매", String.valueOf(activity.pager.getAdapter().getPageTitle(1)));
        assertEquals(View.VISIBLE, activity.tabLayout.getVisibility());
        // Each trade is a row of its own height, so several fit on the screen.
        android.support.v7.widget.RecyclerView trades = (android.support.v7.widget.RecyclerView) activity.pager.findViewById(R.id.list);
        for (int i = 0; i < 100 && trades.getChildCount() < 2; i++) {
            Thread.sleep(50);
            // idleFor also advances the looper clock by 50 ms, so delayed layout work runs.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertTrue(trades.getChildCount() > 1);
    }

    /** Activity.isFinishing as the platform keeps it. */
    static boolean finished(android.app.Activity activity) {
        try {
            // Reads the private flag that finish() sets, and turns any reflection failure into an
            // AssertionError.
            java.lang.reflect.Field f = android.app.Activity.class.getDeclaredField("mFinished");
            f.setAccessible(true);
            return f.getBoolean(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void priceScreenShowsThePricePageAndCloses() {
        APTZBPriceActivity activity = Robolectric.setupActivity(APTZBPriceActivity.class);
        WebView page = (WebView) activity.findViewById(R.id.zbPriceWebView);
        // Only the end of the path is checked, so the host the page is loaded from does not
        // matter.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/app/html/zb_price.html"));

        ZBModalToolbar toolbar = (ZBModalToolbar) activity.findViewById(R.id.zbModalToolbar);
        // Clicks every ImageButton the toolbar holds, since the close button is reached by type
        // here; the screen must be finishing afterwards.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(finished(activity));
    }
}
