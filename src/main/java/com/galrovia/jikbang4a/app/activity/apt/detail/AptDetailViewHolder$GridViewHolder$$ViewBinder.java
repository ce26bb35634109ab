/*
 * Binds a GridViewHolder's photo view and its more-photos text by resource id, and returns an
 * unbinder that nulls both fields. The unbinder drops its target after the first unbind, so a
 * second unbind throws IllegalStateException.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AptDetailViewHolder$GridViewHolder$$ViewBinder<T extends AptDetailViewHolder.GridViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    AptDetailViewHolder$GridViewHolder$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.photo, "field 'photoView'");
    target.photoView = (SimpleDraweeView) finder.castView(view, R.id.photo, "field 'photoView'");
    view = finder.findRequiredView(source, R.id.more_photo, "field 'morePhotoTextView'");
    target.morePhotoTextView = (TextView) finder.castView(view, R.id.more_photo, "field 'morePhotoTextView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends AptDetailViewHolder.GridViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran once, so a repeated call fails here instead of
      // clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.photoView = null;
      target.morePhotoTextView = null;
    }
  }
}
