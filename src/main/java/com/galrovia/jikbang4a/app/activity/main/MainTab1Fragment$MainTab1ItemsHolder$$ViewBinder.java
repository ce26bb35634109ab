/*
 * Binds six views of MainTab1Fragment.MainTab1ItemsHolder, all kept as plain Views: three item
 * slots, the item and empty layers, and the more button. It uses the same ids as the favorites
 * holder, but here btn_more gets no click listener. The unbinder therefore holds no views of its
 * own and only nulls fields.
 */
package com.galrovia.jikbang4a.app.activity.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class MainTab1Fragment$MainTab1ItemsHolder$$ViewBinder<T extends MainTab1Fragment.MainTab1ItemsHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.item1, "field 'item1'");
    target.item1 = view;
    view = finder.findRequiredView(source, R.id.item2, "field 'item2'");
    target.item2 = view;
    view = finder.findRequiredView(source, R.id.item3, "field 'item3'");
    target.item3 = view;
    view = finder.findRequiredView(source, R.id.layer_items, "field 'layer_items'");
    target.layer_items = view;
    view = finder.findRequiredView(source, R.id.layer_empty, "field 'layer_empty'");
    target.layer_empty = view;
    // The button is only bound as a field, so any click handling for btn_more has to be set
    // elsewhere.
    view = finder.findRequiredView(source, R.id.btn_more, "field 'moreBtn'");
    target.moreBtn = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainTab1Fragment.MainTab1ItemsHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is null once unbind has run, so a repeated call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Fields are cleared in bind order, and each field set in bind is cleared here.
     */
    protected void unbind(T target) {
      target.item1 = null;
      target.item2 = null;
      target.item3 = null;
      target.layer_items = null;
      target.layer_empty = null;
      target.moreBtn = null;
    }
  }
}
