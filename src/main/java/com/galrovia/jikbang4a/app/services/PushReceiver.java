/*
 * Handles Firebase messages when the APT push setting is enabled: each entry of the JSON list in
 * the data map is saved as a notification-center item, and then a system notification is posted
 * that opens NotiCenterActivity. When the setting is off, nothing is stored or shown. The msg_type
 * value is passed to the activity as an extra and, when it parses as an integer, is also used as
 * the notification id.
 */
package com.galrovia.jikbang4a.app.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.common.NotiCenterActivity;
import com.galrovia.jikbang4a.app.models.NotiItem;
import com.galrovia.jikbang4a.realm.NotiItemDAO;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.Settings;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.altatec.analytics.AltatecAnalytics;

import java.util.Map;

public class PushReceiver extends FirebaseMessagingService {
    /**
     * Gson target for each element of the list JSON array; only id and title are read from each
     * element.
     */
    public class UpdateData {
        public String id;
        public String title;
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Settings settings = new Settings(this);

        Logger.d("fcm", "message : " + message);
        if ( settings.getEnableAPTPushNotification() ) {
            String from = message.getFrom();
            Map data = message.getData();
            String img = (String) data.get("img_url");
            String msg = (String) data.get("list_message");
            String roomType = (String) data.get("room_type");
            String msgType = (String) data.get("msg_type");

            Gson gson = new Gson();

            // Gson returns null when the list key is missing, and the check below treats that like
            // an empty array: nothing is saved, but the notification is still sent.
            UpdateData[] list = gson.fromJson((String) data.get("list"), UpdateData[].class);
            if ( list != null && list.length > 0 ) {
                for ( UpdateData d : list ) {
                    // Image, message, room type and msg_type come from the message and are the
                    // same for every item; only title and id differ, and all items share the
                    // current time.
                    NotiItem item = new NotiItem(img, d.title, msg, roomType, msgType, System.currentTimeMillis(), d.id, true);
                    NotiItemDAO.save(item, false);
                    Logger.d("fcm", "from : " + from + ", NotiItem : " + item);
                }
            }

            sendNotification(message);
        }
    }

    private void sendNotification(RemoteMessage remoteMessage) {
        Map data = remoteMessage.getData();

        String title = (String) data.get("title");
        String msg = (String) data.get("message");
        String roomType = (String) data.get("room_type");
        String messageType = (String) data.get("msg_type");

        Context context = getBaseContext();

        Intent intent = new Intent(context, NotiCenterActivity.class);
        intent.putExtra("room_type", roomType);
        intent.putExtra("from", "push");
        intent.putExtra("msg_type", messageType);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        AltatecAnalytics.sendShowPushEvent(getBaseContext(), messageType, null);

        // Request code 0 with FLAG_UPDATE_CURRENT means each new notification's PendingIntent
        // replaces the extras of the previous one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.icon_notification)
                .setContentTitle(title)
                .setContentText(msg)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 9999 is used when msg_type is null or not an integer: "12" posts as 12, while "abc"
        // falls back to 9999. Notifications that share an id replace each other.
        int id = 9999;
        if ( messageType != null ) {
            try {
                id = Integer.valueOf(messageType);
            } catch (Exception e) {
                notificationManager.notify(9999, notificationBuilder.build());
                return;
            }
        }

        try {
            notificationManager.notify(id, notificationBuilder.build());
        } catch ( Exception e ) {
            // If posting with the parsed id fails for any reason, the same notification is posted
            // again with id 9999.
            notificationManager.notify(9999, notificationBuilder.build());
        }
    }
}
