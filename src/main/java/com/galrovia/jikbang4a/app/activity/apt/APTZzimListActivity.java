/*
 * Lists the ROAptDanji records returned by AptDanjiDAO.findAllByZzim under sticky headers grouped
 * by each record's zzimedAt date. An empty view replaces the list when no records come back, and a
 * bottom link opens SearchDanjiMapActivity. onCreate binds the views and builds ListAdapter, which
 * attaches itself to the list view, and onResume reloads the adapter from the DAO. The adapter
 * keeps the records plus an ordered list of distinct date strings that turns dates into header
 * ids. Row taps open APTDetailActivity, and each row's zzim button writes its toggled state
 * through AptDanjiDAO.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.search.SearchDanjiMapActivity;
import com.galrovia.jikbang4a.app.view.APTDialog;
import com.galrovia.jikbang4a.app.view.StarRatingView;
import com.galrovia.jikbang4a.app.view.ZzimPopupView;
import com.galrovia.jikbang4a.app.view.foldable.FoldableTextListView;
import com.galrovia.jikbang4a.realm.AptDanjiDAO;
import com.galrovia.jikbang4a.realm.ROAptDanji;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Logger;
import com.squareup.picasso.Picasso;
import com.altatec.analytics.AltatecAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class APTZzimListActivity extends BaseActivity {

    @BindView(com.google.android.gms.R.id.toolbar)
    Toolbar toolbar;

    private static final String TAG = APTRecentListActivity.class.getSimpleName();

    ListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apt_zzim_list_activity);
        // setContentView must run before ButterKnife.bind and before ListAdapter is created below,
        // because both look up their views in this activity's content view.
        ButterKnife.bind(this);

        // The hint dialog shows while isFirstZzimList() reports false, and setFirstZzimList() is
        // called straight after it is shown.
        if (!settings.isFirstZzimList()) {
            showAlertDialog();
            settings.setFirstZzimList();
        }

        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setTitle("찜한 단지");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The constructor binds the adapter's own view fields against this activity and sets
        // itself on the list view, so nothing more needs wiring here.
        adapter = new ListAdapter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not only in onCreate, means records changed on other screens
        // are read again when the user comes back.
        adapter.loadItems();
    }

    @OnClick(R.id.bottom_text)
    void onBottomTextClick() {
        AltatecAnalytics.sendScreenClickEvent(this, "단지 찾아보기");
        Intent intent = new Intent(this, SearchDanjiMapActivity.class);
        startActivity(intent);
        // Finishing takes this screen off the back stack, so pressing back from the map search
        // does not return here.
        finish();
    }

    private void showAlertDialog() {
        new APTDialog.Builder(this, getString(R.string.first_show_zzim_list), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).build().show();
    }

    public class ListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        @BindView(R.id.listview)
        StickyListHeadersListView listview;

        @BindView(R.id.emptyView)
        View emptyView;

        @BindView(R.id.progress)
        View progress;

        /**
         * Null until the first load; getCount and getItem treat null as an empty list.
         */
        private List<ROAptDanji> items;

        /**
         * This day-level pattern is used both for header text and for grouping, so records zzimed
         * on the same day in the device's default time zone share a header.
         */
        SimpleDateFormat df = new SimpleDateFormat("yyyy. MM. dd");
        private Map<ROAptDanji, String> headers = new LinkedHashMap<>();
        /**
         * Distinct date strings in the order they are first seen; a string's index here is its
         * header id.
         */
        private List<String> headerIds = new ArrayList<>();

        public ListAdapter(Activity activity) {
            ButterKnife.bind(this, activity);

            listview.setAdapter(this);
        }

        public void setItems(List<ROAptDanji> items) {
            this.items = items;
            if (items != null) {
                AltatecAnalytics.sendScreenListStateEvent(APTZzimListActivity.this, items.size(), null);

                // For example, if the records' dates format as A, A, B, headerIds becomes [A, B]
                // and getHeaderId later returns 0, 0 and 1 for those positions.
                for (ROAptDanji clock : items) {
                    String header = df.format(new Date(clock.getZzimedAt()));
                    headers.put(clock, header);
                    if (!headerIds.contains(header))
                        headerIds.add(header);
                }
            }
            // A null or empty list hides the list view and shows emptyView; any records show the
            // list and hide emptyView.
            listview.setVisibility(items != null && items.size() > 0 ? View.VISIBLE : View.GONE);
            emptyView.setVisibility(listview.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }

        public void loadItems() {
            List<ROAptDanji> clocks = AptDanjiDAO.findAllByZzim(null);
            setItems(clocks);

            // The DAO call returns the list directly, so progress can be hidden as soon as
            // setItems returns.
            progress.setVisibility(View.GONE);

            // setItems does not notify the list view, so rows only redraw after this call.
            notifyDataSetChanged();
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            Logger.d(TAG, String.format("getHeaderView: position=%d", position));
            // reuse views
            if (convertView == null || !(convertView.getTag() instanceof HeaderViewHolder)) {
                // A header is inflated only when there is no recycled view or its tag is not a
                // HeaderViewHolder. The new holder is stored as the tag so later calls can reuse
                // it.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.apt_list_header_clock, parent, false);
                convertView.setTag(new HeaderViewHolder(convertView));
            }
            HeaderViewHolder holder = convertView.getTag() instanceof HeaderViewHolder ? (HeaderViewHolder) convertView.getTag() : null;

            // header text is the date the item was zzimed
            ROAptDanji clock = (ROAptDanji) getItem(position);
            holder.bind(clock);

            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            Logger.d(TAG, String.format("getHeaderId: position=%d", position));
            // headers are grouped by the zzim date
            ROAptDanji clock = (ROAptDanji) getItem(position);
            String header = df.format(new Date(clock.getZzimedAt()));
            // indexOf on the day string gives the header id, so positions whose dates format alike
            // get the same id and share one sticky header.
            return headerIds.indexOf(header);
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return items != null ? items.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            // Row ids are simply positions, so they shift whenever the list is reloaded.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            Logger.d(TAG, String.format("getView: position=%d", position));
            // A recycled row is reused whenever it carries any tag; row views are only ever tagged
            // with an ItemViewHolder here.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.apt_list_zzim_item, viewGroup, false);
                convertView.setTag(new ItemViewHolder(convertView));
            }
            ROAptDanji item = (ROAptDanji) getItem(position);
            ItemViewHolder itemViewHolder = convertView.getTag() instanceof ItemViewHolder ? (ItemViewHolder) convertView.getTag() : null;
            itemViewHolder.bind(item, position);
            return convertView;
        }

        public class HeaderViewHolder {
            @BindView(R.id.title)
            TextView title;

            public HeaderViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }

            public void bind(ROAptDanji clock) {
                title.setText(df.format(new Date(clock.getZzimedAt())));
            }
        }

        public class ItemViewHolder {
            @BindView(R.id.apt_image)
            ImageView apt_image;

            @BindView(R.id.btn_zzim)
            View btn_zzim;

            @BindView(R.id.star_rating_view)
            StarRatingView star_rating_view;

            @BindView(R.id.txt_name)
            TextView txt_name;

            @BindView(R.id.txt_content)
            TextView txt_content;

            @BindView(R.id.item_progress)
            ProgressBar item_progress;

            @BindView(R.id.foldable_list)
            FoldableTextListView listView;

            @BindView(R.id.item_layout)
            View viewItem;

            public ItemViewHolder(View v) {
                ButterKnife.bind(this, v);
            }

            public void bind(final ROAptDanji item, final int position) {
                Logger.d(TAG, String.format("ItemHolder.bind: item=%s", item));
                listView.setAptId(String.valueOf(item.getId()));
                // The spinner shows until Picasso reports success or failure. Both callbacks hide
                // it, so a failed load does not leave it spinning.
                item_progress.setVisibility(View.VISIBLE);
                String params = String.format("h=%d&q=%d", 600, 60);
                // Appends the size and quality parameters after '?' or '&', depending on whether
                // the URL already has a query. For example, a/b.jpg becomes a/b.jpg?h=600&q=60,
                // while a/b.jpg?v=1 becomes a/b.jpg?v=1&h=600&q=60.
                String url = String.format("%s%s%s", item.getImage_url(), StringUtils.contains(item.getImage_url(), "?") ? "&" : "?", params);
                Picasso.with(viewItem.getContext()).load(Uri.parse(url)).fit().centerCrop().into(apt_image, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        item_progress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        item_progress.setVisibility(View.GONE);
                    }
                });

                // Holders are reused across rows, so the selected state and the listener are reset
                // on every bind instead of carrying over from the previous row.
                btn_zzim.setSelected(item.isZzim());
                btn_zzim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The view state flips first and that new value is what gets stored, so
                        // the button and the store agree after each tap. The list is not reloaded
                        // here, so an unzzimed row stays on screen.
                        btn_zzim.setSelected(!btn_zzim.isSelected());
                        AptDanjiDAO.zzim(APTZzimListActivity.this, item.getId(), btn_zzim.isSelected());

                        if (btn_zzim.isSelected()) {
                            AltatecAnalytics.sendScreenClickEvent(APTZzimListActivity.this, "찜");
                            // The popup is shown inside the row layout, which is why item_layout
                            // must be a ViewGroup for this cast.
                            ZzimPopupView.show(viewItem.getContext(), (ViewGroup) viewItem);

                        } else
                            AltatecAnalytics.sendScreenClickEvent(APTZzimListActivity.this, "찜 해제");
                    }
                });

                // A score of zero or below hides the stars entirely.
                star_rating_view.setPoint((float) item.getScore());
                star_rating_view.setVisibility(item.getScore() > 0 ? View.VISIBLE : View.GONE);

                txt_name.setText(item.getName());
                // Takes the first four characters of build_ym as the year, so build_ym must be
                // non-null and at least four characters long.
                String year = item.getBuild_ym().substring(0, 4);
                String content;
                content = String.format("%s %s · %s년 준공 · %d세대", item.getLocal2(), item.getLocal3(), year, item.getHouseholds());
                txt_content.setText(content);

                viewItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(),
                                "아파트상세-진입경로", "찜한단지-목록", "" + item.getId(), 1L);
                        AltatecAnalytics.sendScreenListClick(APTZzimListActivity.this, "단지", position, null);

                        Intent intent = new Intent(viewItem.getContext(), APTDetailActivity.class);
                        intent.putExtra("area_danji_id", item.getId());
                        viewItem.getContext().startActivity(intent);
                    }
                });

                listView.setClickable(true);
                listView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap swaps the folded layout for the detail list and marks the view as
                        // clicked only when the foldable list has more than one entry; otherwise
                        // the tap does nothing.
                        if (listView.getCount() > 1) {
                            AltatecAnalytics.sendScreenListClick(APTZzimListActivity.this, "알림내역", null);

                            listView.findViewById(R.id.foldable_layout).setVisibility(View.GONE);
                            listView.findViewById(R.id.detail_list).setVisibility(View.VISIBLE);
                            listView.invalidate();
                            listView.setClicked(true);
                        }
                    }
                });
            }
        }
    }
}
