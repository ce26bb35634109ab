/*
 * Binds the web view of AccountAgentCompleteActivity after the superclass constructor handles the
 * same target and source. There is no unbind override here, so unbinding runs only the
 * superclass's version.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.account;

import android.view.View;

import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;
import com.galrovia.jikbang4a.app.ui.common.views.ZBWebView;

public class AccountAgentCompleteActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AccountAgentCompleteActivity target;

  public AccountAgentCompleteActivity_ViewBinding(AccountAgentCompleteActivity target, View source) {
    super(target, source);
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ZBWebView.class);
  }
}
