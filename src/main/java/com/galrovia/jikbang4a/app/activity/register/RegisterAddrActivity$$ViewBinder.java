/*
 * Adds the register-address screen's web view to the base activity binding. super.bind runs first,
 * then web_view is found and cast into target.webView, and unbinding clears the base bindings
 * before webView.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;
import com.galrovia.jikbang4a.app.view.ZBWebView;

public class RegisterAddrActivity$$ViewBinder<T extends RegisterAddrActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    // The explicit cast to ZBWebView fails at bind time if the layout holds another view class
    // under web_view.
    target.webView = (ZBWebView) finder.castView(view, R.id.web_view, "field 'webView'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RegisterAddrActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.webView = null;
    }
  }
}
