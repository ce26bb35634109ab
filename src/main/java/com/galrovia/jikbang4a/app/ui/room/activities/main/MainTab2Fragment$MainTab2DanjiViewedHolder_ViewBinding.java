/*
 * Adds to the parent items-holder binding a debounced click on btn_more that runs onMoreClick,
 * which opens APTRecentListActivity. The parent constructor binds the layers, the three slots and
 * moreBtn before this listener is set.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class MainTab2Fragment$MainTab2DanjiViewedHolder_ViewBinding extends MainTab2Fragment$MainTab2ItemsHolder_ViewBinding {
  private MainTab2Fragment.MainTab2DanjiViewedHolder target;

  private View moreButton;

  public MainTab2Fragment$MainTab2DanjiViewedHolder_ViewBinding(
      final MainTab2Fragment.MainTab2DanjiViewedHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onMoreClick'");
    moreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMoreClick();
      }
    });
  }

  @Override
  public void unbind() {
    MainTab2Fragment.MainTab2DanjiViewedHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listener is removed before super.unbind, so a click can no longer reach the holder once
    // its fields are cleared.
    moreButton.setOnClickListener(null);
    moreButton = null;

    super.unbind();
  }
}
