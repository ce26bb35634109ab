/*
 * Binds the two notification switches on the push settings screen into the activity's fields,
 * after the parent binder has run. No click handlers are attached here because the activity sets
 * its own listeners. Unbinding clears both fields after the parent's cleanup.
 */
package com.galrovia.jikbang4a.app.activity.more;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class PushSettingActivity$$ViewBinder<T extends PushSettingActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView throws with this description when the layout lacks the switch.
    view = finder.findRequiredView(source, R.id.event_noti_switch, "field 'eventNotiSwitch'");
    target.eventNotiSwitch = finder.castView(view, R.id.event_noti_switch, "field 'eventNotiSwitch'");
    view = finder.findRequiredView(source, R.id.apt_noti_switch, "field 'aptNotiSwitch'");
    target.aptNotiSwitch = finder.castView(view, R.id.apt_noti_switch, "field 'aptNotiSwitch'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PushSettingActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.eventNotiSwitch = null;
      target.aptNotiSwitch = null;
    }
  }
}
