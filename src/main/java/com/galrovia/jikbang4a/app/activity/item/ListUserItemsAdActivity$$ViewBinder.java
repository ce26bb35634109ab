/*
 * Binds the activity's list view into its listview field after the base binder's bindings, and
 * clears that field again on unbind.
 */
package com.galrovia.jikbang4a.app.activity.item;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class ListUserItemsAdActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.item.ListUserItemsAdActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * The super call binds the base fields and creates the unbinder through createUnbinder, so the
   * cast holds. findRequiredView fails with the given description when the layout lacks the view.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    return unbinder;
  }

  /**
   * super.bind creates its unbinder through this override, so the unbinder it returns is this
   * subclass.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.item.ListUserItemsAdActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Base fields are released first, then the list view reference is dropped.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.listview = null;
    }
  }
}
