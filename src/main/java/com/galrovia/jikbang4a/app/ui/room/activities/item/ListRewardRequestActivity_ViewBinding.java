/*
 * Fills the activity's four view fields from the inflated layout after the base class has bound
 * its own. Each lookup goes through ButterKnife's required-view helpers, which throw when the id
 * is missing from the layout or, for the typed ones, when the view has another class.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.item;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ListRewardRequestActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so the bound activity remains reachable from this binding after construction.
   */
  private ListRewardRequestActivity target;

  public ListRewardRequestActivity_ViewBinding(ListRewardRequestActivity target, View source) {
    // The base binding runs first so the parent activity's fields are set before this screen's
    // views.
    super(target, source);

    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", StickyListHeadersListView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressView'", ProgressBar.class);
    target.bottomText = Utils.findRequiredViewAsType(source, R.id.bottom_text, "field 'bottomText'", RelativeLayout.class);
    // No type is requested here because emptyView is declared only as a plain View.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }
}
