/*
 * Extends the items-holder binder so the zzim holder gets its parent's field bindings plus a
 * debounced click handler on btn_more that calls onMoreClick. The parent's bind obtains its
 * unbinder from the createUnbinder override below, so the returned object really is this
 * InnerUnbinder and the cast holds.
 */
package com.galrovia.jikbang4a.app.activity.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;

public class MainTab2Fragment$MainTab2DanjiZzimHolder$$ViewBinder<T extends MainTab2Fragment.MainTab2DanjiZzimHolder> extends MainTab2Fragment$MainTab2ItemsHolder$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.btn_more, "method 'onMoreClick'");
    // Stored so the listener can be removed when the holder is unbound.
    unbinder.view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainTab2Fragment.MainTab2DanjiZzimHolder> extends MainTab2Fragment$MainTab2ItemsHolder$$ViewBinder.InnerUnbinder<T> {
    View view1;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);
      // The parent has already nulled the holder's fields; the listener is removed from the
      // unbinder's own reference.
      view1.setOnClickListener(null);
    }
  }
}
