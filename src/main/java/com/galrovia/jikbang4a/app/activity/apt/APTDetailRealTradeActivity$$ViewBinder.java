/*
 * Wires the real-trade screen's views into the activity's fields with ButterKnife. bind lets the
 * base binder run first. It then looks up each required view by id and stores it in the matching
 * field. The filter row also gets a click listener that calls the activity's onClick. The unbinder
 * keeps that row so unbind can detach its listener, then clears every field after the base class
 * has cleared its own.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class APTDetailRealTradeActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.apt.APTDetailRealTradeActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds because createUnbinder below returns this class's InnerUnbinder.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);

    View view;
    // findRequiredView fails binding when the id is missing from the layout, and the quoted text
    // names the field in the error.
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.filter_view_text, "field 'filterText'");
    target.filterText = finder.castView(view, R.id.filter_view_text, "field 'filterText'");
    view = finder.findRequiredView(source, R.id.filter_view, "field 'filterLayout' and method 'onClick'");
    target.filterLayout = finder.castView(view, R.id.filter_view, "field 'filterLayout'");
    // Kept on the unbinder so unbind can reach the same view after target.filterLayout has been
    // cleared.
    unbinder.filterView = view;
    // Debounced, so a burst of rapid taps becomes one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    return unbinder;
  }

  @Override protected com.galrovia.jikbang4a.app.activity.apt.APTDetailRealTradeActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.apt.APTDetailRealTradeActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View filterView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.pager = null;
      target.tabLayout = null;
      target.filterText = null;
      // Detaching the listener stops the row from keeping a reference to the target once the
      // fields are nulled.
      filterView.setOnClickListener(null);
      target.filterLayout = null;
      target.progressBar = null;
    }
  }
}
