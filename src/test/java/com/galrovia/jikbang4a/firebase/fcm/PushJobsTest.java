/*
 * Follows what happens after a push reaches the app: the broadcast sent when its notification is
 * tapped or dismissed, the ping that PushMessageService answers, and the app status that screens
 * set. Reporting is handed to jobs in the Evernote job manager. The tests take the newest request
 * under a job's tag, run it in-process through JobProxy.Common, and then read what the shared
 * StandInServer kept. Report counts are compared before and after, because the server and its
 * records are shared across tests.
 */
package com.galrovia.jikbang4a.firebase.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.v14.PlatformAlarmService;
import com.galrovia.jikbang4a.MainApplication;
import com.galrovia.jikbang4a.firebase.fcm.job.PingPongJob;
import com.galrovia.jikbang4a.firebase.fcm.job.PushEventJob;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.vrallev.android.cat.instance.CatSimple;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import standin.StandInServer;

/** What follows a push: the tap on its notification, its dismissal, the ping answer, and the app status they read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class PushJobsTest {
    private static final String LINK = "altatec://app/apt/detail?id=7";
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    /**
     * Every message carries the same two ids; a null notificationJson leaves the notification key
     * out entirely.
     */
    private static RemoteMessage message(String notificationJson) {
        Bundle bundle = new Bundle();
        bundle.putString("google.message_id", "0:1700000000000000%abc");
        bundle.putString("messageId", "m-42");
        if (notificationJson != null) bundle.putString("notification", notificationJson);
        return new RemoteMessage(bundle);
    }

    /**
     * Builds the intent PushBroadcastReceiver is handed, with the message under the remote_message
     * extra.
     */
    private static Intent broadcast(String action, RemoteMessage message) {
        return new Intent(action).putExtra("remote_message", message);
    }

    /** The newest request waiting under the tag, run by the job manager as on the device. */
    private static JobRequest waiting(String tag) {
        // Takes the request with the highest job id as the newest, so requests left by earlier
        // tests are not chosen; with none under the tag, Collections.max throws and the test
        // fails.
        return Collections.max(JobManager.instance().getAllJobRequestsForTag(tag), Comparator.comparingInt(JobRequest::getJobId));
    }

    private static Job.Result run(JobRequest request) {
        // PlatformAlarmService only supplies a Service context; executeJobRequest runs the job on
        // this thread and returns its Result.
        Service service = Robolectric.setupService(PlatformAlarmService.class);
        return new JobProxy.Common(service, new CatSimple("test"), request.getJobId()).executeJobRequest(request);
    }

    /** What the stand-in server kept of the posts of this kind. */
    private static List<JsonObject> kept(String kind) {
        List<JsonObject> found = new ArrayList<>();
        // Each report has a kind string; the matches come back in the server's order, so the last
        // one is the newest.
        for (JsonObject o : server.reports()) {
            if (kind.equals(o.get("kind").getAsString())) found.add(o);
        }
        return found;
    }

    @Test
    public void tapBeforeTheAppRunsOpensThePushLinkWhoseScreenShowsTheInformationAlert() {
        Application app = RuntimeEnvironment.getApplication();
        // The status is reset to UNKNOWN so the tap is handled as if no screen had run yet.
        MainApplication.Companion.setAppStatus(AppStatusChecker.AppStatus.UNKNOWN);
        RemoteMessage message = message("{\"content_intent\":{\"deeplink_from_push\":\"" + LINK + "\","
                + "\"enable_information_alert\":true,\"information_alert\":{\"title\":\"안내\",\"text\":\"시세가 바뀌었어요\"}}}");

        new PushBroadcastReceiver().onReceive(app, broadcast(PushConstants.ACTION_USER_NOTIFICATION_TOUCHED, message));
        // Work the receiver posts to the main thread runs only when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse(LINK), opened.getData());
        // The link is started from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
        assertNotEquals(0, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // Setting up a plain framework Activity with the opened intent is enough to raise the
        // alert, so the information_alert text travels in the intent and is shown by app-wide
        // handling rather than by one particular screen.
        Robolectric.buildActivity(Activity.class, opened).setup();
        assertEquals("시세가 바뀌었어요", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void tapIsReportedToTheServerAsAPushEvent() {
        MainApplication.Companion.setAppStatus(AppStatusChecker.AppStatus.FOREGROUND);
        RemoteMessage message = message("{\"content_intent\":{\"deeplink_from_push\":\"" + LINK + "\"}}");
        // Counting first makes the check independent of reports that earlier tests left on the
        // shared server.
        int before = kept("push_event").size();

        new PushBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(),
                broadcast(PushConstants.ACTION_USER_NOTIFICATION_TOUCHED, message));

        // The receiver schedules a PushEventJob; running it here is what produces the new
        // push_event report.
        assertEquals(Job.Result.SUCCESS, run(waiting(PushEventJob.class.getSimpleName())));
        List<JsonObject> events = kept("push_event");
        assertEquals(before + 1, events.size());
        JsonObject body = events.get(events.size() - 1).getAsJsonObject("body");
        assertEquals("pushUserReaction", body.get("name").getAsString());
        JsonObject data = body.getAsJsonObject("data");
        assertEquals("m-42", data.get("messageId").getAsString());
        // The report names the event pushUserReaction and carries the messageId m-42, type noti
        // and action tap.
        assertEquals("noti", data.get("type").getAsString());
        assertEquals("tap", data.get("action").getAsString());
    }

    @Test
    public void dismissalOpensNothingAndIsReportedAsADelete() {
        Application app = RuntimeEnvironment.getApplication();
        RemoteMessage message = message("{\"content_intent\":{\"deeplink_from_push\":\"" + LINK + "\"}}");

        new PushBroadcastReceiver().onReceive(app, broadcast(PushConstants.ACTION_USER_NOTIFICATION_DELETE, message));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(app).getNextStartedActivity());
        // The delete job is only inspected, not run: its request extra holds the JSON body it
        // would send, and that body's data.action must be delete.
        String request = waiting(PushEventJob.class.getSimpleName()).getExtras().getString("request", null);
        assertEquals("delete", JsonParser.parseString(request).getAsJsonObject()
                .getAsJsonObject("data").get("action").getAsString());
    }

    @Test
    public void pingIsAnsweredWithAPong() {
        Bundle bundle = new Bundle();
        bundle.putString("google.message_id", "0:1700000000000001%ping");
        bundle.putString("messageId", "m-ping");
        bundle.putString("ping", "1");
        // create() runs onCreate without starting the service, which is enough to call
        // onMessageReceived directly.
        PushMessageService service = Robolectric.buildService(PushMessageService.class).create().get();
        int before = kept("push_pong").size();

        service.onMessageReceived(new RemoteMessage(bundle));

        // A message with ping set is expected to schedule a PingPongJob under its TAG; running
        // that job posts the pong.
        assertEquals(Job.Result.SUCCESS, run(waiting(PingPongJob.Companion.getTAG())));
        List<JsonObject> pongs = kept("push_pong");
        assertEquals(before + 1, pongs.size());
        JsonObject pong = pongs.get(pongs.size() - 1);
        // The pong echoes both ids: google.message_id as fcmMessageId, and messageId unchanged.
        assertEquals("0:1700000000000001%ping", pong.get("fcmMessageId").getAsString());
        assertEquals("m-ping", pong.get("messageId").getAsString());
    }

    @Test
    public void appStatusFollowsTheScreens() {
        MainApplication.Companion.setAppStatus(AppStatusChecker.AppStatus.UNKNOWN);

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // setup() resumes the screen and sets FOREGROUND; stopping it sets BACKGROUND, and
        // starting it again sets RETURNED_TO_FOREGROUND rather than FOREGROUND.
        assertEquals(AppStatusChecker.AppStatus.FOREGROUND, MainApplication.Companion.getAppStatus());
        screen.pause().stop();
        assertEquals(AppStatusChecker.AppStatus.BACKGROUND, MainApplication.Companion.getAppStatus());
        screen.start();
        assertEquals(AppStatusChecker.AppStatus.RETURNED_TO_FOREGROUND, MainApplication.Companion.getAppStatus());
    }
}
