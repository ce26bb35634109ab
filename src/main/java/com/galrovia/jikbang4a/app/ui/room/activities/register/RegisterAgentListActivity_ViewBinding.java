/*
 * Fills the list, confirm button and subtitle fields of RegisterAgentListActivity from the
 * inflated source view, after the base binding runs. Each lookup fails and names the quoted field
 * when its id is missing or is a different view type.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.register;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;

public class RegisterAgentListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterAgentListActivity target;

  public RegisterAgentListActivity_ViewBinding(RegisterAgentListActivity target, View source) {
    super(target, source);

    // Keeps the activity that these lookups write into.
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    target.subTitleView = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitleView'", TextView.class);
  }
}
