/*
 * Binds the activity's RecyclerView field to the recycler_view view on top of whatever the base
 * activity binder binds, and clears it again on unbind. Binding must happen after the content view
 * is set, because findRequiredView fails when the id is absent from the source.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class AptDetailViewListActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.apt.detail.AptDetailViewListActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.apt.detail.AptDetailViewListActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      // super.unbind runs first and clears the base fields; nulling this field afterwards leaves
      // the activity holding no reference to the list view.
      target.mRecyclerView = null;
    }
  }
}
