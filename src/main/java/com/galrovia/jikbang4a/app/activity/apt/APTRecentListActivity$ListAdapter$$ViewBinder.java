/*
 * Binds the ListAdapter's list, empty, layout and progress views from the given source, the
 * activity's content. It returns an unbinder that nulls those four fields and can be used once.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class APTRecentListActivity$ListAdapter$$ViewBinder<T extends APTRecentListActivity.ListAdapter> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");

    // These three fields are declared as plain View, so they are assigned directly with no
    // castView step.
    target.emptyView = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.layout = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.progress = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends APTRecentListActivity.ListAdapter> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared right after the first unbind(target), so any later call finds it null
      // and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.listview = null;
      target.emptyView = null;
      target.layout = null;
      target.progress = null;
    }
  }
}
