/*
 * Fills the eight view fields of a single listing slot by looking up each id in the slot's root
 * view, and nulls all of them on unbind. The fields are the image, title, placeholder, progress
 * bar, type and price labels, and the contact-info badge with its icon.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class MainTab2Fragment$MainTab2DanjiItemsHolder$ItemHolder_ViewBinding implements Unbinder {
  private MainTab2Fragment.MainTab2DanjiItemsHolder.ItemHolder target;

  public MainTab2Fragment$MainTab2DanjiItemsHolder$ItemHolder_ViewBinding(
      MainTab2Fragment.MainTab2DanjiItemsHolder.ItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view and casts it to the given class. The quoted
    // description only names the field in the error raised when the id is missing or has the wrong
    // type.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // empty is declared as a plain View, so it is looked up without a cast.
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.typeText = Utils.findRequiredViewAsType(source, R.id.txt_tab2_expand_item_type, "field 'typeText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.txt_tab2_expand_item_price, "field 'priceText'", TextView.class);
    target.contactInfoLayout = Utils.findRequiredViewAsType(source, R.id.contactInfoLayout, "field 'contactInfoLayout'", LinearLayout.class);
    target.contactInfoIcon = Utils.findRequiredViewAsType(source, R.id.contactInfoIcon, "field 'contactInfoIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainTab2Fragment.MainTab2DanjiItemsHolder.ItemHolder target = this.target;
    // target is cleared before the fields, so a second call stops at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.txt_title = null;
    target.empty = null;
    target.progress = null;
    target.typeText = null;
    target.priceText = null;
    target.contactInfoLayout = null;
    target.contactInfoIcon = null;
  }
}
