/*
 * Wires the review list screen's views to its fields and its write-review button to onClick, and
 * undoes that wiring on unbind. bind runs the base binder first and then looks up each required
 * view by id, so a layout lacking any of them fails at bind time rather than later. The unbinder
 * from createUnbinder keeps the button so that unbind can remove its listener.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;
import com.galrovia.jikbang4a.app.view.ZBWebView;

public class APTReviewActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.apt.APTReviewActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, com.google.android.gms.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, com.google.android.gms.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    // The button is kept on the unbinder because the target has no field for it, and unbind needs
    // it to clear the listener.
    view = finder.findRequiredView(source, R.id.write_review, "method 'onClick'");
    unbinder.writeReviewView = view;
    // The debouncing listener ignores taps that repeat in quick succession, so a fast double tap
    // runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.apt.APTReviewActivity>
      extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View writeReviewView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      target.webView = null;
      target.toolbar = null;
      target.progressBar = null;

      writeReviewView.setOnClickListener(null);
    }
  }
}
