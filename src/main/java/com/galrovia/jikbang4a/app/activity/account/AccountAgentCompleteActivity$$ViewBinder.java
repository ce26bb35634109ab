/*
 * Binds the activity's web view field: the base binder's bind runs first, then web_view is looked
 * up and cast into the target's webView, and the returned unbinder clears that field again after
 * the base fields are cleared.
 */
package com.galrovia.jikbang4a.app.activity.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;
import com.galrovia.jikbang4a.app.view.ZBWebView;

// Generated code from Butter Knife. Do not modify!
public class AccountAgentCompleteActivity$$ViewBinder<T extends AccountAgentCompleteActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);

    View view;
    // findRequiredView fails the bind when the layout has no web_view, so the layout and this id
    // must stay in step.
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");

    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AccountAgentCompleteActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.webView = null;
    }
  }
}
