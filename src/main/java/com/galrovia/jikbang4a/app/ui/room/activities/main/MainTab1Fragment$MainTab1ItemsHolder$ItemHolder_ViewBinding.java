/*
 * Finds the five views of one room slot under the slot's view and stores them in the ItemHolder:
 * the open and close overlays, the title and price texts, and the empty placeholder. unbind clears
 * them.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class MainTab1Fragment$MainTab1ItemsHolder$ItemHolder_ViewBinding implements Unbinder {
  private MainTab1Fragment.MainTab1ItemsHolder.ItemHolder target;

  public MainTab1Fragment$MainTab1ItemsHolder$ItemHolder_ViewBinding(MainTab1Fragment.MainTab1ItemsHolder.ItemHolder target,
      View source) {
    this.target = target;

    target.open = Utils.findRequiredView(source, R.id.open, "field 'open'");
    // open_title and open_price must be TextViews, or the typed lookup throws with the quoted
    // field name in its message.
    target.open_title = Utils.findRequiredViewAsType(source, R.id.open_title, "field 'open_title'", TextView.class);
    target.open_price = Utils.findRequiredViewAsType(source, R.id.open_price, "field 'open_price'", TextView.class);
    target.close = Utils.findRequiredView(source, R.id.close, "field 'close'");
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind() {
    MainTab1Fragment.MainTab1ItemsHolder.ItemHolder target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.open = null;
    target.open_title = null;
    target.open_price = null;
    target.close = null;
    target.empty = null;
  }
}
