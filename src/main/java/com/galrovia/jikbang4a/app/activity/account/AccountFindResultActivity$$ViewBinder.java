/*
 * Binds the account-find-result screen's views and click handlers on top of the base activity
 * binder and returns an unbinder that undoes both. bind first delegates to the superclass, then
 * sets the radio-group container field. It attaches debounced click listeners to the login and
 * find-password views and keeps those views in the unbinder. unbind then uses them to detach the
 * listeners after the superclass bindings are cleared.
 */
package com.galrovia.jikbang4a.app.activity.account;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class AccountFindResultActivity$$ViewBinder<T extends AccountFindResultActivity> extends BaseActivity$$ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast expects the superclass result to be an instance of this class's InnerUnbinder, the
    // type createUnbinder below returns; any other type fails here with a ClassCastException.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.activity_account_find_result_radio_group_layout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.activity_account_find_result_radio_group_layout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.activity_account_find_result_login, "method 'onClickLogin'");
    // The activity has no field for this view, so the unbinder keeps it to remove the listener
    // later.
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_account_find_result_find_password, "method 'onClickFindPassword'");
    unbinder.findPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFindPassword(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AccountFindResultActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View loginView;
    View findPasswordView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);
      target.linearLayout = null;

      // Both listeners are set to null so the views no longer call back into a destroyed target.
      loginView.setOnClickListener(null);
      findPasswordView.setOnClickListener(null);
    }
  }
}
