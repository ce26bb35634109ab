/*
 * Binds the cancel and register buttons of the no-service screen to the activity's fields after
 * the base binder runs, and clears both on unbind.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class RegisterNoServiceActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.register.RegisterNoServiceActivity> extends com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // Each lookup fails at bind time with the quoted description if the layout lacks the id or the
    // view has a different type.
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    view = finder.findRequiredView(source, R.id.register, "field 'regBtn'");
    target.regBtn = finder.castView(view, R.id.register, "field 'regBtn'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RegisterNoServiceActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * No listeners are attached by this binder, so unbinding only nulls the two fields after the
     * base fields are cleared.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.cancelBtn = null;
      target.regBtn = null;
    }
  }
}
