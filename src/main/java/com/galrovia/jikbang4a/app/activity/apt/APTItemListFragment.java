/*
 * Shows one result's item groups as a sectioned RecyclerView: a message row, a header with the
 * matching groups, an empty row when nothing matches, then a header with the other groups. The
 * host activity pushes results through onDataChanged, which either shows the empty view or hands
 * them to the adapter's setData and refreshes. setData flattens the result into a mixed list of a
 * placeholder, label strings and groups, and getItemViewType maps each entry to a row type. Bound
 * rows get SuperSLiM layout params pointing at their section header. refreshRecyclerView switches
 * area units and rebinds.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.APTFilter;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LayoutManager;
import com.tonicartos.superslim.LinearSLM;
import com.altatec.analytics.AltatecAnalytics;
import com.altatec.apis.model.PropAptsIdItems;
import com.altatec.apis.model.PropAptsIdItemsResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class APTItemListFragment extends Fragment implements APTItemListActivity.OnDataChangeListener {
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.empty_view)
    View emptyView;
    public APTDetailAdapter adapter;
    private static final String TAG = APTItemListFragment.class.getSimpleName();
    /**
     * Read from the host activity in onCreateView and replaced by refreshRecyclerView; true
     * selects m² values, false the (평) values.
     */
    private Boolean isUnitChanged;

    public class APTDetailAdapter  extends RecyclerView.Adapter {
        /**
         * Flat row model: index 0 is a bare placeholder, Strings are header or empty markers, and
         * PropAptsIdItems are groups; getItemViewType depends on this mix.
         */
        private List<Object> items = new ArrayList<>();
        Activity activity;
        /**
         * Last result given to setData; onBindViewHolder reads its filtered list and totals.
         */
        public PropAptsIdItemsResult data;

        public APTDetailAdapter(Activity activity) {
            this.activity = activity;
        }


        /**
         * Rebuilds items without notifying; onDataChanged calls notifyDataSetChanged afterwards.
         * It toggles the fragment's views, so onCreateView must have bound them. Example: filtered
         * groups A (2 items) and B (0 items), filtered total 2, one unfiltered group C give
         * placeholder, filtered header, A, unfiltered header, C: five rows.
         */
        public void setData(PropAptsIdItemsResult data) {
            listview.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
            this.data = data;

            // The placeholder and the filtered header are always added, so the filtered header
            // exists for every section lookup that uses it.
            items.clear();
            items.add(new Object());
            items.add("검색 조건에 맞는 매물");
            if (data.getFiltered().size() > 0) {
                List<PropAptsIdItems> filterItems = data.getFiltered();
                List<PropAptsIdItems> filterItemsNew = new ArrayList<>();

                // Groups with no items are dropped so no row shows an empty group.
                for (int i = 0; i < filterItems.size(); i++) {
                    if (filterItems.get(i).getItems().size() > 0) {
                        filterItemsNew.add(filterItems.get(i));
                    }
                }

                items.addAll(filterItemsNew);
            }
            // The empty marker goes right after the filtered rows whenever the filtered total is
            // zero or less, whatever groups passed.
            if (data.getFilteredTotalItemCount() <= 0) {
                items.add("empty");
            }
            // The second header is added when the unfiltered list has any groups, even if all of
            // them are then dropped as empty.
            if (data.getUnfiltered().size() > 0) {
                items.add("검색 조건 외 매물");
                List<PropAptsIdItems> unFilterItems = data.getUnfiltered();
                List<PropAptsIdItems> unFilterItemsNew = new ArrayList<>();
                for (int i = 0; i < unFilterItems.size(); i++) {
                    if (unFilterItems.get(i).getItems().size() > 0) {
                        unFilterItemsNew.add(unFilterItems.get(i));
                    }
                }
                items.addAll(unFilterItemsNew);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Logger.d(TAG, String.format("onCreateViewHolder: viewType=%d", viewType));
            RecyclerView.ViewHolder holder = null;
            View v;

            switch (viewType) {
                case 0:
                    v = LayoutInflater.from(activity).inflate(R.layout.listitem_apt_item, parent, false);
                    holder = new APTItemListFragment.ItemViewHolder(v);
                    break;
                case 1:
                    v = LayoutInflater.from(activity).inflate(R.layout.apt_list_header, parent, false);
                    holder = new APTItemListFragment.HeaderViewHolder(v);
                    break;
                case 2:
                    v = LayoutInflater.from(activity).inflate(R.layout.apt_list_header, parent, false);
                    holder = new APTItemListFragment.HeaderViewHolder(v);
                    break;
                case 3:
                    v = LayoutInflater.from(activity).inflate(R.layout.item_apt_empty, parent, false);
                    holder = new RecyclerView.ViewHolder(v) {};
                    break;
                case 4: // message
                    v = LayoutInflater.from(activity).inflate(R.layout.agent_item_list_message, parent, false);
                    holder = new RecyclerView.ViewHolder(v) {
                    };
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Logger.d(TAG, String.format("onBindViewHolder: holder=%s, position=%d", holder, position));
            int id = getItemViewType(position);

            switch (id) {
                case 0: {
                    PropAptsIdItems item = (PropAptsIdItems) items.get(position);

                    // Membership in the result's filtered list picks the section: filtered groups
                    // bind with view type 1 under the first header, others with 2 under the
                    // second.
                    if ( data.getFiltered().contains(item)) {
                        ((APTItemListFragment.ItemViewHolder) holder).bind(item, 1, position, isUnitChanged);
                        // SuperSLiM's layout manager groups rows by first position, so each row
                        // carries its header's index to be drawn in that section.
                        GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(holder.itemView.getLayoutParams());
                        lp.setSlm(LinearSLM.ID);
                        lp.setFirstPosition(items.indexOf("검색 조건에 맞는 매물"));
                        holder.itemView.setLayoutParams(lp);
                    } else {
                        ((APTItemListFragment.ItemViewHolder) holder).bind(item, 2, position, isUnitChanged);
                        GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(holder.itemView.getLayoutParams());
                        lp.setSlm(LinearSLM.ID);
                        lp.setFirstPosition(items.indexOf("검색 조건 외 매물"));
                        holder.itemView.setLayoutParams(lp);
                    }
                } break;
                case 1: {
                    ((HeaderViewHolder) holder).bind("검색 조건에 맞는 매물", data.getFilteredTotalItemCount());
                    GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(holder.itemView.getLayoutParams());
                    lp.setSlm(LinearSLM.ID);
                    lp.setFirstPosition(items.indexOf("검색 조건에 맞는 매물"));
                    holder.itemView.setLayoutParams(lp);
                } break;
                case 2: {
                    ((HeaderViewHolder) holder).bind("검색 조건 외 매물", data.getUnfilteredTotalItemCount());
                    GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(holder.itemView.getLayoutParams());
                    lp.setSlm(LinearSLM.ID);
                    lp.setFirstPosition(items.indexOf("검색 조건 외 매물"));
                    holder.itemView.setLayoutParams(lp);
                } break;
                case 3: {
                    GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(holder.itemView.getLayoutParams());
                    lp.setSlm(LinearSLM.ID);
                    // The empty row belongs to the filtered section, directly under its header.
                    lp.setFirstPosition(items.indexOf("검색 조건에 맞는 매물"));
                    holder.itemView.setLayoutParams(lp);
                } break;
                case 4: // message
                {
                    GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(holder.itemView.getLayoutParams());
                    lp.setSlm(LinearSLM.ID);
                    // The message row forms its own section starting at position 0.
                    lp.setFirstPosition(0);
                    holder.itemView.setLayoutParams(lp);
                    holder.itemView.setVisibility(View.VISIBLE);

                } break;
            }
        }


        @Override
        public int getItemViewType(int position) {
            Logger.d(TAG, String.format("getItemViewType: position=%d", position));
            int type = -1;
            // Position 0 is always the message row whatever items holds there, which is why
            // setData puts a placeholder first.
            if (position == 0) {
                return 4;
            }

            Object item = items.get(position);

            if (item instanceof PropAptsIdItems) {
                type = 0;

            } else if (item instanceof String) {
                if (StringUtils.equals((String) item, "검색 조건에 맞는 매물")) {
                    return 1;
                } else if (StringUtils.equals((String) item, "검색 조건 외 매물")) {
                    return 2;
                } else if (StringUtils.equals((String) item, "empty")) {
                    return 3;
                }
            }


            return type;
        }

        @Override
        public int getItemCount() {
            return (items != null) ? items.size() : 0;
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_title)
        TextView txt_title;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String title, int count) {
            // Renders the title, then the count in bold orange, then 개; a count of 5 shows the
            // title followed by a bold 5 and 개.
            txt_title.setText(Html.fromHtml(String.format("%s <b><font color='#ff7800'>%d</font></b>개", title, count)));
        }
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.thumb_img)
        SimpleDraweeView thumbImg;
        @BindView(R.id.listitem_size_type)
        TextView sizeTypeText;
        @BindView(R.id.listitem_size)
        TextView sizeText;
        @BindView(R.id.room_info)
        TextView roomInfoText;
        @BindView(R.id.container)
        ItemLayout container;
        @BindView(R.id.listitem_size_unit)
        TextView unitText;
        @BindView(R.id.info_layout)
        LinearLayout infoLayout;
        @BindView(R.id.cardView)
        CardView cardView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        /**
         * viewType is 1 for filtered and 2 for other groups and steers both the container data and
         * the click analytics label; isChanged picks m² over (평) values for both areas.
         */
        public void bind(final PropAptsIdItems item, final int viewType, int position, boolean isChanged) {
            // Before Lollipop the card gets no elevation; newer versions get 1 dp converted to
            // pixels and zero content padding.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                cardView.setCardElevation(0);
                cardView.setRadius(0);
                cardView.setPreventCornerOverlap(true);
            } else {
                cardView.setCardElevation(Helper.pxFromDp(1));
                cardView.setContentPadding(0,0,0,0);
                cardView.setRadius(0);
                cardView.setPreventCornerOverlap(true);
            }

            // Joins the size query with & when the plan URL already has a query, else with ?;
            // plan.jpg becomes plan.jpg?h=600&q=60, plan.jpg?v=1 becomes plan.jpg?v=1&h=600&q=60.
            String image = String.format("%s%sh=600&q=60", item.getFloorPlan(), StringUtils.contains(item.getFloorPlan(), "?")? "&" : "?");

            thumbImg.setImageURI(Uri.parse(image));
            Logger.d(TAG, "image: " + image);
            // Gross area is shown truncated to an int, net area as a float, both in the unit
            // isChanged selects.
            sizeTypeText.setText(isChanged ?
                    String.valueOf(item.getGrossArea().getM2().intValue()) : String.valueOf(item.getGrossArea().getP().intValue()));
            sizeText.setText(isChanged ?
                    String.valueOf(item.getNetArea().getM2().floatValue()) : String.valueOf(item.getNetArea().getP().floatValue()));
            unitText.setText(isChanged? "(m²)" : "(평)");

            // Optional parts are appended with a middle dot only when non-null; room 3, bath 2, no
            // entrance and 120 households give 방 3 · 욕실 2 · 120세대.
            String roomInfofinalText = "방 " + item.getRoom();
            if (item.getBath() != null) {
                roomInfofinalText = String.format("%s · 욕실 %s", roomInfofinalText, item.getBath());
            }
            if (item.getEnterance() != null) {
                roomInfofinalText = String.format("%s · %s", roomInfofinalText, item.getEnterance());
            }
            if (item.getHouseholds() != null) {
                roomInfofinalText = String.format("%s · %s세대",roomInfofinalText, item.getHouseholds());
            }
            roomInfoText.setText(roomInfofinalText);
            // area_danji_id comes from the fragment's arguments, defaulting to 0 when the key is
            // absent, so the fragment needs an arguments bundle.
            container.setData(item, viewType, getArguments().getInt("area_danji_id", 0));
            container.initChildViews();

            // Each bind sets a new listener over the old one, so a recycled row opens the group it
            // currently shows.
            infoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringBuilder areaSectorName = new StringBuilder();
                    String label;
                    if (viewType == 1) {
                        label = "검색 조건에 맞는 면적유형";
                    } else {
                        label = "검색 조건 외 면적유형";
                    }
                    AltatecAnalytics.sendScreenListClick(getActivity(), label,  APTFilter.Companion.isFiltered(), null);
                    // The detail screen receives the group's apartment id, name and area name as
                    // extras.
                    Intent intent = new Intent(getContext(), APTFloorPlansDetailActivity.class);
                    intent.putExtra("area_danji_id", item.getApartmentId().intValue());
                    intent.putExtra("title", item.getName());
                    intent.putExtra("room_type_name", item.getAreaName());
                    startActivity(intent);
                }
            });
        }
    }


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public APTItemListFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_apt_detail, container, false);
        // Views are bound before the adapter is created because setData, reached through
        // onDataChanged, toggles listview and emptyView.
        ButterKnife.bind(this, v);
        emptyView.setVisibility(View.INVISIBLE);
        adapter = new APTDetailAdapter(getActivity());
        listview.setLayoutManager(new LayoutManager(getActivity()));
        listview.setAdapter(adapter);
        // The host must be APTItemListActivity; copying its unit flag here makes the first binds
        // use the current unit.
        isUnitChanged = ((APTItemListActivity)getActivity()).isUnitChanged;

        return v;
    }

    /**
     * Stores the new unit flag and rebinds every row without rebuilding items; the adapter must
     * already exist from onCreateView.
     */
    public void refreshRecyclerView(Boolean isChanged) {
        isUnitChanged = isChanged;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataChanged(PropAptsIdItemsResult resItemsData) {

        Logger.d(TAG, "onDataChanged()");
        // Results that arrive before onCreateView has created the adapter are ignored.
        if (adapter != null) {
            Logger.d(TAG, "adapter != null");
            // When both totals are zero or less only the views are swapped and setData is skipped,
            // so the adapter keeps its previous items; otherwise the rows are rebuilt and redrawn.
            if (resItemsData.getFilteredTotalItemCount() <= 0
                    && resItemsData.getUnfilteredTotalItemCount() <= 0
                    ) {
                listview.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                adapter.setData(resItemsData);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
