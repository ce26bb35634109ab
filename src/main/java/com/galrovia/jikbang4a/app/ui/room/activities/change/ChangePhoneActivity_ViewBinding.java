/*
 * Connects ChangePhoneActivity's four annotated fields to views in the inflated layout and routes
 * clicks on both buttons to the activity's single OnClick handler, which tells them apart by view
 * id. The superclass constructor runs first to bind its own views.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.change;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;

public class ChangePhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChangePhoneActivity target;

  /**
   * Keeps the two views that carry click listeners, so they stay reachable from the binding after
   * construction.
   */
  private View okBtnView;

  private View sendConfirmView;

  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The lookup fails when the layout lacks this id, and the quoted text names the field and
    // method in the error message.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'okBtn' and method 'OnClick'");
    target.okBtn = Utils.castView(view, R.id.btn_ok, "field 'okBtn'", Button.class);
    okBtnView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // does not fire two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_confirm, "field 'sendConfirmBtn' and method 'OnClick'");
    target.sendConfirmBtn = Utils.castView(view, R.id.send_confirm, "field 'sendConfirmBtn'", Button.class);
    sendConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.confirmText = Utils.findRequiredViewAsType(source, R.id.confirm_text, "field 'confirmText'", EditText.class);
  }
}
