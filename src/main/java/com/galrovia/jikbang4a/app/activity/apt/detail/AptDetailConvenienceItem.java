/*
 * Wraps an apartment result for the convenience row, using the convenience layout and keeping the
 * result's list of facility names.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import com.galrovia.jikbang4a.R;
import com.altatec.apis.model.PropAptsIdResult;

import java.util.List;

public class AptDetailConvenienceItem extends BaseAptDetailItem {
    private List<String> convenientFacilities;
    public AptDetailConvenienceItem(PropAptsIdResult item) {
        super(item, R.layout.item_apt_detail_convenience);
        convenientFacilities = item.getConvenientFacilities();
    }

    /**
     * Exact match on a facility name, the same check the holder makes through
     * getConvenientFacilities.
     */
    public boolean contains(String convenience){
        return convenientFacilities.contains(convenience);
    }

    public List<String> getConvenientFacilities() {
        return convenientFacilities;
    }
}
