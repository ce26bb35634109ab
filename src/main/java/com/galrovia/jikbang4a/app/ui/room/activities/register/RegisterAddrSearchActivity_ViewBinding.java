/*
 * Copies the three views of RegisterAddrSearchActivity from the inflated source into its fields,
 * after the base binding has done its own work. Each lookup uses findRequiredViewAsType, which
 * fails and names the quoted field when an id is missing or holds another view type.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class RegisterAddrSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterAddrSearchActivity target;

  public RegisterAddrSearchActivity_ViewBinding(RegisterAddrSearchActivity target, View source) {
    super(target, source);

    // Keeps the activity so the binding stays tied to the object whose fields it filled.
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", StickyListHeadersListView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.seach_view, "field 'searchView'", EditText.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressView'", ProgressBar.class);
  }
}
