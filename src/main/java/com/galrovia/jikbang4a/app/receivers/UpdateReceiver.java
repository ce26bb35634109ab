/*
 * Reacts to the app's own update action by recording a tracking event and opening the app's store
 * listing. Any other action is ignored.
 */
package com.galrovia.jikbang4a.app.receivers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galrovia.jikbang4a.support.EventTracker;

import org.apache.commons.lang3.StringUtils;

/**
 * 업데이트 액션을 받으면 마켓의 앱 페이지를 연다
 */
public class UpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (StringUtils.equals(action, "com.galrovia.jikbang4a.action.UPDATE")) {
            Intent replyIntent = new Intent(Intent.ACTION_VIEW);
            replyIntent.setData(Uri.parse("market://details?id=com.galrovia.jikbang4a"));
            // A receiver's context is not an activity, so the new-task flag is needed for the
            // activity start to be allowed.
            replyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            EventTracker.trackEvent(context, "푸시", "최신업데이트", "클릭", 1L);
            try {
                // If the pending intent has been cancelled, the same intent is started directly as
                // a fallback, so the store page still opens.
                PendingIntent.getActivity(context, 0, replyIntent, 0).send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
                context.startActivity(replyIntent);
            }
        }
    }
}
