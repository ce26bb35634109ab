/*
 * Binds the FAQ activity's views: the base binding runs first, then R.id.web_view from the source
 * view is assigned to webView as a ZBWebView.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.register;

import android.view.View;

import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;
import com.galrovia.jikbang4a.app.ui.common.views.ZBWebView;

public class RegisterFaqActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterFaqActivity target;

  public RegisterFaqActivity_ViewBinding(RegisterFaqActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws when the layout has no such view or it has another type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ZBWebView.class);
  }

}
