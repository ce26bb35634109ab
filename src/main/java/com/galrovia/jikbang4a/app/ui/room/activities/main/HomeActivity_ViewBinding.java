/*
 * Binds the home screen's five main-menu buttons from the layout and sends every tap on them to
 * the activity's onMainMenuClick, passing the tapped view so one handler can serve all five
 * buttons. The constructor does all the work: it calls the base binding first, then looks up each
 * button and attaches its listener in turn.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;

public final class HomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so each anonymous listener below reaches the same activity instance that was passed to
   * the constructor.
   */
  private HomeActivity activity;
  private View mainTab1SearchMapButton;
  private View mainTab1SearchSubwayButton;
  private View mainTab1SearchOfficetelButton;
  private View mainTab2SearchMapButton;
  private View mainTab2BiglabButton;

  public HomeActivity_ViewBinding(final HomeActivity activity, View view) {
    super(activity, view);
    this.activity = activity;
    // findRequiredView throws if the id is absent from the inflated layout, and the quoted method
    // name goes into that error message, so a renamed or removed button fails at bind time instead
    // of on the first tap.
    mainTab1SearchMapButton = Utils.findRequiredView(view, R.id.btn_main_tab1_search_map, "method 'onMainMenuClick'");
    // A debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, so a double tap opens only one screen.
    mainTab1SearchMapButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onMainMenuClick(clickedView);
      }
    });
    mainTab1SearchSubwayButton = Utils.findRequiredView(view, R.id.btn_main_tab1_search_subway, "method 'onMainMenuClick'");
    mainTab1SearchSubwayButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onMainMenuClick(clickedView);
      }
    });
    mainTab1SearchOfficetelButton = Utils.findRequiredView(view, R.id.btn_main_tab1_search_officetel, "method 'onMainMenuClick'");
    mainTab1SearchOfficetelButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onMainMenuClick(clickedView);
      }
    });
    mainTab2SearchMapButton = Utils.findRequiredView(view, R.id.btn_main_tab2_search_map, "method 'onMainMenuClick'");
    mainTab2SearchMapButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onMainMenuClick(clickedView);
      }
    });
    mainTab2BiglabButton = Utils.findRequiredView(view, R.id.btn_main_tab2_biglab, "method 'onMainMenuClick'");
    mainTab2BiglabButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onMainMenuClick(clickedView);
      }
    });
  }
}
