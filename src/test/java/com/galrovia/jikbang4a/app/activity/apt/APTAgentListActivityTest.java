/*
 * Exercises the agent screens of a complex under Robolectric. Tapping an agent in the complex's
 * list opens that agent's page with its item pages, and that page keeps its items after the screen
 * is recreated. The trusted-agent notice stops appearing once its check box is ticked and the
 * notice closed. Data arrives asynchronously from the server StandInServer.shared() starts, so
 * each wait goes through waitFor, which sleeps and drains the main looper until a condition holds.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.fragment.TrustAgentDialogFragment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Agents of a complex: the list, one agent's page with their items, the trusted-agent notice. */
@RunWith(RobolectricTestRunner.class)
public class APTAgentListActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // Started once per class, before any screen asks for agents.
        StandInServer.shared();
    }

    /**
     * Polls up to 100 times, sleeping 50 ms and then running every due main-looper task, so it
     * waits about 5 seconds at most. It never fails by itself; the assertion that follows does.
     * The last idle runs even after the condition holds, so work posted by the reply that
     * satisfied it also completes.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappedAgentOfTheComplexShowsTheirPageAndItems() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APTAgentListActivity.class)
                .putExtra("area_danji_id", 1).putExtra("item_count", 6);
        APTAgentListActivity activity = Robolectric.buildActivity(APTAgentListActivity.class, intent).setup().get();
        RecyclerView agents = (RecyclerView) activity.findViewById(R.id.listview);
        // Both checks are needed: the adapter can report rows before the RecyclerView has laid out
        // a holder for position 0, and the click needs that holder.
        waitFor(() -> agents.getAdapter().getItemCount() > 0 && agents.findViewHolderForAdapterPosition(0) != null);

        agents.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click starts the agent's page synchronously, so it is read without waiting.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(APTAgentDetailListActivity.class.getName(), next.getComponent().getClassName());
        // The complex id given to the list is passed on to the agent's page.
        assertEquals(1, next.getIntExtra("area_danji_id", 0));
        APTAgentDetailListActivity agent = Robolectric.buildActivity(APTAgentDetailListActivity.class, next).setup().get();
        TextView title = (TextView) agent.findViewById(R.id.title);
        // The title fills once the agent's data arrives, and the toolbar must then show the same
        // text.
        waitFor(() -> title.getText().length() > 0);

        assertTrue(title.getText().toString().length() > 0);
        assertEquals(title.getText().toString(), String.valueOf(agent.toolbar.getTitle()));
        assertEquals(2, agent.pager.getAdapter().getCount());
        assertTrue(agent.pager.getHeight() > 0);   // the pages of their items have room
    }

    @Test
    public void agentsPageStillShowsTheirItemsAfterTheScreenIsRecreated() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APTAgentDetailListActivity.class)
                .putExtra("area_danji_id", 1).putExtra("danji_agent_id", 503);
        // e.g. the phone is turned: the pager shows the fragments the screen restores
        APTAgentDetailListActivity agent = Robolectric.buildActivity(APTAgentDetailListActivity.class, intent).setup().recreate().get();
        // This is the tag FragmentPagerAdapter gives its page at position 0 in the pager with this
        // id, so the lookup finds the fragment the recreated screen restored.
        APTAgentDetailListFragment page = (APTAgentDetailListFragment) agent.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        // Waits for the restored page to create its adapter and fill it past a single row.
        waitFor(() -> page.adapter != null && page.adapter.getItemCount() > 1);

        assertTrue(page.adapter.getItemCount() > 1);   // the message row, then the agent's items in this complex
    }

    @Test
    public void trustNoticeCanBeHiddenForTheDay() {
        // Built with no extras, since only the notice dialog is exercised.
        APTAgentListActivity activity = Robolectric.setupActivity(APTAgentListActivity.class);
        TrustAgentDialogFragment.showDialog(activity, true);
        // Runs the posted fragment transaction so the dialog is attached and shown.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment notice = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TrustAgentDialogFragment");
        assertTrue(notice.getDialog().isShowing());

        ((CheckBox) notice.getDialog().findViewById(R.id.dialog_trust_checkbox_see_anymore)).setChecked(true);
        notice.getDialog().findViewById(R.id.dialog_trust_agent_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing with the box ticked removes the fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TrustAgentDialogFragment"));

        // Asking again with the same argument adds no fragment, so the choice to hide the notice
        // outlives the closed dialog.
        TrustAgentDialogFragment.showDialog(activity, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TrustAgentDialogFragment"));
    }
}
