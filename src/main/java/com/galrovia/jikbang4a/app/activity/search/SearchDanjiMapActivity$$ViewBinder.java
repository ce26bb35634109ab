/*
 * Connects SearchDanjiMapActivity's views to its fields and click handlers, on top of the base
 * activity binder, whose bindings run first inside super.bind. For each id, bind looks up the
 * required view, casts it to the field's type and, where a handler is named, attaches a debouncing
 * listener that forwards the click to the activity. Each view that gets a listener is also kept on
 * InnerUnbinder. InnerUnbinder.unbind later nulls the fields and detaches those listeners, so it
 * is only meaningful after bind has filled them.
 */
package com.galrovia.jikbang4a.app.activity.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;
import com.galrovia.jikbang4a.app.view.filter.APTFilterBarView;

public class SearchDanjiMapActivity$$ViewBinder<T extends SearchDanjiMapActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // super.bind builds the unbinder through the createUnbinder override below, which is why this
    // cast holds; it also binds the base activity's views before the ones here.
    SearchDanjiMapActivity$$ViewBinder.InnerUnbinder unbinder = (SearchDanjiMapActivity$$ViewBinder.InnerUnbinder)super.bind(finder, target, source);
    View view;
    // findRequiredView fails with an error when source has no view with this id; the quoted text
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.map_layout, "field 'mMapLayout'");
    target.mMapLayout = (ViewGroup) finder.castView(view, R.id.map_layout, "field 'mMapLayout'");
    view = finder.findRequiredView(source, R.id.show_list_btn, "field 'mShowListBtn' and method 'onShowListClick'");
    target.mShowListBtn = (Button) finder.castView(view, R.id.show_list_btn, "field 'mShowListBtn'");
    // Kept so unbind can still reach this view and clear its listener after the field on the
    // activity has been nulled.
    unbinder.view2131755394 = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShowListClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = (ViewGroup) finder.castView(view, R.id.bottom_layout, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.snack_bar, "field 'mSnackBar'");
    // snack_bar and compat_line_view are declared as plain View, so they are assigned without a
    // cast.
    target.mSnackBar = view;
    view = finder.findRequiredView(source, R.id.filter_bar_view, "field 'mFilterBarView'");
    target.mFilterBarView = (APTFilterBarView) finder.castView(view, R.id.filter_bar_view, "field 'mFilterBarView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.my_location_btn, "field 'mMyLocationBtn' and method 'onMyLocationClick'");
    target.mMyLocationBtn = (ImageView) finder.castView(view, R.id.my_location_btn, "field 'mMyLocationBtn'");
    unbinder.view2131755399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMyLocationClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_location_btn, "field 'mSearchLocationBtn' and method 'onSearchLocationClick'");
    target.mSearchLocationBtn = (TextView) finder.castView(view, R.id.search_location_btn, "field 'mSearchLocationBtn'");
    unbinder.view2131755391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSearchLocationClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.compat_line_view, "field 'mCompatLineView'");
    target.mCompatLineView = view;
    view = finder.findRequiredView(source, R.id.bottom_item_layout, "field 'bottomItemLayout'");
    target.bottomItemLayout = (LinearLayout) finder.castView(view, R.id.bottom_item_layout, "field 'bottomItemLayout'");
    // The zoom buttons have no field on the activity, only a listener. Both go to
    // onZoomControlClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_zoom_in, "method 'onZoomControlClick'");
    unbinder.view2131755396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onZoomControlClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_zoom_out, "method 'onZoomControlClick'");
    unbinder.view2131755397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onZoomControlClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridden so that super.bind creates this subclass, which carries the extra view references
   * that unbind needs.
   */
  @Override protected SearchDanjiMapActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new SearchDanjiMapActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SearchDanjiMapActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View view2131755394;

    View view2131755399;

    View view2131755391;

    View view2131755396;

    View view2131755397;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The parent's fields are cleared first. Setting each stored view's listener to null drops the
     * anonymous listener, and with it the reference to the activity it captured.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      target.mMapLayout = null;
      view2131755394.setOnClickListener(null);
      target.mShowListBtn = null;
      target.mBottomLayout = null;
      target.mSnackBar = null;
      target.mFilterBarView = null;
      target.mProgressBar = null;
      view2131755399.setOnClickListener(null);
      target.mMyLocationBtn = null;
      view2131755391.setOnClickListener(null);
      target.mSearchLocationBtn = null;
      target.mCompatLineView = null;
      target.bottomItemLayout = null;
      view2131755396.setOnClickListener(null);
      view2131755397.setOnClickListener(null);
    }
  }
}
