/*
 * Connects the three search buttons of the menu section to MainTab1MenuHolder.onSearchMapClick and
 * passes the clicked view, so the handler can branch on its id. Each button is kept in its own
 * field because the holder has no view fields to clear, and unbind uses these references to detach
 * the listeners.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class MainTab1Fragment$MainTab1MenuHolder_ViewBinding implements Unbinder {
  private MainTab1Fragment.MainTab1MenuHolder target;

  private View searchMapButton;

  private View searchSubwayButton;

  private View searchOfficetelButton;

  public MainTab1Fragment$MainTab1MenuHolder_ViewBinding(final MainTab1Fragment.MainTab1MenuHolder target,
      View source) {
    this.target = target;

    View view;
    // The quoted text appears only in the exception thrown for a missing id. All three lookups
    // name the same method because all three clicks go there.
    view = Utils.findRequiredView(source, R.id.btn_main_tab1_search_map, "method 'onSearchMapClick'");
    searchMapButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchMapClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_main_tab1_search_subway, "method 'onSearchMapClick'");
    searchSubwayButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchMapClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_main_tab1_search_officetel, "method 'onSearchMapClick'");
    searchOfficetelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchMapClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target here is the field itself, since this unbind declares no local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    searchMapButton.setOnClickListener(null);
    searchMapButton = null;
    searchSubwayButton.setOnClickListener(null);
    searchSubwayButton = null;
    searchOfficetelButton.setOnClickListener(null);
    searchOfficetelButton = null;
  }
}
