/*
 * Assigns the listview and emptyView fields of ListUserItemsZzimActivity from the source view
 * after the base binding runs. It uses ButterKnife's required-view lookups, which name the field
 * when a view id is missing.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.item;

import android.view.View;
import android.widget.GridView;

import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;

public class ListUserItemsZzimActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ListUserItemsZzimActivity target;

  public ListUserItemsZzimActivity_ViewBinding(ListUserItemsZzimActivity target, View source) {
    super(target, source);

    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'",
       GridView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }
}
