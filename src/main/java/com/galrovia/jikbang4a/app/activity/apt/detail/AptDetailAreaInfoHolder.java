/*
 * Shows the area summary for an apartment: type and household counts, smallest and largest gross
 * area, and minimum and maximum price. All values come from an AptDetailAreaInfoItem. onBindView
 * stores the item because the "more" click handler needs its parent apartment to build the intent
 * that opens the floor-plan list.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.activity.apt.APTFloorPlansListActivity;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.altatec.apis.model.PropAptsIdResult;

public class AptDetailAreaInfoHolder extends DetailViewHolder<AptDetailAreaInfoItem> {

    @BindView(R.id.item_apt_detail_area_into_minPrice)
    TextView minPrice;
    @BindView(R.id.item_apt_detail_area_into_minGrossArea)
    TextView minGrossArea;
    @BindView(R.id.item_apt_detail_area_into_maxPrice)
    TextView maxPrice;
    @BindView(R.id.item_apt_detail_area_into_maxGrossArea)
    TextView maxGrossArea;
    @BindView(R.id.item_apt_detail_area_info_more_views)
    TextView btnMore;
    @BindView(R.id.item_apt_detail_area_info_type_households)
    TextView tvTypeHouseholds;
    /**
     * Set in onBindView; onClickMoreViews reads it, so a click before the first bind would find it
     * null.
     */
    private AptDetailAreaInfoItem item;

    public AptDetailAreaInfoHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindView(AptDetailAreaInfoItem item, int adapterPosition) {
        this.item = item;

        //Update type count and households

        tvTypeHouseholds.setText(Helper.translateString(R.string.area_info_type_households, item.getTypeCount(), item.getHouseHolds()));


        // isChanged, inherited from DetailViewHolder, selects which area unit the item formats.
        minGrossArea.setText(item.minSizeHTMLString(isChanged));
        maxGrossArea.setText(item.maxSizeHTMLString(isChanged));
        minPrice.setText(item.minPriceString());
        maxPrice.setText(item.maxPriceString());

        int moreCnt = item.getTypeCount();
        // A positive count fills the resource with the number, for example 4 becomes "4"; zero or
        // a negative count fills it with an empty string.
        if (moreCnt > 0) {
            btnMore.setText(Helper.translateString(R.string.area_more_views, Integer.toString(moreCnt)));
        } else {
            btnMore.setText(Helper.translateString(R.string.area_more_views, ""));
        }
    }

    @OnClick(R.id.item_apt_detail_area_info_more_views)
    public void onClickMoreViews(View v) {

        // The analytics event and all three intent extras come from the parent apartment result,
        // not from the area data.
        PropAptsIdResult parentItem = item.getParentItem();
        Context context = itemView.getContext();
        AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세", "면적유형목록", String.valueOf(parentItem.getId()), 1L);
        Intent roomTypeIntent = new Intent(context, APTFloorPlansListActivity.class);
        roomTypeIntent.putExtra("apt_id", parentItem.getId());
        roomTypeIntent.putExtra("review_count", parentItem.getReviewCnt());
        roomTypeIntent.putExtra("item_count", parentItem.getItemCnt());
        context.startActivity(roomTypeIntent);
    }
}
