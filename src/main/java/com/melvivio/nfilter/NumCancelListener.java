/*
 * On cancel, removes the number screen's queued handler messages with codes 100 and 200. It then
 * adds an extra with value 110 to the activity's own launch intent, returns that intent as
 * RESULT_CANCELED, and finishes.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class NumCancelListener implements View.OnClickListener {
    public final NFilterNum activity;

    public NumCancelListener(NFilterNum activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handler.removeMessages(100);
        activity.handler.removeMessages(200);
        Intent intent = activity.getIntent();
        intent.putExtra(BooleanFileStore.xorUnscramble(""), 110);
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }
}
