/*
 * Binds a GridViewTopHolder's three photo views, photo_1 to the large view and photo_2 and photo_3
 * to the two smaller ones, and returns an unbinder that nulls them. Unbinding twice throws
 * IllegalStateException, because the first unbind clears the unbinder's target.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AptDetailViewHolder$GridViewTopHolder$$ViewBinder<T extends AptDetailViewHolder.GridViewTopHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    AptDetailViewHolder$GridViewTopHolder$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.photo_1, "field 'bigPhotoView'");
    target.bigPhotoView = (SimpleDraweeView) finder.castView(view, R.id.photo_1, "field 'bigPhotoView'");
    view = finder.findRequiredView(source, R.id.photo_2, "field 'photoView1'");
    target.photoView1 = (SimpleDraweeView) finder.castView(view, R.id.photo_2, "field 'photoView1'");
    view = finder.findRequiredView(source, R.id.photo_3, "field 'photoView2'");
    target.photoView2 = (SimpleDraweeView) finder.castView(view, R.id.photo_3, "field 'photoView2'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends AptDetailViewHolder.GridViewTopHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after its fields are cleared, and that turns any later call into this
      // exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.bigPhotoView = null;
      target.photoView1 = null;
      target.photoView2 = null;
    }
  }
}
