/*
 * Wires the name-change layout to ChangeNameActivity. After the superclass binds its views, the OK
 * button is found, stored in okBtn and given a debounced listener that passes the clicked view to
 * OnClick, and the name field is bound to nameText.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.change;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;

public class ChangeNameActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChangeNameActivity target;

  private View okButtonView;

  public ChangeNameActivity_ViewBinding(final ChangeNameActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with this description if btn_ok is missing, so the listener is never
    // attached to a null view.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'okBtn' and method 'OnClick'");
    target.okBtn = Utils.castView(view, R.id.btn_ok, "field 'okBtn'", Button.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", EditText.class);
  }
}
