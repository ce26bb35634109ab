/*
 * Wires the quotation holder to its layout. bind first lets the parent binder bind its own views.
 * It then looks up each required view in source by id and stores it on the target holder, cast to
 * the field's type where needed. Clickable views get debounced listeners that forward to the
 * holder's handler methods. The five clickable views are also kept on the InnerUnbinder, so unbind
 * can detach their listeners and null the holder's fields.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;

public class APTDetailQuotationHolder$$ViewBinder<T extends APTDetailQuotationHolder> extends DetailViewHolder$$ViewBinder<T> {
  /**
   * super.bind must run first: it supplies the unbinder that this method extends and returns, so
   * one unbind later clears both levels of bindings.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast succeeds only if the parent's bind hands back an InnerUnbinder of this class, the
    // type that createUnbinder below produces.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is missing from source, and its message names the field
    // and the method. The view is also saved on the unbinder so its listener can be removed later.
    unbinder.view2131755670 = view = finder.findRequiredView(source, R.id.question_mark, "field 'questionMark' and method 'onQuestionMarkClick'");
    target.questionMark = finder.castView(view, R.id.question_mark, "field 'questionMark'");
    // The debouncing listener ignores further debounced clicks until the main thread runs its
    // re-enable step, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onQuestionMarkClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_updated_date, "field 'updatedDate'");
    target.updatedDate = finder.castView(view, R.id.txt_updated_date, "field 'updatedDate'");
    view = finder.findRequiredView(source, R.id.txt_sale_price, "field 'salePrice'");
    target.salePrice = finder.castView(view, R.id.txt_sale_price, "field 'salePrice'");
    view = finder.findRequiredView(source, R.id.txt_sale_price_unit, "field 'salePriceUnit'");
    target.salePriceUnit = finder.castView(view, R.id.txt_sale_price_unit, "field 'salePriceUnit'");
    view = finder.findRequiredView(source, R.id.txt_sale_price_changed, "field 'salePriceChanged'");
    target.salePriceChanged = finder.castView(view, R.id.txt_sale_price_changed, "field 'salePriceChanged'");
    view = finder.findRequiredView(source, R.id.txt_rent_price, "field 'rentPrice'");
    target.rentPrice = finder.castView(view, R.id.txt_rent_price, "field 'rentPrice'");
    view = finder.findRequiredView(source, R.id.txt_rent_price_unit, "field 'rentPriceUnit'");
    target.rentPriceUnit = finder.castView(view, R.id.txt_rent_price_unit, "field 'rentPriceUnit'");
    view = finder.findRequiredView(source, R.id.txt_rent_price_changed, "field 'rentPriceChanged'");
    target.rentPriceChanged = finder.castView(view, R.id.txt_rent_price_changed, "field 'rentPriceChanged'");
    view = finder.findRequiredView(source, R.id.chart, "field 'chart'");
    target.chart = finder.castView(view, R.id.chart, "field 'chart'");
    // showMore is assigned without castView because its field is a plain View. The same holds for
    // line, localQuotationLayout, quotationView, quotationViewNone, spinnerDimLayer and
    // spinnerLayout.
    unbinder.view2131755676 = view = finder.findRequiredView(source, R.id.show_more, "field 'showMore' and method 'onShowMoreClick'");
    target.showMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShowMoreClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.show_more_text, "field 'showMoreText'");
    target.showMoreText = finder.castView(view, R.id.show_more_text, "field 'showMoreText'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.local_quotation_layout, "field 'localQuotationLayout'");
    target.localQuotationLayout = view;
    view = finder.findRequiredView(source, R.id.local_quotation_title, "field 'localQuotationTitle'");
    target.localQuotationTitle = finder.castView(view, R.id.local_quotation_title, "field 'localQuotationTitle'");
    view = finder.findRequiredView(source, R.id.local_quotation_date, "field 'localQuotationDate'");
    target.localQuotationDate = finder.castView(view, R.id.local_quotation_date, "field 'localQuotationDate'");
    view = finder.findRequiredView(source, R.id.local_quotation_sale, "field 'localQuotationSale'");
    target.localQuotationSale = finder.castView(view, R.id.local_quotation_sale, "field 'localQuotationSale'");
    view = finder.findRequiredView(source, R.id.local_quotation_sale_unit, "field 'localQuotationSaleUnit'");
    target.localQuotationSaleUnit = finder.castView(view, R.id.local_quotation_sale_unit, "field 'localQuotationSaleUnit'");
    view = finder.findRequiredView(source, R.id.local_quotation_rent, "field 'localQuotationRent'");
    target.localQuotationRent = finder.castView(view, R.id.local_quotation_rent, "field 'localQuotationRent'");
    view = finder.findRequiredView(source, R.id.local_quotation_rent_unit, "field 'localQuotationRentUnit'");
    target.localQuotationRentUnit = finder.castView(view, R.id.local_quotation_rent_unit, "field 'localQuotationRentUnit'");
    view = finder.findRequiredView(source, R.id.quotation_view, "field 'quotationView'");
    target.quotationView = view;
    view = finder.findRequiredView(source, R.id.quotation_view_none, "field 'quotationViewNone'");
    target.quotationViewNone = view;
    view = finder.findRequiredView(source, R.id.chart_desc, "field 'chartDesc'");
    target.chartDesc = finder.castView(view, R.id.chart_desc, "field 'chartDesc'");
    view = finder.findRequiredView(source, R.id.monthSpinner, "field 'monthSpinner'");
    target.monthSpinner = finder.castView(view, R.id.monthSpinner, "field 'monthSpinner'");
    view = finder.findRequiredView(source, R.id.spinnerDimLayer, "field 'spinnerDimLayer'");
    target.spinnerDimLayer = view;
    view = finder.findRequiredView(source, R.id.spinnerLayout, "field 'spinnerLayout'");
    target.spinnerLayout = view;
    // rotate_chart, sale_layout and rent_layout have no field on the holder. They are looked up
    // only to attach click handlers, and the unbinder keeps them so those handlers can be
    // detached.
    unbinder.view2131755291 = view = finder.findRequiredView(source, R.id.rotate_chart, "method 'onRotateChartClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRotateChartClick(p0);
      }
    });
    unbinder.view2131755672 = view = finder.findRequiredView(source, R.id.sale_layout, "method 'onSaleLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSaleLayoutClick(p0);
      }
    });
    unbinder.view2131755673 = view = finder.findRequiredView(source, R.id.rent_layout, "method 'onRentLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRentLayoutClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Returns the subclass unbinder, so the cast in bind finds the extra view fields it writes.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds strong references to the clickable views from bind until unbind runs.
   */
  protected static class InnerUnbinder<T extends APTDetailQuotationHolder> extends DetailViewHolder$$ViewBinder.InnerUnbinder<T> {
    View view2131755670;
    View view2131755676;
    View view2131755291;
    View view2131755672;
    View view2131755673;

    protected InnerUnbinder(final T target) {
      super(target);
    }

    /**
     * The parent's unbind runs first. Then every listener set in bind is cleared and every field
     * bind assigned is nulled, so handlers that touch these fields afterwards meet nulls.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      view2131755670.setOnClickListener(null);
      target.questionMark = null;
      target.updatedDate = null;
      target.salePrice = null;
      target.salePriceUnit = null;
      target.salePriceChanged = null;
      target.rentPrice = null;
      target.rentPriceUnit = null;
      target.rentPriceChanged = null;
      target.chart = null;
      view2131755676.setOnClickListener(null);
      target.showMore = null;
      target.showMoreText = null;
      target.line = null;
      target.localQuotationLayout = null;
      target.localQuotationTitle = null;
      target.localQuotationDate = null;
      target.localQuotationSale = null;
      target.localQuotationSaleUnit = null;
      target.localQuotationRent = null;
      target.localQuotationRentUnit = null;
      target.quotationView = null;
      target.quotationViewNone = null;
      target.chartDesc = null;
      target.monthSpinner = null;
      target.spinnerDimLayer = null;
      target.spinnerLayout = null;

      view2131755291.setOnClickListener(null);
      view2131755672.setOnClickListener(null);
      view2131755673.setOnClickListener(null);
    }
  }
}
