/*
 * Connects ChangePhoneActivity's four views to its fields and sends clicks on the OK and
 * send-confirm buttons to the activity's OnClick, after the base activity binder has done its own
 * binding. bind looks up each view as required, casts it into the target field, and keeps the two
 * clickable views in the unbinder. unbind can then detach their listeners and null every field
 * that bind set.
 */
package com.galrovia.jikbang4a.app.activity.change;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;

public class ChangePhoneActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.change.ChangePhoneActivity>
    extends com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The cast assumes super.bind returns the object built by the createUnbinder override below,
    // so the view fields added in this subclass exist on it.
    ChangePhoneActivity$$ViewBinder.InnerUnbinder unbinder = (ChangePhoneActivity$$ViewBinder.InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'okBtn' and method 'OnClick'");
    target.okBtn = finder.castView(view, R.id.btn_ok, "field 'okBtn'");
    unbinder.okBtnView = view;
    // DebouncingOnClickListener drops rapid repeat taps before doClick passes the view to the
    // shared OnClick handler, which tells the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_text, "field 'phoneText'");
    target.phoneText = finder.castView(view, R.id.phone_text, "field 'phoneText'");
    view = finder.findRequiredView(source, R.id.send_confirm, "field 'sendConfirmBtn' and method 'OnClick'");
    target.sendConfirmBtn = finder.castView(view, R.id.send_confirm, "field 'sendConfirmBtn'");
    unbinder.sendConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_text, "field 'confirmText'");
    target.confirmText = finder.castView(view, R.id.confirm_text, "field 'confirmText'");
    return unbinder;
  }

  @Override protected ChangePhoneActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new ChangePhoneActivity$$ViewBinder.InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.change.ChangePhoneActivity>
      extends com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View okBtnView;

    View sendConfirmView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Base bindings are released first, then each click listener is cleared before its field is
      // nulled, so the detached views no longer hold a reference back to the activity.
      super.unbind(target);
      okBtnView.setOnClickListener(null);
      target.okBtn = null;
      target.phoneText = null;
      sendConfirmView.setOnClickListener(null);
      target.sendConfirmBtn = null;
      target.confirmText = null;
    }
  }
}
