/*
 * Fills the five view fields of a favourite-agent slot ItemHolder from its slot view and clears
 * them on unbind. Every lookup is required: a missing id under source, or an agentImage or
 * item_title that is not an ImageView or TextView, makes construction throw instead of leaving a
 * null field.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class MainTab1Fragment$MainTab1FavoriteItemsHolder$ItemHolder_ViewBinding implements Unbinder {
  private MainTab1Fragment.MainTab1FavoriteItemsHolder.ItemHolder target;

  public MainTab1Fragment$MainTab1FavoriteItemsHolder$ItemHolder_ViewBinding(MainTab1Fragment.MainTab1FavoriteItemsHolder.ItemHolder target,
      View source) {
    this.target = target;

    target.open = Utils.findRequiredView(source, R.id.open, "field 'open'");
    target.agentImage = Utils.findRequiredViewAsType(source, R.id.agentImage, "field 'agentImage'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.close = Utils.findRequiredView(source, R.id.close, "field 'close'");
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind() {
    MainTab1Fragment.MainTab1FavoriteItemsHolder.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing makes any later unbind fail the check above instead of
    // clearing the fields twice.
    this.target = null;

    target.open = null;
    target.agentImage = null;
    target.itemTitle = null;
    target.close = null;
    target.empty = null;
  }
}
