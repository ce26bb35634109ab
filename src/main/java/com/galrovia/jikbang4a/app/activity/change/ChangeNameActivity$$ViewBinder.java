/*
 * Connects the name-change screen's OK button and name field to the matching fields of the
 * activity, and later releases them. bind runs the base binder first, then looks up each required
 * view in source, casts it and stores it on the target. Clicks on the OK button are debounced and
 * forwarded to the activity's OnClick. The unbinder keeps its own reference to the button so
 * unbind can detach the listener before the activity's fields are cleared.
 */
package com.galrovia.jikbang4a.app.activity.change;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class ChangeNameActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.change.ChangeNameActivity>
  extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The cast holds only if super.bind returns the unbinder that createUnbinder below creates.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'okBtn' and method 'OnClick'");
    target.okBtn = finder.castView(view, R.id.btn_ok, "field 'okBtn'");
    unbinder.okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.name_text, "field 'nameText'");
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.change.ChangeNameActivity>
    extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View okBtnView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);
      // This uses the saved view rather than target.okBtn, which is set to null on the next line.
      okBtnView.setOnClickListener(null);
      target.okBtn = null;
      target.nameText = null;
    }
  }
}
