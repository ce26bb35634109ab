/*
 * Binds the intro screen's ViewPager onto the activity after the base binder has bound the
 * inherited views, and nulls it on unbind after the base fields. The createUnbinder override
 * supplies the subclass unbinder that the cast in bind expects.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class RegisterIntroActivity$$ViewBinder<T extends RegisterIntroActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails if the layout lacks viewPager, so pager is set whenever bind returns.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'pager'");
    target.pager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'pager'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RegisterIntroActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.pager = null;
    }
  }
}
