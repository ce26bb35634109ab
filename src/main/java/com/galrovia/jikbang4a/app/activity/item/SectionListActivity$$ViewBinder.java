/*
 * Binds a SectionListActivity's list view, empty view and toolbar after the base class binding
 * runs, and sends toolbar clicks to onClickToolBar through a debounced listener. InnerUnbinder
 * keeps the toolbar view so that unbind can clear the two view fields and detach that listener
 * once the base unbinder has finished its own work.
 */
package com.galrovia.jikbang4a.app.activity.item;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;

public class SectionListActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.item.SectionListActivity> extends com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast expects the base bind to return the unbinder that createUnbinder below builds.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.toolbar, "method 'onClickToolBar'");
    // The toolbar is kept on the unbinder rather than on the target, because only its listener
    // needs undoing later.
    unbinder.toolbarView = view;
    // A debouncing listener drops clicks that arrive while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToolBar(p0);
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.item.SectionListActivity> extends com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View toolbarView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.listView = null;

      target.emptyView = null;

      // toolbarView is assigned only in bind, so unbind must follow a bind.
      toolbarView.setOnClickListener(null);
    }
  }
}
