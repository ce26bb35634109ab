/*
 * Assigns RegisterNoServiceActivity's cancelBtn from the cancel view in the given root after the
 * base binding has run. The lookup throws if that view is missing or is not a Button.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.register;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;

public class RegisterNoServiceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterNoServiceActivity target;

  public RegisterNoServiceActivity_ViewBinding(RegisterNoServiceActivity target, View source) {
    super(target, source);

    this.target = target;

    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelBtn'", Button.class);
  }
}
