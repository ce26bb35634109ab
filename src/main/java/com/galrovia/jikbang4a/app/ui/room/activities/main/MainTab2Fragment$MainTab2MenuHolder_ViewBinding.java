/*
 * Wires two menu buttons, the map search and the biglab button, to the same onSearchMapClick
 * method through debounced listeners. The clicked view is passed along so the method can branch on
 * its id. Each button is kept in a field only so that unbind can detach its listener.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class MainTab2Fragment$MainTab2MenuHolder_ViewBinding implements Unbinder {
  private MainTab2Fragment.MainTab2MenuHolder target;

  private View searchMapButton;

  private View bigLabButton;

  public MainTab2Fragment$MainTab2MenuHolder_ViewBinding(
      final MainTab2Fragment.MainTab2MenuHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_main_tab2_search_map, "method 'onSearchMapClick'");
    searchMapButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // clickedView is the button itself, and its id decides which map mode is started.
        target.onSearchMapClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_main_tab2_biglab, "method 'onSearchMapClick'");
    bigLabButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // This is the same target method as the first button; the view's id tells the two apart.
        target.onSearchMapClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MainTab2Fragment.MainTab2MenuHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both listeners are removed so neither button keeps the holder reachable after unbind.
    searchMapButton.setOnClickListener(null);
    searchMapButton = null;
    bigLabButton.setOnClickListener(null);
    bigLabButton = null;
  }
}
