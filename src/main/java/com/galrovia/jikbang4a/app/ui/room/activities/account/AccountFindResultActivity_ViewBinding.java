/*
 * Binds AccountFindResultActivity's row container and its login and find-password buttons. The
 * buttons are not stored in the activity. They are looked up only to attach debounced listeners
 * that call onClickLogin and onClickFindPassword. A missing id makes construction throw an
 * exception naming the field or method.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.account;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;

public class AccountFindResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AccountFindResultActivity target;

  private View viewLogin;

  private View viewFindPassword;

  public AccountFindResultActivity_ViewBinding(final AccountFindResultActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.activity_account_find_result_radio_group_layout, "field 'linearLayout'", LinearLayout.class);
    // The description names only a method, because this view is used for its click and has no
    // matching field.
    view = Utils.findRequiredView(source, R.id.activity_account_find_result_login, "method 'onClickLogin'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogin(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_account_find_result_find_password, "method 'onClickFindPassword'");
    viewFindPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFindPassword(v);
      }
    });
  }
}
