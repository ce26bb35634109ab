/*
 * Shows the listings for one apartment room type: it loads them in the background, fills a header
 * with the floor plan and areas, and lists each listing in a RecyclerView. onCreate binds the
 * views, sets up the toolbar with a unit toggle, creates the adapter, reads the ids, view type and
 * filter flag from the intent, and starts loadData. The loaded result is kept in sizeViewData.
 * initSizeView reads it right after loading and again whenever the toggle flips isUnitChanged
 * between square metres and pyeong. The chosen listing list goes to ItemAdapter, whose
 * ItemViewHolder formats each price and opens the listing detail screen on tap.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.models.ApisFactory;
import com.galrovia.jikbang4a.app.models.APTFilter;
import com.galrovia.jikbang4a.realm.APTFilterDAO;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Constants;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altatec.analytics.AltatecAnalytics;
import com.altatec.apis.ZigbangapiClient;
import com.altatec.apis.model.PropAptsRoomTypeIdItems;
import com.altatec.apis.model.PropAptsRoomTypeIdItemsResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class APTItemListMoreActivity extends BaseActivity {

    @BindView(R.id.listview)
    RecyclerView listView;

    @BindView(R.id.thumb_img)      SimpleDraweeView thumbImageView;
    @BindView(R.id.listitem_size_type)        TextView sizeTypeTextView;
    @BindView(R.id.listitem_size)        TextView sizeTextView;
    @BindView(R.id.room_info)        TextView roomInfoTextView;

    @BindView(R.id.listitem_size_unit)       TextView unitText;

    @BindView(R.id.info_layout) View infoLayout;


    @BindView(R.id.progress)
    ProgressBar progress;

    /**
     * Apartment id from the intent's "id" extra, 0 when absent; handed to the adapter so a tapped
     * listing forwards it as "apt_id".
     */
    int aptId;
    int item_count;
    /**
     * When true, the request sends Constants.EMPTY_STRING as its query instead of the saved
     * filter's query.
     */
    private boolean filterNone;

    /**
     * Null until a background load returns a result, which is why the unit toggle checks it before
     * redrawing the header.
     */
    PropAptsRoomTypeIdItemsResult sizeViewData;
    ItemAdapter adapter;

    /**
     * Listings shown, taken from either the filtered or the unfiltered list of the result.
     */
    List<PropAptsRoomTypeIdItems> items = null;

    private String title;
    /**
     * The filtered list can be used only when this is 0 (the default) or 1.
     */
    private int viewType;

    /**
     * false shows square metres and true shows pyeong; each tap on the toolbar's change item flips
     * it.
     */
    private boolean isUnitChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_item_list_more);
        // Binding must come right after setContentView and before listView and unitText are used
        // below.
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setTitle(R.string.title_activity_floor_plan_item_list);

        toolbar.inflateMenu(R.menu.unit_change);
        if (toolbar.getMenu() != null) {
            // The item with id R.id.menu is hidden right after inflating; the change item handled
            // below stays as inflated.
            MenuItem item = toolbar.getMenu().findItem(R.id.menu);
            if (item != null)
                item.setVisible(false);
        }

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                switch (id) {

                    case R.id.change:
                        // The label switches at once. Before the first load finishes, the figures
                        // wait until onPostExecute calls initSizeView.
                        isUnitChanged = !isUnitChanged;
                        AltatecAnalytics.sendScreenClickEvent(APTItemListMoreActivity.this, "단위환산", "툴바", null);
                        if (isUnitChanged) {
                            Toast.makeText(APTItemListMoreActivity.this, R.string.toast_unit_change_p, Toast.LENGTH_SHORT).show();
                            unitText.setText("(평)");
                        } else {
                            Toast.makeText(APTItemListMoreActivity.this, R.string.toast_unit_change_m2, Toast.LENGTH_SHORT).show();
                            unitText.setText("(m²)");
                        }

                        if (sizeViewData != null) {
                            initSizeView();
                        }
                        break;

                    default:
                        break;
                }

                // Returning false reports the click as not consumed.
                return false;
            }
        });

        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemAdapter(this);
        listView.setAdapter(adapter);

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to 0 or false, and loadData runs only when an intent is
            // present.
            aptId = intent.getIntExtra("id", 0);
            int roomType = intent.getIntExtra("type", 0);
            viewType = intent.getIntExtra("viewType", 0);
            filterNone = intent.getBooleanExtra("filter_none", false);

            loadData(aptId, roomType);

        }

    }


    private void loadData(final int id, final int roomType) {
        Logger.d(TAG, "loadData()");
        AsyncTask<Void, Void, PropAptsRoomTypeIdItemsResult> task = new AsyncTask<Void, Void, PropAptsRoomTypeIdItemsResult>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                progress.setVisibility(View.VISIBLE);
            }

            @Override
            protected PropAptsRoomTypeIdItemsResult doInBackground(
                    Void... params) {
                Logger.d(TAG, "loadData() - doInBackground");

                // This runs off the main thread. The query comes from the saved APTFilter unless
                // filterNone overrides it.
                String deviceId = settings.uuid();
                String userToken = settings.getUserToken();

                APTFilter filterDAO = APTFilterDAO.find();
                String q = filterDAO.getQ();
                Logger.d(TAG, String.format("id=%s, q=%s", Integer.toString(id), q));

                if (filterNone) {
                    q = Constants.EMPTY_STRING;
                }

                ZigbangapiClient client = new ApisFactory().build(ZigbangapiClient.class);

                // The room type and apartment id are sent as strings, along with the device id,
                // the user token and the platform "android".
                return client.propertyApartmentsApartmentIdRoomTypeIdItemsV1Get(String.valueOf(roomType), String.valueOf(id), deviceId, userToken, "android", q);
            }

            @Override
            protected void onPostExecute(final PropAptsRoomTypeIdItemsResult resItemsData) {
                Logger.d(TAG, "loadData() - onPostExecute");
                super.onPostExecute(resItemsData);
                // On a null result nothing is updated, so the progress bar stays visible and the
                // list stays empty.
                if (resItemsData != null) {

                    String thumbImage_url = resItemsData.getFloorPlan();
                    resItemsData.getAreaName();
                    // sizeViewData must be set before initSizeView below, which reads it.
                    sizeViewData = resItemsData;

                    // The separator depends on whether the URL already has a query. "a.png"
                    // becomes "a.png?h=600&q=60", while "a.png?v=2" becomes
                    // "a.png?v=2&h=600&q=60".
                    String param = StringUtils.contains(thumbImage_url, "?") ? "&" : "?";
                    String image_param = String.format("%s%sh=%s&q=%s", thumbImage_url, param, 600, 60);
                    thumbImageView.setImageURI(Uri.parse(image_param));

                    assert (toolbar != null);
                    initSizeView();

                    // The filtered listings win only when there is at least one and viewType is 0
                    // or 1; otherwise the unfiltered list is shown.
                    if ((resItemsData.getFiltered().size() > 0) && (viewType == 1 || viewType == 0)) {

                        items = resItemsData.getFiltered();

                    } else {
                        items = resItemsData.getUnfiltered();
                    }

                    // The title gets the listing count appended; 4 listings give the base title
                    // followed by "(4)".
                    toolbar.setTitle(getString(R.string.title_activity_floor_plan_item_list) + "(" + items.size() + ")");

                    final PropAptsRoomTypeIdItemsResult finalResItemsData = resItemsData;
                    // The click opens the floor plan detail screen with the apartment id, the
                    // apartment name and the area name taken from this result.
                    infoLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AltatecAnalytics.sendScreenClickEvent(APTItemListMoreActivity.this, "면적유형");
                            Intent intent = new Intent(APTItemListMoreActivity.this, APTFloorPlansDetailActivity.class);
                            intent.putExtra("area_danji_id", finalResItemsData.getApartmentId().intValue());
                            intent.putExtra("title", finalResItemsData.getApartmentName());
                            intent.putExtra("room_type_name", finalResItemsData.getAreaName());
                            APTItemListMoreActivity.this.startActivity(intent);
                        }
                    });
                    // The progress bar is hidden only on this success path.
                    progress.setVisibility(View.GONE);
                    initView(items);
                    Logger.d(TAG, "loadData() - onPostExecute - ");
                }
            }
        };

        task.execute();
    }

    /**
     * Fills the header from sizeViewData in the unit chosen by isUnitChanged. Room and both area
     * objects are read without null checks, so the result must carry them.
     */
    public void initSizeView() {

        // Net areas keep their decimals as float while gross areas are truncated to int: a gross
        // area of 112.4 shows as "112".
        float net_area_p = sizeViewData.getNetArea().getP().floatValue();
        float net_area_m2 = sizeViewData.getNetArea().getM2().floatValue();
        int room = sizeViewData.getRoom().intValue();
        int bath = sizeViewData.getBath() != null ? sizeViewData.getBath().intValue() : 0;
        String enterance = sizeViewData.getEnterance();
        int households = sizeViewData.getHouseholds() != null ? sizeViewData.getHouseholds().intValue() : 0;
        int gross_area_p = sizeViewData.getGrossArea().getP().intValue();
        int gross_area_m2 = sizeViewData.getGrossArea().getM2().intValue();

        // The size type view shows gross area and the size view shows net area.
        sizeTypeTextView.setText(isUnitChanged ? String.valueOf(gross_area_p) : String.valueOf(gross_area_m2));
        sizeTextView.setText(isUnitChanged ? String.valueOf(net_area_p) : String.valueOf(net_area_m2));

        // Bath, entrance and household parts are appended only when present. With room 3, no bath
        // or entrance, and 500 households, the text is "방 3 · 500세대".
        String roomInfofinalText = "방 " + room;

        if (sizeViewData.getBath() != null) {
            roomInfofinalText = String.format("%s · 욕실 %s", roomInfofinalText, bath);
        }
        if (sizeViewData.getEnterance() != null) {
            roomInfofinalText = String.format("%s · %s", roomInfofinalText, enterance);
        }
        if (sizeViewData.getHouseholds() != null) {
            roomInfofinalText = String.format("%s · %s세대", roomInfofinalText, households);
        }

        roomInfoTextView.setText(roomInfofinalText);

    }

    /**
     * A null list is skipped and the adapter keeps what it had.
     */
    private void initView(List<PropAptsRoomTypeIdItems> data) {
        if (data != null) {
            adapter.setData(data, aptId);
        }
    }

    static public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Writes the deal type, price, new marker, floors and date into the row and wires the tap.
         * The price depends on the type: "매매" uses sales, "전세" uses deposit, and any other type
         * uses deposit and rent. For example, deposit 5000 and rent 50 give "0.5억/50만".
         */
        public void bindView(final PropAptsRoomTypeIdItems item, final int aptId) {

            final StringBuilder buf = new StringBuilder();
            TextView mark = (TextView) itemView.findViewById(R.id.mark);
            mark.setText(item.getType());
            // A null type leaves the price empty.
            if (item.getType() != null) {
                // 거래종류
                if (item.getType().equals("매매")) {

                    if (item.getSales() != null)
                        buf.append(String.format("%s억", priceString(item.getSales().intValue())));

                } else if (item.getType().equals("전세")) {

                    if (item.getDeposit() != null)
                        buf.append(String.format("%s억", priceString(item.getDeposit().intValue())));

                } else {

                    if (item.getDeposit() != null)
                        buf.append(String.format("%s억", priceString(item.getDeposit().intValue())));

                    if (item.getRent() != null) {
                        // The slash is added only when a deposit part was written first, so rent
                        // alone gives just "50만".
                        if (buf.length() > 0) buf.append("/");
                        buf.append(String.format(Locale.KOREAN, "%d만", item.getRent().intValue()));
                    }
                }
            }
            TextView priceText = (TextView) itemView.findViewById(R.id.price);
            priceText.setText(buf.toString());

            ImageView thumbImgNew = (ImageView) itemView.findViewById(R.id.thumb_new);
            // INVISIBLE rather than GONE keeps the marker's space, so rows stay aligned.
            thumbImgNew.setVisibility(item.getIsNew().intValue() == 1 ? View.VISIBLE : View.INVISIBLE);

            TextView roomInfo = (TextView) itemView.findViewById(R.id.room_info);
            roomInfo.setText(item.getUnitName() + " · " + item.getItemFloor() + "층 / " + item.getAptFloor() + "층");

            TextView regDate = (TextView) itemView.findViewById(R.id.reg_date);
            regDate.setText(item.getConfirmDate());

            // The listener captures buf, so the detail screen receives the same price text shown
            // in the row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AltatecAnalytics.sendScreenListClick(Helper.getActivity(v), "해당 면적유형 매물", ItemViewHolder.this.getAdapterPosition(), null);
                    AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세", "매물목록-매물상세", item.getItemId() + "", 1L);
                    Intent intent = new Intent(itemView.getContext(), APTItemDetailActivity.class);
                    intent.putExtra("item_id", item.getItemId().intValue());
                    intent.putExtra("apt_id", aptId);
                    intent.putExtra("price", buf.toString());
                    itemView.getContext().startActivity(intent);
                }
            });
            // The row was inflated without a parent, so its width and its fixed 55 dp height are
            // set here.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Helper.pxFromDp(55)));
        }

        /**
         * Divides by 10000 to two places with half-up rounding, then strips trailing zeros. 35000
         * gives "3.5", 12345 gives "1.23", and 100000 gives "10", because toPlainString avoids the
         * "1E+1" form.
         */
        private String priceString(int value) {
            return new BigDecimal(value).divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP)
                    .stripTrailingZeros()
                    .toPlainString();
        }

    }

    public static class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        private List<PropAptsRoomTypeIdItems> data = new ArrayList<>();
        int aptId;
        Context context;

        public ItemAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType here is the layout resource id returned by getItemViewType, so that layout
            // is inflated directly.
            return new ItemViewHolder(LayoutInflater.from(context).inflate(viewType, null));

        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            holder.bindView(data.get(position), aptId);
        }

        @Override
        public int getItemViewType(int position) {
            // Every row uses the same layout, and its id doubles as the view type.
            return R.layout.listitem_apt_item_detail;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Appends to the entries already held rather than replacing them, overwrites aptId for
         * every row, and refreshes the whole list.
         */
        public void setData(List<PropAptsRoomTypeIdItems> data, int aptId) {
            this.data.addAll(data);
            this.aptId = aptId;
            notifyDataSetChanged();
        }
    }
}
