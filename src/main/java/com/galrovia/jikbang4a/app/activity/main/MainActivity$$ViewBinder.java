/*
 * Binds the main screen's views into the activity's fields and routes clicks on four views to the
 * activity's onTabClick. bind lets the base binder handle inherited fields first, then looks up
 * each required view, casts it where the field has a narrower type, and attaches debouncing click
 * listeners. Every view that gets a listener is also kept on the returned unbinder, so unbind can
 * detach those listeners after it nulls the activity's fields.
 */
package com.galrovia.jikbang4a.app.activity.main;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;
import com.galrovia.altatec.widget.DynamicHeightViewPager;

import pl.droidsonroids.gif.GifImageView;

public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The base binder runs first so inherited fields are bound before this class adds its own. The
    // cast expects the InnerUnbinder type that createUnbinder below produces.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // main_tab is declared as a plain View, so it needs no cast. Each findRequiredView fails with
    // the quoted description if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.main_tab, "field 'main_tab'");
    target.main_tab = view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (NestedScrollView) finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (DynamicHeightViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.gif1, "field 'gif1' and method 'onTabClick'");
    target.gif1 = (GifImageView) finder.castView(view, R.id.gif1, "field 'gif1'");
    // Kept on the unbinder so unbind can later remove this click listener.
    unbinder.gif1View = view;
    // A tap on gif1 reaches onTabClick, which maps gif1 to page 0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gif2, "field 'gif2' and method 'onTabClick'");
    target.gif2 = (GifImageView) finder.castView(view, R.id.gif2, "field 'gif2'");
    unbinder.gif2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    // btn_tab1 and btn_tab2 have no activity field. Only the unbinder keeps them, so that their
    // listeners can be removed.
    view = finder.findRequiredView(source, R.id.btn_tab1, "method 'onTabClick'");
    unbinder.btnTab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_tab2, "method 'onTabClick'");
    unbinder.btnTab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });

    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Adds the views that received click listeners to the base unbinder's state.
   */
  protected static class InnerUnbinder<T extends MainActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View gif1View;

    View gif2View;

    View btnTab1View;

    View btnTab2View;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Base fields are cleared first. After this returns the activity's bound fields are null and
     * no bound view still calls back into onTabClick.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.main_tab = null;
      target.container = null;
      target.viewPager = null;
      target.tabLayout = null;
      gif1View.setOnClickListener(null);
      target.gif1 = null;
      gif2View.setOnClickListener(null);
      target.gif2 = null;
      btnTab1View.setOnClickListener(null);
      btnTab2View.setOnClickListener(null);
    }
  }
}
