/*
 * A click on the right button removes pending message 100, puts code 110 in the launching intent's
 * extras, returns the intent as RESULT_CANCELED and finishes the activity.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class RightButtonListener implements View.OnClickListener {
    public final NFilterChar activity;

    public RightButtonListener(NFilterChar activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handler.removeMessages(100);
        Intent intent = activity.getIntent();
        intent.putExtra(KeypadConfig.decodeText(""), 110);
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }
}
