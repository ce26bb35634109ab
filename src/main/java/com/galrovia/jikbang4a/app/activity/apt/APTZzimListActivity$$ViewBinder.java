/*
 * Binds the zzim list screen's own views on top of what the base activity binder already binds. It
 * looks up the toolbar and the bottom text view in the bound source, assigns the toolbar to the
 * activity, and routes bottom text clicks to onBottomTextClick. The matching unbinder runs the
 * base unbind first, then clears the toolbar and detaches the click listener.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;
import com.google.android.gms.R;

public class APTZzimListActivity$$ViewBinder<T extends APTZzimListActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast holds because super.bind gets its unbinder from createUnbinder, which this class
    // overrides to return its own InnerUnbinder.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.galrovia.jikbang4a.R.id.bottom_text, "method 'onBottomTextClick'");
    unbinder.bottomTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBottomTextClick();
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends APTZzimListActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View bottomTextView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      target.toolbar = null;

      bottomTextView.setOnClickListener(null);
    }
  }
}
