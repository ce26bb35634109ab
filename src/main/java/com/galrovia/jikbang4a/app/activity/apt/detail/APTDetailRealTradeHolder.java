/*
 * Binds one block of recent real-estate trades, either sales or rent, inside a foldable drawer on
 * the apartment detail screen. onBindView copies the fold state from the item and fills a
 * RecyclerView with at most ten rows. It counts all trades and takes the three-month count from
 * the parent item, then chooses the drawer title and subtitle by adapter position. The click
 * listener opens the full trade history, and the fold delegate writes the open or closed state
 * back into the item so it survives recycling.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.apt.APTDetailRealTradeActivity;
import com.galrovia.jikbang4a.app.view.foldable.FoldableViewLayout;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.altatec.analytics.AltatecAnalytics;
import com.altatec.apis.model.PropAptsIdTransactionResultRent;
import com.altatec.apis.model.PropAptsIdTransactionResultSales;

import java.util.List;

public class APTDetailRealTradeHolder extends DetailViewHolder {

    @BindView(R.id.list)
    RecyclerView listView;
    @BindView(R.id.item_apt_detail_area_info_more_trade)
    TextView allTradeButton;
    @BindView(R.id.detail_drawer_ic)
    ImageView drawericon;
    @BindView(R.id.detail_drawer_content)
    View titleView;

    String type;
    BaseAptDetailItem item;

    /**
     * These counters are fields that persist across binds of this recycled holder. Only the
     * counter matching the bound item's type is reset in onBindView; the other keeps its value
     * from an earlier bind.
     */
    private int rentCnt = 0 ;
    private int saleCnt = 0 ;
    private int saleCnt3Month = 0;
    private int rentCnt3Month  = 0;
    /**
     * This flag is per holder, so the divider decoration is added only on the first bind.
     */
    private boolean dividerAdded = false;

    public APTDetailRealTradeHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindView(final BaseAptDetailItem item, int adapterPosition) {
        this.item = item;
        Logger.d(TAG, "isUnfold : " + item.isUnfold);
        // Restores the saved fold state, because a recycled holder may still show the state of
        // whichever item it last displayed.
        if (drawerLayout != null) {
            drawerLayout.unfold(item.isUnfold);
            drawerLayout.invalidate();
        }

        allTradeButton.setClickable(true);
        allTradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Position 2 is treated as the sales block and position 3 as the rent block; any
                // other position opens the activity without sending an analytics event.
                if(getAdapterPosition() == 2){
                    AltatecAnalytics.sendScreenClickEvent(Helper.getActivity(v), "전체이력보기", "최근 거래된 매매",null);
                }else if(getAdapterPosition() == 3){
                    AltatecAnalytics.sendScreenClickEvent(Helper.getActivity(v), "전체이력보기", "최근 거래된 전월세",null);
                }

                Intent intent = new Intent(itemView.getContext(), APTDetailRealTradeActivity.class);
                // The full-history screen receives only the parent apartment id, as an int.
                intent.putExtra("id", item.getParentItem().getId().intValue());
                itemView.getContext().startActivity(intent);
            }
        });

        listView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // A new adapter is built on every bind, so rows from a previous item never carry over.
        RealTradeAdapter adapter = new RealTradeAdapter(isChanged);
        if (item instanceof APTDetailRealRentItem) {
            List<PropAptsIdTransactionResultRent> list = ((APTDetailRealRentItem) item).getItems();
            // Only the first ten trades are shown. With 15 trades, subList(0, 10) passes rows 0 to
            // 9, while rentCnt below still counts all 15.
            if(list.size() > 10){
                adapter.addRentDatas(list.subList(0, 10));
            }else{
                adapter.addRentDatas(list);
            }

            // The three-month count comes from the parent's summary and not from the list, so it
            // can be non-zero even when the list itself is short.
            rentCnt3Month = item.getParentItem().getRecentlyTransaction().getRentCnt();

            rentCnt = 0;
            // This loop counts every rent item, not just the ten that are displayed, and logs each
            // one.
            for (PropAptsIdTransactionResultRent o : ((APTDetailRealRentItem) item).getItems()){
                Logger.d(TAG, o.toString());
                rentCnt++;
            }

        } else if (item instanceof APTDetailRealSaleItem) {
            List<PropAptsIdTransactionResultSales> list = ((APTDetailRealSaleItem) item).getItems();
            if(list.size() > 10){  //해당 타입(매매/전월세) 데이터가 10개 보다 크면
                adapter.addSalesDatas(list.subList(0, 10)); //전체 데이터중 0~10번째만 잘라서 출력
            }else{
                adapter.addSalesDatas(list); //데이터를 그대로 전달.
            }

            saleCnt3Month = item.getParentItem().getRecentlyTransaction().getSalesCnt();
            saleCnt = 0;
            for (PropAptsIdTransactionResultSales o : ((APTDetailRealSaleItem) item).getItems()){
                Logger.d(TAG, o.toString());
                saleCnt++;
            }
        }

        // The icon and title are reset on each bind because an earlier empty bind on this recycled
        // holder may have hidden or disabled them.
        drawericon.setVisibility(View.VISIBLE);
        titleView.setEnabled(true);

        listView.setAdapter(adapter);
        // addItemDecoration accumulates, so without this guard every rebind would draw one more
        // divider under each row.
        if (!dividerAdded) {
            listView.addItemDecoration(new DividerItemDecoration(
                    itemView.getContext().getResources().getDrawable(R.drawable.divider_line_listview), false, false));
            dividerAdded = true;
        }

        if (drawerLayout != null) {
            FoldableViewLayout layout = drawerLayout;

            itemView.getContext().getString(R.string.desc_item_apt_recent_trade);

            if(getAdapterPosition() == 2){
                Logger.d(TAG, "adapter position 2 : saleCnt : " + saleCnt + ", rentCnt : " + rentCnt+", saleCnt3Month : "+saleCnt3Month);
                // With no sales at all, the drawer cannot be opened: the icon is hidden, the title
                // is disabled, and the empty-state text is shown instead.
                if(saleCnt == 0){
                    drawericon.setVisibility(View.GONE);
                    titleView.setEnabled(false);
                    layout.bind(itemView.getContext().getString(R.string.title_item_apt_recent_sale), itemView.getContext().getString(R.string.title_item_apt_recent_sale_empty));
                }else{
                    // If there are trades but none in the last three months, the subtitle is null
                    // and only the title is shown.
                    if(saleCnt3Month == 0){
                        layout.bind(itemView.getContext().getString(R.string.title_item_apt_recent_sale), null);
                    }else{
                        // The count is formatted into an HTML string resource and then parsed, so
                        // the markup in the resource renders as styled text.
                        String saleCntString = itemView.getContext().getString(R.string.desc_item_apt_recent_trade, saleCnt3Month);
                        Spanned saleCntText = Html.fromHtml(saleCntString);
                        layout.bind(itemView.getContext().getString(R.string.title_item_apt_recent_sale), saleCntText);
                    }
                }
            }else if(getAdapterPosition() == 3){
                Logger.d(TAG, "adapter position 3 : saleCnt : " + saleCnt + ", rentCnt : " + rentCnt+", rentCnt3Month : "+rentCnt3Month);
                if(rentCnt == 0){
                    drawericon.setVisibility(View.GONE);
                    titleView.setEnabled(false);
                   layout.bind(itemView.getContext().getString(R.string.title_item_apt_recent_rent), itemView.getContext().getString(R.string.title_item_apt_recent_rent_empty));
                }else{
                    if(rentCnt3Month == 0){
                        layout.bind(itemView.getContext().getString(R.string.title_item_apt_recent_rent), null);
                    }else{
                        String rentCntString = itemView.getContext().getString(R.string.desc_item_apt_recent_trade, rentCnt3Month);
                        Spanned rentCntText = Html.fromHtml(rentCntString);
                        layout.bind(itemView.getContext().getString(R.string.title_item_apt_recent_rent), rentCntText);
                    }
                }
            }
            layout.setDelegate(new FoldableViewLayout.FoldableViewDelegate() {
                @Override
                public void onFold() {
                    item.isUnfold = false;
                }

                @Override
                public void onUnFold() {
                    item.isUnfold = true;
                    // Scrolls by (itemView top minus the Helper height) so the block's top ends
                    // that far below the top of the list. For example, top 800 and height 120
                    // gives a scroll of 680 px.
                    if (itemView.getParent() instanceof RecyclerView) {
                        RecyclerView rview = (RecyclerView) itemView.getParent();
                        int naviHeight = Helper.getNavigationBarHeight(itemView.getContext(), 1);
                        rview.smoothScrollBy(0, itemView.getTop() - naviHeight);
                    }
                }
            });
        }
    }

}
