/*
 * Wires the web view for ButterKnife: the base binding handles the common toolbar views, then the
 * web_view view is required from the source as a ZBWebView, failing if it is missing or of another
 * type.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.register;

import android.view.View;

import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;
import com.galrovia.jikbang4a.app.ui.common.views.ZBWebView;

public class RegisterDetailInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterDetailInfoActivity target;

  public RegisterDetailInfoActivity_ViewBinding(RegisterDetailInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ZBWebView.class);
  }
}
