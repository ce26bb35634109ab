/*
 * Binds an AptDetailZzimHolder's save icon to the layout and sends taps on the surrounding save
 * view to onClickZzim, after the base binder has bound the drawer. Unbinding clears the base
 * fields first, then nulls zzimButton and removes the click listener.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;

public class AptDetailZzimHolder$$ViewBinder<T extends AptDetailZzimHolder> extends DetailViewHolder$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast is valid because createUnbinder is overridden to return this subclass's unbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.item_apt_detail_zzim_icon, "field 'zzimButton'");
    target.zzimButton = finder.<ImageView>castView(view, R.id.item_apt_detail_zzim_icon, "field 'zzimButton'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_zzim, "method 'onClickZzim'");
    // The clicked view is stored on the unbinder so unbind can detach its listener.
    unbinder.zzimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickZzim(p0);
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AptDetailZzimHolder> extends DetailViewHolder$$ViewBinder.InnerUnbinder<T> {
    View zzimView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override  protected void unbind(T target) {
      super.unbind(target);

      target.zzimButton = null;

      // The listener is removed last, after the field references are cleared.
      zzimView.setOnClickListener(null);
    }
  }
}
