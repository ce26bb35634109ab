/*
 * Binds the activity's single web view by id into its webView field, failing with a message naming
 * that field if the layout lacks a ZBWebView with that id.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.register;

import android.view.View;

import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;
import com.galrovia.jikbang4a.app.ui.common.views.ZBWebView;

public class RegisterAddrActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterAddrActivity target;

  public RegisterAddrActivity_ViewBinding(RegisterAddrActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ZBWebView.class);
  }
}
