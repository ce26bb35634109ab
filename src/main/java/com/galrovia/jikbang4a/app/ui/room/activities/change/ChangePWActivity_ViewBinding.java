/*
 * Binds the password-change layout to ChangePWActivity. After the superclass binds its own views,
 * the OK button is found, stored in okBtn and given a debounced listener that passes the view to
 * OnClick, and the three password fields are bound by id.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.change;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;

public class ChangePWActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChangePWActivity target;

  private View okButtonView;

  public ChangePWActivity_ViewBinding(final ChangePWActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'okBtn' and method 'OnClick'");
    target.okBtn = Utils.castView(view, R.id.btn_ok, "field 'okBtn'", Button.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Each lookup throws with the quoted field name if its id is not in the layout, so the
    // activity never runs with one of these fields left null.
    target.currPWText = Utils.findRequiredViewAsType(source, R.id.curr_pw, "field 'currPWText'", EditText.class);
    target.newPW1Text = Utils.findRequiredViewAsType(source, R.id.new_pw1, "field 'newPW1Text'", EditText.class);
    target.newPW2Text = Utils.findRequiredViewAsType(source, R.id.new_pw2, "field 'newPW2Text'", EditText.class);
  }
}
