/*
 * Binds the floor-plan screen's toolbar, web view and progress bar to the activity's fields with
 * ButterKnife, after the base binder has run. No listeners are attached, so the unbinder only
 * clears these three fields once the base unbind has finished.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;
import com.galrovia.jikbang4a.app.view.ZBWebView;

public class APTFloorPlansDetailActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.apt.APTFloorPlansDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds because createUnbinder below returns this class's InnerUnbinder.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);

    View view;
    // Each findRequiredView fails binding when its id is missing from the layout, and the quoted
    // text names the field in the error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    return unbinder;
  }

  @Override protected com.galrovia.jikbang4a.app.activity.apt.APTFloorPlansDetailActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.apt.APTFloorPlansDetailActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      // Fields are cleared only after super.unbind, so the base class finishes its own teardown
      // first.
      target.toolbar = null;
      target.webView = null;
      target.progressBar = null;
    }
  }
}
