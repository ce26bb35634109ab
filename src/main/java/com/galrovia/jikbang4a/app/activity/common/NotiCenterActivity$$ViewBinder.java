/*
 * Binds the pager and tabs views of NotiCenterActivity on top of what BaseActivity's binder binds,
 * and clears those fields again on unbind. bind casts the superclass's unbinder to this
 * InnerUnbinder type, which createUnbinder supplies.
 */
package com.galrovia.jikbang4a.app.activity.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;

public class NotiCenterActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.common.NotiCenterActivity> extends com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted field name
    // goes into its error message.
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.common.NotiCenterActivity> extends com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      // The superclass clears its fields first, then these two views are dropped, so the activity
      // keeps no view references after unbind.
      target.pager = null;
      target.tabLayout = null;
    }
  }
}
