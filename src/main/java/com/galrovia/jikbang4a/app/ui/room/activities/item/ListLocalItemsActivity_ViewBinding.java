/*
 * Copies the list view and the empty view from the inflated layout into the activity's fields
 * after the base binding has run; each required lookup throws, naming the field, when its view id
 * is missing from the layout.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.item;

import android.view.View;

import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ListLocalItemsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ListLocalItemsActivity target;

    public ListLocalItemsActivity_ViewBinding(ListLocalItemsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", StickyListHeadersListView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    }
}
