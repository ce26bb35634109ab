/*
 * Looks up the room list and empty-state views by id in a given source and stores them on the
 * fragment, returning an Unbinder that later nulls both fields. Each lookup fails as soon as an id
 * is missing or, for the list, the found view is not a RecyclerView.
 */
package com.galrovia.jikbang4a.app.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class NoticenterRoomFragment$$ViewBinder<T extends com.galrovia.jikbang4a.app.fragment.NoticenterRoomFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.noticenter_room_list, "field 'listview'");
    target.listview = (RecyclerView) finder.castView(view, R.id.noticenter_room_list, "field 'listview'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.fragment.NoticenterRoomFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Once the target has been cleared, a second unbind throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.listview = null;
      target.emptyView = null;
    }
  }
}
