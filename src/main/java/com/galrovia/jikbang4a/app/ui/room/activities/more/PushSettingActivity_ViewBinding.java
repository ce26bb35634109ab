/*
 * Binds the push settings screen's event notice switch into the activity's field after the base
 * binding has run.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.more;

import android.view.View;
import android.widget.Switch;

import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;

public class PushSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PushSettingActivity activity;

  public PushSettingActivity_ViewBinding(PushSettingActivity activity, View view) {
    super(activity, view);
    this.activity = activity;

    // Binding fails at once if the layout has no Switch with this id.
    activity.eventNotiSwitch = Utils.findRequiredViewAsType(view, R.id.event_noti_switch, "field 'eventNotiSwitch'", Switch.class);
  }
}
