/*
 * Loads one apartment's detail on a background thread, using the aptId intent extra and the saved
 * filter query, then shows it in a vertical RecyclerView. The rows are a description row at
 * position 0, one row per photo, and a final zzim row. onPostExecute fills the shared fields list,
 * descData and zzimItem, then notifies the adapter, and the adapter reads those fields to choose
 * and bind each row. getItemCount stays 0 until photos arrive, so no row is bound before the data
 * is set. A failed load shows a toast and closes the screen.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.models.ApisFactory;
import com.galrovia.jikbang4a.realm.APTFilterDAO;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.altatec.apis.ZigbangapiClient;
import com.altatec.apis.model.PropAptsIdResult;
import com.altatec.apis.model.PropAptsIdResultPhotosItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 상세보기-전체화면리스트
 * 설명(이름, desc, 브랜드 이미지), 사진 목록, 찜 항목 순서로 리사이클러뷰에 표시
 */
public class AptDetailViewListActivity extends BaseActivity {

    /**
     * Holder for the position-0 row. It fills the name, the description and the brand logo from a
     * DetailDescItem.
     */
    class DetailDescHolder extends DetailViewHolder<DetailDescItem> {
        @BindView(R.id.item_apt_detail_main_text_apt_name) TextView titleText;
        @BindView(R.id.desc) TextView descText;
        @BindView(R.id.apt_brand_imageview) SimpleDraweeView aptBrandImageview;

        public DetailDescHolder(View itemView) {
            super(itemView);
        }
        @Override
        public void onBindView(DetailDescItem data, int position) {
            titleText.setText(data.getTitle());
            descText.setText(data.getDesc());
            // setImageURI lets the drawee view load the logo URL built in DetailDescItem.
            aptBrandImageview.setImageURI(Uri.parse(data.getAPTBrandImage()));
        }
    }

    class DetailDescItem extends BaseAptDetailItem {
        /**
         * The empty defaults are overwritten in the constructor, so title and desc carry whatever
         * the API returned, including null.
         */
        private String title = "", desc = "", breandImg = "";
        public DetailDescItem(PropAptsIdResult parentItem) {
            super(parentItem, R.layout.item_apt_detail_desc);
            title = parentItem.getName();
            desc = parentItem.getDesc();
            breandImg = parentItem.getBrandImg() + "?h=184";
        }
        @Override
        public String getTitle() {
            return title;
        }
        public String getDesc(){
            return desc;
        }
        public String getAPTBrandImage() {
            return breandImg;
        }
    }

    /**
     * Row layout: 0 is the description, 1..n are the photos, and n+1 is zzim. The view type is the
     * row's layout resource id, so onCreateViewHolder inflates it directly.
     */
    private class DetailViewListAdapter extends RecyclerView.Adapter<DetailViewHolder> {

        @Override
        public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final DetailViewHolder holder;
            // viewType is a layout id returned by getItemViewType. It is inflated without a parent
            // view.
            View view = View.inflate(AptDetailViewListActivity.this, viewType, null);

