/*
 * Shows a list of listings as a sectioned RecyclerView: a message row on top, then a header and
 * the listings that match the search filter, then a header and the listings outside it.
 * onCreateView must run before the adapter is used, since it binds the views and creates the
 * adapter. setData then rebuilds a flat list mixing a placeholder object, header strings and
 * listing models, and getItemViewType maps each entry to one of five view types. onBindViewHolder
 * puts each row in its header's section for the SuperSLIM layout manager, and tapping a listing
 * opens its detail screen.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Logger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LayoutManager;
import com.tonicartos.superslim.LinearSLM;
import com.altatec.apigateway.model.AptIdItemAgentIdDataItems;
import com.altatec.apigateway.model.AptIdItemAgentIdDataItemsFilteredItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class APTAgentDetailListFragment extends Fragment {
    private static final String TAG = APTAgentDetailListFragment.class.getSimpleName();

    @BindView(R.id.listview)
    RecyclerView listview;

    @BindView(R.id.empty_view)
    View emptyView;

    /**
     * Created in onCreateView and public, so code outside the fragment can reach setData.
     */
    public APTDetailAdapter adapter;

    public static APTAgentDetailListFragment newInstance() {
        APTAgentDetailListFragment fragment = new APTAgentDetailListFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_apt_detail, container, false);
        // Binding must come first, because the next lines use the bound emptyView and listview.
        ButterKnife.bind(this, v);
        // Stays hidden until setData finds both lists empty.
        emptyView.setVisibility(View.INVISIBLE);
        adapter = new APTDetailAdapter(getActivity());
        // This layout manager groups rows into sections using the layout params set in
        // onBindViewHolder.
        listview.setLayoutManager(new LayoutManager(getActivity()));
        listview.setAdapter(adapter);
        return v;
    }

    /**
     * items holds three kinds of entry: a bare Object at index 0 for the message row, String
     * markers for the headers and the no-results row, and listing models. Both the view type and
     * the section are derived from these entries, so the marker strings in setData,
     * getItemViewType and onBindViewHolder must stay identical.
     */
    public class APTDetailAdapter extends RecyclerView.Adapter {

        Activity activity;
        public APTDetailAdapter(Activity activity) {
            this.activity = activity;
        }

        public int danji_agent_id;
        public AptIdItemAgentIdDataItems data;
        private List<Object> items = new ArrayList<>();


        public void setData(AptIdItemAgentIdDataItems data, int danji_agent_id) {
            listview.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);

            // The empty view is shown only when both lists are non-null and empty; a null list
            // keeps the list visible, showing just the message row.
            if( data.getFiltered() != null && data.getFiltered().size() <= 0 ) {
                if( data.getUnfiltered() != null && data.getUnfiltered().size() <= 0 ) {
                    listview.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            this.data = data;
            this.danji_agent_id = danji_agent_id;
            // Cleared before refilling, so a repeated call replaces the rows instead of appending
            // to them.
            items.clear();

            // Placeholder for the message row; getItemViewType maps position 0 to type 4 whatever
            // entry sits there.
            items.add(new Object());

            // Null lists are treated as empty, so the size checks below cannot throw.
            List<?> filtered = data.getFiltered() != null ? data.getFiltered() : new ArrayList<Object>();
            List<?> unfiltered = data.getUnfiltered() != null ? data.getUnfiltered() : new ArrayList<Object>();
            // Example: filtered [A, B] and unfiltered [C] give [placeholder, matching header, A,
            // B, outside header, C], typed 4, 1, 0, 0, 2, 0. With filtered empty, "empty" takes
            // the place of A and B as type 3. With both lists empty, only the placeholder remains.
            if(filtered.size() > 0 || unfiltered.size() > 0) {
                items.add("검색 조건에 맞는 매물");
                if(filtered.size() > 0) {
                    items.addAll(filtered);
                } else {
                    items.add("empty");
                }

                // The outside header is added only when unfiltered items exist, so the type 2 bind
                // never meets a null unfiltered list.
                if(unfiltered.size() > 0) {
                    items.add("검색 조건 외 매물");
                    items.addAll(unfiltered);
                }
            }
            // A full refresh, since the positions of every section can shift.
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Logger.d(TAG, String.format("onCreateViewHolder: viewType=%d", viewType));
            RecyclerView.ViewHolder holder = null;
            View v = null;

            switch (viewType) {
                case 0:
                    // 매물정보
                    v = LayoutInflater.from(activity).inflate(R.layout.item_apt_detail, parent, false);
                    holder = new ItemViewHolder(v);
                    break;
                case 1: {
                    // 검색 조건에 맞는 매물 헤더
                    v = LayoutInflater.from(activity).inflate(R.layout.apt_list_header, parent, false);
                    holder = new HeaderViewHolder(v);
                    break;
                }
                case 2: {
                    // 검색 조건 외 매물
                    v = LayoutInflater.from(activity).inflate(R.layout.apt_list_header, parent, false);
                    holder = new HeaderViewHolder(v);
                    break;
                }
                case 3: {
                    // 검색 결과 없음.
                    v = LayoutInflater.from(activity).inflate(R.layout.item_apt_empty, parent, false);
                    holder = new RecyclerView.ViewHolder(v) {
                    };
                    break;
                }
                case 4: {
                    // 중개사 정보 상단 메세지
                    v = LayoutInflater.from(activity).inflate(R.layout.agent_item_list_message, parent, false);
                    holder = new RecyclerView.ViewHolder(v) {
                    };
                    break;
                }
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Logger.d(TAG, String.format("onBindViewHolder: holder=%s, position=%d", holder, position));

            int viewType = getItemViewType(position);

            switch (viewType) {
                case 0: {
                    AptIdItemAgentIdDataItemsFilteredItem item = (AptIdItemAgentIdDataItemsFilteredItem) items.get(position);
                    // True only for the entry at the end of the whole list, which is the row that
                    // gets the bottom padding.
                    boolean last = (items.indexOf(item) == items.size() - 1);
                    ((ItemViewHolder) holder).bind(item, last);

                    // Listings contained in the filtered list join the matching section; all
                    // others join the outside section, whose header index is found by its marker
                    // string.
                    if (data.getFiltered() != null && data.getFiltered().contains(item)) {
                        GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(holder.itemView.getLayoutParams());
                        lp.setSlm(LinearSLM.ID);
                        lp.setFirstPosition(items.indexOf("검색 조건에 맞는 매물"));
                        holder.itemView.setLayoutParams(lp);
                    } else {
                        GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(holder.itemView.getLayoutParams());
                        lp.setSlm(LinearSLM.ID);
                        lp.setFirstPosition(items.indexOf("검색 조건 외 매물"));
                        holder.itemView.setLayoutParams(lp);
                    }

                    break;
                }
                case 1: {
                    // 검색 조건에 맞는 매물 헤더
                    ((HeaderViewHolder) holder).bind("검색 조건에 맞는 매물", data.getFiltered() != null ? data.getFiltered().size() : 0);

                    GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(holder.itemView.getLayoutParams());
                    lp.setSlm(LinearSLM.ID);
                    lp.setFirstPosition(items.indexOf("검색 조건에 맞는 매물"));
                    holder.itemView.setLayoutParams(lp);
                    break;
                }
                case 2: {
                    // 검색 조건 외 매물
                    ((HeaderViewHolder) holder).bind("검색 조건 외 매물", data.getUnfiltered().size());
                    GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(holder.itemView.getLayoutParams());
                    lp.setSlm(LinearSLM.ID);
                    lp.setFirstPosition(items.indexOf("검색 조건 외 매물"));
                    holder.itemView.setLayoutParams(lp);

                    break;
                }
                case 3: {
                    // 검색 결과 없음
                    GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(holder.itemView.getLayoutParams());
                    lp.setSlm(LinearSLM.ID);
                    // The no-results row sits under the matching header, so it joins that header's
                    // section.
                    lp.setFirstPosition(items.indexOf("검색 조건에 맞는 매물"));
                    holder.itemView.setLayoutParams(lp);
                    break;
                }
                case 4: {
                    // 중개사 정보 상단 메세지
                    GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(holder.itemView.getLayoutParams());
                    lp.setSlm(LinearSLM.ID);
                    // The message row has no header; it forms its own section starting at 0.
                    lp.setFirstPosition(0);
                    holder.itemView.setLayoutParams(lp);
                    holder.itemView.setVisibility(View.VISIBLE);
                    break;
                }

            }
        }

        @Override
        public int getItemViewType(int position) {
            Logger.d(TAG, String.format("getItemViewType: position=%d", position));
            if (position == 0) {
                return 4;   // 중개사 정보 상단 메세지
            }

            Object item = items.get(position);
            if (item instanceof AptIdItemAgentIdDataItemsFilteredItem) {
                return 0;
            }

            if (item instanceof String) {
                if (StringUtils.equals((String) item, "검색 조건에 맞는 매물")) {
                    return 1;   // 검색 조건에 맞는 매물 헤더
                } else if (StringUtils.equals((String) item, "검색 조건 외 매물")) {
                    return 2;   // 검색 조건 외 매물 헤더
                } else if (StringUtils.equals((String) item, "empty")) {
                    return 3;
                }
            }
            return -1;
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_title)
        TextView txt_title;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Example: a title with count 3 renders the title, then a bold coloured 3, then the suffix
         * 개, parsed from HTML.
         */
        public void bind(String title, int count) {
            txt_title.setText(Html.fromHtml(String.format("%s <b><font color='#ff7800'>%d</font></b>개", title, count)));
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.thumb_img)
        SimpleDraweeView thumbImg;
        @BindView(R.id.price)
        TextView priceText;
        @BindView(R.id.apt_name)
        TextView nameText;
        @BindView(R.id.space)
        TextView spaceText;
        @BindView(R.id.position)
        TextView positionText;
        @BindView(R.id.mark)
        TextView mark;
        @BindView(R.id.layer_status)
        View layer_status;
        @BindView(R.id.txt_status)
        TextView txt_status;
        @BindView(R.id.padding)
        View padding;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Builds the price text from the trade type, fills the other fields, then sets the click
         * action. The click handler captures the same buffer, so the detail screen receives
         * exactly the price text the row shows.
         */
        public void bind(final AptIdItemAgentIdDataItemsFilteredItem item, boolean last) {
            StringBuilder buf = new StringBuilder();
            mark.setText(item.getType());
            // A null type leaves the price empty. 매매 shows the sale price and 전세 shows the
            // deposit. Any other type shows deposit and rent joined by a slash, e.g. deposit 5000
            // and rent 50 give 0.5억/50만.
            if (item.getType() != null) {
                if (item.getType().equals("매매")) {
                    if (item.getSales() != null) {
                        buf.append(String.format("%s억", priceString(item.getSales().intValue())));
                    }
                } else if (item.getType().equals("전세")) {
                    if (item.getDeposit() != null) {
                        buf.append(String.format("%s억", priceString(item.getDeposit().intValue())));
                    }
                } else {
                    if (item.getDeposit() != null) {
                        buf.append(String.format("%s억", priceString(item.getDeposit().intValue())));
                    }
                    if (item.getRent() != null) {
                        // The slash is added only if a deposit was written, so a rent alone shows
                        // as just 50만.
                        if (buf.length() > 0) {
                            buf.append("/");
                        }
                        buf.append(String.format(Locale.KOREAN, "%d만", item.getRent()));
                    }
                }
            }
            priceText.setText(buf.toString());
            nameText.setText(item.getName());

            // Appends the size and quality query, using & when the floor-plan address already has
            // a query: plan.jpg becomes plan.jpg?h=600&q=60, and plan.jpg?v=2 becomes
            // plan.jpg?v=2&h=600&q=60.
            String image = String.format("%s%sh=600&q=60", item.getFloorPlan(), StringUtils.contains(item.getFloorPlan(), "?") ? "&" : "?");
            thumbImg.setImageURI(Uri.parse(image));
            Logger.d(TAG, "image: " + image);

            // Both areas are shown to two decimals, gross first and net in parentheses.
            spaceText.setText(String.format("%.2fm\u00b2 (%.2fm\u00b2)", item.getGrossArea(), item.getNetArea()));
            positionText.setText(String.format("%s %s층", item.getUnitName(), item.getFloor()));
            // Padding is shown only under the final row of the list and hidden on every other row,
            // including recycled ones.
            padding.setVisibility(last ? View.VISIBLE : View.GONE);

            String status = "open";

            layer_status.setVisibility(StringUtils.equals(status, "open") ? View.GONE : View.VISIBLE);
            if (StringUtils.equals(status, "close")) {
                txt_status.setText("거래완료");
            }
            if (StringUtils.equals(status, "report")) {
                txt_status.setText("신고");
            }
            if (StringUtils.equals(status, "cancel")) {
                txt_status.setText("삭제");
            }
            if (StringUtils.equals(status, "modify")) {
                txt_status.setText("정보수정요청");
            }

            // A new listener is set on every bind, replacing the one left from whatever item this
            // row showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세", "매물상세", "" + item.getApartmentId(), 1L);
                    Intent i = new Intent(itemView.getContext(), APTItemDetailActivity.class);
                    // intValue is called here, so getItemId must be non-null by the time the row
                    // is tapped.
                    i.putExtra("item_id", item.getItemId().intValue());
                    i.putExtra("apt_id", item.getApartmentId());
                    i.putExtra("price", buf.toString());
                    itemView.getContext().startActivity(i);
                }
            });
        }

        /**
         * Divides by 10000, rounds half-up to one decimal and drops trailing zeros: 123456 gives
         * 12.3, 12500 gives 1.3, and 50000 gives 5 rather than 5.0.
         */
        private String priceString(int price) {
            String value = new BigDecimal(price).divide(BigDecimal.valueOf(10000), 1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
            Logger.d(TAG, String.format("priceString(%d): %s", price, value));
            return value;
        }
    }
}
