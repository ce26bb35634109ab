/*
 * Binds the adapter's container field to the RecyclerView found by id in the given root view, and
 * clears it again on unbind.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class MainTab2Fragment$MainTab2Adapter_ViewBinding implements Unbinder {
  private MainTab2Fragment.MainTab2Adapter target;

  public MainTab2Fragment$MainTab2Adapter_ViewBinding(MainTab2Fragment.MainTab2Adapter target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainTab2Fragment.MainTab2Adapter target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
