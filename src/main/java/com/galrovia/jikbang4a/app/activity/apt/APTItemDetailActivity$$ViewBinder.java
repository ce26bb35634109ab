/*
 * Extends the base activity's binder. After the parent binds its own views, this binder looks up
 * the toolbar, web view, bottom contact layout and progress bar, fails if any of them is absent,
 * and stores them on the activity. Its unbinder chains the same way: it clears the parent's
 * bindings first and then these four fields.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;
import com.galrovia.jikbang4a.app.view.APTContactLayout;
import com.galrovia.jikbang4a.app.view.ZBWebView;
import com.google.android.gms.R;

public class APTItemDetailActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.apt.APTItemDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The cast relies on the parent's bind creating its unbinder through the createUnbinder
    // override below, which returns this subclass.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // The toolbar id comes from the imported Google Play services R class, while the other three
    // ids use the app's own R.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.galrovia.jikbang4a.R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, com.galrovia.jikbang4a.R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, com.galrovia.jikbang4a.R.id.bottom_contact_layout, "field 'layout'");
    target.layout = finder.castView(view, com.galrovia.jikbang4a.R.id.bottom_contact_layout, "field 'layout'");
    view = finder.findRequiredView(source, com.galrovia.jikbang4a.R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, com.galrovia.jikbang4a.R.id.progressBar, "field 'progressBar'");
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.apt.APTItemDetailActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);
      target.toolbar = null;
      target.webView = null;
      target.layout = null;
      target.progressBar = null;
    }
  }
}
