/*
 * Carries a complex's id and an optional callback for the save card, whose layout is
 * item_apt_detail_zzim.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import com.galrovia.jikbang4a.R;
import com.altatec.apis.model.PropAptsIdResult;

public class AptDetailZzimItem extends BaseAptDetailItem {
    int        aptId;
    ZzimButtonListener zzimListener;
    /**
     * Left null unless set from the same package; the holder treats null as false.
     */
    Boolean isDetailViewList;

    public AptDetailZzimItem(PropAptsIdResult parentItem, ZzimButtonListener listener) {
        super(parentItem, R.layout.item_apt_detail_zzim);
        this.aptId = parentItem.getId();
        zzimListener = listener;
    }

    public int getId() {
        return aptId;
    }

    public ZzimButtonListener getZzimListener() {
        return zzimListener;
    }

    /**
     * Called after a successful toggle with the new saved state.
     */
    public interface ZzimButtonListener {
        void onZzimButtonClick(boolean isZzim);
    }

}
