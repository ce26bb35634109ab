/*
 * Binds the recent-items row holder with ButterKnife. The parent items-holder binding runs first,
 * then the required btn_more view gets a debounced listener that calls the holder's onClick(), and
 * unbinding undoes this.
 */
package com.galrovia.jikbang4a.app.activity.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;

public class MainTab1Fragment$MainTab1RecentItemsHolder$$ViewBinder<T extends MainTab1Fragment.MainTab1RecentItemsHolder> extends MainTab1Fragment$MainTab1ItemsHolder$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast holds only while super.bind builds its unbinder through the createUnbinder override
    // below, which supplies the view1 slot.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.btn_more, "method 'onClick'");
    unbinder.view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainTab1Fragment.MainTab1RecentItemsHolder> extends MainTab1Fragment$MainTab1ItemsHolder$$ViewBinder.InnerUnbinder<T> {
    View view1;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);
      // Removing the listener stops the view's click closure from keeping the target reachable
      // after unbinding.
      view1.setOnClickListener(null);
      view1 = null;
    }
  }
}
