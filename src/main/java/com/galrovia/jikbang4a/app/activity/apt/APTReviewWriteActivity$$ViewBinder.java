/*
 * Binds only the write screen's web view, after the base binder has bound its own views, and sets
 * it back to null on unbind. The lookup is required, so a layout without the web_view id fails
 * during bind rather than leaving the field null. The unbinder keeps no view of its own because no
 * listener is attached.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;
import com.galrovia.jikbang4a.app.view.ZBWebView;

public class APTReviewWriteActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.apt.APTReviewWriteActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.apt.APTReviewWriteActivity>
      extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      target.webView = null;
    }
  }
}
