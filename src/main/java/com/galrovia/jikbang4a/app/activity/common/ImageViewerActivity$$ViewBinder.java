/*
 * Wires an ImageViewerActivity's title text view and image pager to the views with ids txtTitle
 * and pager, after whatever the BaseActivity binder binds, and clears both fields again on unbind.
 */
package com.galrovia.jikbang4a.app.activity.common;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class ImageViewerActivity$$ViewBinder<T extends ImageViewerActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The parent bind runs first and returns the unbinder built by createUnbinder below, which is
    // why the cast to InnerUnbinder holds.
    InnerUnbinder unbinder = (InnerUnbinder)super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ImageViewerActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      // The parent clears its fields first, then these two references to the views are dropped.
      super.unbind(target);

      target.txtTitle = null;
      target.pager = null;
    }
  }
}
