/*
 * Binds the eight views of one zzim list row from the row view passed in and clears all eight on
 * unbind. Each view is cast to its field type where that field is more specific than View.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class APTZzimListActivity$ListAdapter$ItemViewHolder$$ViewBinder<T extends APTZzimListActivity.ListAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.apt_image, "field 'apt_image'");
    target.apt_image = finder.castView(view, R.id.apt_image, "field 'apt_image'");
    view = finder.findRequiredView(source, R.id.btn_zzim, "field 'btn_zzim'");
    // btn_zzim and viewItem are plain View fields, so no cast is needed for them.
    target.btn_zzim = view;
    view = finder.findRequiredView(source, R.id.star_rating_view, "field 'star_rating_view'");
    target.star_rating_view = finder.castView(view, R.id.star_rating_view, "field 'star_rating_view'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txt_name'");
    target.txt_name = finder.castView(view, R.id.txt_name, "field 'txt_name'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txt_content'");
    target.txt_content = finder.castView(view, R.id.txt_content, "field 'txt_content'");
    view = finder.findRequiredView(source, R.id.item_progress, "field 'item_progress'");
    target.item_progress = finder.castView(view, R.id.item_progress, "field 'item_progress'");
    // Some field names differ from their ids: foldable_list fills listView and item_layout fills
    // viewItem. Renaming either side must keep this pairing.
    view = finder.findRequiredView(source, R.id.foldable_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.foldable_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.item_layout, "field 'viewItem'");
    target.viewItem = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends APTZzimListActivity.ListAdapter.ItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, because target is set to null once the fields have been cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the holder's references are dropped here; the views and any listeners that
     * ItemViewHolder.bind set on them stay in place.
     */
    protected void unbind(T target) {
      target.apt_image = null;
      target.btn_zzim = null;
      target.star_rating_view = null;
      target.txt_name = null;
      target.txt_content = null;
      target.item_progress = null;
      target.listView = null;
      target.viewItem = null;
    }
  }
}
