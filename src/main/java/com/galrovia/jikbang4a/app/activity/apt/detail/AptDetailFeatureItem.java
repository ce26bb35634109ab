/*
 * Holds one feature entry for the feature row layout, along with a last-item flag the holder reads
 * to add bottom spacing.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import com.galrovia.jikbang4a.R;
import com.altatec.apis.model.PropAptsIdResultFeaturesItem;

public class AptDetailFeatureItem extends BaseAptDetailItem{
    private PropAptsIdResultFeaturesItem item;
    /**
     * Defaults to false until setLastItem is called, so only the item marked last gets the closing
     * spacers.
     */
    private boolean lastItem;
    public AptDetailFeatureItem(PropAptsIdResultFeaturesItem item) {
        // Passes no apartment result to the base class; the feature data is kept in its own field
        // instead.
        super(null,R.layout.item_apt_detail_feature);
        this.item = item;
    }


    @Override
    public boolean isLastItem() {
        return lastItem;
    }

    @Override
    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }

    public PropAptsIdResultFeaturesItem getItem() {
        return item;
    }


}
