/*
 * Binds one account row of AccountFindResultActivity: the divider plus three views (check box,
 * email text and date text). All three send clicks to the same onClickView, so tapping any of them
 * selects the row. unbind reverses this by clearing the holder's fields and removing the three
 * listeners. It may run only once, because a second call finds no target and throws.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class AccountFindResultActivity$ItemHolder_ViewBinding implements Unbinder {
  private AccountFindResultActivity.ItemHolder target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the holder's own
   * fields are cleared.
   */
  private View viewRadioButton;

  private View viewEmail;

  private View viewCreatedAt;

  public AccountFindResultActivity$ItemHolder_ViewBinding(final AccountFindResultActivity.ItemHolder target,
      View source) {
    this.target = target;

    View view;
    target.divider = Utils.findRequiredView(source, R.id.account_find_item_divider, "field 'divider'");
    // Giving the box, the email and the date the same handler makes the whole row one tap target.
    view = Utils.findRequiredView(source, R.id.account_find_item_radio_button, "field 'radioButton' and method 'onClickView'");
    target.radioButton = Utils.castView(view, R.id.account_find_item_radio_button, "field 'radioButton'", CheckBox.class);
    viewRadioButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_find_item_email, "field 'email' and method 'onClickView'");
    target.email = Utils.castView(view, R.id.account_find_item_email, "field 'email'", TextView.class);
    viewEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_find_item_created_at, "field 'createdAt' and method 'onClickView'");
    target.createdAt = Utils.castView(view, R.id.account_find_item_created_at, "field 'createdAt'", TextView.class);
    viewCreatedAt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccountFindResultActivity.ItemHolder target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.radioButton = null;
    target.email = null;
    target.createdAt = null;

    // Detaching each listener drops that anonymous listener's reference to the holder.
    viewRadioButton.setOnClickListener(null);
    viewRadioButton = null;
    viewEmail.setOnClickListener(null);
    viewEmail = null;
    viewCreatedAt.setOnClickListener(null);
    viewCreatedAt = null;
  }
}
