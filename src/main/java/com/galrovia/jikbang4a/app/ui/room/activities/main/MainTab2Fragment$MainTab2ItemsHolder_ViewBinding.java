/*
 * Binds the danji-list row's items and empty layers, its three slot roots and the more button from
 * the row view. It is also the parent binding for the DanjiViewed holder, whose constructor calls
 * this one first and whose unbind calls this one last.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class MainTab2Fragment$MainTab2ItemsHolder_ViewBinding implements Unbinder {
  private MainTab2Fragment.MainTab2ItemsHolder target;

  public MainTab2Fragment$MainTab2ItemsHolder_ViewBinding(MainTab2Fragment.MainTab2ItemsHolder target,
      View source) {
    this.target = target;

    target.layer_items = Utils.findRequiredView(source, R.id.layer_items, "field 'layer_items'");
    target.layer_empty = Utils.findRequiredView(source, R.id.layer_empty, "field 'layer_empty'");
    target.item1 = Utils.findRequiredView(source, R.id.item1, "field 'item1'");
    target.item2 = Utils.findRequiredView(source, R.id.item2, "field 'item2'");
    target.item3 = Utils.findRequiredView(source, R.id.item3, "field 'item3'");
    // moreBtn shares the btn_more id that the subclass binding also attaches its click listener
    // to.
    target.moreBtn = Utils.findRequiredView(source, R.id.btn_more, "field 'moreBtn'");
  }

  @Override
  public void unbind() {
    MainTab2Fragment.MainTab2ItemsHolder target = this.target;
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
