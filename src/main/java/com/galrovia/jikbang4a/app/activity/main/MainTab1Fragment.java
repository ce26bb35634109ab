/*
 * Builds the home tab as a fixed vertical list of sections: a search menu, three banner rows,
 * recent and zzim listings, favorite agent profiles, a news list and a social link row. On view
 * creation the fragment makes one MainTab1Adapter, which binds the layout's RecyclerView and maps
 * each of nine positions to a layout resource and a holder class. Listing and agent data come from
 * synchronous DAO queries, run at start and again whenever an AppMainResponse reaches the bus
 * while the fragment is resumed. News comes from one asynchronous API call. Each loader writes a
 * list field on the adapter and calls notifyDataSetChanged, and clicks in the holders send
 * analytics events and start other activities.
 */
package com.galrovia.jikbang4a.app.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.account.AccountSignUpActivity;
import com.galrovia.jikbang4a.app.activity.item.ListFavoriteAgentActivity;
import com.galrovia.jikbang4a.app.activity.item.ListUserItemsReadActivity;
import com.galrovia.jikbang4a.app.activity.item.ListUserItemsZzimActivity;
import com.galrovia.jikbang4a.app.activity.item.detail.AgentDetailActivity;
import com.galrovia.jikbang4a.app.activity.item.detail.DetailViewActivity;
import com.galrovia.jikbang4a.app.activity.search.SearchMapActivity;
import com.galrovia.jikbang4a.app.activity.search.SearchOfficetelMapActivity;
import com.galrovia.jikbang4a.app.models.AgentProfile;
import com.galrovia.jikbang4a.app.models.AppMainResponse;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.view.MainBannerViewPager;
import com.galrovia.jikbang4a.realm.AgentProfileDAO;
import com.galrovia.jikbang4a.realm.ItemDAO;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.BusProvider;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.Settings;
import com.galrovia.altatec.models.NewsItem;
import com.galrovia.altatec.v2.api.ApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.altatec.analytics.AltatecAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The only state is the adapter, which exists from onViewCreated onward; every bind method below
 * writes into its fields, so none of them may run before the view is created.
 */
public class MainTab1Fragment extends Fragment {
    private static String TAG = MainTab1Fragment.class.getSimpleName();
    private MainTab1Adapter adapter;

    public static MainTab1Fragment newInstance() {
        MainTab1Fragment fragment = new MainTab1Fragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.main_tab1_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter constructor binds the RecyclerView from this view and attaches itself, so it
        // must exist before the three bind calls that fill its list fields.
        adapter = new MainTab1Adapter(view);
        adapter.notifyDataSetChanged();

        // News arrives later through a callback, while the two local loads fill their fields at
        // once.
        bindNews();
        bindRecentAndZzimItems();
        bindFavoriteItems();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering only while resumed means onAppMain runs only in the foreground; an event
        // posted while paused is not delivered, and the lists wait for the next event or a new
        // view.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Must stay paired with the register call in onResume, since the bus keeps this object as
        // a subscriber until it is unregistered.
        BusProvider.getInstance().unregister(this);
    }

    /**
     * The event's contents are ignored; it only triggers a reread of the local lists, and news is
     * not reloaded here.
     */
    @Subscribe
    public void onAppMain(AppMainResponse event) {
        Logger.d(TAG, "onAppMain");
        bindRecentAndZzimItems();
        bindFavoriteItems();
    }

