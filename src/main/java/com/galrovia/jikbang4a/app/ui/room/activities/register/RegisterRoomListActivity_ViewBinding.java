/*
 * Binds three fields of `RegisterRoomListActivity` after the base binding. `listVIew` is a
 * `RecyclerView` with id `list`, `faqButton` a `Button`, and `regiButton` a `RelativeLayout` used
 * as the register control. Each view must exist with that type, and the quoted field name
 * identifies it in the lookup's error message.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.register;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;

public class RegisterRoomListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RegisterRoomListActivity target;

    public RegisterRoomListActivity_ViewBinding(RegisterRoomListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.listVIew = Utils.findRequiredViewAsType(source, R.id.list, "field 'listVIew'", RecyclerView.class);
        target.faqButton = Utils.findRequiredViewAsType(source, R.id.faq_btn, "field 'faqButton'", Button.class);
        target.regiButton = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'regiButton'", RelativeLayout.class);
    }
}
