/*
 * Connects a PremiumListItemViewHolder to its layout: the constructor finds each view by id, casts
 * it, and writes it into the holder's package-private fields, and unbind clears them. Because
 * those fields have package access, this class must stay in the holder's package.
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

public class PremiumListItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding cleared.
     */
    private PremiumListItemViewHolder target;

    /**
     * An id missing under source, or a view of another class, makes the lookup throw at that
     * field, so the row layout must hold all nineteen views.
     */
    public PremiumListItemViewHolder_ViewBinding(PremiumListItemViewHolder target, View source) {
        this.target = target;

        target.spaceBottom = Utils.findRequiredViewAsType(source, R.id.item_premium_list_space_bottom, "field 'spaceBottom'", Space.class);
        target.thumbnail = Utils.findRequiredViewAsType(source, R.id.item_premium_list_thumbnail, "field 'thumbnail'", SimpleDraweeView.class);
        target.icRecommend = Utils.findRequiredViewAsType(source, R.id.item_premium_list_ic_recommend, "field 'icRecommend'", ImageView.class);
        target.icRecent = Utils.findRequiredViewAsType(source, R.id.item_premium_list_ic_recent, "field 'icRecent'", ImageView.class);
        target.icZzim = Utils.findRequiredViewAsType(source, R.id.item_premium_list_ic_zzim, "field 'icZzim'", ImageView.class);
        target.soldout = Utils.findRequiredViewAsType(source, R.id.item_premium_list_soldout, "field 'soldout'", ImageView.class);
        target.depositRent = Utils.findRequiredViewAsType(source, R.id.item_premium_list_text_deposit_rent, "field 'depositRent'", TextView.class);
        target.addressFloor = Utils.findRequiredViewAsType(source, R.id.item_premium_list_text_address_floor, "field 'addressFloor'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.item_premium_list_text_description, "field 'description'", TextView.class);
        // From here on the ids carry no item_premium_list prefix; they are the same ids
        // ItemViewHolder binds for its badges.
        target.icoJunse = Utils.findRequiredViewAsType(source, R.id.ico_junse, "field 'icoJunse'", TextView.class);
        target.multiplex = Utils.findRequiredViewAsType(source, R.id.multiplex, "field 'multiplex'", TextView.class);
        target.office = Utils.findRequiredViewAsType(source, R.id.office, "field 'office'", TextView.class);
        target.apart = Utils.findRequiredViewAsType(source, R.id.apart, "field 'apart'", TextView.class);
        target.oneroom_open = Utils.findRequiredViewAsType(source, R.id.oneroom_open, "field 'oneroom_open'", TextView.class);
        target.oneroom_sep = Utils.findRequiredViewAsType(source, R.id.oneroom_sep, "field 'oneroom_sep'", TextView.class);
        target.oneroom_multi = Utils.findRequiredViewAsType(source, R.id.oneroom_multi, "field 'oneroom_multi'", TextView.class);
        target.tworoom = Utils.findRequiredViewAsType(source, R.id.tworoom, "field 'tworoom'", TextView.class);
        target.threeroom = Utils.findRequiredViewAsType(source, R.id.threeroom, "field 'threeroom'", TextView.class);
        // The id is ico_direct, while the field keeps its own spelling, icoDriect.
        target.icoDriect = Utils.findRequiredViewAsType(source, R.id.ico_direct, "field 'icoDriect'", TextView.class);
    }

    /**
     * Releases the holder's view references; the views themselves are not changed.
     */
    public void unbind() {
        PremiumListItemViewHolder target = this.target;
        // Throws on a second call, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spaceBottom = null;
        target.thumbnail = null;
        target.icRecommend = null;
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
