/*
 * Robolectric tests that a screen click sent through AltatecAnalytics reaches the server from
 * StandInServer.shared() with its name and parameters. Both tests follow one path: send the click,
 * run by hand each job queued under JobTagHolder.TAG, then read the newest event the server
 * logged. The second test runs that path again with MainApplication as the application class.
 */
package com.altatec.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Service;

import com.altatec.analytics.tasks.JobTagHolder;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.v14.PlatformAlarmService;
import com.galrovia.jikbang4a.firebase.ConfigKeySet;
import com.google.gson.JsonObject;

import net.vrallev.android.cat.instance.CatSimple;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AltatecAnalyticsTest {
    /**
     * Shared by both tests. Each check compares against the count of events logged before it,
     * because earlier tests may already have logged some.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Test
    public void aScreenClickReachesTheCollectorWithItsParameters() {
        sendAScreenClickAndRunItsJob();
    }

    /** The tags find their context under the V3 host's application too, whose job creator makes their job. */
    @Test
    @Config(application = com.galrovia.jikbang4a.MainApplication.class)
    public void aScreenClickReachesTheCollectorUnderTheReactNativeHost() {
        sendAScreenClickAndRunItsJob();
    }

    private static void sendAScreenClickAndRunItsJob() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Counted before sending, so the assertion below expects exactly one new logged body
        // whatever was logged earlier.
        int before = server.loggedEvents().size();

        AltatecAnalytics.sendScreenClickEvent(activity, "필터", "단지정보", "apt", ConfigKeySet.APT_LIST_STRING_1ST, 12);

        // Tag Manager's tags queued the event as a job; it runs as the job manager would run it on the device.
        for (JobRequest waiting : JobManager.instance().getAllJobRequestsForTag(JobTagHolder.TAG)) {
            Service service = Robolectric.setupService(PlatformAlarmService.class);
            new JobProxy.Common(service, new CatSimple("test"), waiting.getJobId()).executeJobRequest(waiting);
        }

        List<JsonObject> logged = server.loggedEvents();
        assertEquals(before + 1, logged.size());
        // Takes the first entry of the "events" array in the newest logged body.
        JsonObject event = logged.get(logged.size() - 1).getAsJsonArray("events").get(0).getAsJsonObject();
        assertEquals(AltatecAnalytics.Event.ZB_SCREEN_CLICK, event.get("name").getAsString());
        JsonObject params = event.getAsJsonObject("params");
        assertEquals("필터", params.get("button_name").getAsString());
        assertEquals("단지정보", params.get("dialog_name").getAsString());
        assertEquals(12, params.get("item_id").getAsInt());
        // The simple class name of the plain Activity built above.
        assertEquals("Activity", params.get("activity_name").getAsString());
        // The ConfigKeySet constant's name followed by an underscore, as the server received it.
        assertEquals("APT_LIST_STRING_1ST_", params.get("test_type").getAsString());
    }
}
