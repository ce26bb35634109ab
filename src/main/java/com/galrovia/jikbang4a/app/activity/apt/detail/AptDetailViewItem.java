/*
 * Wraps an apartment result as a detail-list item with the item_apt_detail_view layout, and
 * getItems returns that same result to the holder.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import com.galrovia.jikbang4a.R;
import com.altatec.apis.model.PropAptsIdResult;

class AptDetailViewItem extends BaseAptDetailItem {

    private PropAptsIdResult data;

    AptDetailViewItem(PropAptsIdResult parentItem) {
        super(parentItem, R.layout.item_apt_detail_view);
        data = parentItem;
    }

    public PropAptsIdResult getItems() {
        return data;
    }
}
