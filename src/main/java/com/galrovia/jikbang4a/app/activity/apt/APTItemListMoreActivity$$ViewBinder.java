/*
 * Connects the activity's annotated view fields to the views in its inflated layout, on top of the
 * base activity's binder, and clears them again on unbind. bind lets the superclass bind its own
 * fields and supply the unbinder first. It then looks up each required view by resource id and
 * casts it to the field's type. The returned InnerUnbinder later sets the same eight fields to
 * null, after the base unbinder has run.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;
import com.facebook.drawee.view.SimpleDraweeView;

public class APTItemListMoreActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.apt.APTItemListMoreActivity> extends com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The superclass call binds the base activity's views first and returns the unbinder that this
    // method hands back. It is cast to this class's InnerUnbinder, the type that createUnbinder
    // below produces.
    APTItemListMoreActivity$$ViewBinder.InnerUnbinder unbinder = (APTItemListMoreActivity$$ViewBinder.InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView fails, quoting the field description, when the id is absent from the
    // layout, so every id listed here must exist in it. castView reports the same description if
    // the view has the wrong type.
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = (RecyclerView) finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.thumb_img, "field 'thumbImageView'");
    target.thumbImageView = (SimpleDraweeView) finder.castView(view, R.id.thumb_img, "field 'thumbImageView'");
    view = finder.findRequiredView(source, R.id.listitem_size_type, "field 'sizeTypeTextView'");
    target.sizeTypeTextView = (TextView) finder.castView(view, R.id.listitem_size_type, "field 'sizeTypeTextView'");
    view = finder.findRequiredView(source, R.id.listitem_size, "field 'sizeTextView'");
    target.sizeTextView = (TextView) finder.castView(view, R.id.listitem_size, "field 'sizeTextView'");
    view = finder.findRequiredView(source, R.id.room_info, "field 'roomInfoTextView'");
    target.roomInfoTextView = (TextView) finder.castView(view, R.id.room_info, "field 'roomInfoTextView'");
    view = finder.findRequiredView(source, R.id.listitem_size_unit, "field 'unitText'");
    target.unitText = (TextView) finder.castView(view, R.id.listitem_size_unit, "field 'unitText'");
    view = finder.findRequiredView(source, R.id.info_layout, "field 'infoLayout'");
    // infoLayout is declared as a plain View, so no cast step is needed.
    target.infoLayout = view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (ProgressBar) finder.castView(view, R.id.progress, "field 'progress'");
    return unbinder;
  }

  @Override protected APTItemListMoreActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new APTItemListMoreActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.apt.APTItemListMoreActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The base fields are released first, then each field bound above is set to null.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      target.listView = null;
      target.thumbImageView = null;
      target.sizeTypeTextView = null;
      target.sizeTextView = null;
      target.roomInfoTextView = null;
      target.unitText = null;
      target.infoLayout = null;
      target.progress = null;
    }
  }
}
