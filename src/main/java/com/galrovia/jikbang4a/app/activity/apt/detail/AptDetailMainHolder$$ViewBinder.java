/*
 * Wires the main header row's views into an AptDetailMainHolder. After the parent binder fills the
 * shared fields, it looks up the title, name, filter text, sale count, star rating and brand
 * image. It then attaches debounced click listeners to the sale layout and the share button. Only
 * the unbinder keeps the share button, so unbind can remove its listener before it sets the fields
 * to null.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.view.StarRatingView;
import com.facebook.drawee.view.SimpleDraweeView;

public class AptDetailMainHolder$$ViewBinder<T extends AptDetailMainHolder> extends DetailViewHolder$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast relies on createUnbinder below, which super.bind uses to create the unbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // Each lookup fails, reporting the quoted field name, if the id is missing from the row
    // layout.
    view = finder.findRequiredView(source, R.id.item_apt_detail_main_text_title, "field 'tvTitle'");
    target.tvTitle = finder.<TextView>castView(view, R.id.item_apt_detail_main_text_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_main_text_apt_name, "field 'tvAptName'");
    target.tvAptName = finder.<TextView>castView(view, R.id.item_apt_detail_main_text_apt_name, "field 'tvAptName'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_main_filter_text, "field 'tvFilterText'");
    target.tvFilterText = finder.<TextView>castView(view, R.id.item_apt_detail_main_filter_text, "field 'tvFilterText'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_main_sale_count_text, "field 'tvSaleCount'");
    target.tvSaleCount = finder.<TextView>castView(view, R.id.item_apt_detail_main_sale_count_text, "field 'tvSaleCount'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_main_star_rating, "field 'starRatingView'");
    target.starRatingView = finder.<StarRatingView>castView(view, R.id.item_apt_detail_main_star_rating, "field 'starRatingView'");
    view = finder.findRequiredView(source, R.id.apt_brand_imageview, "field 'aptBrandImageview'");
    target.aptBrandImageview = finder.<SimpleDraweeView>castView(view, R.id.apt_brand_imageview, "field 'aptBrandImageview'");
    // The sale layout is stored as target.view and also made clickable, which is why its
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.item_apt_detail_sale_layout, "field 'view' and method 'onClickSaleList'");
    target.view = view;
    unbinder.saleLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickSaleList(view);
      }
    });
    // Bound for its click only: the holder has no field for this view, so the unbinder's reference
    // is the only way to detach the listener.
    view = finder.findRequiredView(source, R.id.item_apt_detail_main_share, "method 'onClickShare'");
    unbinder.shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickShare(view);
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the two clickable views so their listeners can be removed when the holder's fields are
   * cleared.
   */
  protected static class InnerUnbinder<T extends AptDetailMainHolder> extends DetailViewHolder$$ViewBinder.InnerUnbinder<T> {
    View saleLayoutClickView;
    View shareClickView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.tvTitle = null;

      target.tvAptName = null;

      target.tvFilterText = null;

      target.tvSaleCount = null;

      target.starRatingView = null;

      target.aptBrandImageview = null;

      // Detaching needs bind to have run first; otherwise the stored views are null.
      saleLayoutClickView.setOnClickListener(null);
      target.view = null;

      shareClickView.setOnClickListener(null);
    }
  }
}
