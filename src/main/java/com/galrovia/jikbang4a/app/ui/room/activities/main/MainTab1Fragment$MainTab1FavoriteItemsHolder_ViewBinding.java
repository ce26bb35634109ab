/*
 * Binds the favourite-agents section holder. Six views are found under source and stored in its
 * fields, and btn_more also gets a click listener that calls the holder's onClick. The private
 * moreButton keeps that button so unbind can detach the listener after the holder's fields are
 * cleared.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class MainTab1Fragment$MainTab1FavoriteItemsHolder_ViewBinding implements Unbinder {
  private MainTab1Fragment.MainTab1FavoriteItemsHolder target;

  private View moreButton;

  public MainTab1Fragment$MainTab1FavoriteItemsHolder_ViewBinding(final MainTab1Fragment.MainTab1FavoriteItemsHolder target,
      View source) {
    this.target = target;

    View view;
    target.layer_items = Utils.findRequiredView(source, R.id.layer_items, "field 'layer_items'");
    target.layer_empty = Utils.findRequiredView(source, R.id.layer_empty, "field 'layer_empty'");
    target.item1 = Utils.findRequiredView(source, R.id.item1, "field 'item1'");
    target.item2 = Utils.findRequiredView(source, R.id.item2, "field 'item2'");
    target.item3 = Utils.findRequiredView(source, R.id.item3, "field 'item3'");
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'moreBtn' and method 'onClick'");
    target.moreBtn = view;
    moreButton = view;
    // DebouncingOnClickListener ignores a click that arrives before its posted re-enable step
    // runs, so a quick double tap on More opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    MainTab1Fragment.MainTab1FavoriteItemsHolder target = this.target;
    this.target = null;

    target.layer_items = null;
    target.layer_empty = null;
    target.item1 = null;
    target.item2 = null;
    target.item3 = null;
    target.moreBtn = null;

    // Removing the listener also drops the anonymous class's captured reference to target.
    moreButton.setOnClickListener(null);
    moreButton = null;
  }
}
