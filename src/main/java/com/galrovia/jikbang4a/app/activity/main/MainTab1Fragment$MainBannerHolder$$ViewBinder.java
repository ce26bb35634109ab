/*
 * Binds the single banner view of MainTab1Fragment.MainBannerHolder by id and returns an unbinder
 * that can clear it once. The unbinder is created with the target before binding. Its unbind nulls
 * the banner field and then drops the target, so a second unbind throws.
 */
package com.galrovia.jikbang4a.app.activity.main;

import android.view.View;
import com.galrovia.jikbang4a.app.view.MainBannerViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class MainTab1Fragment$MainBannerHolder$$ViewBinder<T extends MainTab1Fragment.MainBannerHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'bannerViewPager'");
    // castView checks the view against the field's type, MainBannerViewPager, which is inferred
    // from the assignment.
    target.bannerViewPager = finder.castView(view, R.id.banner, "field 'bannerViewPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainTab1Fragment.MainBannerHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.bannerViewPager = null;
    }
  }
}
