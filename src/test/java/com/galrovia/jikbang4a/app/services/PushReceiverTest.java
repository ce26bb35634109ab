/*
 * Checks one pass of a data-only push through PushReceiver. A RemoteMessage built from a plain
 * Bundle is handed to onMessageReceived, and the test then reads back three effects in turn. The
 * stored notice is read through NotiItemDAO by its room type, the posted notification through
 * Robolectric's NotificationManager shadow, and the screen its tap opens through the
 * PendingIntent's saved intent.
 */
package com.galrovia.jikbang4a.app.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galrovia.jikbang4a.app.activity.common.NotiCenterActivity;
import com.galrovia.jikbang4a.app.models.NotiItem;
import com.galrovia.jikbang4a.realm.NotiItemDAO;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Test
    public void pushIsKeptAndNotifiedAndOpensTheNoticeCenter() {
        PushReceiver receiver = Robolectric.setupService(PushReceiver.class);
        Bundle data = new Bundle();
        data.putString("from", "fcm");
        data.putString("title", "관심 단지 소식");
        data.putString("message", "새 매물이 올라왔습니다");
        data.putString("room_type", "apt");
        data.putString("msg_type", "3");
        data.putString("list_message", "래미안 새 매물");
        // The list field is a JSON array held in a string; its first element's id and title are
        // what the stored notice must carry as aptId and title.
        data.putString("list", "[{\"id\":\"101\",\"title\":\"래미안\"}]");

        receiver.onMessageReceived(new RemoteMessage(data));

        ArrayList<NotiItem> kept = NotiItemDAO.findAllByType("apt");
        assertEquals(1, kept.size());
        assertEquals("래미안", kept.get(0).getTitle());
        assertEquals("101", kept.get(0).getAptId());

        NotificationManager manager = (NotificationManager) receiver.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is expected under id 3, the same number the message sends as msg_type;
        // if nothing was posted under that id the shadow returns null and the next line fails.
        Notification notification = shadowOf(manager).getNotification(3);
        assertEquals("관심 단지 소식", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotiCenterActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("push", opens.getStringExtra("from"));
    }
}
