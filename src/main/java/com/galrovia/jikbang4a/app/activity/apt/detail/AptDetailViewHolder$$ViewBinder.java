/*
 * Binds AptDetailViewHolder's loading image, photo grid, description and more link by resource id,
 * after the parent binder has bound its own views, and routes taps on the more link to
 * target.onClick through a debouncing listener. The returned unbinder keeps the link view so that
 * unbind can remove that listener before it nulls the fields, and it clears the parent's bindings
 * first.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;

public class AptDetailViewHolder$$ViewBinder<T extends AptDetailViewHolder> extends DetailViewHolder$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The cast holds only if the parent bind builds its unbinder through createUnbinder, which is
    // overridden below to return this class's InnerUnbinder.
    AptDetailViewHolder$$ViewBinder.InnerUnbinder unbinder = (AptDetailViewHolder$$ViewBinder.InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.item_apt_detail_view_iv_loading, "field 'loading'");
    target.loading = (ImageView) finder.castView(view, R.id.item_apt_detail_view_iv_loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_view_photo_list, "field 'photoGridView'");
    target.photoGridView = (RecyclerView) finder.castView(view, R.id.item_apt_detail_view_photo_list, "field 'photoGridView'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_view_desc, "field 'desc'");
    target.desc = (TextView) finder.castView(view, R.id.item_apt_detail_view_desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.detail_desc_more, "field 'moreText' and method 'onClick'");
    target.moreText = (TextView) finder.castView(view, R.id.detail_desc_more, "field 'moreText'");
    // The link is kept because the target's field is nulled on unbind, and the listener still has
    // to be removed from the view itself.
    unbinder.moreTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends AptDetailViewHolder>
      extends DetailViewHolder$$ViewBinder.InnerUnbinder<T> {
    View moreTextView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      target.loading = null;
      target.photoGridView = null;
      target.desc = null;

      moreTextView.setOnClickListener(null);
      target.moreText = null;
    }
  }
}
