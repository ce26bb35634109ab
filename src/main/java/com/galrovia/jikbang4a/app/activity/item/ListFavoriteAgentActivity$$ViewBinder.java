/*
 * Binds the toolbar, list and empty view of the favorite-agent screen into the activity after the
 * base binder has bound its own fields, and clears them on unbind. Each view is fetched with
 * findRequiredView, so the inflated layout must contain all three ids.
 */
package com.galrovia.jikbang4a.app.activity.item;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;
import com.google.android.gms.R;

public class ListFavoriteAgentActivity$$ViewBinder<T extends ListFavoriteAgentActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The cast works only because the base bind builds its unbinder through createUnbinder, which
    // is overridden below to return this class's InnerUnbinder.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.galrovia.jikbang4a.R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, com.galrovia.jikbang4a.R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, com.galrovia.jikbang4a.R.id.empty_view, "field 'emptyView'");
    target.emptyView = view;
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ListFavoriteAgentActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Base fields are cleared first, then the three fields bound here are set to null.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.toolbar = null;
      target.listView = null;
      target.emptyView = null;
    }
  }
}
