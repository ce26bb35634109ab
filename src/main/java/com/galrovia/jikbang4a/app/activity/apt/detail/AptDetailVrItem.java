/*
 * Copies the parent result's 360 VR video URL and preview image URL at construction and uses
 * item_apt_detail_vr as its layout. Later changes to the parent are not seen by the getters.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import com.galrovia.jikbang4a.R;
import com.altatec.apis.model.PropAptsIdResult;

public class AptDetailVrItem extends BaseAptDetailItem {
    private String vr360;
    private String vr360Img;

    public AptDetailVrItem(PropAptsIdResult parentItem) {
        super(parentItem, R.layout.item_apt_detail_vr);
        this.vr360 = parentItem.getVr360();
        this.vr360Img = parentItem.getVr360Img();
    }

    public String getVr360() {
        return vr360;
    }

    public String getVr360Img() {
        return vr360Img;
    }
}
