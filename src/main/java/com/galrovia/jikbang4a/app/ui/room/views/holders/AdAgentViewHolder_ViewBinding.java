/*
 * Assigns AdAgentViewHolder's fields by looking up each id under the row view, throwing when a
 * required view is absent or has another type. The separator is a plain View and needs no cast. No
 * click handlers are set, and unbind only forgets the holder, leaving its fields assigned.
 */
package com.galrovia.jikbang4a.app.ui.room.views.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AdAgentViewHolder_ViewBinding implements Unbinder {
    private AdAgentViewHolder target;

    public AdAgentViewHolder_ViewBinding(AdAgentViewHolder target, View source) {
        this.target = target;

        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.txt_subtitle = Utils.findRequiredViewAsType(source, R.id.txt_subtitle, "field 'txt_subtitle'", TextView.class);
        target.txt_content = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txt_content'", TextView.class);
        target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
    }

    @Override
    public void unbind() {
        target = null;
    }
}
