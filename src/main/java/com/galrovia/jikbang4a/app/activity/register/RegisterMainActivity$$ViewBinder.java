/*
 * Binds the views of the room-offering entry screen to the activity's fields, wires the two toggle
 * images to its onLayoutChangeClick handler, and undoes all of it on unbind. bind first lets the
 * base binder handle its own fields and produce the unbinder. It then looks up each view by id,
 * casts it to the field's type and stores it. The two clickable views are also kept in the
 * unbinder so unbind can detach their listeners. createUnbinder is overridden to supply the
 * InnerUnbinder subclass that bind casts to.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class RegisterMainActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.register.RegisterMainActivity> extends com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast expects this class's InnerUnbinder, which is the type createUnbinder below returns.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, and
    // castView fails the same way on a type mismatch, so a layout change breaks here at bind time
    // rather than later.
    view = finder.findRequiredView(source, R.id.register, "field 'register'");
    target.register = finder.castView(view, R.id.register, "field 'register'");
    view = finder.findRequiredView(source, R.id.direct, "field 'direct'");
    target.direct = finder.castView(view, R.id.direct, "field 'direct'");
    view = finder.findRequiredView(source, R.id.layout_left, "field 'layoutLeft'");
    target.layoutLeft = finder.castView(view, R.id.layout_left, "field 'layoutLeft'");
    view = finder.findRequiredView(source, R.id.layout_right, "field 'layoutRight'");
    target.layoutRight = finder.castView(view, R.id.layout_right, "field 'layoutRight'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.main_right_btn, "field 'btnRight' and method 'onLayoutChangeClick'");
    target.btnRight = finder.castView(view, R.id.main_right_btn, "field 'btnRight'");
    // Kept so unbind can remove the click listener from this exact view.
    unbinder.view2131755348 = view;
    // The debouncing listener drops clicks that arrive before the previous one is handled, then
    // passes on the clicked view so the shared handler can tell the two buttons apart by id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLayoutChangeClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_left_btn, "field 'btnLeft' and method 'onLayoutChangeClick'");
    target.btnLeft = finder.castView(view, R.id.main_left_btn, "field 'btnLeft'");
    unbinder.view2131755347 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLayoutChangeClick(p0);
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RegisterMainActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View view2131755347;
    View view2131755348;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The base unbind clears its fields first; the stored views then lose their listeners so they
     * no longer call into the target.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.register = null;
      target.direct = null;
      target.layoutLeft = null;
      target.layoutRight = null;
      target.topLayout = null;
      view2131755348.setOnClickListener(null);
      target.btnRight = null;
      view2131755347.setOnClickListener(null);
      target.btnLeft = null;
    }
  }
}
