/*
 * Looks up the eight views of one apartment row inside the given row view and stores them on an
 * ItemViewHolder. The returned unbinder nulls all eight fields and refuses a second call. Each
 * lookup is required, so a row layout that lacks any of these ids fails when the row is bound, not
 * later.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class APTRecentListActivity$ListAdapter$ItemViewHolder$$ViewBinder<T extends APTRecentListActivity.ListAdapter.ItemViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.apt_image, "field 'apt_image'");
    target.apt_image = finder.castView(view, R.id.apt_image, "field 'apt_image'");

    // btn_zzim and item_bottom_layout are declared as plain View and need no cast; the other six
    // fields are cast to their declared widget types.
    target.btn_zzim = finder.findRequiredView(source, R.id.btn_zzim, "field 'btn_zzim'");
    view = finder.findRequiredView(source, R.id.star_rating_view, "field 'star_rating_view'");
    target.star_rating_view = finder.castView(view, R.id.star_rating_view, "field 'star_rating_view'");

    view = finder.findRequiredView(source, R.id.txt_name, "field 'txt_name'");
    target.txt_name = finder.castView(view, R.id.txt_name, "field 'txt_name'");

    view = finder.findRequiredView(source, R.id.txt_content, "field 'txt_content'");
    target.txt_content = finder.castView(view, R.id.txt_content, "field 'txt_content'");

    view = finder.findRequiredView(source, R.id.txt_size, "field 'txt_size'");
    target.txt_size = finder.castView(view, R.id.txt_size, "field 'txt_size'");

    view = finder.findRequiredView(source, R.id.item_progress, "field 'item_progress'");
    target.item_progress = finder.castView(view, R.id.item_progress, "field 'item_progress'");

    target.item_bottom_layout = finder.findRequiredView(source, R.id.item_bottom_layout, "field 'item_bottom_layout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends APTRecentListActivity.ListAdapter.ItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after clearing, so a second unbind throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the field references are dropped; listeners the holder set on these views stay attached
     * to the views.
     */
    protected void unbind(T target) {
      target.apt_image = null;
      target.btn_zzim = null;
      target.star_rating_view = null;
      target.txt_name = null;
      target.txt_content = null;
      target.txt_size = null;
      target.item_progress = null;
      target.item_bottom_layout = null;
    }
  }
}
