/*
 * Binds an AptDetailVrHolder's preview image, loading spinner and VR icon to its item view, and
 * sends taps on the VR layout to onClickVr. The superclass binder runs first and sets up the
 * optional fold drawer. The returned unbinder undoes the work in the same layering: the superclass
 * clears drawerLayout, then this one nulls the three fields and detaches the click listener.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AptDetailVrHolder$$ViewBinder<T extends AptDetailVrHolder> extends DetailViewHolder$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast holds because createUnbinder is overridden below, so super.bind builds this
    // subclass's InnerUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // A required view that is missing from the layout makes binding fail instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.item_apt_detail_vr_image, "field 'vrImage'");
    target.vrImage = finder.<SimpleDraweeView>castView(view, R.id.item_apt_detail_vr_image, "field 'vrImage'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_vr_loading, "field 'loading'");
    target.loading = finder.<ImageView>castView(view, R.id.item_apt_detail_vr_loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_vr_ic, "field 'vrIcon'");
    target.vrIcon = finder.<ImageView>castView(view, R.id.item_apt_detail_vr_ic, "field 'vrIcon'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_vr_layout, "method 'onClickVr'");
    // The view is kept on the unbinder so unbind can remove the click listener later.
    unbinder.vrLayoutView = view;
    // ButterKnife's debouncing listener drops repeated taps that arrive before the next frame,
    // which keeps onClickVr from opening several dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickVr(p0);
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AptDetailVrHolder> extends DetailViewHolder$$ViewBinder.InnerUnbinder<T> {
    View vrLayoutView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override  protected void unbind(T target) {
      super.unbind(target);

      target.vrImage = null;
      target.loading = null;
      target.vrIcon = null;

      // The listener is removed after super.unbind, so the base bindings are cleared first.
      vrLayoutView.setOnClickListener(null);
    }
  }
}
