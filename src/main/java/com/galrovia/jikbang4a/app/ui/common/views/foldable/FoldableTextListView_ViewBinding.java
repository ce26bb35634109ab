/*
 * Binds FoldableTextListView's folded row and detail list from a root view by id, and nulls both
 * fields on unbind.
 */
package com.galrovia.jikbang4a.app.ui.common.views.foldable;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class FoldableTextListView_ViewBinding implements Unbinder {
  private FoldableTextListView target;

  public FoldableTextListView_ViewBinding(FoldableTextListView target, View source) {
    this.target = target;

    target.foldableLayout =
        Utils.findRequiredViewAsType(source, R.id.foldable_layout, "field 'foldableLayout'", RelativeLayout.class);
    target.listLayout =
        Utils.findRequiredViewAsType(source, R.id.detail_list, "field 'listLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FoldableTextListView target = this.target;
    // A null target means unbind already ran, so a second call throws. Clearing it first makes any
    // later call fail the same way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foldableLayout = null;
    target.listLayout = null;
  }
}
