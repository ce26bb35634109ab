/*
 * Connects the password-change screen's OK button and its three text fields, for the current
 * password and the new password entered twice, to the activity's fields, and later releases them.
 * bind runs the base binder first, then looks up each required view in source, casts it and
 * assigns it. Debounced clicks on the OK button go to the activity's OnClick. The unbinder holds
 * the button view so unbind can remove the listener first and then null every field it bound.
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

public class ChangePWActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.change.ChangePWActivity>
  extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The cast holds only if super.bind returns the unbinder created by createUnbinder.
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
    // The three text fields are bound without listeners, so unbind only needs to null them.
    view = finder.findRequiredView(source, R.id.curr_pw, "field 'currPWText'");
    target.currPWText = finder.castView(view, R.id.curr_pw, "field 'currPWText'");
    view = finder.findRequiredView(source, R.id.new_pw1, "field 'newPW1Text'");
    target.newPW1Text = finder.castView(view, R.id.new_pw1, "field 'newPW1Text'");
    view = finder.findRequiredView(source, R.id.new_pw2, "field 'newPW2Text'");
    target.newPW2Text = finder.castView(view, R.id.new_pw2, "field 'newPW2Text'");
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.change.ChangePWActivity>
    extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View okBtnView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);
      // The saved view is used here because target.okBtn is cleared right after this.
      okBtnView.setOnClickListener(null);
      target.okBtn = null;
      target.currPWText = null;
      target.newPW1Text = null;
      target.newPW2Text = null;
    }
  }
}
