/*
 * Binds the direct-deal completion screen's web view. After the base binding, the view with id
 * web_view is found in source and assigned to webView; the lookup throws if it is missing or not a
 * ZBWebView.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.register;

import android.view.View;

import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;
import com.galrovia.jikbang4a.app.ui.common.views.ZBWebView;

public class RegisterDirectComplete1Activity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterDirectComplete1Activity target;

  public RegisterDirectComplete1Activity_ViewBinding(RegisterDirectComplete1Activity target,
      View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ZBWebView.class);
  }
}
