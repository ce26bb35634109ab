/*
 * Connects the quotation chart activity's annotated fields to the views in its layout, and later
 * tears that link down again. bind first lets the base activity binder do its part and obtain the
 * unbinder. It then looks up each view by resource id in source, casts it to the field's type and
 * assigns it, and routes clicks on the rotate button to onRotateChartClick. The returned
 * InnerUnbinder keeps that button, so its unbind can clear the listener after nulling every field.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class AptDetailQuotationChartFull$$ViewBinder<T extends AptDetailQuotationChartFull> extends BaseActivity$$ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds only while the superclass bind gets its unbinder from createUnbinder, which
    // this class overrides below to return its own InnerUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every view bound here must exist in it.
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
    view = finder.findRequiredView(source, R.id.chart_desc, "field 'chartDesc'");
    target.chartDesc = finder.castView(view, R.id.chart_desc, "field 'chartDesc'");
    view = finder.findRequiredView(source, R.id.chart, "field 'chart'");
    target.chart = finder.castView(view, R.id.chart, "field 'chart'");
    view = finder.findRequiredView(source, R.id.monthSpinner, "field 'monthSpinner'");
    target.monthSpinner = finder.castView(view, R.id.monthSpinner, "field 'monthSpinner'");
    view = finder.findRequiredView(source, R.id.spinnerDimLayer, "field 'spinnerDimLayer'");
    // Bound as a plain View, so no cast is needed.
    target.spinnerDimLayer = view;
    view = finder.findRequiredView(source, R.id.rotate_chart, "method 'onRotateChartClick'");
    // Kept on the unbinder so that unbind can later remove the click listener set below.
    unbinder.rotateChartView = view;
    // The debouncing listener ignores taps that arrive before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onRotateChartClick(p0);
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AptDetailQuotationChartFull> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View rotateChartView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);
      target.updatedDate = null;
      target.salePrice = null;
      target.salePriceUnit = null;
      target.salePriceChanged = null;
      target.rentPrice = null;
      target.rentPriceUnit = null;
      target.rentPriceChanged = null;
      target.chartDesc = null;
      target.chart = null;
      target.monthSpinner = null;
      target.spinnerDimLayer = null;

      // Removing the listener drops the anonymous listener's reference to the target activity.
      rotateChartView.setOnClickListener(null);
    }
  }
}
