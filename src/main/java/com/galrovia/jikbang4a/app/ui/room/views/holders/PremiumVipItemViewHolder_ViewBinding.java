/*
 * ButterKnife binder for PremiumVipItemViewHolder. The constructor looks up each layout id in the
 * row view and assigns the view to the matching package-visible holder field, and unbind releases
 * those references. One binder instance serves one holder, and unbind may run only once;
 * afterwards both the binder and the holder's view fields are empty.
 */
package com.galrovia.jikbang4a.app.ui.room.views.holders;

import android.support.v4.widget.Space;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PremiumVipItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the same holder that the constructor filled; it is null after unbind.
   */
  private PremiumVipItemViewHolder target;

  public PremiumVipItemViewHolder_ViewBinding(PremiumVipItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the given field, when the id is missing from source or
    // the view is not of the given class. A layout lacking any of these eighteen views therefore
    // fails here at construction, not later inside bind.
    target.spaceBottom = Utils.findRequiredViewAsType(source, R.id.item_premium_vip_space_bottom, "field 'spaceBottom'", Space.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.item_premium_vip_thumbnail, "field 'thumbnail'", SimpleDraweeView.class);
    target.icRecent = Utils.findRequiredViewAsType(source, R.id.item_premium_vip_ic_recent, "field 'icRecent'", ImageView.class);
    target.icZzim = Utils.findRequiredViewAsType(source, R.id.item_premium_vip_ic_zzim, "field 'icZzim'", ImageView.class);
    target.soldout = Utils.findRequiredViewAsType(source, R.id.item_premium_vip_soldout, "field 'soldout'", ImageView.class);
    target.depositRent = Utils.findRequiredViewAsType(source, R.id.item_premium_vip_text_deposit_rent, "field 'depositRent'", TextView.class);
    target.addressFloor = Utils.findRequiredViewAsType(source, R.id.item_premium_vip_text_address_floor, "field 'addressFloor'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.item_premium_vip_text_description, "field 'description'", TextView.class);
    target.icoJunse = Utils.findRequiredViewAsType(source, R.id.ico_junse, "field 'icoJunse'", TextView.class);
    target.multiplex = Utils.findRequiredViewAsType(source, R.id.multiplex, "field 'multiplex'", TextView.class);
    target.office = Utils.findRequiredViewAsType(source, R.id.office, "field 'office'", TextView.class);
    target.apart = Utils.findRequiredViewAsType(source, R.id.apart, "field 'apart'", TextView.class);
    target.oneroom_open = Utils.findRequiredViewAsType(source, R.id.oneroom_open, "field 'oneroom_open'", TextView.class);
    target.oneroom_sep = Utils.findRequiredViewAsType(source, R.id.oneroom_sep, "field 'oneroom_sep'", TextView.class);
    target.oneroom_multi = Utils.findRequiredViewAsType(source, R.id.oneroom_multi, "field 'oneroom_multi'", TextView.class);
    target.tworoom = Utils.findRequiredViewAsType(source, R.id.tworoom, "field 'tworoom'", TextView.class);
    target.threeroom = Utils.findRequiredViewAsType(source, R.id.threeroom, "field 'threeroom'", TextView.class);
    target.icoDriect = Utils.findRequiredViewAsType(source, R.id.ico_direct, "field 'icoDriect'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local and the field cleared before the views are released. A
    // second call then finds null and throws instead of clearing twice.
    PremiumVipItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the holder's references to the row's views. Calling bind or
    // the setters after this would dereference null.
    target.spaceBottom = null;
    target.thumbnail = null;
    target.icRecent = null;
    target.icZzim = null;
    target.soldout = null;
    target.depositRent = null;
    target.addressFloor = null;
    target.description = null;
    target.icoJunse = null;
    target.multiplex = null;
    target.office = null;
    target.apart = null;
    target.oneroom_open = null;
    target.oneroom_sep = null;
    target.oneroom_multi = null;
    target.tworoom = null;
    target.threeroom = null;
    target.icoDriect = null;
  }
}
