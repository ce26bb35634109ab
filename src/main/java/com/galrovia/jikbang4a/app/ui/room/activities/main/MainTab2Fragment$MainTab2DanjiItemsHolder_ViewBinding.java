/*
 * Binds the fields of the listing-list row from the row's root view: the items and empty layers,
 * three slot containers and the more button. unbind nulls the same six fields. The contact
 * holder's binding calls this constructor first and this unbind last.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class MainTab2Fragment$MainTab2DanjiItemsHolder_ViewBinding implements Unbinder {
  private MainTab2Fragment.MainTab2DanjiItemsHolder target;

  public MainTab2Fragment$MainTab2DanjiItemsHolder_ViewBinding(
      MainTab2Fragment.MainTab2DanjiItemsHolder target, View source) {
    this.target = target;

    target.layer_items = Utils.findRequiredView(source, R.id.layer_items, "field 'layer_items'");
    target.layer_empty = Utils.findRequiredView(source, R.id.layer_empty, "field 'layer_empty'");
    // Only the slot root views are bound here; each slot's inner views are bound later by its own
    // ItemHolder binding.
    target.item1 = Utils.findRequiredView(source, R.id.item1, "field 'item1'");
    target.item2 = Utils.findRequiredView(source, R.id.item2, "field 'item2'");
    target.item3 = Utils.findRequiredView(source, R.id.item3, "field 'item3'");
    target.moreBtn = Utils.findRequiredView(source, R.id.btn_more, "field 'moreBtn'");
  }

  @Override
  public void unbind() {
    MainTab2Fragment.MainTab2DanjiItemsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layer_items = null;
    target.layer_empty = null;
    target.item1 = null;
    target.item2 = null;
    target.item3 = null;
    target.moreBtn = null;
  }
}
