/*
 * Lists the ROAptDanji records returned by AptDanjiDAO.findAllByView(null) under sticky headers,
 * one header per day taken from each record's updatedAt. onCreate inflates the layout, binds the
 * toolbar, and builds ListAdapter, which binds itself to the activity's list, empty, layout and
 * progress views and installs itself on the list. loadItems then fills the adapter, and getView
 * and getHeaderView reuse row views through ItemViewHolder and HeaderViewHolder. Tapping a row
 * opens APTDetailActivity; the bottom text opens SearchDanjiMapActivity and closes this screen.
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
import com.galrovia.jikbang4a.app.view.StarRatingView;
import com.galrovia.jikbang4a.app.view.ZzimPopupView;
import com.galrovia.jikbang4a.realm.AptDanjiDAO;
import com.galrovia.jikbang4a.realm.ROAptDanji;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Logger;
import com.squareup.picasso.Picasso;
import com.altatec.analytics.AltatecAnalytics;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class APTRecentListActivity extends BaseActivity {
    private static final String TAG = APTRecentListActivity.class.getSimpleName();

    @BindView(R.id.toolbar) Toolbar toolbar;

    ListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apt_recent_list_activity);
        // Binding must come after setContentView, because it looks up toolbar and bottom_text in
        // the inflated layout and fails if either is absent.
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setTitle("최근 본 단지");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter constructor binds against this activity's views, so it must be created after
        // setContentView. The list stays empty until loadItems supplies data.
        adapter = new ListAdapter(this);
        adapter.notifyDataSetChanged();
        adapter.loadItems();
    }

    @OnClick(R.id.bottom_text)
    void onBottomTextClick() {
        Intent intent = new Intent(this, SearchDanjiMapActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Serves as both the row adapter and the sticky-header adapter, and also holds the screen's
     * list, empty, layout and progress views, which are bound from the activity rather than from a
     * row.
     */
    public class ListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
        @BindView(R.id.listview) StickyListHeadersListView listview;
        @BindView(R.id.emptyView) View emptyView;
        @BindView(R.id.layout) View layout;
        @BindView(R.id.progress) View progress;

        /**
         * Header ids, header titles and grouping all use this same format, so they agree on the
         * day string; Date(long) reads updatedAt as epoch milliseconds.
         */
        SimpleDateFormat df = new SimpleDateFormat("yyyy. MM. dd");

        private List<ROAptDanji> items;
        private Map<ROAptDanji, String> headers = new LinkedHashMap<ROAptDanji, String>();
        /**
         * Distinct day strings in first-seen order; an item's header id is the index of its day in
         * this list.
         */
        private List<String> headerIds = new ArrayList<String>();

        public ListAdapter(Activity activity) {
            ButterKnife.bind(this, activity);
            listview.setAdapter(this);
        }

        /**
         * A null list is treated as empty: getCount becomes 0 and the empty view shows. For each
         * item the day string is recorded, and it is appended to headerIds only the first time it
         * appears, so days A, A, B give [A, B]. Existing headerIds entries are kept, not cleared.
         */
        public void setItems(List<ROAptDanji> items) {
            this.items = items;
            if (this.items != null) {
                for (ROAptDanji item : this.items) {
                    String date = df.format(new Date(item.getUpdatedAt()));
                    headers.put(item, date);
                    if (!headerIds.contains(date))
                        headerIds.add(date);
                }
            }
            Logger.d(TAG, String.format("items=%s, headerIds=%s", items, headerIds));

            // The list is visible only when it has at least one item, and the empty view always
            // takes the opposite state, so exactly one of them shows.
            listview.setVisibility(this.items!=null && this.items.size()>0 ? View.VISIBLE : View.GONE);
            emptyView.setVisibility(listview.getVisibility()==View.VISIBLE ? View.GONE : View.VISIBLE);
        }

        /**
         * 데이터 불러올 때 호출
         */
        public void loadItems() {
            // The DAO call returns the list directly; only after that is the spinner hidden and a
            // redraw requested.
            setItems(AptDanjiDAO.findAllByView(null));
            progress.setVisibility(View.GONE);
            notifyDataSetChanged();
        }

        @Override
        public View getHeaderView(int position, View view, ViewGroup viewGroup) {
            Logger.d(TAG, String.format("getHeaderView: position=%d", position));
            // A recycled view is reused only if its tag is a HeaderViewHolder; otherwise a new
            // header layout is inflated and given a holder as its tag.
            if (view==null || !(view.getTag() instanceof HeaderViewHolder)) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.apt_list_header_clock, viewGroup, false);
                view.setTag(new HeaderViewHolder(view));
            }

            HeaderViewHolder holder = view!=null && view.getTag() instanceof HeaderViewHolder ? (HeaderViewHolder) view.getTag() : null;
            ROAptDanji item = (ROAptDanji) getItem(position);
            holder.bind(item);

            return view;
        }

        @Override
        public long getHeaderId(int position) {
            Logger.d(TAG, String.format("getHeaderId: position=%d", position));
            // Positions whose items fall on the same day share an id, and so a header; with
            // headerIds [A, B], any item on day B gives 1.
            ROAptDanji item = (ROAptDanji) getItem(position);
            String date = df.format(new Date(item.getUpdatedAt()));
            return headerIds.indexOf(date);
        }

        @Override
        public int getCount() {
            return items!=null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items!=null ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so an id does not follow a particular item once the
            // data changes.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            Logger.d(TAG, String.format("getView: position=%d", position));

            // A recycled row is reused whenever it has any tag; only a row without one gets a new
            // apt_list_item layout and ItemViewHolder.
            if (view==null || view.getTag()==null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.apt_list_item, viewGroup, false);
                view.setTag(new ItemViewHolder(view));
            }

            ROAptDanji item = (ROAptDanji) getItem(position);

            ItemViewHolder holder = view!=null && view.getTag() instanceof ItemViewHolder ? (ItemViewHolder) view.getTag() : null;
            holder.bind(item);

            return view;
        }

        public class HeaderViewHolder {
            @BindView(R.id.title) TextView title;

            public HeaderViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }

            public void bind(ROAptDanji item) {
                title.setText(df.format(new Date(item.getUpdatedAt())));
            }
        }

        public class ItemViewHolder {
            @BindView(R.id.apt_image) ImageView apt_image;
            @BindView(R.id.btn_zzim) View btn_zzim;
            @BindView(R.id.star_rating_view) StarRatingView star_rating_view;
            @BindView(R.id.txt_name) TextView txt_name;
            @BindView(R.id.txt_content) TextView txt_content;
            @BindView(R.id.txt_size) TextView txt_size;
            @BindView(R.id.item_bottom_layout) View item_bottom_layout;
            @BindView(R.id.item_progress) ProgressBar item_progress;

            View viewItem;

            public ItemViewHolder(View v) {
                viewItem = v;
                ButterKnife.bind(this, v);
            }

            public void bind(ROAptDanji item) {
                Logger.d(TAG, String.format("ItemHolder.bind: item=%s", item));

                // Each bind resets the row: the bottom layout is hidden and the spinner is shown
                // until Picasso reports success or error.
                item_bottom_layout.setVisibility(View.GONE);
                item_progress.setVisibility(View.VISIBLE);

                int height = 600;
                int quality = 60;

                String params = String.format("h=%d&q=%d", height, quality);
                // Appends h=600&q=60 to the image URL, using & when the URL already contains ? and
                // ? otherwise. So a.jpg becomes a.jpg?h=600&q=60, and a.jpg?x=1 becomes
                // a.jpg?x=1&h=600&q=60.
                String url = String.format("%s%s%s", item.getImage_url(), StringUtils.contains(item.getImage_url(), "?") ? "&" : "?", params);

                // fit and centerCrop scale the image to the ImageView's size and crop the
                // overflow; both callbacks hide the spinner, so a failed load also clears it.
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

                btn_zzim.setSelected(item.isZzim());
                // The listener is replaced on every bind, so a recycled row acts on the item it
                // currently shows.
                btn_zzim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // zzim is asked for the opposite of the button's current state; on success
                        // the button flips, otherwise it is forced off and showAPTZzimDialog runs.
                        if (AptDanjiDAO.zzim(APTRecentListActivity.this, item.getId(), !btn_zzim.isSelected())) {
                            btn_zzim.setSelected(!btn_zzim.isSelected());
                        }
                        else {
                            btn_zzim.setSelected(false);
                            showAPTZzimDialog();
                        }

                        // Only a button that ends up selected sends the analytics event and shows
                        // ZzimPopupView inside adapter.layout, which must be a ViewGroup for the
                        // cast to succeed.
                        if (btn_zzim.isSelected()) {
                            AltatecAnalytics.sendScreenClickEvent(APTRecentListActivity.this, "찜", "", null);
                            ZzimPopupView.show(viewItem.getContext(), (ViewGroup) adapter.layout);
                        }
                    }
                });

                star_rating_view.setPoint((float) item.getScore());
                star_rating_view.setVisibility(item.getScore() > 0 ? View.VISIBLE : View.GONE);

                txt_name.setText(item.getName());

                // The year is the first four characters of build_ym; a shorter value throws
                // StringIndexOutOfBoundsException.
                String builtYear = item.getBuild_ym().substring(0, 4);
                String contentText = String.format("%s %s · %s년 준공 · %d세대", item.getLocal2(), item.getLocal3(), builtYear, item.getHouseholds());
                txt_content.setText(contentText);

                // Price is divided by 10000 and shown with at most one decimal, so 35000 gives 3.5
                // and 120000 gives 12. Size is rounded to a whole number. The text is set, but the
                // view is then hidden.
                txt_size.setText(String.format("%s억 / %sm²",
                        new DecimalFormat("#.#").format(item.getPrice() / 10000.f),
                        new DecimalFormat("#").format(item.getSize()))
                );
                txt_size.setVisibility(View.GONE);

                viewItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세-진입경로", "최근본단지-목록", ""+item.getId() , 1L);

                        Intent intent = new Intent(viewItem.getContext(), APTDetailActivity.class);
                        intent.putExtra("area_danji_id", item.getId());
                        viewItem.getContext().startActivity(intent);
                    }
                });
            }
        }
    }
}
