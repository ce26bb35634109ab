/*
 * Connects SettingActivity to its layout. It finds each required view by id, casts it into the
 * activity's fields, and sends clicks on the name, password, phone, logout, leave and push views
 * to the activity's single OnClick method. Utils raises an error naming the field or method when a
 * required view is missing or has the wrong type.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.more;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingActivity target;
  /**
   * Each clicked view is kept here alongside its listener, separate from the typed field set on
   * the target.
   */
  private View viewNameText;
  private View viewPwText;
  private View viewPhoneText;
  private View viewLogout;
  private View viewLeaveMember;
  private View viewPush;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);
    this.target = target;

    target.emailText = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'emailText'", TextView.class);
    View view;
    // The description string only feeds the error message, naming both the field and the click
    // method that need this view.
    view = Utils.findRequiredView(source, R.id.name_text, "field 'nameBtn' and method 'OnClick'");
    target.nameBtn = Utils.castView(view, R.id.name_text, "field 'nameBtn'", Button.class);
    viewNameText = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a fast double tap calls OnClick once; OnClick must tell the views apart by the
    // View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pw_text, "field 'pwBtn' and method 'OnClick'");
    target.pwBtn = Utils.castView(view, R.id.pw_text, "field 'pwBtn'", Button.class);
    viewPwText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_text, "field 'phoneBtn' and method 'OnClick'");
    target.phoneBtn = Utils.castView(view, R.id.phone_text, "field 'phoneBtn'", Button.class);
    viewPhoneText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "field 'logoutBtn' and method 'OnClick'");
    target.logoutBtn = Utils.castView(view, R.id.logout, "field 'logoutBtn'", Button.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leave_member, "field 'leaveMember' and method 'OnClick'");
    target.leaveMember = Utils.castView(view, R.id.leave_member, "field 'leaveMember'", TextView.class);
    viewLeaveMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These layouts and texts are looked up for the activity's use only, with no click handling.
    target.detailLayout = Utils.findRequiredViewAsType(source, R.id.detail_info_layout, "field 'detailLayout'", LinearLayout.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", LinearLayout.class);
    target.pushText = Utils.findRequiredViewAsType(source, R.id.push_text_2, "field 'pushText'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    // The push row is bound for clicks only; the target gets no field for it.
    view = Utils.findRequiredView(source, R.id.push, "method 'OnClick'");
    viewPush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }
}
