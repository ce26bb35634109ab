/*
 * Finds the required list view by id in the given source and assigns it to the activity's listview
 * field, after the base class has bound its own views; a missing id fails during binding.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.item;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;

public class ListUserItemsAdActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ListUserItemsAdActivity target;

    public ListUserItemsAdActivity_ViewBinding(ListUserItemsAdActivity target, View source) {
        super(target, source);
        this.target = target;
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    }
}
