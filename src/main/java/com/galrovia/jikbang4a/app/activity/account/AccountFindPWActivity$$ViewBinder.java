/*
 * Connects the password search layout to AccountFindPWActivity: bind stores the required button
 * and text field on the target and sends debounced button clicks to its onClick method. The inner
 * unbinder keeps the button view, so unbind can remove that listener before clearing both fields,
 * after the base class clears its own.
 */
package com.galrovia.jikbang4a.app.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class AccountFindPWActivity$$ViewBinder<T extends AccountFindPWActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds because the base binder gets its unbinder from createUnbinder below.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.email_sign_in_button, "field 'emailBtn' and method 'onClick'");
    target.emailBtn = finder.castView(view, R.id.email_sign_in_button, "field 'emailBtn'");
    unbinder.emailBtnView = view;
    // Debounced, so a quick double tap produces a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The text field is bound without a listener, so unbind only sets it to null.
    view = finder.findRequiredView(source, R.id.pass_text, "field 'emailText'");
    target.emailText = finder.castView(view, R.id.pass_text, "field 'emailText'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AccountFindPWActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    /** View references for View annotations */
    View emailBtnView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      emailBtnView.setOnClickListener(null);
      target.emailBtn = null;
      target.emailText = null;
    }
  }
}
