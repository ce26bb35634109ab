/*
 * Wires the detail activity's layout into its fields and click handlers, and undoes that wiring
 * later. bind first lets the parent binder run, which gets an InnerUnbinder through
 * createUnbinder. It then looks up each required view by id, casts it into the matching activity
 * field, and attaches debouncing click listeners for the review, sale-item and toolbar views. The
 * unbinder keeps those three clicked views, so unbind can run the parent's unbind, null the
 * activity fields and detach the listeners.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;
import com.facebook.drawee.view.SimpleDraweeView;

public class APTDetailActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.apt.APTDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The cast holds because the parent bind builds its unbinder through createUnbinder, which is
    // overridden below to return this subclass. The parent's views are bound before this class's
    // own.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView throws an exception naming the quoted field when the layout lacks the id,
    // and castView throws when the type does not match. A layout change therefore fails at bind
    // time rather than leaving a null field to fail later.
    view = finder.findRequiredView(source, R.id.apt_detail_root, "field 'rootView'");
    target.rootView = (RelativeLayout) finder.castView(view, R.id.apt_detail_root, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.reviewCount, "field 'reviewCount'");
    target.reviewCount = (TextView) finder.castView(view, R.id.reviewCount, "field 'reviewCount'");
    view = finder.findRequiredView(source, R.id.saleItemCount, "field 'saleItemCount'");
    target.saleItemCount = (TextView) finder.castView(view, R.id.saleItemCount, "field 'saleItemCount'");
    view = finder.findRequiredView(source, R.id.atp_detail_background_image, "field 'backgroundImage'");
    target.backgroundImage = (SimpleDraweeView) finder.castView(view, R.id.atp_detail_background_image, "field 'backgroundImage'");
    view = finder.findRequiredView(source, R.id.apt_detail_loading, "field 'loading'");
    target.loading = (ImageView) finder.castView(view, R.id.apt_detail_loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.apt_detail_loading_icon, "field 'loadingIcon'");
    target.loadingIcon = (ImageView) finder.castView(view, R.id.apt_detail_loading_icon, "field 'loadingIcon'");
    view = finder.findRequiredView(source, R.id.apt_detail_gradient, "field 'gradient'");
    target.gradient = (ImageView) finder.castView(view, R.id.apt_detail_gradient, "field 'gradient'");
    view = finder.findRequiredView(source, R.id.activity_apt_detail_scrollview, "field 'scroll'");
    target.scroll = (ScrollView) finder.castView(view, R.id.activity_apt_detail_scrollview, "field 'scroll'");
    view = finder.findRequiredView(source, R.id.txt_btnSaleItem, "field 'btnSaleItemText'");
    target.btnSaleItemText = (TextView) finder.castView(view, R.id.txt_btnSaleItem, "field 'btnSaleItemText'");
    // The clicked views are kept on the unbinder rather than on the activity, because the activity
    // has no fields for them and unbind needs them to remove the listeners.
    view = finder.findRequiredView(source, R.id.btnReview, "method 'onClickReview'");
    unbinder.btnReviewView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap calls onClickReview only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReview(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSaleItem, "method 'onClickSaleItem'");
    unbinder.btnSaleItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSaleItem(p0);
      }
    });
    view = finder.findRequiredView(source, com.google.android.gms.R.id.toolbar, "method 'onClickToolBar'");
    unbinder.toolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToolBar(p0);
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.apt.APTDetailActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View btnReviewView;
    View btnSaleItemView;
    View toolbarView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Runs the parent's unbind first, then clears each bound field and detaches the three click
     * listeners. It relies on bind having already stored all three views.
     */
    @Override
    protected void unbind(T target) {
      super.unbind(target);

      target.rootView = null;
      target.reviewCount = null;
      target.saleItemCount = null;
      target.backgroundImage = null;
      target.loading = null;
      target.loadingIcon = null;
      target.gradient = null;
      target.scroll = null;
      target.btnSaleItemText = null;

      btnReviewView.setOnClickListener(null);
      btnSaleItemView.setOnClickListener(null);
      toolbarView.setOnClickListener(null);
    }
  }
}
