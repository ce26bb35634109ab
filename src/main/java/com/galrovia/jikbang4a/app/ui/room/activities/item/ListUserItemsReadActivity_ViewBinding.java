/*
 * Looks up the four views ListUserItemsReadActivity uses in the given source view and assigns them
 * to its fields, after the base binding has done its own work. Each lookup is a required one, so a
 * layout lacking any of these ids fails when binding runs rather than later when the activity
 * first touches the view.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.item;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ListUserItemsReadActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ListUserItemsReadActivity target;

    public ListUserItemsReadActivity_ViewBinding(ListUserItemsReadActivity target, View source) {
        super(target, source);
        this.target = target;
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", StickyListHeadersListView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressView'", ProgressBar.class);
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        target.emptyView_text = Utils.findRequiredViewAsType(source, R.id.emptyView_text, "field 'emptyView_text'", TextView.class);
    }
}
