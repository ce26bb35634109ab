/*
 * Connects the views of the extra-info sign-up layout to AccountSignUpMoreInfoActivity. The
 * superclass constructor binds the inherited views first, then each EditText is looked up by id
 * and assigned to its field. The request button is stored in requestBtn and wired to
 * onRequestButtonClicked through a DebouncingOnClickListener, which ignores rapid repeated taps.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.GoogleLoginActivity_ViewBinding;

public class AccountSignUpMoreInfoActivity_ViewBinding extends GoogleLoginActivity_ViewBinding {
  private AccountSignUpMoreInfoActivity target;

  private View requestButtonView;

  public AccountSignUpMoreInfoActivity_ViewBinding(final AccountSignUpMoreInfoActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is missing
    // from the layout, so a layout without one of these ids fails when the screen is created, not
    // later.
    target.emailText = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailText'", EditText.class);
    target.realNameText = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'realNameText'", EditText.class);
    target.passWordText = Utils.findRequiredViewAsType(source, R.id.password, "field 'passWordText'", EditText.class);
    target.confirmText = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.request, "field 'requestBtn' and method 'onRequestButtonClicked'");
    target.requestBtn = Utils.castView(view, R.id.request, "field 'requestBtn'", Button.class);
    requestButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestButtonClicked();
      }
    });
  }
}
