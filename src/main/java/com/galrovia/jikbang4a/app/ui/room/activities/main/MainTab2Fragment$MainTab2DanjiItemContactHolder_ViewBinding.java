/*
 * Extends the danji item-list holder binding with a debounced click handler on btn_more that calls
 * the holder's onMoreClick. The superclass constructor runs first and binds the shared layers,
 * slots and moreBtn field, so the same btn_more view is looked up twice.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class MainTab2Fragment$MainTab2DanjiItemContactHolder_ViewBinding extends MainTab2Fragment$MainTab2DanjiItemsHolder_ViewBinding {
  private MainTab2Fragment.MainTab2DanjiItemContactHolder target;

  private View moreButton;

  public MainTab2Fragment$MainTab2DanjiItemContactHolder_ViewBinding(final MainTab2Fragment.MainTab2DanjiItemContactHolder target,
      View source) {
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
    MainTab2Fragment.MainTab2DanjiItemContactHolder target = this.target;
    // Checking this class's own target first makes a repeated unbind fail before moreButton,
    // already null, is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listener is detached before super.unbind clears the parent's fields, so the button no
    // longer holds the anonymous listener that captures the holder.
    moreButton.setOnClickListener(null);
    moreButton = null;

    super.unbind();
  }
}
