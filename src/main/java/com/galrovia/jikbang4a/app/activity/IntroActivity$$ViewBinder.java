/*
 * Binds the intro screen's pager and button onto an IntroActivity after the base binder has bound
 * its own fields, and routes button clicks to onButtonClick through a debouncing listener. The
 * nested unbinder keeps the button view so unbinding can detach that listener and null the fields,
 * again after the base unbinder runs.
 */
package com.galrovia.jikbang4a.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;

public class IntroActivity$$ViewBinder<T extends IntroActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds because createUnbinder is overridden to return this class's InnerUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder) (super.bind(finder, target, source));
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'pager'");
    target.pager = finder.castView(view, R.id.viewPager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onButtonClick'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    // Kept so unbind can remove the click listener later.
    unbinder.buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends IntroActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View buttonView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      target.pager = null;
      buttonView.setOnClickListener(null);
      target.button = null;
    }
  }
}
