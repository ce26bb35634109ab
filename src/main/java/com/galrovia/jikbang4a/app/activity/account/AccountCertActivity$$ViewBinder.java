/*
 * Wires AccountCertActivity's views after the base binder has run: the phone and code inputs and
 * the consent view go into fields, and four buttons (send, confirm, login, seller) all call the
 * target's single onClick, which tells them apart by view id. The unbinder keeps the four button
 * views so unbind can detach their listeners as well as null the fields.
 */
package com.galrovia.jikbang4a.app.activity.account;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;
import com.galrovia.jikbang4a.app.view.PrivacyCheckView;

// Generated code from Butter Knife. Do not modify!
public class AccountCertActivity$$ViewBinder<T extends AccountCertActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.cert, "field 'cert'");
    target.cert = finder.castView(view, R.id.cert, "field 'cert'");
    view = finder.findRequiredView(source, R.id.privacy_view, "field 'privacyCheckView'");
    target.privacyCheckView = finder.castView(view, R.id.privacy_view, "field 'privacyCheckView'");
    // The description string is what findRequiredView puts in its error when the id is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.send, "method 'onClick'");
    unbinder.sendView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm, "method 'onClick'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.seller, "method 'onClick'");
    unbinder.sellerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AccountCertActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Held only so unbind can clear their click listeners; they are set during bind, so unbind
     * must not run before bind.
     */
    View sendView;
    View confirmView;
    View loginView;
    View sellerView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The base unbind runs first, then this class's fields are nulled and the listeners removed,
     * so the views stop calling into a torn-down activity.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.phone = null;
      target.cert = null;
      target.privacyCheckView = null;

      sendView.setOnClickListener(null);
      confirmView.setOnClickListener(null);
      loginView.setOnClickListener(null);
      sellerView.setOnClickListener(null);
    }
  }
}
