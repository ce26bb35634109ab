/*
 * Builds one row per listing of a PropAptsIdItems inside this LinearLayout, plus an optional "view
 * all" row. Each row shows the listing's type mark, a formatted price, a "new" badge, unit and
 * floor text and the confirm date. Callers first store the data, view type and complex id with
 * setData, then call initChildViews, which clears old rows and rebuilds them. Tapping a listing
 * row sends analytics and opens APTItemDetailActivity with the item id, the complex id and the
 * same price text. Tapping the extra row opens APTItemListMoreActivity for the room type.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.altatec.analytics.AltatecAnalytics;
import com.altatec.apis.model.PropAptsIdItems;
import com.altatec.apis.model.PropAptsIdItemsItemsItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public class ItemLayout extends LinearLayout {

    private static final String TAG = "";
    /**
     * These fields are set by setData and read while building rows, and again later inside the
     * click listeners, so changing them after building changes what those listeners send.
     */
    private PropAptsIdItems data;
    private int viewType;
    private int danjiId;

    public ItemLayout(Context context) {
        this(context, null);
    }

    public ItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(PropAptsIdItems data, int viewType, int danjiId) {
        this.data = data;
        this.viewType = viewType;
        this.danjiId = danjiId;
    }

    /**
     * Existing rows are removed first so repeated calls rebuild instead of appending duplicates;
     * with null data or an empty item list no rows are added.
     */
    public void initChildViews() {
        if (getChildCount() > 0)
            removeAllViews();

        addItemsToView();
    }

    /**
     * Divides value by 10000, rounds half-up to two decimals and drops trailing zeros;
     * toPlainString keeps the result out of scientific notation. Examples: 35000 gives 3.5, 12345
     * gives 1.23, and 100000 gives 10 rather than 1E+1.
     */
    private String priceString(int value) {
        String price = new BigDecimal(value).divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();

        Logger.d(TAG, String.format("priceString(%d): %s", value, price));
        return price;
    }

    private void addItemsToView() {
        if (data != null && data.getItems().size() > 0) {
            for (int cnt = 0; cnt < data.getItems().size(); cnt++) {
                final PropAptsIdItemsItemsItem item = data.getItems().get(cnt);
                // The row is inflated without a parent, so it gets explicit layout params (full
                // width, 55dp) before addView.
                View v = LayoutInflater.from(getContext()).inflate(R.layout.listitem_apt_item_detail, null);

                // The divider under the last listing is hidden only when no "view all" row
                // follows, that is when the room type count is at most 3.
                if (cnt == data.getItems().size() - 1 && data.getRoomTypeItemCount().intValue() <= 3) {
                    v.findViewById(R.id.item_line).setVisibility(View.GONE);
                }

                // buf is final so the click listener below can pass this exact price text to the
                // detail screen.
                final StringBuilder buf = new StringBuilder();
                if (item.getType() != null) {
                    TextView mark = (TextView) v.findViewById(R.id.mark);
                    mark.setText(item.getType());

                    // 매매 shows the sales amount and 전세 the deposit; any other type joins deposit
                    // and rent with a slash, so deposit 5000 and rent 50 give 0.5억/50만. A null
                    // amount is left out, and a null type leaves the price empty.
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
                            // The slash is written only after a deposit, so rent alone reads like
                            // 50만.
                            if (buf.length() > 0)
                                buf.append("/");

                            buf.append(String.format(Locale.KOREAN, "%d만", item.getRent().intValue()));
                        }
                    }
                }

                TextView priceText = (TextView) v.findViewById(R.id.price);
                priceText.setText(buf.toString());

                ImageView thumbImgNew = (ImageView) v.findViewById(R.id.thumb_new);
                // INVISIBLE rather than GONE keeps the badge's space, so rows with and without it
                // keep the same layout.
                thumbImgNew.setVisibility(item.getIsNew().intValue() == 1 ? View.VISIBLE : View.INVISIBLE);

                TextView roomInfo = (TextView) v.findViewById(R.id.room_info);
                roomInfo.setText(item.getUnitName() + " \u00B7 " + item.getItemFloor().toString() + "층 / " + item.getAptFloor() + "층");

                TextView regDate = (TextView) v.findViewById(R.id.reg_date);
                regDate.setText(item.getConfirmDate());

                // The row index is stored as the tag and read back in onClick as the position
                // reported to analytics.
                v.setTag(cnt);
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // viewType 1 and 2 pick the list name sent to analytics; any other value
                        // skips the list-click event but still logs the event and opens the
                        // detail.
                        if (viewType == 1)
                            AltatecAnalytics.sendScreenListClick(Helper.getActivity(v), "검색 조건에 맞는 매물", ((Integer) v.getTag()).intValue(), null);
                        else if (viewType == 2)
                            AltatecAnalytics.sendScreenListClick(Helper.getActivity(v), "검색 조건 외 매물", ((Integer) v.getTag()).intValue(), null);

                        AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세", "매물목록-매물상세", "" + item.getItemId(), 1L);

                        Intent intent = new Intent(getContext(), APTItemDetailActivity.class);
                        intent.putExtra("item_id", item.getItemId().intValue());
                        intent.putExtra("apt_id", danjiId);
                        intent.putExtra("price", buf.toString());
                        getContext().startActivity(intent);
                    }
                });

                v.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Helper.pxFromDp(55)));
                addView(v);
            }

            // The "view all" row appears only when the room type has more than three listings, and
            // its label shows that total.
            if (data.getRoomTypeItemCount().intValue() > 3) {    // more
                View v = LayoutInflater.from(getContext()).inflate(R.layout.listitem_apt_item_detail_more, null);

                TextView text = (TextView) v.findViewById(R.id.btn_more);
                text.setText(String.format("매물 전체보기 (%d)", data.getRoomTypeItemCount().intValue()));

                v.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Helper.pxFromDp(70)));
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AltatecAnalytics.sendScreenClickEvent(Helper.getActivity(v), "매물전체보기", "", null);

                        Intent intent = new Intent(getContext(), APTItemListMoreActivity.class);
                        intent.putExtra("id", danjiId);
                        // data is read at click time, so the room type id sent comes from whatever
                        // data is set when the row is tapped.
                        intent.putExtra("type", data.getRoomTypeId().intValue());
                        intent.putExtra("viewType", viewType);
                        getContext().startActivity(intent);
                    }
                });
                addView(v);
            }
        }
    }

}
