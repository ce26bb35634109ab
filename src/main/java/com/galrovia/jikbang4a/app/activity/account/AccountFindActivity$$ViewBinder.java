/*
 * Wires the AccountFindActivity layout into the activity's fields: bind finds four required views
 * in the source, casts them and stores them on the target. It also attaches debounced click
 * listeners that send the two buttons to onClickSendAuthenticatedNumber and onClickOk. The inner
 * unbinder keeps the two clicked views, so unbind can clear their listeners and null the target's
 * fields after the base class has unbound its own. bind relies on the base binder creating the
 * unbinder through createUnbinder, which is why the cast to InnerUnbinder holds.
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

public class AccountFindActivity$$ViewBinder<T extends AccountFindActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The base bind returns the object made by createUnbinder below, so this cast succeeds, and
    // the base class's views are bound before this class's own.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.activity_account_find_phone_number, "field 'etFindPhoneNumber'");
    target.etFindPhoneNumber = finder.castView(view, R.id.activity_account_find_phone_number, "field 'etFindPhoneNumber'");
    // findRequiredView fails with this description if the id is not in the layout, so a layout
    // missing any of these views stops binding at that view.
    view = finder.findRequiredView(source, R.id.activity_account_find_send_authenticated_number, "field 'btnSendAuthenticatedNumber' and method 'onClickSendAuthenticatedNumber'");
    target.btnSendAuthenticatedNumber = finder.castView(view, R.id.activity_account_find_send_authenticated_number, "field 'btnSendAuthenticatedNumber'");
    // The unbinder keeps its own reference to the clicked view, so unbind can remove this listener
    // without going through the target field.
    unbinder.sendNumberView = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has finished
    // being posted, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClickSendAuthenticatedNumber(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_account_find_authenticated_number, "field 'etAuthenticatedNumber'");
    target.etAuthenticatedNumber = finder.castView(view, R.id.activity_account_find_authenticated_number, "field 'etAuthenticatedNumber'");
    view = finder.findRequiredView(source, R.id.activity_account_find_ok, "field 'btnOk' and method 'onClickOk'");
    target.btnOk = finder.castView(view, R.id.activity_account_find_ok, "field 'btnOk'");
    unbinder.okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClickOk(clickedView);
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AccountFindActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    /** View references for View annotations */
    View sendNumberView;
    View okView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Each listener is cleared because the anonymous listeners capture target, and leaving them on
     * the views would keep the activity reachable after unbinding.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      target.etFindPhoneNumber = null;
      sendNumberView.setOnClickListener(null);
      target.btnSendAuthenticatedNumber = null;
      target.etAuthenticatedNumber = null;
      okView.setOnClickListener(null);
      target.btnOk = null;
    }
  }
}
