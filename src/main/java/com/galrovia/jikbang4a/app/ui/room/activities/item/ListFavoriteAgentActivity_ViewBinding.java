/*
 * Copies three views of a ListFavoriteAgentActivity from the source view into that activity's
 * toolbar, list and empty-view fields, after super has run the base binding.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.item;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;

public class ListFavoriteAgentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ListFavoriteAgentActivity target;

  public ListFavoriteAgentActivity_ViewBinding(ListFavoriteAgentActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", RecyclerView.class);
    // emptyView is found without a cast, so any View fits; here and in the two lookups above, a
    // missing id makes ButterKnife throw instead of leaving the field null.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }
}
