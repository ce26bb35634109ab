/*
 * Shows the modification-request row of the apartment detail list. onBindView stores the item. A
 * click then reads the parent result's id and name, sends two analytics events, opens
 * APTInfoModificationActivity with them and applies the modal-up transition. onBindView must run
 * before any click, since the handler reads item.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.activity.apt.APTInfoModificationActivity;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.altatec.analytics.AltatecAnalytics;

public class AptDetailModificationHolder extends DetailViewHolder<AptDetailModificationItem> {
    private AptDetailModificationItem item;

    public AptDetailModificationHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindView(AptDetailModificationItem item, int position) {
        this.item = item;
    }

    @OnClick(R.id.item_apt_detail_modification_request)
    public void onClickModificationRequest(View v){
        int apt_id = item.getParentItem().getId();
        String title = item.getParentItem().getName();
        // The apartment id is sent as the event label string with a value of 1.
        AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세", "수정요청", String.valueOf(apt_id),  1L);
        AltatecAnalytics.sendScreenClickEvent(Helper.getActivity(v), "정보 수정 요청하기");
        Intent aptInfoModifyIntent = new Intent(itemView.getContext(), APTInfoModificationActivity.class);
        aptInfoModifyIntent.putExtra("title",title); // 인텐트로넘길때 인자 2개
        // apt_id goes in as an int extra, so the receiver has to read it as an int.
        aptInfoModifyIntent.putExtra("apt_id",apt_id);
        itemView.getContext().startActivity(aptInfoModifyIntent);
        Helper.setActivityTransitionModalUp(v);
    }
}
