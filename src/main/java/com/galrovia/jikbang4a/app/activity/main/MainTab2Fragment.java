/*
 * Shows the apartment tab of the main screen as one RecyclerView whose seven rows are fixed
 * sections: a search menu, two banners, apartment news, a recent danji row, a zzim danji row and
 * an SNS row. onViewCreated builds MainTab2Adapter over the inflated view and starts the news
 * request; onResume reloads the recent and zzim lists from AptDanjiDAO. Both paths only store
 * lists on the adapter and call notifyDataSetChanged, and onBindViewHolder then hands each list to
 * its row holder. Holders are inner classes, so their click handlers use the fragment's
 * getActivity and startActivity to open search, detail, list and link screens.
 */
package com.galrovia.jikbang4a.app.activity.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.activity.apt.APTDetailActivity;
import com.galrovia.jikbang4a.app.activity.apt.APTMainSearchBySubwayActivity;
import com.galrovia.jikbang4a.app.activity.apt.APTRecentListActivity;
import com.galrovia.jikbang4a.app.activity.apt.APTZzimListActivity;
import com.galrovia.jikbang4a.app.activity.search.SearchDanjiMapActivity;
import com.galrovia.jikbang4a.realm.AptDanjiDAO;
import com.galrovia.jikbang4a.realm.ROAptDanji;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Settings;
import com.galrovia.altatec.models.NewsItem;
import com.galrovia.altatec.v2.api.ApiClient;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;
import com.altatec.analytics.AltatecAnalytics;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainTab2Fragment extends Fragment {
    private final static String TAG = MainTab2Fragment.class.getSimpleName();
    /**
     * Created in onViewCreated; bindRecentAndZzimDanjis and the news callback write into it, so
     * both depend on onViewCreated having run first.
     */
    private MainTab2Adapter adapter;

    /**
     * Tells an items holder and its item slots which section they show, so a slot click logs the
     * matching analytics event.
     */
    enum HolderType {
        Recent, Zzim
    }

    /**
     * Takes no arguments, so no Bundle is set on the fragment.
     */
    public static MainTab2Fragment newInstance() {
        MainTab2Fragment fragment = new MainTab2Fragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.main_tab2_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The constructor binds container and attaches itself to it, so this one call sets the
        // list up.
        adapter = new MainTab2Adapter(view);
        // No list is loaded yet: the danji rows are skipped and the news row receives null,
        // showing its error view until the request returns.
        adapter.notifyDataSetChanged();
        // Asynchronous; its callback later fills news_items and refreshes the list.
        bindNews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the tab, so danjis viewed or zzimmed on other screens appear
        // without recreating the view; onResume follows onViewCreated, so adapter is already set.
        bindRecentAndZzimDanjis();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Adapter for the fixed section list that also owns the RecyclerView it feeds and the data
     * lists the fragment fills in. The lists start null and are read only in onBindViewHolder, so
     * assigning one and calling notifyDataSetChanged is the way new data reaches a row.
     */
    public class MainTab2Adapter extends RecyclerView.Adapter {
        @BindView(R.id.container)
        RecyclerView container;
        /**
         * Set together by bindRecentAndZzimDanjis; while null, the matching rows are not bound.
         */
        List<ROAptDanji> recent_items, zzim_items;
        /**
         * Set by the news callback; null is passed straight to the news holder, which then shows
         * its error view.
         */
        List<NewsItem> news_items;

        // One row per section; each layout id also serves as the row's view type
        private int[] layouts = new int[]{
                R.layout.main_tab2_menu,
                R.layout.main_top_banner,
                R.layout.main_tab_apt_news,
                R.layout.main_tab2_danji_viewed,
                R.layout.main_tab2_danji_zzim,
                R.layout.main_tab_sns,
                R.layout.main_banner
        };

        /**
         * ButterKnife.bind must come first because container is null until it is filled from view.
         * Nested scrolling is turned off so the list does not start nested scrolls with its
         * parent.
         */
        MainTab2Adapter(View view) {
            ButterKnife.bind(this, view);
            container.setAdapter(this);
            container.setLayoutManager(new LinearLayoutManager(view.getContext()));
            container.setNestedScrollingEnabled(false);
        }

        @Override
        public int getItemViewType(int position) {
            // position runs from 0 to 6 because getItemCount returns layouts.length; position 2,
            // for example, yields R.layout.main_tab_apt_news.
            return layouts[position];
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is itself a layout resource id, so it is inflated directly.
            View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            RecyclerView.ViewHolder holder = null;

            // Both banner layouts share MainTab1Fragment's banner holder, and the SNS row also
            // reuses a MainTab1Fragment holder; a layout id with no case here would return null.
            switch (viewType) {
                case R.layout.main_banner:
                case R.layout.main_top_banner:
                    holder = new MainTab1Fragment.MainBannerHolder(v);
                    break;
                case R.layout.main_tab2_menu:
                    holder = new MainTab2MenuHolder(v);
                    break;
                case R.layout.main_tab2_danji_viewed:
                    holder = new MainTab2DanjiViewedHolder(v);
                    break;
                case R.layout.main_tab2_danji_zzim:
                    holder = new MainTab2DanjiZzimHolder(v);
                    break;
                case R.layout.main_tab_apt_news:
                    holder = new MainTabNewsHolder(v);
                    break;
                case R.layout.main_tab_sns:
                    holder = new MainTab1Fragment.MainTabSnsHolder(v);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Recomputed from position, giving the same layout id the holder was created for, so
            // each cast below matches its holder class.
            int viewType = getItemViewType(position);

            // The menu and SNS rows have no case, so nothing is rebound for them.
            switch (viewType) {
                case R.layout.main_banner:
                case R.layout.main_top_banner:
                    ((MainTab1Fragment.MainBannerHolder) holder).bind();
                    break;
                case R.layout.main_tab2_danji_viewed:
                    // A null list means no onResume load has happened yet; the row stays as
                    // inflated or as last bound.
                    if (recent_items != null) ((MainTab2ItemsHolder) holder).bind(recent_items);
                    break;
                case R.layout.main_tab2_danji_zzim:
                    if (zzim_items != null) ((MainTab2ItemsHolder) holder).bind(zzim_items);
                    break;
                case R.layout.main_tab_apt_news:
                    ((MainTabNewsHolder) holder).bind(news_items);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Always seven rows, one per layouts entry, regardless of which data has loaded.
            return layouts.length;
        }

    }

    /**
     * Row with the map and subway search buttons; it keeps no fields, and ButterKnife attaches its
     * click handler in the constructor.
     */
    public class MainTab2MenuHolder extends RecyclerView.ViewHolder {

        public MainTab2MenuHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.btn_main_tab2_search_map, R.id.btn_main_tab2_search_subway})
        void onSearchMapClick(View v) {
            // One handler serves both buttons: the tapped view's id chooses the screen, and each
            // case sends a click analytics event before starting its activity.
            switch (v.getId()) {
                case R.id.btn_main_tab2_search_map:
                    AltatecAnalytics.sendScreenClickEvent(getActivity(), "지도에서 단지 찾기", "아파트", null);
                    Intent intent = new Intent(getActivity(), SearchDanjiMapActivity.class);
                    startActivity(intent);
                    break;
                case R.id.btn_main_tab2_search_subway:
                    AltatecAnalytics.sendScreenClickEvent(getActivity(), "지하철역으로 찾기", "아파트", null);
                    getActivity().startActivity(new Intent(getContext(), APTMainSearchBySubwayActivity.class));
                    break;
            }
        }
    }

    /**
     * Row shared by the recent and zzim sections: three item slots, an empty layer shown when the
     * list has no items, and a more button. The HolderType fixed by the subclass is passed to
     * every ItemHolder so their clicks log the right entry path.
     */
    public class MainTab2ItemsHolder extends RecyclerView.ViewHolder {
        private HolderType type;
        @BindView(R.id.layer_items)
        View layer_items;
        @BindView(R.id.layer_empty)
        View layer_empty;
        @BindView(R.id.item1)
        View item1;
        @BindView(R.id.item2)
        View item2;
        @BindView(R.id.item3)
        View item3;

        @BindView(R.id.btn_more)
        View moreBtn;

        /**
         * Wraps one of the three item slot views; bind(List) creates a fresh one per slot on each
         * rebind, and its constructor looks up the slot's views again.
         */
        public class ItemHolder {
            @BindView(R.id.image)
            ImageView image;
            @BindView(R.id.txt_title)
            TextView txt_title;
            @BindView(R.id.empty)
            View empty;
            @BindView(R.id.progress)
            ProgressBar progress;
            View viewItem;
            HolderType type;

            /**
             * Binding must precede bind(ROAptDanji), which reads image, progress, empty and
             * txt_title.
             */
            public ItemHolder(View viewItem, HolderType type) {
                ButterKnife.bind(this, viewItem);
                this.viewItem = viewItem;
                this.type = type;
            }

            /**
             * Shows one danji or, for null, an empty slot. Progress and placeholder start visible
             * and, for a danji, stay so until Picasso reports success or failure; for null they
             * settle at once.
             */
            public void bind(ROAptDanji item) {
                progress.setVisibility(View.VISIBLE);
                empty.setVisibility(View.VISIBLE);
                // The separator depends on whether image_url already has a query: ".../a.jpg"
                // becomes ".../a.jpg?h=200&q=60", while ".../a.jpg?v=2" becomes
                // ".../a.jpg?v=2&h=200&q=60".
                if (item != null) {
                    // Ask the image server for a 200px-high, quality 60 thumbnail
                    String url = String.format("%s%sh=200&q=60", item.getImage_url(), StringUtils.contains(item.getImage_url(), "?") ? "&" : "?");
                    // fit() sizes the request to the laid-out image view and centerCrop fills it
                    // without distortion; the callback then settles the progress and placeholder
                    // views.
                    Picasso.with(viewItem.getContext())
                            .load(url)
                            .fit().centerCrop()
                            .into(image, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    progress.setVisibility(View.GONE);
                                    // INVISIBLE rather than GONE keeps the placeholder's layout
                                    // space.
                                    empty.setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public void onError() {
                                    progress.setVisibility(View.GONE);
                                    // On a failed load the placeholder stays shown in place of the
                                    // image.
                                    empty.setVisibility(View.VISIBLE);
                                }
                            });
                } else {
                    // Clears any image left from an earlier bind of this same slot view.
                    image.setImageDrawable(null);
                    progress.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }
                txt_title.setText(item != null && StringUtils.isNotEmpty(item.getName()) ? item.getName() : null);
                // A danji without an image URL hides the image; INVISIBLE keeps the slot's layout
                // space.
                image.setVisibility((item != null && StringUtils.isNotEmpty(item.getImage_url())) ? View.VISIBLE : View.INVISIBLE);
                txt_title.setVisibility(item != null ? View.VISIBLE : View.INVISIBLE);

                // Clicks are set up only for a real danji; for null the listener is removed so a
                // reused slot view does not open the danji it showed before.
                if (item != null) {
                    viewItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // type is the value handed to this ItemHolder; each case logs a
                            // different entry path with the danji id before the shared navigation
                            // below.
                            switch (type) {
                                case Recent:
                                    AltatecAnalytics.sendScreenClickEvent(getActivity(), "최근 본 단지 바로가기", "아파트", null);
                                    AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세-진입경로", "최근본단지-메인", item.getId()+"", 1L);
                                    break;
                                case Zzim:
                                    AltatecAnalytics.sendScreenClickEvent(getActivity(), "찜한 단지 바로가기", "아파트", null);
                                    AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세-진입경로", "찜한단지-메인", item.getId()+"", 1L);
                                    break;
                            }
                            Intent intent = new Intent();
                            // APTDetailActivity receives the danji id under area_danji_id.
                            intent.putExtra("area_danji_id", item.getId());
                            intent.setClass(viewItem.getContext(), APTDetailActivity.class);
                            // Called on the enclosing fragment, as ItemHolder is nested inside its
                            // inner classes.
                            startActivity(intent);
                        }
                    });
                } else {
                    viewItem.setOnClickListener(null);
                }
            }
        }

        /**
         * type is fixed by the subclass: Recent for the viewed holder, Zzim for the zzim holder.
         */
        public MainTab2ItemsHolder(View itemView, HolderType type) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.type = type;
        }

        /**
         * items must be non-null; the adapter checks before calling. Only the first three entries
         * are shown: two items fill item1 and item2, leave item3 as an empty slot and hide the
         * more button, while an empty list hides layer_items and shows layer_empty.
         */
        public void bind(List<ROAptDanji> items) {
            boolean hasItems = items.size() > 0;
            boolean empty = !hasItems;

            layer_items.setVisibility(hasItems ? View.VISIBLE : View.GONE);
            layer_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
            // Positions past the list's end become null, so their slot renders as empty.
            ROAptDanji recent_item1 = items.size() > 0 ? items.get(0) : null;
            ROAptDanji recent_item2 = items.size() > 1 ? items.get(1) : null;
            ROAptDanji recent_item3 = items.size() > 2 ? items.get(2) : null;
            new ItemHolder(item1, type).bind(recent_item1);
            new ItemHolder(item2, type).bind(recent_item2);
            new ItemHolder(item3, type).bind(recent_item3);

            // The more button appears only with three or more items, which also means every slot
            // is filled.
            if (items.size() >= 3) {
                moreBtn.setVisibility(View.VISIBLE);
            } else {
                moreBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Recent section row; besides the inherited fields it handles the more button, which opens
     * APTRecentListActivity.
     */
    public class MainTab2DanjiViewedHolder extends MainTab2ItemsHolder {
        public MainTab2DanjiViewedHolder(View itemView) {
            super(itemView, HolderType.Recent);
        }

        @OnClick(R.id.btn_more)
        void onMoreClick() {
            // Logs the click before leaving the tab.
            AltatecAnalytics.sendScreenClickEvent(getActivity(), "최근 본 단지 더보기", "아파트", null);
            Context context = itemView.getContext();
            Intent intent = new Intent(context, APTRecentListActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Zzim section row; its more button opens APTZzimListActivity.
     */
    public class MainTab2DanjiZzimHolder extends MainTab2ItemsHolder {
        Settings settings;

        public MainTab2DanjiZzimHolder(View itemView) {
            super(itemView, HolderType.Zzim);
            settings = new Settings(itemView.getContext());
        }

        @OnClick(R.id.btn_more)
        void onMoreClick() {
            // Logs the click, then starts the list screen from the row's context.
            AltatecAnalytics.sendScreenClickEvent(getActivity(), "찜한 단지 더보기", "아파트", null);
            Context context = itemView.getContext();
            context.startActivity(new Intent(context, APTZzimListActivity.class));
        }
    }

    /**
     * News row: two image headlines and five text headlines taken from positions 0 to 4 of
     * news_items; a list with fewer than five items shows the error view.
     */
    public class MainTabNewsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.newsImage1)
        SimpleDraweeView newsImage1;
        @BindView(R.id.newsImage2)
        SimpleDraweeView newsImage2;
        @BindView(R.id.newsText1)
        TextView newsText1;
        @BindView(R.id.newsText2)
        TextView newsText2;
        @BindView(R.id.newsText3)
        TextView newsText3;
        @BindView(R.id.newsText4)
        TextView newsText4;
        @BindView(R.id.newsText5)
        TextView newsText5;
        @BindView(R.id.networkErrorView)
        View networkErrorView;
        @BindView(R.id.newsView)
        View newsView;
        @BindView(R.id.progress)
        ProgressBar progress;

        public MainTabNewsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * news_items is final so the click listeners below can read it when tapped. Each listener
         * hands its item's link_url to an ACTION_VIEW intent and logs two analytics events, doing
         * nothing when link_url is empty.
         */
        public void bind(final List<NewsItem> news_items) {
            // The spinner is hidden whichever branch follows.
            progress.setVisibility(View.GONE);

            // Five is the number of headline slots, so a list of four items, for example, goes to
            // the error branch instead.
            if (news_items != null && news_items.size() >= 5) {
                newsView.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.GONE);
                // An empty img_url or title is replaced by null, which clears the view instead of
                // showing stale content.
                newsImage1.setImageURI(StringUtils.isNotEmpty(news_items.get(0).img_url) ? news_items.get(0).img_url : null);
                newsImage2.setImageURI(StringUtils.isNotEmpty(news_items.get(1).img_url) ? news_items.get(1).img_url : null);
                newsText1.setText(StringUtils.isNotEmpty(news_items.get(0).title) ? news_items.get(0).title : null);
                newsText2.setText(StringUtils.isNotEmpty(news_items.get(1).title) ? news_items.get(1).title : null);
                newsText3.setText(StringUtils.isNotEmpty(news_items.get(2).title) ? news_items.get(2).title : null);
                newsText4.setText(StringUtils.isNotEmpty(news_items.get(3).title) ? news_items.get(3).title : null);
                newsText5.setText(StringUtils.isNotEmpty(news_items.get(4).title) ? news_items.get(4).title : null);
            } else {
                newsView.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.VISIBLE);
            }

            // Image 1 and headline 1 open item 0, image 2 and headline 2 open item 1, and
            // headlines 3 to 5 open items 2 to 4; the two image links and headlines 1 and 2 log
            // under a different content label than headlines 3 to 5.
            newsImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = newsText1.getContext();
                    if (StringUtils.isNotEmpty(news_items.get(0).link_url)) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(news_items.get(0).link_url)));
                        AnalyticsManager.sendEvent(context, "메인", "직방관련뉴스", news_items.get(0).title, 1L);
                        AltatecAnalytics.sendSelectContentEvent(Helper.getActivity(v), "아파트 섬네일뉴스", news_items.get(0).link_url, news_items.get(0).title, null);
                    }
                }
            });
            newsImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = newsText2.getContext();
                    if (StringUtils.isNotEmpty(news_items.get(1).link_url)) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(news_items.get(1).link_url)));
                        AnalyticsManager.sendEvent(context, "메인", "직방관련뉴스", news_items.get(1).title, 1L);
                        AltatecAnalytics.sendSelectContentEvent(Helper.getActivity(v), "아파트 섬네일뉴스", news_items.get(1).link_url, news_items.get(1).title, null);
                    }
                }
            });
            newsText1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = newsText1.getContext();
                    if (StringUtils.isNotEmpty(news_items.get(0).link_url)) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(news_items.get(0).link_url)));
                        AnalyticsManager.sendEvent(context, "메인", "직방관련뉴스", news_items.get(0).title, 1L);
                        AltatecAnalytics.sendSelectContentEvent(Helper.getActivity(v), "아파트 섬네일뉴스", news_items.get(0).link_url, news_items.get(0).title, null);
                    }
                }
            });
            newsText2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = newsText2.getContext();
                    if (StringUtils.isNotEmpty(news_items.get(1).link_url)) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(news_items.get(1).link_url)));
                        AnalyticsManager.sendEvent(context, "메인", "직방관련뉴스", news_items.get(1).title, 1L);
                        AltatecAnalytics.sendSelectContentEvent(Helper.getActivity(v), "아파트 섬네일뉴스", news_items.get(1).link_url, news_items.get(1).title, null);
                    }
                }
            });
            // From here on the listeners log with the plain news label.
            newsText3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = newsText3.getContext();
                    if (StringUtils.isNotEmpty(news_items.get(2).link_url)) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(news_items.get(2).link_url)));
                        AnalyticsManager.sendEvent(context, "메인", "직방관련뉴스", news_items.get(2).title, 1L);
                        AltatecAnalytics.sendSelectContentEvent(Helper.getActivity(v), "아파트 뉴스", news_items.get(2).link_url, news_items.get(2).title, null);
                    }
                }
            });
            newsText4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = newsText4.getContext();
                    if (StringUtils.isNotEmpty(news_items.get(3).link_url)) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(news_items.get(3).link_url)));
                        AnalyticsManager.sendEvent(context, "메인", "직방관련뉴스", news_items.get(3).title, 1L);
                        AltatecAnalytics.sendSelectContentEvent(Helper.getActivity(v), "아파트 뉴스", news_items.get(3).link_url, news_items.get(3).title, null);
                    }
                }
            });
            newsText5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = newsText5.getContext();
                    if (StringUtils.isNotEmpty(news_items.get(4).link_url)) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(news_items.get(4).link_url)));
                        AnalyticsManager.sendEvent(context, "메인", "직방관련뉴스", news_items.get(4).title, 1L);
                        AltatecAnalytics.sendSelectContentEvent(Helper.getActivity(v), "아파트 뉴스", news_items.get(4).link_url, news_items.get(4).title, null);
                    }
                }
            });
        }
    }

    /**
     * Called from onResume, after onViewCreated has set adapter. Both DAO calls return their lists
     * directly, then one notifyDataSetChanged rebinds every row, including the news row with its
     * current list.
     */
    private void bindRecentAndZzimDanjis() {
        adapter.recent_items = AptDanjiDAO.findAllByView(3);
        adapter.zzim_items = AptDanjiDAO.findAllByZzim(3);
        adapter.notifyDataSetChanged();
    }

    /**
     * Retrofit callback: success stores the list and refreshes the whole adapter; failure only
     * prints the stack trace and leaves news_items unchanged, so after a first failure the news
     * row keeps its error view.
     */
    private void bindNews() {
        ApiClient.getNewsApiService(true).ZBNewsAPT(new Callback<List<NewsItem>>() {
            @Override
            public void success(List<NewsItem> newsItems, Response response) {
                // adapter was created before this request started in onViewCreated, so it is set
                // here; the list reaches the holder on the rebind that the notify below triggers.
                adapter.news_items = newsItems;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                // RetrofitError is checked for null before printing; no retry or user message
                // follows.
                if (error != null) {
                    error.printStackTrace();
                }
            }
        });
    }
}
