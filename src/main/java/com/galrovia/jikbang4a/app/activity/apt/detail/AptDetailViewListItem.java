/*
 * Wraps one photo entry of an apartment result as a photo row item, tied to the
 * item_apt_detail_view layout. researchDate starts empty and, in this class, is only read.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import com.galrovia.jikbang4a.R;
import com.altatec.apis.model.PropAptsIdResult;
import com.altatec.apis.model.PropAptsIdResultPhotosItem;

public class AptDetailViewListItem extends BaseAptDetailItem {

    private String researchDate = "";

    /**
     * The photo entry supplies the image URL, subtitle and description shown by the row holder.
     */
    private PropAptsIdResultPhotosItem item;

    public AptDetailViewListItem(PropAptsIdResult parentItem, PropAptsIdResultPhotosItem item) {
        super(parentItem, R.layout.item_apt_detail_view);
        this.item = item;
    }

    public String getResearchDate() {
        return researchDate;
    }

    public PropAptsIdResultPhotosItem getItem() {
        return item;
    }
}
