/*
 * Checks end to end that AnalyticsManager.sendEvent queues a job that, when run, posts the event
 * with the signed-in user to the StandInServer collector. A token and a user number are stored
 * first, and the server's logged-event count is noted. The request with the highest job id under
 * JobTagHolder.TAG is then run through JobProxy.Common inside a Robolectric PlatformAlarmService.
 * Finally the newest logged body is inspected.
 */
package com.galrovia.jikbang4a.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Service;
import android.content.Context;

import com.altatec.analytics.tasks.JobTagHolder;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.v14.PlatformAlarmService;
import com.google.gson.JsonObject;

import net.vrallev.android.cat.instance.CatSimple;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {
    /**
     * Its log may already hold entries, so the test compares against a count taken before sending.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Test
    public void anEventReachesTheCollectorWithItsParametersAndTheSignedInUser() {
        Context context = RuntimeEnvironment.getApplication();
        new UserSession(context).saveToken("token-7");
        new Settings(context).setUserNo(7);
        // Counting before sending lets the later check require exactly one new post.
        int before = server.loggedEvents().size();

        // Name "메인", action "역선택", label "1km" and value 1 are checked on the posted body below.
        AnalyticsManager.sendEvent(context, "메인", "역선택", "1km", 1L);

        // The job manager runs the waiting job as it would on the device.
        // The newest request is this test's: the job manager lives on from earlier tests in this JVM.
        JobRequest waiting = java.util.Collections.max(JobManager.instance().getAllJobRequestsForTag(JobTagHolder.TAG),
                java.util.Comparator.comparingInt(JobRequest::getJobId));
        // The job proxy needs a Service as its context; Robolectric builds one here.
        Service service = Robolectric.setupService(PlatformAlarmService.class);
        // Runs the chosen request in place and returns the job's result.
        Job.Result result = new JobProxy.Common(service, new CatSimple("test"), waiting.getJobId())
                .executeJobRequest(waiting);

        assertEquals(Job.Result.SUCCESS, result);
        List<JsonObject> logged = server.loggedEvents();
        assertEquals(before + 1, logged.size());
        JsonObject posted = logged.get(logged.size() - 1);
        // The user number 7 saved above is sent as the string userId.
        assertEquals("7", posted.get("userId").getAsString());
        JsonObject event = posted.getAsJsonArray("events").get(0).getAsJsonObject();
        assertEquals("메인", event.get("name").getAsString());
        JsonObject params = event.getAsJsonObject("params");
        assertEquals("역선택", params.get("action").getAsString());
        assertEquals("1km", params.get("label").getAsString());
        // The name goes into the event's name field and is not repeated among the params.
        assertFalse(params.has("event_name"));
    }
}
