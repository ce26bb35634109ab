/*
 * Marks the modification-request row by passing the parent result and the modification layout id
 * to the base item.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import com.galrovia.jikbang4a.R;
import com.altatec.apis.model.PropAptsIdResult;

public class AptDetailModificationItem  extends BaseAptDetailItem {

    public AptDetailModificationItem(PropAptsIdResult parentItem) {
        super(parentItem, R.layout.item_apt_detail_modification);
    }
}
