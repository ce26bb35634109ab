/*
 * Fills the first main tab fragment's scroll view and list fields from its layout, and unbind
 * clears them again so the fragment holds no views after teardown.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.main;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class MainTab1Fragment_ViewBinding implements Unbinder {
  private MainTab1Fragment fragment;

  public MainTab1Fragment_ViewBinding(MainTab1Fragment fragment, View view) {
    this.fragment = fragment;

    // Both lookups check the view type as well as the id, so a layout that puts a different widget
    // under either id fails here with the quoted field name.
    fragment.nestedScrollView = Utils.findRequiredViewAsType(view, R.id.nestedScrollview, "field 'nestedScrollView'", NestedScrollView.class);
    fragment.container = Utils.findRequiredViewAsType(view, R.id.container, "field 'container'", RecyclerView.class);
  }

  public void unbind() {
    MainTab1Fragment fragment = this.fragment;
    // A second unbind call finds the fragment reference already null and throws instead of
    // clearing the fields twice.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.fragment = null;
      fragment.nestedScrollView = null;
      fragment.container = null;
    }
  }
}
