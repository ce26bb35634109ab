/*
 * Wraps the rent transaction list for the real-trade layout. One constructor reads the list from
 * the apartment's recent transactions; the other reads it from a standalone transaction result and
 * passes no parent item.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import com.galrovia.jikbang4a.R;
import com.altatec.apis.model.PropAptsIdResult;
import com.altatec.apis.model.PropAptsIdTransactionResult;
import com.altatec.apis.model.PropAptsIdTransactionResultRent;

import java.util.List;

public class APTDetailRealRentItem extends BaseAptDetailItem {

    private List<PropAptsIdTransactionResultRent> list;

    public APTDetailRealRentItem(PropAptsIdResult parentItem) {
        super(parentItem, R.layout.item_apt_detail_real_trade);
        list = parentItem.getRecentlyTransaction().getRentList();
    }

    public APTDetailRealRentItem(PropAptsIdTransactionResult parentItem) {
        super(null, R.layout.item_apt_detail_real_trade);
        list = parentItem.getRentList();
    }

    public List<PropAptsIdTransactionResultRent> getItems() {
        return list;
    }
}
