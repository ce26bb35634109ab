/*
 * Binds four RegisterMainActivity view fields to views found by id in the given root after the
 * base binding has run: the register area, the left and top layouts, and the info button. Each
 * lookup throws if its view is missing or of another type, so the layout must contain all four.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;

public class RegisterMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterMainActivity target;

  public RegisterMainActivity_ViewBinding(RegisterMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.register = Utils.findRequiredViewAsType(source, R.id.register, "field 'register'", LinearLayout.class);
    target.layoutLeft = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layoutLeft'", RelativeLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", ImageView.class);
    target.infoButton = Utils.findRequiredViewAsType(source, R.id.addroom_info_button, "field 'infoButton'", ImageView.class);
  }
}
