/*
 * Routes clicks on btn_fb through a debounced listener to MainTabSnsHolder.onClick and passes the
 * clicked view, so the handler can take its context from it. unbind nulls target and detaches the
 * listener from the stored button.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class MainTab1Fragment$MainTabSnsHolder_ViewBinding implements Unbinder {
  private MainTab1Fragment.MainTabSnsHolder target;

  private View facebookButton;

  public MainTab1Fragment$MainTabSnsHolder_ViewBinding(final MainTab1Fragment.MainTabSnsHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_fb, "method 'onClick'");
    // facebookButton is kept only so unbind can remove the listener.
    facebookButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    target = null;
    facebookButton.setOnClickListener(null);
    facebookButton = null;
  }
}
