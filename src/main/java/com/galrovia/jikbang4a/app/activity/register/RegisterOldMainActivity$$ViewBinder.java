/*
 * Binds the two image buttons of RegisterOldMainActivity after the base binder has bound its own
 * views, and clears them again on unbind. bind looks up each id as a required view and casts it
 * into the target field. The inner unbinder runs the base unbind first and then nulls both fields.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class RegisterOldMainActivity$$ViewBinder<T extends RegisterOldMainActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The base bind runs first so inherited fields are set. The unbinder it returns is cast to
    // this class's InnerUnbinder and handed back.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView fails at bind time when the id is absent from the layout, and the quoted
    // field name appears in that error.
    view = finder.findRequiredView(source, R.id.register, "field 'register'");
    target.register = finder.castView(view, R.id.register, "field 'register'");
    view = finder.findRequiredView(source, R.id.direct, "field 'direct'");
    target.direct = finder.castView(view, R.id.direct, "field 'direct'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RegisterOldMainActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      target.register = null;
      target.direct = null;
    }
  }
}