            switch(viewType) {
                case R.layout.item_apt_detail_view_full:
                    holder = new AptDetailViewListHolder(view);
                    ((AptDetailViewListHolder) holder).isList = true;
                    break;
                case R.layout.item_apt_detail_zzim:
                    holder = new AptDetailZzimHolder(view);
                    break;
                case R.layout.item_apt_detail_desc:
                    holder = new DetailDescHolder(view);
                    break;
                default:
                    // An unknown view type yields a null holder.
                    holder = null;
            }
            return holder;
        }
        @Override
        public void onBindViewHolder(DetailViewHolder holder, int position) {
            try {
                // Trace with 3 photos, which gives a count of 5. Positions 1 to 3 pass 3 -
                // position >= 0 and bind list.get(0..2). Position 4 gives -1 and binds zzimItem.
                if (position == 0) {
                    holder.onBindView(descData, position);
                } else if (list.size() - position >= 0) {
                    holder.onBindView(list.get(position - 1), position);
                } else {
                    holder.onBindView(zzimItem, position);
                }
                // Keeps the RecyclerView's minimum height at least this row's current height. A row
                // that has not been laid out yet reports 0.
                int height = holder.itemView.getHeight();
                mRecyclerView.setMinimumHeight(Math.max(ViewCompat.getMinimumHeight(mRecyclerView), height));
            } catch(ClassCastException e) {
                Logger.d(TAG, "ClassCastException "+e.getLocalizedMessage());
            } catch(NullPointerException e) {
                Logger.d(TAG, "NullPointerException "+e.getLocalizedMessage());
            }
        }
        @Override
        public int getItemViewType(int position) {
            // This must agree with onBindViewHolder, so each position gets a holder matching its
            // data. With 3 photos, position 4 gives 4 - 3 = 1 > 0, so zzim; position 3 gives 0, so
            // a photo row.
            if(position == 0) {
                return R.layout.item_apt_detail_desc;
            }else if(position == 0 || list == null || list.size() == 0) {
                return R.layout.item_apt_detail_desc;
            }else if(position - list.size() > 0){
                return R.layout.item_apt_detail_zzim;
            }
            return R.layout.item_apt_detail_view_full;
        }
        @Override
        public int getItemCount() {
            // 설명(position 0) + 사진 목록 + 찜
            return list.size() == 0 ? 0 : list.size() + 2;
        }
    }

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    private DetailViewListAdapter adapter;

    /**
     * Holds only the photo rows, added once in convertDetailDataToList.
     */
    private ArrayList<BaseAptDetailItem> list = new ArrayList<>();
    /**
     * Null until the load succeeds. It is only read once the item count is above 0.
     */
    private DetailDescItem descData; //title, desc
    /**
     * Built after the photo rows in the same call, and before the adapter is notified.
     */
    private AptDetailZzimItem zzimItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailview_list);
        // Must follow setContentView so recycler_view exists when the field is bound.
        ButterKnife.bind(this);

        setStatusBarColor(R.color.alpha_orange_main_50);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The modal-down transition is requested right after finish so it applies to this
                // exit.
                Helper.setActivityTransitionModalDown(AptDetailViewListActivity.this);
            }
        });

        adapter = new DetailViewListAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        // A missing aptId extra falls back to 0 inside loadDetail.
        if(getIntent() != null){
            loadDetail();
        }
        Logger.d(TAG, "convertDetailDataToList() - add view(photo)");
    }

    private void loadDetail() {
        Logger.d(TAG, "loadDetail()");

        // The background step returns null on any failure, and onPostExecute treats null as "no
        // data".
        AsyncTask<Void, Void, PropAptsIdResult> task = new AsyncTask<Void, Void, PropAptsIdResult>() {
            @Override
            protected PropAptsIdResult doInBackground(Void... params) {
                Logger.d(TAG, "loadDetail() - doInBackground()");
                PropAptsIdResult detailViewData = null;
                ZigbangapiClient apisClient = new ApisFactory().build(ZigbangapiClient.class);
                try {
                    // The saved apartment filter query is sent with the request.
                    String q = APTFilterDAO.find().getQ();
                    // The int extra is sent as a string together with the device uuid, the user
                    // token and the platform string "android".
                    detailViewData = apisClient.propertyApartmentsApartmentIdV1Get(String.valueOf(getIntent().getIntExtra("aptId", 0))
                            , settings.uuid(), settings.getUserToken(), "android", q);
                }catch(Exception e){}
                return detailViewData;
            }

            @Override
            protected void onPostExecute(PropAptsIdResult result) {
                Logger.d(TAG, "loadDetail() - onPostExecute()");
                super.onPostExecute(result);
                if(result != null) {
                    Logger.d(TAG, "apt data = " + new Gson().toJson(result));
                    // descData is set before convertDetailDataToList, which notifies the adapter,
                    // so row 0 has its data when the rows are bound.
                    descData = new DetailDescItem(result);
                    convertDetailDataToList(result);
                } else {
                    showToastCenter("데이터를 받아오지 못했습니다.\n다시 요청해주세요.");
                    // The toast reads "Could not receive data. Please request again." The screen
                    // then closes.
                    finish();
                }
            }
        };
        task.execute();
    }

    /**
     * Turns each photo into a row item and appends it to list in API order. It then builds the
     * zzim item and refreshes the adapter once.
     */
    private void convertDetailDataToList(PropAptsIdResult result) {
        List<PropAptsIdResultPhotosItem> photos = result.getPhotos();
        if(photos != null && photos.size() > 0){
            int ssize = photos.size();
            for(int i=0; i<ssize; i++){
                AptDetailViewListItem viewItem = new AptDetailViewListItem(result, photos.get(i));
                // No item is ever marked first. Only the last of two or more photos is marked
                // last, so with a single photo the i == 0 branch leaves both flags false.
                if(i == 0){
                    viewItem.setFirstItem(false);
                    viewItem.setLastItem(false);
                } else if(i == (ssize - 1)){
                    viewItem.setFirstItem(false);
                    viewItem.setLastItem(true);
                } else {
                    viewItem.setFirstItem(false);
                    viewItem.setLastItem(false);
                }
                list.add(viewItem);
            }
        }

        // The zzim item is built even when there are no photos, but getItemCount then stays 0 and
        // it is never shown.
        zzimItem = new AptDetailZzimItem(result, null);
        zzimItem.isDetailViewList = true;
        // A single full refresh after all rows are added.
        adapter.notifyDataSetChanged();
    }



}
