/*
 * Binds the five form views of AccountSignUpMoreInfoActivity after the parent GoogleLoginActivity
 * binder has bound its own views. These are the email, name, password and confirm fields and the
 * request button. The returned unbinder runs the parent's unbind and then nulls those five fields.
 * This way the activity holds none of these view references once it is unbound.
 */
package com.galrovia.jikbang4a.app.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.common.GoogleLoginActivity$$ViewBinder;

public class AccountSignUpMoreInfoActivity$$ViewBinder<T extends AccountSignUpMoreInfoActivity> extends GoogleLoginActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast to InnerUnbinder holds only because createUnbinder below returns this class's
    // subtype for the parent to hand back.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // Each id is required. A layout missing any of them makes bind fail with the quoted field
    // name, rather than leaving that field null.
    view = finder.findRequiredView(source, R.id.email, "field 'emailText'");
    target.emailText = finder.castView(view, R.id.email, "field 'emailText'");
    view = finder.findRequiredView(source, R.id.real_name, "field 'realNameText'");
    target.realNameText = finder.castView(view, R.id.real_name, "field 'realNameText'");
    view = finder.findRequiredView(source, R.id.password, "field 'passWordText'");
    target.passWordText = finder.castView(view, R.id.password, "field 'passWordText'");
    view = finder.findRequiredView(source, R.id.confirm_password, "field 'confirmText'");
    target.confirmText = finder.castView(view, R.id.confirm_password, "field 'confirmText'");
    view = finder.findRequiredView(source, R.id.request, "field 'requestBtn'");
    target.requestBtn = finder.castView(view, R.id.request, "field 'requestBtn'");
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AccountSignUpMoreInfoActivity> extends GoogleLoginActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // The parent's references are cleared before this class's five fields.
      super.unbind(target);

      target.emailText = null;
      target.realNameText = null;
      target.passWordText = null;
      target.confirmText = null;
      target.requestBtn = null;
    }
  }
}
