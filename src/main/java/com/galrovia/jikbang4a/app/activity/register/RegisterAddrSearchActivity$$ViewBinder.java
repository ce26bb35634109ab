/*
 * Binds the address search screen's list, search field and progress bar to the matching fields of
 * the target activity, and clears them again on unbind. bind lets the BaseActivity binder handle
 * its own views first, then looks up each view by id and casts it to the field's type.
 * findRequiredView fails with the quoted field name when a view is absent. createUnbinder supplies
 * the subclass unbinder, whose unbind runs the parent's cleanup before nulling these three fields.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;

public class RegisterAddrSearchActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.register.RegisterAddrSearchActivity> extends com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The parent binds its own views first and returns the unbinder that this method hands back.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;

    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.seach_view, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.seach_view, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress, "field 'progressView'");
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.register.RegisterAddrSearchActivity> extends com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Parent fields are released first, then the three views bound above.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      target.listView = null;
      target.searchView = null;
      target.progressView = null;
    }
  }
}
