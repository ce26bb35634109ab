/*
 * Attaches SettingActivity's view fields and click handling to its inflated layout, and later
 * detaches them. bind runs the parent binder first and reuses the unbinder it returns. It then
 * looks up each required view by id, casts it to the field's type and stores it on the target. Six
 * clickable views are also kept on the unbinder and given listeners that forward to
 * target.OnClick. Later, unbind runs the parent step, removes those listeners and nulls the
 * fields.
 */
package com.galrovia.jikbang4a.app.activity.more;

import android.view.View;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class SettingActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.more.SettingActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public butterknife.Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
    // The cast relies on the parent bind creating its unbinder through createUnbinder, which this
    // class overrides to return the subclass that holds the extra view references.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description in its message when the id is absent from
    // source, so a layout missing any of these views stops binding here.
    view = finder.findRequiredView(source, R.id.email_text, "field 'emailText'");
    target.emailText = finder.castView(view, R.id.email_text, "field 'emailText'");
    // This view is both a field and a click target, so it is also kept on the unbinder; unbind
    // needs it to remove the listener.
    view = finder.findRequiredView(source, R.id.name_text, "field 'nameBtn' and method 'OnClick'");
    target.nameBtn = finder.castView(view, R.id.name_text, "field 'nameBtn'");
    unbinder.nameView = view;
    // The debouncing listener ignores repeated taps in quick succession, so a double tap does not
    // open the same screen twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pw_text, "field 'pwBtn' and method 'OnClick'");
    target.pwBtn = finder.castView(view, R.id.pw_text, "field 'pwBtn'");
    unbinder.pwView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_text, "field 'phoneBtn' and method 'OnClick'");
    target.phoneBtn = finder.castView(view, R.id.phone_text, "field 'phoneBtn'");
    unbinder.phoneView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logout, "field 'logoutBtn' and method 'OnClick'");
    target.logoutBtn = finder.castView(view, R.id.logout, "field 'logoutBtn'");
    unbinder.logoutView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.leave_member, "field 'leaveMember' and method 'OnClick'");
    target.leaveMember = finder.castView(view, R.id.leave_member, "field 'leaveMember'");
    unbinder.leaveMemberView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    // The views from here on are fields only and have no listener, so the unbinder needs no
    // reference to them.
    view = finder.findRequiredView(source, R.id.detail_info_layout, "field 'detailLayout'");
    target.detailLayout = finder.castView(view, R.id.detail_info_layout, "field 'detailLayout'");
    view = finder.findRequiredView(source, R.id.email_layout, "field 'emailLayout'");
    target.emailLayout = finder.castView(view, R.id.email_layout, "field 'emailLayout'");
    view = finder.findRequiredView(source, R.id.tphone_rec_switch, "field 'tphoneRecSwitch'");
    target.tphoneRecSwitch = finder.castView(view, R.id.tphone_rec_switch, "field 'tphoneRecSwitch'");
    view = finder.findRequiredView(source, R.id.tphone_switch, "field 'tphoneSwitch'");
    target.tphoneSwitch = finder.castView(view, R.id.tphone_switch, "field 'tphoneSwitch'");
    view = finder.findRequiredView(source, R.id.tphone_layout, "field 'tphoneLayout'");
    target.tphoneLayout = finder.castView(view, R.id.tphone_layout, "field 'tphoneLayout'");
    view = finder.findRequiredView(source, R.id.push_text_2, "field 'pushText'");
    target.pushText = finder.castView(view, R.id.push_text_2, "field 'pushText'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
    // The push row has a click handler but no field, so the unbinder is the only place its view is
    // kept.
    view = finder.findRequiredView(source, R.id.push, "method 'OnClick'");
    unbinder.pushView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Called by the parent binder; returning the subclass is what makes the cast in bind valid.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the six views that received click listeners so they can be detached after the activity's
   * fields are cleared.
   */
  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.more.SettingActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {

    View nameView;
    View pwView;
    View phoneView;
    View logoutView;
    View leaveMemberView;
    View pushView;
    protected InnerUnbinder(final T target) {
      super(target);
    }

    /**
     * The parent unbind runs first, then each listener is set to null so the views stop holding a
     * path back to the target activity. Every field bound above is also nulled, so the target must
     * not touch these views after unbinding.
     */
    @Override protected void unbind(final T target) {
      super.unbind(target);

      target.emailText = null;
      
      nameView.setOnClickListener(null);
      target.nameBtn = null;
      pwView.setOnClickListener(null);
      target.pwBtn = null;
      phoneView.setOnClickListener(null);
      target.phoneBtn = null;
      logoutView.setOnClickListener(null);
      target.logoutBtn = null;
      leaveMemberView.setOnClickListener(null);
      target.leaveMember = null;
      target.detailLayout = null;
      target.emailLayout = null;
      target.tphoneRecSwitch = null;
      target.tphoneSwitch = null;
      target.tphoneLayout = null;
      target.pushText = null;
      target.loadingLayout = null;
      pushView.setOnClickListener(null);
    }
  }
}
