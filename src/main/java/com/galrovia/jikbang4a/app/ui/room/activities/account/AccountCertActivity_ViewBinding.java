/*
 * Connects the certification screen's layout views to AccountCertActivity's fields and routes
 * their taps to the activity's handlers. The constructor looks up each view by id in source, casts
 * it to the field's type, and attaches debounced click listeners to the send, confirm, login and
 * seller views. Confirm, login and seller all call the same onClick, which tells them apart by
 * view id.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;
import com.galrovia.jikbang4a.app.ui.common.views.PrivacyCheckView;

public class AccountCertActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AccountCertActivity target;

  private View sendButtonView;

  private View confirmButtonView;

  private View loginView;

  private View sellerView;

  public AccountCertActivity_ViewBinding(final AccountCertActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type fails here with an error
    // naming the field, rather than leaving the field null.
    target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.phone_edit_text, "field 'mPhoneEditText'", EditText.class);
    target.mCertEditText = Utils.findRequiredViewAsType(source, R.id.cert_edit_text, "field 'mCertEditText'", EditText.class);
    target.mPrivacyCheckView = Utils.findRequiredViewAsType(source, R.id.privacy_view, "field 'mPrivacyCheckView'", PrivacyCheckView.class);
    view = Utils.findRequiredView(
        source, R.id.send_button, "field 'mSendButton' and method 'onSendButtonClicked'");
    target.mSendButton = Utils.castView(view, R.id.send_button, "field 'mSendButton'", Button.class);
    sendButtonView = view;
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so a fast
    // double tap triggers one send.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_button, "field 'mConfirmButton' and method 'onClick'");
    target.mConfirmButton = Utils.castView(view, R.id.confirm_button, "field 'mConfirmButton'", Button.class);
    confirmButtonView = view;
    // The clicked view is passed through so that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'mLoginButton' and method 'onClick'");
    target.mLoginButton = Utils.castView(view, R.id.login, "field 'mLoginButton'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seller, "field 'mSellerButton' and method 'onClick'");
    target.mSellerButton = Utils.castView(view, R.id.seller, "field 'mSellerButton'", TextView.class);
    sellerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopDesc = Utils.findRequiredViewAsType(source, R.id.top_desc, "field 'mTopDesc'", TextView.class);
  }
}
