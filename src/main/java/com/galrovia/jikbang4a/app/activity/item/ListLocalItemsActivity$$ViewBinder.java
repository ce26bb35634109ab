/*
 * Binds the two views that ListLocalItemsActivity declares with @BindView, after the bindings done
 * by BaseActivity$$ViewBinder. bind looks up the list and empty views in the source and stores
 * them on the target. The nested unbinder runs the base unbind first and then clears the same two
 * fields.
 */
package com.galrovia.jikbang4a.app.activity.item;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ListLocalItemsActivity$$ViewBinder<T extends ListLocalItemsActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // The base bindings run first so the returned unbinder also releases them; the list view needs
    // a cast to its declared type, the empty view does not.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = view;
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ListLocalItemsActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.listview = null;
      target.emptyView = null;
    }
  }
}
