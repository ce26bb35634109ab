/*
 * Extends the items-section binding for the recent-items holder. The superclass fills the shared
 * fields, then btn_more gets a debounced listener that calls the holder's onClick.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class MainTab1Fragment$MainTab1RecentItemsHolder_ViewBinding extends MainTab1Fragment$MainTab1ItemsHolder_ViewBinding {
  /**
   * Keeps a subclass-typed reference next to the superclass's own private target field.
   */
  private MainTab1Fragment.MainTab1RecentItemsHolder target;

  private View moreButton;

  public MainTab1Fragment$MainTab1RecentItemsHolder_ViewBinding(final MainTab1Fragment.MainTab1RecentItemsHolder target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onClick'");
    moreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }
}
