/*
 * Binds a MaintenanceActivity's webView field to the view with id webview after the BaseActivity
 * binder has run, and sets it back to null on unbind.
 */
package com.galrovia.jikbang4a.app.activity.common;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class MaintenanceActivity$$ViewBinder<T extends MaintenanceActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The cast relies on createUnbinder below giving the parent bind this class's InnerUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder)super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MaintenanceActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      // Clearing the field after the parent's unbind drops the activity's reference to the
      // WebView.
      target.webView = null;
    }
  }
}
