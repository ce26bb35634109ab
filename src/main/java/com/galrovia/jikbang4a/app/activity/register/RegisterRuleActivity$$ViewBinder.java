/*
 * Binds the rules screen's web view onto its activity field after the base binder has bound its
 * own views, and clears that field again on unbind. The cast at the start expects super.bind to
 * hand back the InnerUnbinder that createUnbinder here makes.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;
import com.galrovia.jikbang4a.app.view.ZBWebView;

public class RegisterRuleActivity$$ViewBinder<T extends RegisterRuleActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    RegisterRuleActivity$$ViewBinder.InnerUnbinder unbinder = (RegisterRuleActivity$$ViewBinder.InnerUnbinder) super.bind(finder, target, source);

    View view;
    // Butter Knife's findRequiredView fails with this description when the layout has no web_view,
    // so binding stops there.
    view = (View) finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (ZBWebView) finder.castView(view, R.id.web_view, "field 'webView'");
    return unbinder;
  }

  @Override protected RegisterRuleActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new RegisterRuleActivity$$ViewBinder.InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RegisterRuleActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      // Runs after the base unbind, so the web view reference is dropped along with the base
      // bindings.
      target.webView = null;
    }
  }
}
