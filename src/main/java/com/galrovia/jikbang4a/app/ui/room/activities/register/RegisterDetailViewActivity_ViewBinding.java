/*
 * Binds the detail screen's web view. After the base binding runs, the view with id web_view is
 * looked up in source and assigned to webView; the lookup throws if the view is missing or is not
 * a ZBWebView.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.register;

import android.view.View;

import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;
import com.galrovia.jikbang4a.app.ui.common.views.ZBWebView;

public class RegisterDetailViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterDetailViewActivity target;

  public RegisterDetailViewActivity_ViewBinding(RegisterDetailViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ZBWebView.class);
  }
}
