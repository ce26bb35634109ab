/*
 * Binds the image, title, empty placeholder and progress bar of one subscription slot from its
 * root view, and nulls them on unbind. Its set of fields matches the danji slot binding.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class MainTab2Fragment$MainTab2SubscriptionItemsHolder$ItemHolder_ViewBinding implements Unbinder {
  private MainTab2Fragment.MainTab2SubscriptionItemsHolder.ItemHolder target;

  public MainTab2Fragment$MainTab2SubscriptionItemsHolder$ItemHolder_ViewBinding(
      MainTab2Fragment.MainTab2SubscriptionItemsHolder.ItemHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // empty is bound without a type cast because the field is a plain View.
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MainTab2Fragment.MainTab2SubscriptionItemsHolder.ItemHolder target = this.target;
    // Throws on a second unbind, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.txt_title = null;
    target.empty = null;
    target.progress = null;
  }
}
