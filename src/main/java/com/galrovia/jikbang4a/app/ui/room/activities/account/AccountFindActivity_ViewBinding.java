/*
 * Connects an AccountFindActivity to its inflated layout. It looks up the phone-number and
 * verification-number inputs and two buttons by id, stores them in the activity's fields, and
 * sends each button's clicks to its handler method on the activity. Each lookup throws an
 * exception naming the field if the id is missing from the layout, so the layout and the activity
 * must stay in step.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;

public class AccountFindActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AccountFindActivity target;

  /**
   * Holds the button view that was given a click listener, separate from the activity's field.
   */
  private View viewSendAuthenticatedNumber;

  private View viewOk;

  public AccountFindActivity_ViewBinding(final AccountFindActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etFindPhoneNumber = Utils.findRequiredViewAsType(source, R.id.activity_account_find_phone_number, "field 'etFindPhoneNumber'", EditText.class);
    // One lookup serves both the field and the click method. The description string is what the
    // exception reports if the id is absent.
    view = Utils.findRequiredView(source, R.id.activity_account_find_send_authenticated_number, "field 'btnSendAuthenticatedNumber' and method 'onClickSendAuthenticatedNumber'");
    target.btnSendAuthenticatedNumber = Utils.castView(view, R.id.activity_account_find_send_authenticated_number, "field 'btnSendAuthenticatedNumber'", Button.class);
    viewSendAuthenticatedNumber = view;
    // The debouncing listener drops a rapid repeat tap, so a quick double tap does not call the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSendAuthenticatedNumber(v);
      }
    });
    target.etAuthenticatedNumber = Utils.findRequiredViewAsType(source, R.id.activity_account_find_authenticated_number, "field 'etAuthenticatedNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_account_find_ok, "field 'btnOk' and method 'onClickOk'");
    target.btnOk = Utils.castView(view, R.id.activity_account_find_ok, "field 'btnOk'", Button.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk(v);
      }
    });
  }
}
