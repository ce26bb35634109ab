/*
 * Binds five views of MainTab1FavoriteItemsHolder.ItemHolder. The title and agent image are cast
 * to their field types, while open, close and empty stay plain Views. The unbinder nulls all five
 * on its one allowed call and then forgets the target.
 */
package com.galrovia.jikbang4a.app.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class MainTab1Fragment$MainTab1FavoriteItemsHolder$ItemHolder$$ViewBinder<T extends MainTab1Fragment.MainTab1FavoriteItemsHolder.ItemHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // castView checks the found view against the field's inferred type, so a mismatched layout
    // view fails here with the field name instead of later when the field is used.
    view = finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
    target.itemTitle = finder.castView(view, R.id.item_title, "field 'itemTitle'");
    view = finder.findRequiredView(source, R.id.agentImage, "field 'agentImage'");
    target.agentImage = finder.castView(view, R.id.agentImage, "field 'agentImage'");
    // Assigned without a cast, so any view type works for open, close and empty.
    view = finder.findRequiredView(source, R.id.open, "field 'open'");
    target.open = view;
    view = finder.findRequiredView(source, R.id.close, "field 'close'");
    target.close = view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainTab1Fragment.MainTab1FavoriteItemsHolder.ItemHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is set to null below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.itemTitle = null;
      target.agentImage = null;
      target.open = null;
      target.close = null;
      target.empty = null;
    }
  }
}
