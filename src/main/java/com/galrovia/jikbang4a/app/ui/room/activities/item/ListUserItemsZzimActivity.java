/*
 * Shows the signed-in user's zzim items in a grid, loading them in two stages: first the list of
 * item ids for the user, then item details ten ids at a time. loadData clears the adapter and
 * resets the shared requestedCount offset. It then either reuses the cached region of ids or
 * downloads it, and hands off to ItemLoader. ItemLoader's startLoad requests the next slice of
 * ids, and its onPageLoaded appends the results to ZzimItemAdapter. requestedCount moves forward
 * only after a page arrives, so collectItemIds starts after the ids already fetched. The region is
 * kept in saved state, and a title animation thread runs while loading until it is interrupted.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.item;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.network.apis.ApiService;
import com.galrovia.jikbang4a.app.network.apis.ApisService;
import com.galrovia.jikbang4a.app.network.ApiClient2;
import com.galrovia.jikbang4a.app.network.exc.RetrofitException;
import com.galrovia.jikbang4a.app.tasks.PagedLoader;
import com.galrovia.jikbang4a.app.ui.common.listeners.scroll.EndlessScrollListener;
import com.galrovia.jikbang4a.app.ui.common.listeners.scroll.ScrollCallback;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.item.detail.DetailViewActivity;
import com.galrovia.jikbang4a.app.ui.room.views.holders.ItemViewHolder;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.EventTracker;
import com.galrovia.jikbang4a.support.Logger;
import com.altatec.analytics.AltatecAnalytics;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ListUserItemsZzimActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.listview)
    GridView listview;

    @BindView(R.id.emptyView)
    View emptyView;

    /**
     * Pages through the ids held in region; created once in onCreate and driven by the scroll
     * callback and loadData.
     */
    PagedLoader<ItemsResponse> loader;
    ZzimItemAdapter adapter;
    /**
     * Full list of the user's zzim item ids; null until the first download, and saved with the
     * instance state so recreation can skip downloading it again.
     */
    ItemsResponse.SimpleRegion region;
    /**
     * Title animation thread from AppUtils.startLoadingTitleAnimation; interrupting it ends the
     * loading animation.
     */
    private Thread loadThread;
    /**
     * Held so the id-list request can be unsubscribed in onDestroy.
     */
    private Subscription zzimSubscription;
    /**
     * Index into region.items where the next page begins; loadData resets it to 0 and startLoad
     * moves it forward after a page arrives.
     */
    private int requestedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zzimlist);
        ButterKnife.bind(this);

        loader = new ItemLoader();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter starts empty and gets items only through ItemLoader.onPageLoaded.
        listview.setAdapter(adapter = new ZzimItemAdapter(this));
        listview.setOnItemClickListener(this);
        listview.setOnScrollListener(new EndlessScrollListener(new ScrollCallback() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, double rate) {

            }

            @Override
            public void onScrollRateChanged(AbsListView absListView, double rate) {

            }

            @Override
            public void onLoadMore(AbsListView absListView) {
                Logger.debug("asdf", "onLoadMore");
                // Reached from EndlessScrollListener's onLoadMore; asks the loader for the next
                // page of up to ten items.
                if (loader != null)
                    loader.loadNext();
            }
        }));

        // Kept hidden until the id list or a page shows whether there is anything to display.
        emptyView.setVisibility(View.INVISIBLE);

        // On recreation, loading starts from onRestoreInstanceState instead, after region has been
        // restored.
        if (savedInstanceState == null) {
            loadData(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebinds the visible rows through getView when the screen comes back to the front.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Ends the loading title animation when the screen goes to the background.
        if (loadThread != null && !loadThread.isInterrupted()) {
            loadThread.interrupt();
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops the id-list callbacks from being delivered after the activity is
        // destroyed.
        if (zzimSubscription != null) {
            zzimSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK reply from the detail screen (request code 2) forces a fresh download of the
        // id list and restarts paging from the first page.
        if (resultCode == RESULT_OK) {
            loadData(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the id list is saved; item details are requested again after restore.
        if (region != null)
            outState.putSerializable("itemsResponse", region);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState.containsKey("itemsResponse"))
            region = (ItemsResponse.SimpleRegion) savedInstanceState.getSerializable("itemsResponse");

        // With region restored, loadData(false) pages from the saved ids and does not download
        // them again.
        loadData(false);
    }

    private void loadData(boolean force) {
        // Must happen before loadNext, because the next page starts after the ids already
        // requested.
        adapter.items.clear();
        requestedCount = 0;
        toolbar.setTitle("로딩 중입니다.");

        loadThread = AppUtils.startLoadingTitleAnimation(toolbar, R.string.txt_zzimlist_title);

        // Downloads when forced or when no id list is cached. On first open, region is null, so it
        // downloads; after a restore with a saved region, it pages from that region directly.
        boolean isDownload = force || region == null;
        if(!isDownload) {
            Logger.debug(logTag, "download data stop");

            // Updates the empty view from the cached id count before the first page is requested.
            startSafely();
            loader.loadNext();
        } else if (AppUtils.isNetworkAvailable(this)) {
            Logger.debug(logTag, "download data start");

            // Fetches the user's id list on an io thread and delivers it on the main thread, where
            // region is replaced and the first page is requested.
            zzimSubscription = ApiClient2.INSTANCE.create(ApisService.class).zzimItems(session.getUserId())
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                    new Action1<ItemsResponse.SimpleRegion>() {
                        @Override
                        public void call(ItemsResponse.SimpleRegion simpleRegion) {
                            region = simpleRegion == null ? null : simpleRegion;
                            startSafely();
                            loader.loadNext();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Without the id list there is nothing to page, so a failure shows a
                            // network error toast and closes the screen.
                            RetrofitException.factory.handleError(throwable, null);
                            showToastRes(R.string.txt_network_error);
                            finish();
                        }
                    });
        } else {
            Logger.debug(logTag, "Network is not available");
            // Without network the loader still runs; its startLoad sees no network, resets the
            // title and publishes a null result.
            if(adapter.items == null || adapter.items.size() == 0) {
                startSafely();
                loader.loadNext();
            }
        }
    }

    /**
     * Posts to the UI thread because it is called from callbacks as well. It shows the empty view
     * only when region holds no ids: 0 ids gives VISIBLE, 5 ids gives INVISIBLE.
     */
    private void startSafely() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int count = region == null || region.items == null ? 0 : region.items.length;
                emptyView.setVisibility(count>0 ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only ItemWrapper rows open the detail screen, passing the item's id.
        Object data = listview.getItemAtPosition(position);
        if (data instanceof ItemsResponse.ItemWrapper) {
            ItemsResponse.ItemWrapper item = (ItemsResponse.ItemWrapper) data;

            final Intent intent = new Intent(this, DetailViewActivity.class);
            intent.putExtra("item_id", item.item.id);
            EventTracker.sendEvent(this, "매물상세-진입경로", "찜목록", "", 1L);
            AltatecAnalytics.sendScreenListClick(this, "매물", position, null);
            // Request code 2; a RESULT_OK reply reaches onActivityResult and reloads the list.
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Holds loaded item details in arrival order; loadData clears items and onPageLoaded appends
     * to them.
     */
    public class ZzimItemAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private ArrayList<ItemsResponse.ItemWrapper> items = new ArrayList<>();

        public ZzimItemAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift whenever the list is cleared and reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Object obj = getItem(position);
            if (obj instanceof ItemsResponse.ItemWrapper) {
                ItemsResponse.ItemWrapper item = (ItemsResponse.ItemWrapper) obj;
                // A row is inflated only when no recycled view is given; the ItemViewHolder is
                // kept in the tag so recycled rows reuse it.
                if (convertView == null) {
                    final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.item_listitem, parent, false);
                    view.setTag(new ItemViewHolder(view));
                    convertView = view;
                }

                final ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
                // Every row here comes from the zzim list, so the flag is set on the model before
                // binding.
                item.item.is_zzim = true;
                holder.bind(item, false);
            }

            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            Logger.debug(logTag, "call notifyDataSetChanged");
            super.notifyDataSetChanged();
        }
    }

    /**
     * Turns slices of region's ids into item-detail requests and hands each outcome to
     * publishResult.
     */
    public class ItemLoader extends PagedLoader<ItemsResponse> {
        @Override
        public boolean hasItems() {
            // True while any id remains after requestedCount; with 23 ids and 23 requested it is
            // false.
            List<Integer> ids = collectItemIds();
            return ids != null && !ids.isEmpty();
        }

        // Ids of the next page: up to 10 items after those already requested
        private List<Integer> collectItemIds() {
            // Stays null when region or its items are missing, or when the slice is empty.
            List<Integer> ids = null;

            if (region != null && region.items != null) {
                // Example: 23 ids with 20 requested gives the range 20 to 23, so ids 20, 21 and
                // 22. With 23 requested, the range is empty and null is returned.
                final ItemsResponse.SimpleRegion.Item[] items = org.apache.commons.lang3.ArrayUtils.subarray(
                        region.items,
                        requestedCount,
                        Math.min(10+requestedCount, region.items.length));

                if (items != null && items.length > 0) {
                    ids = new LinkedList<>();
                    for (ItemsResponse.SimpleRegion.Item item : items) {
                        // Null entries are skipped, so a page can carry fewer than ten ids.
                        if (item != null)
                            ids.add(item.id);
                    }
                }

                Logger.debug("asdf", String.format("# of item_ids=%d", ids != null ? ids.size() : 0));
            }

            return ids;
        }

        @Override
        public void onEmpty() {

        }

        @Override
        public void startLoad() {
            // Internet Availability checker
            if (!AppUtils.isNetworkAvailable(ListUserItemsZzimActivity.this)) {
                // With no network, the animation is stopped and a null result is published without
                // making a request.
                loadThread.interrupt();
                toolbar.setTitle(R.string.txt_zzimlist_title);
                publishResult(null);
            } else {
                // get Info and call callback
                final List<Integer> ids = collectItemIds();
                if (ids == null || ids.isEmpty()) {
                    loadThread.interrupt();
                    toolbar.setTitle(R.string.txt_zzimlist_title);
                    publishResult(null);
                } else {
                    // Computed before the request so requestedCount moves only after a non-null
                    // reply. After an error or a null reply, the next loadNext asks for the same
                    // slice again. With 20 requested and 23 ids, nextOffset is 23.
                    final int nextOffset = Math.min(10 + requestedCount, region.items.length);
                    // The ids are sent in List.toString form, for example "[5, 8, 13]".
                    ApiClient2.INSTANCE.create(ApiService.class).roomItemWithCancel(ids.toString())
                            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                            .subscribe(new Action1<ItemsResponse>() {
                                @Override
                                public void call(ItemsResponse itemsResponse) {
                                    // The title animation stops once the page request ends.
                                    loadThread.interrupt();
                                    toolbar.setTitle(R.string.txt_zzimlist_title);
                                    if(itemsResponse == null) {
                                        publishResult(null);
                                    } else {
                                        requestedCount = nextOffset;
                                        publishResult(itemsResponse);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    loadThread.interrupt();
                                    toolbar.setTitle(R.string.txt_zzimlist_title);
                                    // The error is converted by RetrofitException.factory, and the
                                    // resulting exception is published as this page's result.
                                    RetrofitException.factory.handleError(throwable, new Function1<RetrofitException, Unit>() {
                                        @Override
                                        public Unit invoke(RetrofitException e) {
                                            publishResult(e);
                                            return null;
                                        }
                                    });
                                }
                            });
                }
            }
        }

        @Override
        public void onPageLoaded(ItemsResponse result) {
            if (result != null && result.items != null) {
                // Only the first page after loadData cleared the adapter is passed to
                // AppUtils.handleItemsResponse.
                if(adapter.items.size() == 0) {
                    AppUtils.handleItemsResponse(ListUserItemsZzimActivity.this, result);
                }

                adapter.items.addAll(result.items);
                adapter.notifyDataSetChanged();

                // The grid and the empty view are shown opposite each other, based on the adapter
                // count.
                listview.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                emptyView.setVisibility(adapter.getCount() > 0 ? View.INVISIBLE : View.VISIBLE);
            }
        }

        @Override
        public void onError(Exception exception) {
            // Items already loaded stay in the grid; only a toast reports the failed page.
            Toast.makeText(ListUserItemsZzimActivity.this,
                    "조회 도중 오류가 발생하였습니다. 다시 한번 시도해주세요.", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete() {

        }
    }
}
