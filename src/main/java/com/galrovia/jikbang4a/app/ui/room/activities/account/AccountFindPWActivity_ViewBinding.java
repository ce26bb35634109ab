/*
 * Binds AccountFindPWActivity's search button and email input from the layout and stores both in
 * the activity's fields. The button's clicks go to onClick. If either id is missing from the
 * layout, construction throws an exception naming the field.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;

public class AccountFindPWActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AccountFindPWActivity target;

  private View viewSearchMyPasswordButton;

  public AccountFindPWActivity_ViewBinding(final AccountFindPWActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_my_password_button, "field 'searchMyPasswordButton' and method 'onClick'");
    target.searchMyPasswordButton = Utils.castView(view, R.id.search_my_password_button, "field 'searchMyPasswordButton'", Button.class);
    viewSearchMyPasswordButton = view;
    // Rapid repeat taps are dropped here, on top of the activity disabling the button while a
    // request runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.emailText = Utils.findRequiredViewAsType(source, R.id.pass_text, "field 'emailText'", EditText.class);
  }
}