    /**
     * news
     */
    private void bindNews() {
        Logger.d(TAG, "bindNews");

        // Retrofit 1 delivers these callbacks on the main thread, so they can touch the adapter
        // directly; each one replaces news_items whole, and the news row then gets a fresh inner
        // adapter.
        ApiClient.getApiService(true).ZBNews(new Callback<List<NewsItem>>() {
            @Override
            public void success(List<NewsItem> items, Response response) {
                // If success hands back a null list, onBindViewHolder skips the news bind and the
                // row keeps its progress bar.
                adapter.news_items = items;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request binds an empty list, so the news row hides its progress bar.
                if (error != null) {
                    error.printStackTrace();
                }
                adapter.news_items = new ArrayList<NewsItem>();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * recent & zzim items
     */
    private void bindRecentAndZzimItems() {
        // Both queries run on the calling thread; each listing holder then shows at most three
        // entries from its list.
        adapter.recent_items = ItemDAO.findAllByView(3);
        adapter.zzim_items = ItemDAO.findAllByZzim(3);
        Logger.d(TAG, String.format("bindRecentAndZzimItems: zzim_items=%s", adapter.zzim_items));
        adapter.notifyDataSetChanged();
    }

    /**
     * favorite items
     */
    private void bindFavoriteItems() {
        // The favorite holder shows at most three of these profiles.
        adapter.favorite_items = AgentProfileDAO.findAll(3);
        Logger.d(TAG, String.format("bindFavoriteItems: favorite_items=%s", adapter.favorite_items));
        adapter.notifyDataSetChanged();
    }

    /**
     * Row order is the order of layouts. Each layout id serves both as the view type and as the
     * resource inflated for it, so adding a row takes an entry here and a case in both switches
     * below.
     */
    public class MainTab1Adapter extends RecyclerView.Adapter {
        /**
         * Nine distinct entries: position 0 is the menu and position 8 the bottom banner.
         * getItemCount returns the array length, so adding or removing an entry changes the row
         * count.
         */
        private int[] layouts = {
                R.layout.main_tab1_menu,
                R.layout.main_top_banner,
                R.layout.main_tab1_items_read,
                R.layout.main_tab1_items_zzim,
                R.layout.main_tab1_items_favorite,
                R.layout.main_tab1_banner,
                R.layout.main_tab_news,
                R.layout.main_tab_sns,
                R.layout.main_banner,
        };

        /**
         * These stay null until their first load writes them; a null list makes onBindViewHolder
         * skip that row's bind.
         */
        List<NewsItem> news_items;
        ArrayList<ItemsResponse.ItemWrapper> zzim_items, recent_items;
        ArrayList<AgentProfile> favorite_items;
        @BindView(R.id.container)
        RecyclerView container;

        /**
         * Binds the container field from the fragment's view, then attaches itself with a vertical
         * layout manager. Nested scrolling is turned off so an enclosing scrolling parent handles
         * the scrolling of this list.
         */
        public MainTab1Adapter(View view) {
            ButterKnife.bind(this, view);
            container.setAdapter(this);
            container.setLayoutManager(new LinearLayoutManager(view.getContext()));
            container.setNestedScrollingEnabled(false);
        }

        @Override
        public int getItemViewType(int position) {
            // Returns a layout resource id. For example, position 2 gives
            // R.layout.main_tab1_items_read, which onCreateViewHolder inflates and turns into a
            // MainTab1RecentItemsHolder.
            return layouts[position];
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(viewType, parent, false);

            // Each of the nine layouts has a case here, and the three banner layouts share
            // MainBannerHolder. A layout with no case would leave holder null.
            switch (viewType) {
                case R.layout.main_tab1_items_read:
                    holder = new MainTab1RecentItemsHolder(v);
                    break;
                case R.layout.main_tab1_items_zzim:
                    holder = new MainTab1ZzimItemsHolder(v);
                    break;
                case R.layout.main_tab1_items_favorite:
                    holder = new MainTab1FavoriteItemsHolder(v);
                    break;
                case R.layout.main_tab1_menu:
                    holder = new MainTab1MenuHolder(v);
                    break;
                case R.layout.main_banner:
                    holder = new MainBannerHolder(v);
                    break;
                case R.layout.main_tab_news:
                    holder = new MainTabNewsHolder(v);
                    break;
                case R.layout.main_tab_sns:
                    holder = new MainTabSnsHolder(v);
                    break;
                case R.layout.main_top_banner:
                case R.layout.main_tab1_banner:
                    holder = new MainBannerHolder(v);
                    break;
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Deriving the type from the position matches the holder's type, because each position
            // has one fixed layout.
            int viewType = getItemViewType(position);

            // The menu and social rows have no case: they show no data, and their click handlers
            // are bound in their constructors.
            switch (viewType) {
                case R.layout.main_tab1_items_read:
                    // A null list means it is not loaded yet, so the row keeps the state its
                    // layout or its last bind left.
                    if (recent_items != null)
                        ((MainTab1ItemsHolder) holder).bind(recent_items);
                    break;
                case R.layout.main_tab1_items_zzim:
                    if (zzim_items != null)
                        ((MainTab1ItemsHolder) holder).bind(zzim_items);
                    break;
                case R.layout.main_tab1_items_favorite:
                    if (favorite_items != null)
                        ((MainTab1FavoriteItemsHolder) holder).bind(favorite_items);
                    break;
                case R.layout.main_tab_news:
                    if (news_items != null)
                        ((MainTabNewsHolder) holder).bind(news_items);
                    break;
                case R.layout.main_banner:
                case R.layout.main_top_banner:
                case R.layout.main_tab1_banner:
                    ((MainBannerHolder) holder).bind();
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return layouts.length;
        }
    }

    /**
     * Zzim Items
     */
    public class MainTab1ZzimItemsHolder extends MainTab1ItemsHolder {
        /**
         * The true tag marks this holder as the zzim list. MainTab1ItemsHolder.bind reads the tag
         * and copies it to each slot for the slot's click handler.
         */
        public MainTab1ZzimItemsHolder(View itemView) {
            super(itemView);
            itemView.setTag(true);
        }

        @OnClick(R.id.btn_more)
        public void onClick() {
            Logger.d(TAG, "MainTab1ZzimItemsHolder.onClick");

            // Assumes the hosting activity is a BaseActivity; its getTopActivity value is passed
            // to sign-up as the "activity" extra.
            BaseActivity activity = (BaseActivity)getActivity();
            Settings settings = new Settings(activity);

            AltatecAnalytics.sendScreenClickEvent(getActivity(), "찜한 방 더보기", "원룸", null);
            AnalyticsManager.sendEvent(activity, "메인", "찜한방", "더보기", 1);

            // A logged-out user is sent to sign-up instead of the full zzim list.
            if (!settings.isLoggedIn()) {
                activity.startActivity(new Intent(activity, AccountSignUpActivity.class)
                        .putExtra("activity", activity.getTopActivity()));
            } else {
                activity.startActivity(new Intent(activity, ListUserItemsZzimActivity.class));
            }
        }
    }

    /**
     * Recent Items
     */
    public class MainTab1RecentItemsHolder extends MainTab1ItemsHolder {
        public MainTab1RecentItemsHolder(View itemView) {
            super(itemView);
            // The false tag marks the recent list and selects the recent analytics labels when a
            // slot is clicked.
            itemView.setTag(false);
        }

        @OnClick(R.id.btn_more)
        public void onClick() {
            AnalyticsManager.sendEvent(getActivity(), "메인", "최근살펴본방", "더보기", 1);
            AltatecAnalytics.sendScreenClickEvent(getActivity(), "최근 본 방 더보기", "원룸", null);

            // Opens the full list without a login check, unlike the zzim more button.
            getActivity().startActivity(new Intent(getActivity(), ListUserItemsReadActivity.class));
        }
    }

    /**
     * Zzim or Recent Items
     */
    public class MainTab1ItemsHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so bind can read the Boolean tag set by the subclass constructor. The tag must be
         * set before bind, because casting a null tag to boolean throws.
         */
        View itemView;
        @BindView(R.id.item1)
        View item1;
        @BindView(R.id.item2)
        View item2;
        @BindView(R.id.item3)
        View item3;
        @BindView(R.id.layer_items)
        View layer_items;
        @BindView(R.id.layer_empty)
        View layer_empty;
        @BindView(R.id.btn_more)
        View moreBtn;

        public MainTab1ItemsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

        /**
         * Expects a non-null list, which onBindViewHolder guarantees by skipping null lists.
         */
        public void bind(ArrayList<ItemsResponse.ItemWrapper> items) {
            boolean is_items = items != null && items.size() > 0;
            boolean is_empty = !is_items;

            layer_items.setVisibility(is_items ? View.VISIBLE : View.GONE);
            layer_empty.setVisibility(is_empty ? View.VISIBLE : View.GONE);

            // Slots past the end of the list get null, which ItemHolder shows as its empty state.
            // With two items, for example, item3 shows empty.
            ItemsResponse.ItemWrapper recent_item1 = items.size() > 0 ? items.get(0) : null;
            ItemsResponse.ItemWrapper recent_item2 = items.size() > 1 ? items.get(1) : null;
            ItemsResponse.ItemWrapper recent_item3 = items.size() > 2 ? items.get(2) : null;

            // the holder's tag tells whether this list shows zzim items or recently viewed ones
            boolean is_zzim = (boolean) itemView.getTag();

            item1.setTag(is_zzim);
            item2.setTag(is_zzim);
            item3.setTag(is_zzim);

            // A new ItemHolder is made for each slot on every bind; it binds the slot's views
            // again and replaces its click listener.
            new ItemHolder(item1).bind(recent_item1);
            new ItemHolder(item2).bind(recent_item2);
            new ItemHolder(item3).bind(recent_item3);

            // The more button shows only with three or more items: a size of 2 hides it and a size
            // of 3 shows it.
            if (items.size() >= 3)
                moreBtn.setVisibility(View.VISIBLE);
            else
                moreBtn.setVisibility(View.GONE);
        }

        /**
         * Binds one slot view in one of two states: open, with area and price text plus an
         * optional close marker, or an empty placeholder.
         */
        public class ItemHolder {
            View viewItem;
            @BindView(R.id.open_title)
            TextView open_title;
            @BindView(R.id.open_price)
            TextView open_price;
            @BindView(R.id.open)
            View open;
            @BindView(R.id.close)
            View close;
            @BindView(R.id.empty)
            View empty;

            public ItemHolder(View viewItem) {
                this.viewItem = viewItem;
                ButterKnife.bind(this, viewItem);
            }

            public void bind(ItemsResponse.ItemWrapper item) {
                if (item != null) {
                    // The title joins local2 and local3 with a space, and the price joins deposit
                    // and rent with a slash; a deposit of 1000 and rent of 50 give 1000/50.
                    open_title.setText(String.format("%s %s", item.item.local2, item.item.local3));
                    open_price.setText(String.format("%s/%s", item.item.deposit, item.item.rent));

                    open.setVisibility(View.VISIBLE);
                    // A null is_status_close counts as not closed and leaves the marker invisible.
                    close.setVisibility(item.item.is_status_close != null
                            && item.item.is_status_close ? View.VISIBLE : View.INVISIBLE);
                    empty.setVisibility(View.INVISIBLE);
                } else {
                    open.setVisibility(View.INVISIBLE);
                    close.setVisibility(View.INVISIBLE);
                    empty.setVisibility(View.VISIBLE);
                }

                // The listener is also set on empty slots, where it does nothing because item is
                // null.
                viewItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item != null) {
                            // Reads the tag that MainTab1ItemsHolder.bind copied onto this slot to
                            // choose the zzim or the recent analytics labels.
                            if ((boolean) ItemHolder.this.viewItem.getTag()) {
                                AnalyticsManager.sendEvent(getActivity(), "매물상세-진입경로", "메인-찜목록", "", 1);
                                AltatecAnalytics.sendScreenClickEvent(getActivity(), "찜한 방 바로가기", "원룸", null);
                            } else{
                                AnalyticsManager.sendEvent(getActivity(), "매물상세-진입경로", "메인-최근살펴본방", "", 1);
                                AltatecAnalytics.sendScreenClickEvent(getActivity(), "최근 본 방 바로가기", "원룸", null);
                            }

                            // The detail screen receives only the item id, under the extra key
                            // item_id.
                            Intent intent = new Intent(getActivity(), DetailViewActivity.class);
                            intent.putExtra("item_id", item.item.id);
                            getActivity().startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * favorite items
     */
    public class MainTab1FavoriteItemsHolder extends RecyclerView.ViewHolder {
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
        View itemView;
        @BindView(R.id.btn_more)
        View moreBtn;

        public MainTab1FavoriteItemsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            this.itemView = itemView;
        }

        /**
         * Follows the same layout pattern as the listing holder, but for agent profiles; it also
         * expects a non-null list.
         */
        public void bind(ArrayList<AgentProfile> items) {
            boolean is_items = items != null && items.size() > 0;
            boolean is_empty = !is_items;

            layer_items.setVisibility(is_items ? View.VISIBLE : View.GONE);
            layer_empty.setVisibility(is_empty ? View.VISIBLE : View.GONE);

            // Three or more profiles show the more button, and fewer hide it.
            moreBtn.setVisibility(is_items && items.size() >= 3 ? View.VISIBLE : View.GONE);

            AgentProfile favorite_item1 = items.size() > 0 ? items.get(0) : null;
            AgentProfile favorite_item2 = items.size() > 1 ? items.get(1) : null;
            AgentProfile favorite_item3 = items.size() > 2 ? items.get(2) : null;

            // As with listings, every bind makes fresh slot holders, so each slot's views and
            // listener are replaced.
            new ItemHolder(item1).bind(favorite_item1);
            new ItemHolder(item2).bind(favorite_item2);
            new ItemHolder(item3).bind(favorite_item3);
        }

        public class ItemHolder {
            View viewItem;
            @BindView(R.id.item_title)
            TextView itemTitle;
            @BindView(R.id.agentImage)
            ImageView agentImage;
            @BindView(R.id.open)
            View open;
            @BindView(R.id.close)
            View close;
            @BindView(R.id.empty)
            View empty;

            public ItemHolder(View viewItem) {
                this.viewItem = viewItem;
                ButterKnife.bind(this, viewItem);
            }

            /**
             * Unlike a listing slot, an empty agent slot also hides the title and clears its click
             * listener, so a reused view drops the previous agent's handler.
             */
            public void bind(final AgentProfile item) {
                if (item == null) {
                    open.setVisibility(View.INVISIBLE);
                    close.setVisibility(View.INVISIBLE);
                    itemTitle.setVisibility(View.INVISIBLE);
                    empty.setVisibility(View.VISIBLE);
                    viewItem.setOnClickListener(null);
                } else {
                    open.setVisibility(View.VISIBLE);
                    itemTitle.setVisibility(View.VISIBLE);

                    close.setVisibility(View.INVISIBLE);
                    // Any non-null status other than IS_OK shows the close marker, and a null
                    // status leaves it hidden.
                    if (item.getStatus() != null && item.getStatus() != AgentProfile.OpenStatus.IS_OK) {
                        close.setVisibility(View.VISIBLE);
                    }

                    // With a profile URL, Picasso loads the image into agentImage and the
                    // placeholder is hidden; without one, the placeholder stands in for the
                    // picture.
                    if (!TextUtils.isEmpty(item.getProfileUrl())) {
                        Picasso.with(getContext())
                                .load(item.getProfileUrl())
                                .into(agentImage);
                        empty.setVisibility(View.INVISIBLE);
                        agentImage.setVisibility(View.VISIBLE);
                    } else {
                        agentImage.setVisibility(View.INVISIBLE);
                        empty.setVisibility(View.VISIBLE);
                    }

                    // The title text is only written when the name is non-empty.
                    if (!TextUtils.isEmpty(item.getAgentName())) {
                        itemTitle.setText(item.getAgentName());
                    }

                    viewItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AltatecAnalytics.sendScreenClickEvent(getActivity(), "안심중개사 즐겨찾기 바로가기", "원룸", null);

                            Intent intent = new Intent(getActivity(), AgentDetailActivity.class);
                            // The agent detail screen receives the agent's userNo as its only
                            // extra.
                            intent.putExtra("userNo", item.getUserNo());
                            getActivity().startActivity(intent);
                        }
                    });
                }


            }
        }

        /**
         * Opens the full favorite agent list without a login check.
         */
        @OnClick(R.id.btn_more)
        public void onClick() {

            AltatecAnalytics.sendScreenClickEvent(getActivity(), "안심중개사 즐겨찾기 더보기", "원룸", null);

            getActivity().startActivity(new Intent(getActivity(), ListFavoriteAgentActivity.class));
        }
    }

    /**
     * menu: map searh, subway search, officetel mape search
     */
    public class MainTab1MenuHolder extends RecyclerView.ViewHolder {
        /**
         * Binding here wires the three search buttons to onSearchMapClick; this row has no data to
         * bind.
         */
        public MainTab1MenuHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.btn_main_tab1_search_map, R.id.btn_main_tab1_search_subway, R.id.btn_main_tab1_search_officetel})
        void onSearchMapClick(View v) {
            // One handler serves all three buttons, told apart by view id.
            switch (v.getId()) {
                case R.id.btn_main_tab1_search_map:
                    AnalyticsManager.sendEvent(getActivity(), "메인", "전체방보기선택", "", 1);
                    AltatecAnalytics.sendScreenClickEvent(getActivity(), "지도에서 방 찾기", "원룸", null);

                    Intent intent = new Intent(getActivity(), SearchMapActivity.class);

                    startActivity(intent);
                    break;
                case R.id.btn_main_tab1_search_subway:

                    AltatecAnalytics.sendScreenClickEvent(getActivity(), "지하철역으로 찾기", "원룸", null);

                    intent = new Intent(getActivity(), MainSearchSubwayActivity.class);
                    // Started through the activity with request code 11, so the result goes to the
                    // hosting activity's onActivityResult and not to this fragment.
                    getActivity().startActivityForResult(intent, 11);
                    break;
                case R.id.btn_main_tab1_search_officetel:

                    AltatecAnalytics.sendScreenClickEvent(getActivity(), "단지로 방 찾기", "원룸", null);

                    AnalyticsManager.sendEvent(getActivity(), "메인", "오피스텔선택", "", 1);
                    intent = new Intent(getActivity(), SearchOfficetelMapActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * banner view
     */
    public static class MainBannerHolder extends RecyclerView.ViewHolder {
        /**
         * Static because it uses no fragment state.
         */
        @BindView(R.id.banner)
        MainBannerViewPager bannerViewPager;
        public MainBannerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Empty: the adapter gives the banner pager no data, so rebinding a banner row changes
         * nothing.
         */
        public void bind() {
        }
    }

    /**
     * news
     */
    public class MainTabNewsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container)
        RecyclerView container;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        public MainTabNewsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Declares that the inner list's size does not depend on its contents, so swapping
            // adapters does not resize the row.
            container.setHasFixedSize(true);
            container.setLayoutManager(new LinearLayoutManager(container.getContext()));
        }

        /**
         * A new adapter is set on each bind, and the progress bar is hidden only here. Until news
         * arrive, or the request fails, the bar stays visible.
         */
        public void bind(List<NewsItem> news_items) {
            container.setAdapter(new NewsAdapter(news_items));
            progressBar.setVisibility(View.GONE);
        }

        /**
         * Keeps the list it is given; a null list gives zero rows.
         */
        public class NewsAdapter extends RecyclerView.Adapter<NewsItemHolder> {
            private List<NewsItem> news_items;

            public NewsAdapter(List<NewsItem> news_items) {
                this.news_items = news_items;
            }

            @Override
            public NewsItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.main_tab_news_item, parent, false);
                return new NewsItemHolder(v);
            }

            @Override
            public void onBindViewHolder(NewsItemHolder holder, int position) {
                NewsItem item = news_items.get(position);
                // Flags the final row so its holder hides the divider line; with five items,
                // position 4 is the last.
                boolean lastItem = position == news_items.size() - 1;
                holder.bind(item, position, lastItem);
            }

            @Override
            public int getItemCount() {
                return news_items != null ? news_items.size() : 0;
            }
        }

        public class NewsItemHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_title)
            TextView txt_title;
            @BindView(R.id.line)
            View line;

            public NewsItemHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void bind(final NewsItem item, int position, boolean lastItem) {
                // The title is written only for a non-null item with a non-empty title.
                if (item != null && StringUtils.isNotEmpty(item.title)) {
                    txt_title.setText(String.format("%s", item.title));
                }

                if (lastItem) {
                    line.setVisibility(View.GONE);
                }

                txt_title.setTag(position);
                txt_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The context comes from the inner list, so it belongs to the hosting
                        // activity's view tree.
                        Context context = container.getContext();

                        FirebaseAnalytics.getInstance(context);

                        if (item != null && StringUtils.isNotEmpty(item.link_url)) {
                            // The link opens only when the context is an Activity, and only then
                            // are the two analytics events sent; an empty link or a non-Activity
                            // context makes the click do nothing.
                            if (context instanceof Activity) {
                                context.startActivity(new Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(item.link_url)));

                                AnalyticsManager.sendEvent(context, "메인", "직방관련뉴스", item.title, 1);
                                AltatecAnalytics.sendSelectContentEvent(Helper.getActivity(v), "원룸 뉴스", item.link_url, item.title, null);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * sns
     */
    public static class MainTabSnsHolder extends RecyclerView.ViewHolder {
        /**
         * Static like the banner holder; its only behavior is the click handler bound here.
         */
        public MainTabSnsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.btn)
        public void onClick(View v) {
            Context context = v.getContext();

            AnalyticsManager.sendEvent(context, "메인", "SNS", "페이스북", 1);
            AltatecAnalytics.sendScreenClickEvent(Helper.getActivity(v), "직방주거연구소");
            // Sends analytics, then opens a fixed web page with ACTION_VIEW, leaving the system to
            // choose the app that handles the link.
            context.startActivity(new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("https://www.facebook.com/examplepage")));
        }
    }
}
