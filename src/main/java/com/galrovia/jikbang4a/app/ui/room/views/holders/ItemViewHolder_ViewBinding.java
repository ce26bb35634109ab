/*
 * Connects an ItemViewHolder to its row layout: the constructor looks up each view by id and
 * stores it in the matching public field, and unbind clears those fields again. ButterKnife.bind
 * in the ItemViewHolder constructor creates this binding, and unbind may run only once.
 */
package com.galrovia.jikbang4a.app.ui.room.views.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which sets it to null to mark the binding cleared.
     */
    private ItemViewHolder target;

    /**
     * Each lookup throws, naming the field, when its id is not found under source, so a layout
     * missing any of these views stops binding at that field; the AsType form also casts the view
     * to the given class.
     */
    public ItemViewHolder_ViewBinding(ItemViewHolder target, View source) {
        this.target = target;

        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.ico_eye = Utils.findRequiredViewAsType(source, R.id.ico_eye, "field 'ico_eye'", ImageView.class);
        target.txt_subtitle = Utils.findRequiredViewAsType(source, R.id.txt_subtitle, "field 'txt_subtitle'", TextView.class);
        target.ico_junse = Utils.findRequiredViewAsType(source, R.id.ico_junse, "field 'ico_junse'", TextView.class);
        target.ico_zzim = Utils.findRequiredViewAsType(source, R.id.ico_zzim, "field 'ico_zzim'", ImageView.class);
        target.ico_direct = Utils.findRequiredViewAsType(source, R.id.ico_direct, "field 'ico_direct'", TextView.class);
        target.txt_content = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txt_content'", TextView.class);
        target.soldout = Utils.findRequiredViewAsType(source, R.id.soldout, "field 'soldout'", ImageView.class);
        // seperator is declared as a plain View, so it is stored without a cast.
        target.seperator = Utils.findRequiredView(source, R.id.seperator, "field 'seperator'");
        target.multiplex = Utils.findRequiredViewAsType(source, R.id.multiplex, "field 'multiplex'", TextView.class);
        target.office = Utils.findRequiredViewAsType(source, R.id.office, "field 'office'", TextView.class);
        target.apart = Utils.findRequiredViewAsType(source, R.id.apart, "field 'apart'", TextView.class);
        target.oneroom_open = Utils.findRequiredViewAsType(source, R.id.oneroom_open, "field 'oneroom_open'", TextView.class);
        target.oneroom_multi = Utils.findRequiredViewAsType(source, R.id.oneroom_multi, "field 'oneroom_multi'", TextView.class);
        target.oneroom_sep = Utils.findRequiredViewAsType(source, R.id.oneroom_sep, "field 'oneroom_sep'", TextView.class);
        target.tworoom = Utils.findRequiredViewAsType(source, R.id.tworoom, "field 'tworoom'", TextView.class);
        target.threeroom = Utils.findRequiredViewAsType(source, R.id.threeroom, "field 'threeroom'", TextView.class);
    }

    /**
     * Nulls every bound field so the holder drops its view references; the views themselves are
     * not changed.
     */
    public void unbind() {
        ItemViewHolder target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
        target.txt_title = null;
        target.ico_eye = null;
        target.txt_subtitle = null;
        target.ico_junse = null;
        target.ico_zzim = null;
        target.ico_direct = null;
        target.txt_content = null;
        target.soldout = null;
        target.seperator = null;
        target.multiplex = null;
        target.office = null;
        target.apart = null;
        target.oneroom_open = null;
        target.oneroom_multi = null;
        target.oneroom_sep = null;
        target.tworoom = null;
        target.threeroom = null;
    }
}
