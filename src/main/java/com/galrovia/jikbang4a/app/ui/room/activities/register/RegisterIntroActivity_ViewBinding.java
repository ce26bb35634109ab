/*
 * Assigns RegisterIntroActivity's pager field from the viewPager view in the given root after the
 * base binding has run. The lookup throws if that view is missing or is not a ViewPager.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.register;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;

public class RegisterIntroActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterIntroActivity target;

  public RegisterIntroActivity_ViewBinding(RegisterIntroActivity target, View source) {
    super(target, source);

    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'pager'", ViewPager.class);
  }
}
