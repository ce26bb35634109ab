/*
 * Binds the web view of RegisterDirectComplete1Activity on top of whatever the base activity
 * binder binds, and clears it again on unbind. bind casts the unbinder returned by the base bind
 * to the InnerUnbinder type that createUnbinder returns here. InnerUnbinder.unbind runs the base
 * cleanup first and then nulls webView.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;

public class RegisterDirectComplete1Activity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.register.RegisterDirectComplete1Activity> extends com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the layout has no R.id.web_view, and the quoted field name is
    // used in that failure's message.
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.register.RegisterDirectComplete1Activity> extends com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      // Nulling the field after the base cleanup stops the unbound activity from keeping a
      // reference to the view.
      target.webView = null;
    }
  }
}
