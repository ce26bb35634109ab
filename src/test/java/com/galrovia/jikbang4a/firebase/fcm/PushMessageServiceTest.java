/*
 * Sends push messages straight into PushMessageService.onMessageReceived and checks the outcome
 * each one leads to. The notification field is a JSON string whose keys select that outcome. It
 * can be a posted notification whose tap goes to PushBroadcastReceiver, an alert over a screen in
 * front, nothing when notifications are disabled, or a notice stored for the notice center.
 */
package com.galrovia.jikbang4a.firebase.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galrovia.jikbang4a.MainApplication;
import com.galrovia.jikbang4a.app.models.NotiItem;
import com.galrovia.jikbang4a.realm.repository.NotiItemRepository;
import com.galrovia.jikbang4a.support.Settings;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

/** A push message through PushMessageService becomes the notification PushManager builds from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class PushMessageServiceTest {

    /**
     * Unlike the helper in PushJobsTest, this one always sets the notification key; because the
     * ids are fixed, every message here posts under the same notification id.
     */
    private static RemoteMessage message(String notificationJson) {
        Bundle bundle = new Bundle();
        bundle.putString("google.message_id", "0:1700000000000000%abc");
        bundle.putString("messageId", "m-42");
        bundle.putString("notification", notificationJson);
        return new RemoteMessage(bundle);
    }

    private static ShadowNotificationManager notifications() {
        Context context = RuntimeEnvironment.getApplication();
        // Gives the shadow of the application's NotificationManager, through which getNotification
        // finds what was posted under an id.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void notificationOfTheMessageIsShownAndItsTapGoesToTheReceiver() {
        PushMessageService service = Robolectric.buildService(PushMessageService.class).create().get();

        service.onMessageReceived(message("{\"content_title\":\"새 매물\",\"content_text\":\"관심 단지에 매물이 올라왔어요\","
                + "\"content_intent\":{\"deeplink_from_push\":\"altatec://app/apt/123\",\"flag_update_current\":true}}"));

        // The notification id is the hash code of the messageId field, m-42, not of
        // google.message_id.
        Notification shown = notifications().getNotification("m-42".hashCode());
        assertEquals("새 매물", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("관심 단지에 매물이 올라왔어요", shown.extras.getString(Notification.EXTRA_TEXT));
        // The tap does not open the deep link directly: the saved intent carries the touched
        // action and targets PushBroadcastReceiver.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(PushConstants.ACTION_USER_NOTIFICATION_TOUCHED, tap.getAction());
        assertEquals(PushBroadcastReceiver.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void messageWhileAScreenIsInFrontIsShownThereAsAnAlert() {
        // A set-up activity counts as a screen in front, which turns the message into an alert
        // instead of a notification.
        Robolectric.buildActivity(Activity.class).setup();
        PushMessageService service = Robolectric.buildService(PushMessageService.class).create().get();

        service.onMessageReceived(message("{\"enable_forground_alert\":true,\"content_title\":\"새 매물\","
                + "\"foreground_text\":\"관심 단지에 매물이 올라왔어요\"}"));

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("관심 단지에 매물이 올라왔어요", shadowOf(alert).getMessage().toString());
        // The alert replaces the notification, so nothing is posted under the message's id.
        assertNull(notifications().getNotification("m-42".hashCode()));
    }

    @Test
    public void messageWithNotificationsDisabledShowsNothing() {
        PushMessageService service = Robolectric.buildService(PushMessageService.class).create().get();

        // enable_notification set to false stops the notification even though a title is given.
        service.onMessageReceived(message("{\"enable_notification\":false,\"content_title\":\"t\"}"));

        assertNull(notifications().getNotification("m-42".hashCode()));
    }

    @Test
    @Config(application = com.galrovia.jikbang4a.app.MainApplication.class) // the app that opens the notices' store
    public void apartmentUpdateOfASignedInUserIsKeptAsANoticeWithItsDeepLink() {
        // A user token is stored first, because the notice belongs to a signed-in user.
        new Settings(RuntimeEnvironment.getApplication()).setUserToken("token-501");
        PushMessageService service = Robolectric.buildService(PushMessageService.class).create().get();

        // The list value is a JSON array held in a string inside the JSON, so its quotes are
        // escaped twice: once for the Java literal and once for the JSON text, becoming plain
        // quotes only when the list string itself is parsed.
        service.onMessageReceived(message("{\"content_title\":\"관심 단지\",\"content_intent\":{\"extras\":{"
                + "\"room_type\":\"apt\",\"msg_type\":\"12\",\"list\":\"[{\\\"id\\\":\\\"101\\\",\\\"title\\\":\\\"래미안\\\","
                + "\\\"noti_list_message\\\":\\\"새 매물 2건\\\",\\\"deeplink_from_noti_center\\\":\\\"altatec://app/apt/101\\\"}]\"}}}"));

        // Notices are fetched by the list entry's id, 101; its title, noti_list_message and
        // deeplink_from_noti_center become the notice's title, message and deep link.
        List<NotiItem> notices = NotiItemRepository.getNotiItems("101");
        assertEquals(1, notices.size());
        assertEquals("래미안", notices.get(0).getTitle());
        assertEquals("새 매물 2건", notices.get(0).getMsg());
        assertEquals("altatec://app/apt/101", notices.get(0).getDeepLink());
    }
}
