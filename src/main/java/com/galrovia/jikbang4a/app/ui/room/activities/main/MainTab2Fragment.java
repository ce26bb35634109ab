/*
 * Shows the apartment tab as a RecyclerView of seven fixed sections inside a NestedScrollView. The
 * fragment fills the adapter's list fields from several sources, each followed by
 * notifyDataSetChanged: Realm stores for recent danji and contacted listings, a Retrofit callback
 * for news and, for logged-in users, an RxJava call for subscriptions. onViewCreated creates the
 * adapter, so it must run before onResume, whose loadData writes into it. Scroll movement reaches
 * an optional MainContentScrollListener as flag values: through the view's own listener on API 23
 * and up, and through the view tree observer below that.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.enums.APTItemStatus;
import com.galrovia.jikbang4a.app.models.NewsItem;
import com.galrovia.jikbang4a.app.models.messagging.SubscriptionsResponse;
import com.galrovia.jikbang4a.app.models.messagging.SubscriptionsResult;
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.app.network.apis.MessaggingService;
import com.galrovia.jikbang4a.app.network.ApiClient2;
import com.galrovia.jikbang4a.app.network.exc.RetrofitException;
import com.galrovia.jikbang4a.app.network.exc.models.BaseError;
import com.galrovia.jikbang4a.app.ui.apt.activities.APTContactItemListActivity;
import com.galrovia.jikbang4a.app.ui.apt.activities.APTDetailActivity;
import com.galrovia.jikbang4a.app.ui.apt.activities.APTItemDetailActivity;
import com.galrovia.jikbang4a.app.ui.apt.activities.APTRecentListActivity;
import com.galrovia.jikbang4a.app.ui.apt.activities.APTRegisterRoomActivity;
import com.galrovia.jikbang4a.app.ui.common.activities.APTSubscribeActivity;
import com.galrovia.jikbang4a.app.ui.common.activities.BigLabMapActivity;
import com.galrovia.jikbang4a.app.ui.common.activities.InternalWebActivity;
import com.galrovia.jikbang4a.realm.object.ROAptDanji;
import com.galrovia.jikbang4a.realm.object.ROAptItem;
import com.galrovia.jikbang4a.realm.store.AptRealmStore;
import com.galrovia.jikbang4a.realm.store.item.RealmAptItemStore;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.UserSession;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;
import com.altatec.analytics.AltatecAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainTab2Fragment extends Fragment {
    /**
     * Log tag used when a subscription error is logged.
     */
    private static String TAG = MainTab2Fragment.class.getSimpleName();

    @BindView(R.id.nestedScrollview) NestedScrollView nestedScrollView;
    /**
     * Created in onViewCreated; loadData, loadNews and checkItemStatus all write their lists into
     * it.
     */
    private MainTab2Adapter adapter;
    /**
     * Set from outside through setScrollListener. Both scroll paths skip reporting while it is
     * null.
     */
    private MainContentScrollListener scrollListener;
    /**
     * Holds the observer listener registered below API 23, so onPause can remove that same
     * instance. It stays null on API 23 and up.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    /**
     * Plain factory; no arguments are stored in a bundle.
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
        final View rootView = inflater.inflate(R.layout.main_tab2_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds nestedScrollView, which the scroll listeners and scrollToTop read.
        ButterKnife.bind(this, view);
        // The adapter binds its own container from the same root view and attaches itself to it in
        // its constructor.
        adapter = new MainTab2Adapter(view);
        adapter.notifyDataSetChanged();
        // News is requested once per view creation, while loadData runs on every resume.
        loadNews();
        // View.setOnScrollChangeListener exists from API 23, so older devices use
        // registerScrollListener instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollListener != null) {
                        // diff is positive when the scroll position moved back toward the top. For
                        // example, old 300 and new 280 give 20, which is reported as SCROLL_DOWN.
                        // Changes of one pixel or less stay SCROLL_IDLE.
                        int diff = oldScrollY - scrollY;
                        int scrollAction = MainContentScrollState.SCROLL_IDLE.getValue();
                        if (diff > 1) {
                            scrollAction = MainContentScrollState.SCROLL_DOWN.getValue();
                        }
                        if (diff < -1) {
                            scrollAction = MainContentScrollState.SCROLL_UP.getValue();
                        }
                        // Flag when the content is scrolled all the way to the bottom
                        if (scrollY == nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight()) {
                            // With content 2000 high in an 800-high view, the bottom is scrollY
                            // 1200. A move from 1180 to 1200 therefore reports SCROLL_UP OR'd with
                            // SCROLL_TO_BOTTOM.
                            scrollAction = scrollAction | MainContentScrollState.SCROLL_TO_BOTTOM.getValue();
                        }
                        scrollListener.onScrollStateChanged(scrollAction);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on every resume, so changes made in other screens, such as new contacts
        // or subscriptions, are picked up.
        loadData();
        // Below API 23, this creates and adds a fresh observer listener on each resume; onPause
        // removes it.
        registerScrollListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the pre-API-23 path registers this listener. On newer devices it is null and
        // nothing is removed.
        if (scrollChangedListener != null) {
            nestedScrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        }
    }

    /**
     * Refreshes three adapter lists. Recent danji and contacted listings come synchronously from
     * Realm, three each. Subscriptions start empty and are replaced only if the logged-in request
     * succeeds. The contacted listings are then checked against the server so that closed ones can
     * be flagged.
     */
    private void loadData() {
        adapter.danjiItems = AptRealmStore.getRecentDanjis(3);
        // Reset first, so a logged-out user or a failed request sees the empty subscription layer
        // instead of an earlier result.
        adapter.subscriptionItems = Collections.emptyList();
        if (new UserSession(getActivity()).isLoggedIn()) {
            // subscribeOn runs the request on the io scheduler, and observeOn delivers both result
            // and error on the main thread, where the adapter may be changed.
            ApiClient2.INSTANCE.create(MessaggingService.class).subscriptions("apartment")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object obj) {
                            handleSubscriptions((SubscriptionsResult) obj);
                        }

                        public void handleSubscriptions(SubscriptionsResult result) {
                            // A response with success false or null items leaves the list empty,
                            // as reset above, and does not redraw.
                            if (result.getSuccess() && result.getItems() != null) {
                                adapter.subscriptionItems = result.getItems();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object obj) {
                            handleError((Throwable) obj);
                        }

                        // Errors are only parsed into BaseError and logged at debug level; the
                        // subscription list stays empty.
                        public void handleError(Throwable throwable) {
                            RetrofitException.factory.parseError(throwable, BaseError.class, new Function1() {
                                @Override
                                public Object invoke(Object obj) {
                                    return logNudgeError((BaseError) obj);
                                }

                                public Unit logNudgeError(BaseError baseError) {
                                    Log.d(TAG, "There is something wrong in Nudge. message: " + baseError.getMessage());
                                    return null;
                                }
                            });
                        }
                    });
        }
        // Read after the subscription request has started. That request is asynchronous, so this
        // notify does not wait for it.
        final List<ROAptItem> itemContacts = RealmAptItemStore.getContactItems(3);
        adapter.danjiItemContacts = itemContacts;
        adapter.notifyDataSetChanged();
        // Passes the list so that the status callback can mark its entries and hand it back to the
        // adapter.
        checkItemStatus(itemContacts);
    }

    /**
     * Called only from onViewCreated. On failure newsItems is set to an empty list, so the news
     * row shows its network-error view.
     */
    private void loadNews() {
        // The request uses a Retrofit callback, which Retrofit delivers on the Android main
        // thread, so the adapter is updated directly.
        ApiClient.createSecondApiService(true).ZBNewsAPT(new Callback() {
            @Override
            public void success(Object o, Response response) {
                onNewsLoaded((List<NewsItem>) o, response);
            }

            // Stores whatever list the server returned. bindNews shows the headlines only when the
            // list has at least five entries.
            public void onNewsLoaded(List<NewsItem> newsItems, Response response) {
                adapter.newsItems = newsItems;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                // error may be null; the list is cleared either way.
                if (error != null) {
                    error.printStackTrace();
                }
                adapter.newsItems = Collections.emptyList();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Asks the server for the status of each contacted listing, marks those reported closed as
     * sold in Realm, then rebinds. An empty list sends no request.
     */
    private void checkItemStatus(final List<ROAptItem> itemContacts) {
        List<Integer> itemIds = new ArrayList<>();
        for (ROAptItem item : itemContacts) {
            itemIds.add(item.getItemId());
        }
        if (!itemIds.isEmpty()) {
            // List.toString gives "[101, 102]", and removing the spaces sends "[101,102]" as the
            // id parameter.
            ApiClient.getApisService().getAptItemsStatus(itemIds.toString().replace(" ", ""), new Callback() {
                @Override
                public void success(Object o, Response response) {
                    onItemStatusLoaded((Map<String, String>) o, response);
                }

                public void onItemStatusLoaded(Map<String, String> items, Response response) {
                    // A null or empty map means there is no status to apply, so the row is not
                    // redrawn.
                    if (items == null || items.isEmpty()) {
                        return;
                    }
                    // Mark locally stored items whose listing the server reports as closed
                    for (String key : items.keySet()) {
                        // Map keys are item ids as strings and are parsed back to int for
                        // comparison with getItemId.
                        int itemId = Integer.valueOf(key);
                        String status = items.get(key);
                        // Only the closed status changes anything. Each matching entry in the
                        // contact list is flagged, so duplicates of one id are all marked.
                        if (APTItemStatus.closed.name().equals(status)) {
                            for (final ROAptItem itemContact : itemContacts) {
                                if (itemContact.getItemId() == itemId) {
                                    RealmAptItemStore.setSoldStatus(itemContact, true);
                                }
                            }
                        }
                    }
                    // Handing the list back and notifying rebinds the slots, so badges and click
                    // behaviour reflect the new sold flags.
                    adapter.danjiItemContacts = itemContacts;
                    adapter.notifyDataSetChanged();
                }

                // A failed status check leaves the listings as stored locally.
                @Override
                public void failure(RetrofitError error) {
                }
            });
        }
    }

    /**
     * May be called before or after the view exists, because the scroll callbacks read the field
     * at event time.
     */
    public void setScrollListener(MainContentScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Does nothing until ButterKnife has bound the scroll view.
     */
    public void scrollToTop() {
        if (nestedScrollView != null) {
            nestedScrollView.scrollTo(0, 0);
        }
    }

    // Below API 23 scroll changes are tracked through the view tree observer
    private void registerScrollListener() {
        // On API 23 and up this method does nothing, because onViewCreated already installed the
        // view's own listener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                // -1 marks that no position has been seen yet. The first event adopts the current
                // scrollY, so it reports idle rather than a jump from zero.
                int lastScrollY = -1;
                @Override
                public void onScrollChanged() {
                    if (scrollListener != null) {
                        int scrollY = nestedScrollView.getScrollY();
                        if (lastScrollY == -1) {
                            lastScrollY = scrollY;
                        }
                        // This follows the same rule as the API 23 path. For example, last 500 and
                        // now 520 give -20, which is reported as SCROLL_UP.
                        int diff = lastScrollY - scrollY;
                        int scrollAction = MainContentScrollState.SCROLL_IDLE.getValue();
                        if (diff > 1) {
                            scrollAction = MainContentScrollState.SCROLL_DOWN.getValue();
                        }
                        if (diff < -1) {
                            scrollAction = MainContentScrollState.SCROLL_UP.getValue();
                        }
                        if (scrollY == nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight()) {
                            scrollAction = scrollAction | MainContentScrollState.SCROLL_TO_BOTTOM.getValue();
                        }
                        scrollListener.onScrollStateChanged(scrollAction);
                        // Updated only while a scroll listener is set, so after a gap the next
                        // event compares against the last position seen while one was set.
                        lastScrollY = scrollY;
                    }
                }
            };
            // The observer fires for scroll changes anywhere in the view tree, and the handler
            // reads the scroll view's own position each time.
            nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        }
    }

    /**
     * Chooses which analytics event a slot click sends in the holders below.
     */
    enum HolderType {
        DANJI_RECENT, DANJI_ZZIM, DANJI_ITEM_CONTACT
    }

    /**
     * Serves a fixed list of sections. Each position maps to a layout id, which is also the view
     * type, so each section appears once and the item count equals the list size.
     */
    public class MainTab2Adapter extends RecyclerView.Adapter {
        /**
         * Bound from the fragment's root view in the constructor, not from an item view.
         */
        @BindView(R.id.container) RecyclerView container;

        /**
         * The order here is the on-screen order. A layout added here also needs a case in
         * onCreateViewHolder, because that method returns null for unknown types.
         */
        private ArrayList<Integer> layoutIds = new ArrayList<>(Arrays.asList(
                R.layout.main_tab_apt_register,
                R.layout.main_tab_apt_news,
                R.layout.main_tab2_danji_item_contact,
                R.layout.main_tab2_danji_viewed,
                R.layout.main_tab2_danji_zzim,
                R.layout.main_tab_sns,
                R.layout.main_tab2_banner
        ));

        /**
         * The four data lists are package-visible and assigned directly by the fragment. Null
         * means not loaded yet, and onBindViewHolder then leaves that section as inflated.
         */
        List<NewsItem> newsItems;
        List<SubscriptionsResponse> subscriptionItems;
        List<ROAptDanji> danjiItems;
        List<ROAptItem> danjiItemContacts;

        /**
         * Binds container, attaches this adapter with a vertical LinearLayoutManager, and turns
         * off nested scrolling so the enclosing NestedScrollView does the scrolling.
         */
        MainTab2Adapter(View view) {
            ButterKnife.bind(this, view);
            container.setAdapter(this);
            container.setLayoutManager(new LinearLayoutManager(view.getContext()));
            container.setNestedScrollingEnabled(false);
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the layout resource id itself; for example, position 1 gives
            // R.layout.main_tab_apt_news.
            return layoutIds.get(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is a layout id, so it is inflated directly before the switch picks the
            // holder class.
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            switch (viewType) {
                case R.layout.main_tab2_danji_zzim:
                    return new MainTab2DanjiZzimHolder(view);
                case R.layout.main_tab2_danji_viewed:
                    return new MainTab2DanjiViewedHolder(view);
                case R.layout.main_tab_sns:
                    return new MainTab1Fragment.MainTabSnsHolder(view);
                case R.layout.main_tab_apt_news:
                    return new MainTabNewsHolder(view);
                case R.layout.main_tab_apt_register:
                    return new ApartRegisterHolder(view);
                case R.layout.main_tab2_menu:
                    return new MainTab2MenuHolder(view);
                case R.layout.main_tab2_danji_item_contact:
                    return new MainTab2DanjiItemContactHolder(view);
                case R.layout.main_tab2_banner:
                    // The banner view starts invisible; its holder's bind is called in
                    // onBindViewHolder.
                    view.setVisibility(View.INVISIBLE);
                    return new MainTab1Fragment.MainBannerHolder(view);
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The casts follow the holder classes created above; for example, the contact layout's
            // MainTab2DanjiItemContactHolder is a MainTab2DanjiItemsHolder. The register and
            // MainTabSnsHolder sections have no case and keep their inflated state.
            switch (getItemViewType(position)) {
                case R.layout.main_tab2_danji_item_contact:
                    if (danjiItemContacts != null) {
                        ((MainTab2DanjiItemsHolder) holder).bind(danjiItemContacts);
                    }
                    break;
                case R.layout.main_tab2_danji_viewed:
                    if (danjiItems != null) {
                        ((MainTab2ItemsHolder) holder).bind(danjiItems);
                    }
                    break;
                case R.layout.main_tab2_danji_zzim:
                    if (subscriptionItems != null) {
                        ((MainTab2SubscriptionItemsHolder) holder).bind(subscriptionItems);
                    }
                    break;
                case R.layout.main_tab_apt_news:
                    if (newsItems != null) {
                        ((MainTabNewsHolder) holder).bindNews(newsItems);
                    }
                    break;
                case R.layout.main_tab2_banner:
                    ((MainTab1Fragment.MainBannerHolder) holder).bind();
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Always seven, the size of layoutIds.
            return layoutIds.size();
        }
    }

    /**
     * Holds the register button row. A tap sends an analytics click event and opens
     * APTRegisterRoomActivity.
     */
    private class ApartRegisterHolder extends RecyclerView.ViewHolder {
        ApartRegisterHolder(View api) {
            super(api);
            api.findViewById(R.id.registerApartButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AltatecAnalytics.sendScreenClickEvent(MainTab2Fragment.this.getActivity(), "매물 내놓기", "아파트", null);
                    startActivity(new Intent(getActivity(), APTRegisterRoomActivity.class));
                }
            });
        }
    }

    /**
     * Shows two thumbnail news items and five headlines, with views injected by ButterKnife in the
     * constructor.
     */
    public class MainTabNewsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.newsImage1) SimpleDraweeView newsImage1;
        @BindView(R.id.newsImage2) SimpleDraweeView newsImage2;
        @BindView(R.id.newsText1) TextView newsText1;
        @BindView(R.id.newsText2) TextView newsText2;
        @BindView(R.id.newsText3) TextView newsText3;
        @BindView(R.id.newsText4) TextView newsText4;
        @BindView(R.id.newsText5) TextView newsText5;
        @BindView(R.id.networkErrorView) View networkErrorView;
        @BindView(R.id.newsView) View newsView;
        @BindView(R.id.progress) ProgressBar progress;

        public MainTabNewsHolder(View api) {
            super(api);
            ButterKnife.bind(this, api);
        }

        /**
         * Hides the progress bar, then either fills the slots or shows the error view; click
         * listeners are attached in both cases. Items 0 and 1 have a thumbnail and a headline and
         * open with the sponsored flag. Items 2 to 4 have only a headline.
         */
        public void bindNews(final List<NewsItem> newsItems) {
            progress.setVisibility(View.GONE);
            // At least five items are needed because indexes 0 to 4 are read. Four or fewer shows
            // networkErrorView, including the empty list set after a failed load.
            if (newsItems != null && newsItems.size() > 4) {
                newsView.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.GONE);
                // nullIfEmpty turns an empty URL or title into null, so the view gets null rather
                // than an empty string.
                newsImage1.setImageURI(nullIfEmpty(newsItems.get(0).img_url));
                newsImage2.setImageURI(nullIfEmpty(newsItems.get(1).img_url));
                newsText1.setText(nullIfEmpty(newsItems.get(0).title));
                newsText2.setText(nullIfEmpty(newsItems.get(1).title));
                newsText3.setText(nullIfEmpty(newsItems.get(2).title));
                newsText4.setText(nullIfEmpty(newsItems.get(3).title));
                newsText5.setText(nullIfEmpty(newsItems.get(4).title));
            } else {
                newsView.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.VISIBLE);
            }
            newsImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openNewsLink(getContext(), view, newsItems.get(0), true);
                }
            });
            newsImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openNewsLink(getContext(), view, newsItems.get(1), true);
                }
            });
            newsText1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openNewsLink(getContext(), view, newsItems.get(0), true);
                }
            });
            newsText2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openNewsLink(getContext(), view, newsItems.get(1), true);
                }
            });
            newsText3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // false selects the headline label for the analytics event in openNewsLink.
                    openNewsLink(getContext(), view, newsItems.get(2), false);
                }
            });
            newsText4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openNewsLink(getContext(), view, newsItems.get(3), false);
                }
            });
            newsText5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openNewsLink(getContext(), view, newsItems.get(4), false);
                }
            });
        }

        /**
         * Opens the link in InternalWebActivity, then logs a select-content event whose label
         * isSponsored chooses. An item with no link_url does nothing, so the tap is ignored.
         */
        private void openNewsLink(Context context, View view, NewsItem item, boolean isSponsored) {
            if (item != null && !StringUtils.isEmpty(item.link_url)) {
                Intent intent = new Intent(getActivity(), InternalWebActivity.class);
                intent.putExtra("link_url", item.link_url);
                intent.putExtra("title", getString(R.string.main_news));
                intent.putExtra("from", "아파트 뉴스");
                context.startActivity(intent);

                AltatecAnalytics.sendSelectContentEvent(AppUtils.getActivity(view), isSponsored ? "아파트 섬네일뉴스" : "아파트 뉴스", item.link_url, item.title, null);
                // The tapped view itself is passed, so the mark applies to whichever thumbnail or
                // headline was touched.
                AppUtils.markClicked(view);
            }
        }

        /**
         * Returns null for null or empty text; otherwise returns the text unchanged.
         */
        private String nullIfEmpty(String text) {
            return !StringUtils.isNotEmpty(text) ? null : text;
        }
    }

    /**
     * Menu row with two buttons that both open BigLabMapActivity.
     */
    public class MainTab2MenuHolder extends RecyclerView.ViewHolder {

        public MainTab2MenuHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The ViewBinding class attaches debounced listeners for both ids to this method and
         * passes the tapped button.
         */
        @OnClick({R.id.btn_main_tab2_search_map, R.id.btn_main_tab2_biglab})
        void onSearchMapClick(final View view) {
            // Disabled briefly to prevent repeated taps
            view.setEnabled(false);
            // The startMode extra tells the two entries apart: APT_ITEMS for the map search,
            // PRICE_RATE for the biglab button.
            switch (view.getId()) {
                case R.id.btn_main_tab2_search_map:
                    AltatecAnalytics.sendScreenClickEvent(MainTab2Fragment.this.getActivity(), "지도에서 아파트 찾기", "아파트", null);
                    Intent intent = new Intent(getActivity(), BigLabMapActivity.class);
                    intent.putExtra("startMode", "APT_ITEMS");
                    startActivity(intent);
                    break;
                case R.id.btn_main_tab2_biglab:
                    AltatecAnalytics.sendScreenClickEvent(MainTab2Fragment.this.getActivity(), "빅데이터랩", "아파트", null);
                    Intent priceRateIntent = new Intent(getActivity(), BigLabMapActivity.class);
                    priceRateIntent.putExtra("startMode", "PRICE_RATE");
                    startActivity(priceRateIntent);
                    break;
            }
            // Re-enables the tapped button 1000 ms later through a main-thread Handler, whichever
            // branch ran.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                }
            }, 1000);
        }

    }

    /**
     * Row for contacted listings (ROAptItem). It shows up to three slots, an empty layer when the
     * list is empty, and the more button only when three or more items are given.
     */
    public class MainTab2DanjiItemsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layer_items) View layer_items;
        @BindView(R.id.layer_empty) View layer_empty;
        @BindView(R.id.item1) View item1;
        @BindView(R.id.item2) View item2;
        @BindView(R.id.item3) View item3;
        @BindView(R.id.btn_more) View moreBtn;

        /**
         * Passed to each slot so that its click handler can choose the analytics event.
         */
        private HolderType type;

        public MainTab2DanjiItemsHolder(View itemView, HolderType type) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.type = type;
        }

        /**
         * items must be non-null, which onBindViewHolder checks. For example, two items fill slots
         * 1 and 2, slot 3 is cleared, and the more button is hidden.
         */
        public void bind(List<ROAptItem> items) {
            boolean showItems = items.size() > 0;
            boolean showEmpty = !showItems;

            layer_items.setVisibility(showItems ? View.VISIBLE : View.GONE);
            layer_empty.setVisibility(showEmpty ? View.VISIBLE : View.GONE);

            // Missing positions become null, which ItemHolder.bind treats as an empty slot.
            ROAptItem _item1 = items.size() > 0 ? items.get(0) : null;
            ROAptItem _item2 = items.size() > 1 ? items.get(1) : null;
            ROAptItem _item3 = items.size() > 2 ? items.get(2) : null;

            // A new ItemHolder is created on every bind, repeating the ButterKnife lookups on the
            // slot root.
            new ItemHolder(item1, type).bind(_item1);
            new ItemHolder(item2, type).bind(_item2);
            new ItemHolder(item3, type).bind(_item3);

            if (items.size() >= 3) {
                moreBtn.setVisibility(View.VISIBLE);
            } else {
                moreBtn.setVisibility(View.GONE);
            }
        }

        /**
         * Binds one listing slot: the image, type and price labels, title, sold or reported badge,
         * and a click handler.
         */
        public class ItemHolder {
            View rootView;
            HolderType type;
            @BindView(R.id.image) ImageView image;
            @BindView(R.id.txt_tab2_expand_item_type) TextView typeText;
            @BindView(R.id.txt_tab2_expand_item_price) TextView priceText;
            @BindView(R.id.txt_title) TextView txt_title;
            @BindView(R.id.empty) View empty;
            @BindView(R.id.progress) ProgressBar progress;
            @BindView(R.id.contactInfoLayout) LinearLayout contactInfoLayout;
            @BindView(R.id.contactInfoIcon) ImageView contactInfoIcon;

            /**
             * ButterKnife binds the inner views from the slot root; rootView also receives the
             * click listener.
             */
            public ItemHolder(View rootView, HolderType type) {
                ButterKnife.bind(this, rootView);
                this.rootView = rootView;
                this.type = type;
            }

            public void bind(final ROAptItem item) {
                // Starts in the loading state; the Picasso callback or the null branch below
                // settles the progress bar and placeholder.
                progress.setVisibility(View.VISIBLE);
                empty.setVisibility(View.VISIBLE);

                if (item != null) {
                    // Append the thumbnail size/quality query to the image URL
                    String itemImageUrl = String.format("%s%sh=200&q=60",
                            item.getItemImage(),
                            StringUtils.contains(item.getItemImage(), "?") ? "&" : "?");
                    // fit and centerCrop size the image to the ImageView. The callback hides
                    // progress on either outcome and keeps the placeholder visible only on error.
                    Picasso.with(rootView.getContext())
                            .load(itemImageUrl)
                            .fit()
                            .centerCrop()
                            .into(image, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    progress.setVisibility(View.GONE);
                                    empty.setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public void onError() {
                                    progress.setVisibility(View.GONE);
                                    empty.setVisibility(View.VISIBLE);
                                }
                            });

                    // An empty image URL hides the ImageView but keeps its space, because it uses
                    // INVISIBLE rather than GONE.
                    image.setVisibility(StringUtils.isNotEmpty(item.getItemImage()) ? View.VISIBLE : View.INVISIBLE);
                    // Title, type and price are written only when present, so an empty value
                    // leaves the text already in the view.
                    if (StringUtils.isNotEmpty(item.getAptName())) {
                        txt_title.setText(item.getAptName());
                    }
                    if (StringUtils.isNotEmpty(item.getType())) {
                        typeText.setText(item.getType());
                        priceText.setText(AppUtils.getPriceText(item));

                        // One type string gets orange type and price text; every other type gets
                        // green.
                        if (item.getType().equals("매매")) {
                            typeText.setTextColor(ContextCompat.getColor(getContext(), R.color.orange3));
                            priceText.setTextColor(ContextCompat.getColor(getContext(), R.color.orange3));
                        } else {
                            typeText.setTextColor(ContextCompat.getColor(getContext(), R.color.green2));
                            priceText.setTextColor(ContextCompat.getColor(getContext(), R.color.green2));
                        }
                    }
                    
                    // The badge shows for sold or reported listings. When both flags are set, the
                    // sold icon wins because it is checked first.
                    if (item.getSoldStatus() || item.getReportStatus()) {
                        contactInfoLayout.setVisibility(View.VISIBLE);
                    } else {
                        contactInfoLayout.setVisibility(View.GONE);
                    }
                    
                    if (item.getSoldStatus()) {
                        contactInfoIcon.setImageResource(R.drawable.img_content_thumb_complete_96x72_black);
                    } else if (item.getReportStatus()) {
                        contactInfoIcon.setImageResource(R.drawable.img_content_thumb_notify_96x72_black);
                    }

                    // The listener captures this item and replaces any earlier listener on the
                    // reused slot view.
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            // A sold listing only shows a toast and never opens the detail screen.
                            if(item.getSoldStatus()) {
                                Toast.makeText(rootView.getContext(), rootView.getContext().getString(R.string.toast_apt_item_sold_out), Toast.LENGTH_SHORT).show();
                            } else {
                                // Only the contact type sends an analytics event here. The recent
                                // and zzim cases do nothing before the detail screen opens.
                                switch (type) {
                                    case DANJI_RECENT:
                                        break;
                                    case DANJI_ZZIM:
                                        break;
                                    case DANJI_ITEM_CONTACT:
                                        AltatecAnalytics.sendScreenClickEvent(getActivity(), "문의한 아파트 매물 바로가기", "아파트", null);
                                        break;
                                }
                                Intent intent = new Intent();
                                // Both ids are put as their getters return them, while the danji
                                // slots convert apt_id with String.valueOf.
                                intent.putExtra("item_id", item.getItemId());
                                intent.putExtra("apt_id", item.getAptId());
                                intent.setClass(rootView.getContext(), APTItemDetailActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    // For a null item, the image is cleared, the placeholder shows without
                    // progress, and the click handler is dropped so the empty slot does nothing.
                    image.setImageDrawable(null);
                    progress.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                    rootView.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Recent danji row; its more button sends an analytics event and opens APTRecentListActivity.
     */
    public class MainTab2DanjiViewedHolder extends MainTab2ItemsHolder {
        public MainTab2DanjiViewedHolder(View view) {
            super(view, HolderType.DANJI_RECENT);
        }

        /**
         * Attached by the ViewBinding class to btn_more, which the parent holder also binds as
         * moreBtn.
         */
        @OnClick(R.id.btn_more)
        void onMoreClick() {
            AltatecAnalytics.sendScreenClickEvent(getActivity(), "최근 본 아파트 더보기", "아파트", null);
            Context context = itemView.getContext();
            context.startActivity(new Intent(context, APTRecentListActivity.class));
        }
    }

    /**
     * Subscription row whose more button opens APTSubscribeActivity; session is created from the
     * item view's context.
     */
    public class MainTab2DanjiZzimHolder extends MainTab2SubscriptionItemsHolder {
        UserSession session;

        public MainTab2DanjiZzimHolder(View itemView) {
            super(itemView);
            this.session = new UserSession(itemView.getContext());
        }

        @OnClick(R.id.btn_more)
        void onMoreClick() {
            AltatecAnalytics.sendScreenClickEvent(getActivity(), "관심 아파트 더보기", "아파트", null);
            Context context = itemView.getContext();
            context.startActivity(new Intent(context, APTSubscribeActivity.class));
        }
    }

    /**
     * Contacted-listing row whose more button opens APTContactItemListActivity.
     */
    public class MainTab2DanjiItemContactHolder extends MainTab2DanjiItemsHolder {

        public MainTab2DanjiItemContactHolder(View itemView) {
            super(itemView, HolderType.DANJI_ITEM_CONTACT);
        }

        @OnClick(R.id.btn_more)
        void onMoreClick() {
            AltatecAnalytics.sendScreenClickEvent(getActivity(), "문의한 아파트 매물 더보기", "아파트", null);
            Context context = itemView.getContext();
            context.startActivity(new Intent(context, APTContactItemListActivity.class));
        }
    }

    /**
     * Row for danji records (ROAptDanji). It follows the same slot, empty-layer and more-button
     * rules as the listing row, with simpler slots.
     */
    public class MainTab2ItemsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layer_items) View layer_items;
        @BindView(R.id.layer_empty) View layer_empty;
        @BindView(R.id.item1) View item1;
        @BindView(R.id.item2) View item2;
        @BindView(R.id.item3) View item3;
        @BindView(R.id.btn_more) View moreBtn;

        private HolderType type;

        public MainTab2ItemsHolder(View itemView, HolderType type) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.type = type;
        }

        /**
         * items must be non-null. An empty list shows only layer_empty, and three or more items
         * show the more button.
         */
        public void bind(List<ROAptDanji> items) {
            boolean showItems = items.size() > 0;
            boolean showEmpty = !showItems;

            layer_items.setVisibility(showItems ? View.VISIBLE : View.GONE);
            layer_empty.setVisibility(showEmpty ? View.VISIBLE : View.GONE);

            ROAptDanji _item1 = items.size() > 0 ? items.get(0) : null;
            ROAptDanji _item2 = items.size() > 1 ? items.get(1) : null;
            ROAptDanji _item3 = items.size() > 2 ? items.get(2) : null;

            new ItemHolder(item1, type).bind(_item1);
            new ItemHolder(item2, type).bind(_item2);
            new ItemHolder(item3, type).bind(_item3);

            if (items.size() >= 3) {
                moreBtn.setVisibility(View.VISIBLE);
            } else {
                moreBtn.setVisibility(View.GONE);
            }
        }

        public class ItemHolder {
            View rootView;
            HolderType type;
            @BindView(R.id.image) ImageView image;
            @BindView(R.id.txt_title) TextView txt_title;
            @BindView(R.id.empty) View empty;
            @BindView(R.id.progress) ProgressBar progress;

            /**
             * Binds the four slot views from the slot root and keeps the root for the click
             * handler.
             */
            public ItemHolder(View view, HolderType type) {
                ButterKnife.bind(this, view);
                rootView = view;
                this.type = type;
            }

            /**
             * Unlike the listing slot, title and image visibility are recomputed for null items
             * too, so an emptied slot hides its old title.
             */
            public void bind(final ROAptDanji item) {
                progress.setVisibility(View.VISIBLE);
                empty.setVisibility(View.VISIBLE);

                if (item != null) {
                    // For example, "a.jpg" becomes "a.jpg?h=200&q=60" and "a.jpg?v=2" becomes
                    // "a.jpg?v=2&h=200&q=60".
                    String imgUrl = String.format("%s%sh=200&q=60",
                            item.getImage_url(),
                            StringUtils.contains(item.getImage_url(), "?") ? "&" : "?");
                    Picasso.with(rootView.getContext())
                            .load(imgUrl)
                            .fit()
                            .centerCrop()
                            .into(image, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    progress.setVisibility(View.GONE);
                                    empty.setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public void onError() {
                                    progress.setVisibility(View.GONE);
                                    empty.setVisibility(View.VISIBLE);
                                }
                            });
                } else {
                    image.setImageDrawable(null);
                    progress.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }

                // Text and visibility use the same test, so an empty name clears the text and
                // hides the view while keeping its space.
                txt_title.setText(item != null && StringUtils.isNotEmpty(item.getName()) ? item.getName() : null);
                txt_title.setVisibility(item != null && StringUtils.isNotEmpty(item.getName()) ? View.VISIBLE : View.INVISIBLE);

                image.setVisibility(item != null && StringUtils.isNotEmpty(item.getImage_url()) ? View.VISIBLE : View.INVISIBLE);

                if (item != null) {
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The analytics label depends on the holder type. The contact type has
                            // no case and sends nothing.
                            switch (type) {
                                case DANJI_RECENT:
                                    AltatecAnalytics.sendScreenClickEvent(getActivity(), "최근 본 아파트 바로가기", "아파트", null);
                                    break;
                                case DANJI_ZZIM:
                                    AltatecAnalytics.sendScreenClickEvent(getActivity(), "관 아파트 바로가기", "아파트", null);
                                    break;
                            }
                            Intent intent = new Intent();
                            // The detail screen receives apt_id as a string built from getId.
                            intent.putExtra("apt_id", String.valueOf(item.getId()));
                            intent.setClass(rootView.getContext(), APTDetailActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    rootView.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Row for subscription results. Each slot reads its name, image and id from getAreaDanji.
     */
    public class MainTab2SubscriptionItemsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layer_items) View layer_items;
        @BindView(R.id.layer_empty) View layer_empty;
        @BindView(R.id.item1) View item1;
        @BindView(R.id.item2) View item2;
        @BindView(R.id.item3) View item3;
        @BindView(R.id.btn_more) View moreBtn;

        private HolderType type;

        public MainTab2SubscriptionItemsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Follows the same slot and more-button rules as the other rows. The empty list that
         * loadData sets before its request shows layer_empty.
         */
        public void bind(List<SubscriptionsResponse> items) {
            boolean showItems = items.size() > 0;
            boolean showEmpty = !showItems;

            layer_items.setVisibility(showItems ? View.VISIBLE : View.GONE);
            layer_empty.setVisibility(showEmpty ? View.VISIBLE : View.GONE);

            SubscriptionsResponse _item1 = items.size() > 0 ? items.get(0) : null;
            SubscriptionsResponse _item2 = items.size() > 1 ? items.get(1) : null;
            SubscriptionsResponse _item3 = items.size() > 2 ? items.get(2) : null;

            new ItemHolder(item1, type).bind(_item1);
            new ItemHolder(item2, type).bind(_item2);
            new ItemHolder(item3, type).bind(_item3);

            if (items.size() >= 3) {
                moreBtn.setVisibility(View.VISIBLE);
            } else {
                moreBtn.setVisibility(View.GONE);
            }
        }

        public class ItemHolder {
            View rootView;
            @BindView(R.id.image) ImageView image;
            @BindView(R.id.txt_title) TextView txt_title;
            @BindView(R.id.empty) View empty;
            @BindView(R.id.progress) ProgressBar progress;

            public ItemHolder(View view, HolderType type) {
                ButterKnife.bind(this, view);
                rootView = view;
            }

            /**
             * Follows the same loading and empty-slot flow as the danji slot, but every field
             * comes from getAreaDanji, which must be non-null for a non-null item.
             */
            public void bind(final SubscriptionsResponse item) {
                progress.setVisibility(View.VISIBLE);
                empty.setVisibility(View.VISIBLE);

                if (item != null) {
                    // Uses the same URL rule as the other slots: ? when the URL has none, & when
                    // it already carries a query.
                    String imgUrl = String.format("%s%sh=200&q=60",
                            item.getAreaDanji().getImage(),
                            StringUtils.contains(item.getAreaDanji().getImage(), "?") ? "&" : "?");
                    Picasso.with(rootView.getContext())
                            .load(imgUrl)
                            .fit()
                            .centerCrop()
                            .into(image, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    progress.setVisibility(View.GONE);
                                    empty.setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public void onError() {
                                    progress.setVisibility(View.GONE);
                                    empty.setVisibility(View.VISIBLE);
                                }
                            });
                } else {
                    image.setImageDrawable(null);
                    progress.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }

                // Text and visibility share one test on the area danji name, so an empty slot
                // clears and hides the title.
                txt_title.setText(item != null && StringUtils.isNotEmpty(item.getAreaDanji().getName()) ? item.getAreaDanji().getName() : null);
                txt_title.setVisibility(item != null && StringUtils.isNotEmpty(item.getAreaDanji().getName()) ? View.VISIBLE : View.INVISIBLE);

                image.setVisibility(item != null && StringUtils.isNotEmpty(item.getAreaDanji().getImage()) ? View.VISIBLE : View.INVISIBLE);
                if (item != null) {
                    // Every tap sends the same analytics event and opens APTDetailActivity with
                    // the area danji id as a string.
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AltatecAnalytics.sendScreenClickEvent(getActivity(), "관심 아파트 바로가기", "아파트", null);
                            Intent intent = new Intent();
                            intent.putExtra("apt_id", String.valueOf(item.getAreaDanji().getId()));
                            intent.setClass(rootView.getContext(), APTDetailActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    rootView.setOnClickListener(null);
                }
            }
        }
    }

}
