/*
 * Cancels the serial-number screen. It drops any pending masking messages, adds the value 110 as
 * an extra to the launching intent, returns that intent with RESULT_CANCELED and finishes the
 * activity.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class SerialNumCancelListener implements View.OnClickListener {
    public final NFilterSerialNum activity;

    public SerialNumCancelListener(NFilterSerialNum serialNumActivity) {
        this.activity = serialNumActivity;
    }

    @Override
    public void onClick(View view) {
        // Both message kinds, 100 and 200, are removed first so that queued masking work is not
        // delivered after the activity finishes.
        this.activity.maskingHandler.removeMessages(100);
        this.activity.maskingHandler.removeMessages(200);
        Intent intent = this.activity.getIntent();
        intent.putExtra(BooleanFileStore.xorUnscramble(""), 110);
        this.activity.setResult(Activity.RESULT_CANCELED, intent);
        this.activity.finish();
    }
}
