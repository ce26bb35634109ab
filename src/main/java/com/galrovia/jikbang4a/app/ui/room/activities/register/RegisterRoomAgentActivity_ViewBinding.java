/*
 * Binds three fields of `RegisterRoomAgentActivity` after the base binding: the agent list, the
 * room card layout, and the subtitle text. Each must exist with the stated type. The card layout
 * is the view `loadRoomList` later makes visible, and the subtitle carries the agent count or
 * failure text.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.register;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;

public class RegisterRoomAgentActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RegisterRoomAgentActivity target;

    public RegisterRoomAgentActivity_ViewBinding(RegisterRoomAgentActivity target, View source) {
        super(target, source);

        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
        target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item, "field 'itemLayout'", LinearLayout.class);
        target.subTitleView = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitleView'", TextView.class);
    }
}
