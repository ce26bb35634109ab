/*
 * Binds the photo row holder's views by id: the title area with the created date, the loading
 * spinner, the photo, the description block with subtitle and text, and the bottom spacer. Fields
 * declared as plain View take the found view directly, while typed fields go through castView,
 * which checks the type and names the field if the cast fails. The unbinder clears every field
 * after the base holder's own fields.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AptDetailViewListHolder$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.apt.detail.AptDetailViewListHolder> extends DetailViewHolder$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // titleLayout, subtitleLayout and bottom are typed View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.item_apt_detail_view_title_layout, "field 'titleLayout'");
    target.titleLayout = view;
    view = finder.findRequiredView(source, R.id.item_apt_detail_view_created_date, "field 'createdDate'");
    target.createdDate = finder.castView(view, R.id.item_apt_detail_view_created_date, "field 'createdDate'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_view_iv_loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.item_apt_detail_view_iv_loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_view_photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.item_apt_detail_view_photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_view_desc_layout, "field 'descLayout'");
    target.descLayout = finder.castView(view, R.id.item_apt_detail_view_desc_layout, "field 'descLayout'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_view_subtitle_layout, "field 'subtitleLayout'");
    target.subtitleLayout = view;
    view = finder.findRequiredView(source, R.id.item_apt_detail_view_subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.item_apt_detail_view_subtitle, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_view_desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.item_apt_detail_view_desc, "field 'desc'");
    // The bottom spacer is shown or hidden per row by the holder's bind logic.
    view = finder.findRequiredView(source, R.id.item_apt_detail_view_bottom_space, "field 'bottom'");
    target.bottom = view;
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.apt.detail.AptDetailViewListHolder> extends DetailViewHolder$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Nulling each bound view after super.unbind leaves the holder without references to the row's
     * views.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      target.titleLayout = null;
      target.createdDate = null;
      target.loading = null;
      target.photo = null;
      target.descLayout = null;
      target.subtitleLayout = null;
      target.subtitle = null;
      target.desc = null;
      target.bottom = null;
    }
  }
}
