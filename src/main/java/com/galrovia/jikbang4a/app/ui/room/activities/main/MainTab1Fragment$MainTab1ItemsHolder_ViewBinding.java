/*
 * Binds the shared section layout used by MainTab1ItemsHolder: the item layer, the empty layer,
 * three slot views and the More button, all required under source. No click handler is attached
 * here. The recent and zzim subclass bindings add their own More listener after this constructor
 * runs.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class MainTab1Fragment$MainTab1ItemsHolder_ViewBinding implements Unbinder {
  private MainTab1Fragment.MainTab1ItemsHolder target;

  public MainTab1Fragment$MainTab1ItemsHolder_ViewBinding(MainTab1Fragment.MainTab1ItemsHolder target,
      View source) {
    this.target = target;

    target.layer_items = Utils.findRequiredView(source, R.id.layer_items, "field 'layer_items'");
    target.layer_empty = Utils.findRequiredView(source, R.id.layer_empty, "field 'layer_empty'");
    target.item1 = Utils.findRequiredView(source, R.id.item1, "field 'item1'");
    target.item2 = Utils.findRequiredView(source, R.id.item2, "field 'item2'");
    target.item3 = Utils.findRequiredView(source, R.id.item3, "field 'item3'");
    // moreBtn is only stored here; bindItems sets its visibility later from the item count.
    target.moreBtn = Utils.findRequiredView(source, R.id.btn_more, "field 'moreBtn'");
  }

  @Override
  public void unbind() {
    MainTab1Fragment.MainTab1ItemsHolder target = this.target;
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
