/*
 * Does the same for the second main tab as the first tab's binding, but with only the nested
 * scroll view, which unbind sets back to null.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.main;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class MainTab2Fragment_ViewBinding implements Unbinder {
  private MainTab2Fragment fragment;

  public MainTab2Fragment_ViewBinding(MainTab2Fragment fragment, View view) {
    this.fragment = fragment;

    fragment.nestedScrollView = Utils.findRequiredViewAsType(view, R.id.nestedScrollview, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    MainTab2Fragment fragment = this.fragment;
    // Clearing this.fragment first makes the method run once only; a repeat call throws.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.fragment = null;
      fragment.nestedScrollView = null;
    }
  }
}
