/*
 * Shows the listings for the region named by the local1 to local3 intent extras, grouped under
 * sticky section headers. load asks the API for the region's grouping under the saved filter,
 * which fills itemIds (id lists keyed by region title plus an "all" list) and sections. bind then
 * sets the title and empty view, and ListItemsPagingHandler fetches listings 60 ids at a time from
 * the "all" list and appends them in section order. checked_item_no counts the ids requested so
 * far and is shared by the paging handler and the filter-reload path.
 */
package com.galrovia.jikbang4a.app.activity.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.item.detail.DetailViewActivity;
import com.galrovia.jikbang4a.app.adapter.listener.DetectScrollListener;
import com.galrovia.jikbang4a.app.adapter.listener.OnDetectScrollListener;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.tasks.PagingHandler;
import com.galrovia.jikbang4a.app.viewholder.ItemViewHolder;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Constants;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.Settings;
import com.galrovia.altatec.support.NetworkClient;
import com.galrovia.altatec.v2.api.ApiClient;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altatec.analytics.AltatecAnalytics;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 지역 기준의 매물 목록을 얻어오는 Activity
 */
public class ListLocalItemsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate through the generated view binder, so neither view
     * may be used before that call.
     */
    @BindView(R.id.listview)
    StickyListHeadersListView listview;
    @BindView(R.id.emptyView)
    View emptyView;
    /**
     * Holds the rows shown so far; its items list is cleared on every reload and grown by each
     * page.
     */
    ItemsResponseAdapter adapter;

    ItemsResponse.SimpleRegion itemsResponse; // 서버로부터 가져온 지역별 그루핑 데이터
    /**
     * Keys are section titles plus the special key "all", whose list gives both the total count in
     * the title and the paging order.
     */
    Map<String, List<Integer>> itemIds; // 섹션별 auxiliary item ids
    PagingHandler<ItemsResponse> pagingHandler; // 60개씩 매물을 가져오는 paging handler
    /**
     * Number of ids from the "all" list already requested; advanced in onComplete and reset to 0
     * when the filter changes.
     */
    private int checked_item_no = 0;
    /**
     * The order of this array decides both header ids, which are indexes into it, and the order in
     * which each page's rows are appended.
     */
    ItemsResponse.SimpleRegion.Section[] sections;
    /**
     * Query string of the filter in effect for the shown list, compared in onActivityResult to
     * detect a filter change.
     */
    String itemFilter;
    /**
     * Thread started by Helper.startLoadingThread for the loading title; it is interrupted once
     * the title is replaced, on a failed load and in onStop.
     */
    private Thread loadingThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.searchlist);
        ButterKnife.bind(this);
        pagingHandler = new ListItemsPagingHandler();

        // UI to the Views
        toolbar = Helper.setToolbar(this, "로딩 중입니다.");
        loadingThread = Helper.startLoadingThread(toolbar);

        // adapter setup
        listview.setAdapter(adapter = new ItemsResponseAdapter(this));
        listview.setOnItemClickListener(this);
        // The wrapped listener's onLoadMore callback asks the paging handler for the next page.
        listview.setOnScrollListener(new DetectScrollListener(new ListItemsDetectScrollListener(this)));

        // loading background
        emptyView.setVisibility(View.INVISIBLE);

        // check and apply search conditions
        Uri searchWebUri = getIntent().getData();
        // Search conditions from a URI the activity was opened with are written into the saved
        // filter before loading, so the first request already uses them; on recreation load is
        // skipped here because onRestoreInstanceState calls it.
        if (searchWebUri != null)
            Helper.setSearchCondition(settings.getItemFilter(), searchWebUri, settings);

        // load data and update view
        if (savedInstanceState == null)
            load(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Update Changed ItemFilter status to GA engine
        if (itemFilter == null) {
            // itemFilter is null only until the first resume, so this records the starting filter
            // once; later values are set in onActivityResult when the filter changes.
            itemFilter = settings.getItemFilter().toQueryString();
            AnalyticsManager.sendEvent(this, "지역목록", "필터링여부", "미사용", 1L);
        }

        // Redrawing also reloads the read-item map, so items opened in the detail screen show as
        // read on return.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.loadingThread != null && !this.loadingThread.isInterrupted())
            this.loadingThread.interrupt();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Logger.d("asdf", String.format("requestCode=%d resultCode=%d data=%s", requestCode, resultCode, intent));

        // Request code 11 reloads only when the filter's query string differs from the one last
        // shown; rows are emptied and paging restarts from the first id, e.g. after 120 of 150 ids
        // were requested, checked_item_no goes back to 0.
        if (requestCode == 11 && !StringUtils.equals(itemFilter, settings.getItemFilter().toQueryString())) {
            AnalyticsManager.sendEvent(this, "지역목록", "필터링여부", "사용", 1L);
            itemFilter = settings.getItemFilter().toQueryString();
            toolbar.setTitle("로딩 중입니다.");
            loadingThread = Helper.startLoadingThread(toolbar);
            adapter.items.clear();
            adapter.notifyDataSetChanged();
            checked_item_no = 0;
            load(true);
        }

        // Request code 2 is the detail screen started from onItemClick; the returned wrapper's
        // is_zzim flag is copied onto the first row with the same item id, and the list is redrawn
        // only if a row matched.
        if (requestCode == 2) {
            Serializable oItem = null;
            if (intent != null && intent.hasExtra("item"))
                oItem = intent.getSerializableExtra("item");
            if (oItem != null) {
                if (oItem instanceof ItemsResponse.ItemWrapper) {
                    ItemsResponse.ItemWrapper item = (ItemsResponse.ItemWrapper) oItem;
                    boolean changed = false;

                    for (int i = 0; i < adapter.getCount(); i++) {
                        final ItemsResponse.ItemWrapper iw = (ItemsResponse.ItemWrapper) adapter.getItem(i);
                        if (iw.item.id == item.item.id) {
                            iw.item.is_zzim = item.item.is_zzim;
                            changed = true;
                            break;
                        }
                    }

                    if (changed) adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the grouping response is saved; the loaded listing rows are not.
        if (itemsResponse != null) outState.putSerializable("itemsResponse", itemsResponse);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("itemsResponse"))
            itemsResponse = (ItemsResponse.SimpleRegion) savedInstanceState.getSerializable("itemsResponse");
        // The grouping is requested from the server again here whether or not one was saved, since
        // onCreate skips load when there is saved state.
        load(false);
    }

    /**
     * 로딩 - 서버로 부터 아이템 그루핑 정보를 받아 매물ID를 가져오고 로딩한다.
     */
    private void load(boolean show_progress) {
        // The list stays hidden until bind or a loaded page chooses between the list and the empty
        // view.
        listview.setVisibility(View.INVISIBLE);

        // parse request url
        final String local1 = getIntent().getStringExtra("local1");
        final String local2 = getIntent().getStringExtra("local2");
        final String local3 = getIntent().getStringExtra("local3");
        // A filter lower bound of 0 or upper bound of -1 is sent as null instead of a number, e.g.
        // deposit_s 0 with deposit_e -1 sends null for both deposit parameters; the user's secure
        // token is sent only when a user is set.
        final Settings.ItemFilter filter = settings.getItemFilter();

        // load item ids
        ApiClient.getApiService(true).getItems(
                user == null ? null : user.secure_token,
                local1, local2, local3,
                filter.deposit_s == 0 ? null : filter.deposit_s,
                filter.deposit_e == -1 ? null : filter.deposit_e,
                filter.rent_s == 0 ? null : filter.rent_s,
                filter.rent_e == -1 ? null : filter.rent_e,
                filter.room_types,
                filter.room_gubuns,
                false,
                new retrofit.Callback<ItemsResponse.SimpleRegion>() {
                    @Override
                    public void success(ItemsResponse.SimpleRegion itemsRes, Response response) {
                        // A null body is ignored, leaving the current rows and title as they were.
                        if (itemsRes == null) return;

                        // Rows from an earlier load are dropped before the new grouping replaces
                        // itemIds and sections.
                        adapter.items.clear();
                        itemsResponse = itemsRes;

                        // parse response body for auxiliary item ids
                        if (itemsResponse != null) {
                            itemIds = itemsResponse.getAllItemIds();
                            sections = itemsResponse.sections;
                        }

                        // bind must come after itemIds is set because the title count is read from
                        // it; the first page is then requested from the paging handler.
                        bind();
                        pagingHandler.load();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Every failure stops the loading title; errors without an HTTP response,
                        // such as connection failures, show the generic error toast.
                        loadingThread.interrupt();
                        if (error != null && error.getResponse() != null) {
                            // 400 and 404 share one toast and any other status shows the
                            // response's reason phrase; only errors that carry a response are
                            // passed to Helper.reportException.
                            switch (error.getResponse().getStatus()) {
                                case 400:
                                case 404:
                                    Toast.makeText(ListLocalItemsActivity.this, "URL을 확인해 주세요", Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                                    Toast.makeText(ListLocalItemsActivity.this, error.getResponse().getReason(), Toast.LENGTH_SHORT).show();
                                    break;
                            }
                            Logger.d("altatec", "Status Code : " + error.toString());
                            Helper.reportException(ListLocalItemsActivity.this, "load", Constants.API_HOSTNAME + "/v1/items2", error);
                        } else {
                            Toast.makeText(ListLocalItemsActivity.this, "조회 도중 오류가 발생하였습니다. 다시 한번 시도해주세요.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }

    /**
     * auxiliary item_ids 가 세팅된 후에 반드시 실행되어야 한다.
     */
    private void bind() {
        // update title using UI thread
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The title is replaced below, so the loading-title thread is stopped first.
                loadingThread.interrupt();

                // The total comes from the "all" id list, not from loaded rows, e.g. 1234 ids give
                // the suffix (1,234개) in a locale that groups with commas while the list may hold
                // far fewer rows.
                final int count = itemIds != null && itemIds.containsKey("all") ? itemIds.get("all").size() : 0;

                final String title = getResources().getString(R.string.txt_searchlist_title);
                final String countStr = "(" + NumberFormat.getInstance().format(count) + "개)";

                toolbar.setTitle(title + countStr);
                // With zero ids the empty view is shown instead of the list.
                emptyView.setVisibility(count > 0 ? View.INVISIBLE : View.VISIBLE);
                listview.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);

                // initialize
                listview.post(new Runnable() {
                    @Override
                    public void run() {
                        listview.setSelection(0);
                    }
                });


                // ===============================================
                // Send Event to Altatec Analytics
                String local1 = getIntent().getStringExtra("local1");
                String local2 = getIntent().getStringExtra("local2");
                String local3 = getIntent().getStringExtra("local3");

                Boolean isFiltered;
                // The list counts as filtered when the saved filter's query string differs from
                // that of a freshly constructed default filter.
                if (!StringUtils.equals(settings.getItemFilter().toQueryString(), new Settings.ItemFilter().toQueryString())) {
                    isFiltered = true;
                } else {
                    isFiltered = false;
                }


                int listedCount = 0;
                // listedCount is the rows loaded so far, which can be fewer than count.
                if (adapter != null) listedCount = adapter.getCount();

                AltatecAnalytics.sendScreenListStateEvent(ListLocalItemsActivity.this, count, listedCount, isFiltered, local1, local2, local3, null);
                // ===============================================
            }

        });
    }

    /**
     * 도시, 시군, 읍면동 리스트 클릭하면 바로 매물상세로 이동한다.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's section title is the analytics label; the detail screen is opened with request
        // code 2 so a changed flag can be copied back in onActivityResult.
        final ItemsResponse.ItemWrapper item = (ItemsResponse.ItemWrapper) listview.getItemAtPosition(position);
        String headerStr = getHeaderString(item.item.id);

        AnalyticsManager.sendEvent(this, "매물상세-진입경로", "지역목록", "", 1L);
        AnalyticsManager.sendEvent(this, "지역목록", headerStr, "매물", 1L);

        // send analytics
        Bundle params = new Bundle();
        params.putString("activity_name", this.getClass().getSimpleName());
        params.putString("section_name", headerStr);
        params.putInt("index", position);
        analytics.logEvent("zb_screen_list_click", params);

        Intent intent = new Intent(this, DetailViewActivity.class);
        intent.putExtra("item_id", item.item.id);
        Logger.d("qwer","Item Click to open DetailView");
        startActivityForResult(intent, 2);
    }

    /**
     * Returns the title of the first region, in the map's iteration order and skipping "all",
     * whose id list holds itemId, or an empty string when itemIds is unset or no region matches.
     */
    public String getHeaderString(int itemId) {
        String headerName = "";

        if (itemIds != null) {
            Set<String> regionKeys = itemIds.keySet();
            for (String region : regionKeys) {
                if (region.equals("all")) continue;
                List<Integer> itemIds = this.itemIds.get(region);
                if (itemIds.contains(itemId)) {
                    headerName = region;
                    break;
                } else continue;
            }
        }

        return headerName;
    }


    /**
     * Only the load-more callback does any work; the up and down scroll callbacks are left empty.
     */
    public class ListItemsDetectScrollListener implements OnDetectScrollListener {
        Activity context;

        public ListItemsDetectScrollListener(Activity context) {
            this.context = context;
        }

        @Override
        public void onUpScrolling(AbsListView view, int scrollY, double velocity) {
        }

        @Override
        public void onDownScrolling(AbsListView view, double velocity) {
        }

        @Override
        public void onLoadMore(AbsListView view) {
            Logger.d("asdf", "onLoadMore");
            if (pagingHandler != null) pagingHandler.load();
        }
    }

    /**
     * Adapter over the loaded rows that also supplies sticky headers; each row's header id is the
     * index of its section in sections, found through the region id lists.
     */
    public class ItemsResponseAdapter extends BaseAdapter implements StickyListHeadersAdapter {
        private ArrayList<ItemsResponse.ItemWrapper> items = new ArrayList<>();
        private Map<Integer, Date> readItems = null; // adapter 는 itemWrapper 의 item_id 를 이용해 read_items 확인

        private LayoutInflater inflater;

        public ItemsResponseAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            this.readItems = settings.getReadItems("items");
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they change whenever rows are cleared and reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are recycled: a new row view gets an ItemViewHolder stored as its tag, and a
            // reused one takes the holder back from its tag.
            final ItemsResponse.ItemWrapper item = (ItemsResponse.ItemWrapper) getItem(position);
            // initialize view
            if (convertView == null) {
                ViewGroup view = (ViewGroup) inflater.inflate(R.layout.item_listitem, parent, false);
                ItemViewHolder holder = new ItemViewHolder(view);
                view.setTag(holder);
                convertView = view;
            }

            // update view
            ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
            // A row is marked read when its item id is a key of the read-item map.
            holder.bind(item, readItems != null && readItems.containsKey(item.item.id));
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            // The read-item map is reread from settings before every redraw so read marks stay
            // current.
            this.readItems = settings.getReadItems("items");
            super.notifyDataSetChanged();
        }


        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            final int headerId = (int) getHeaderId(position);

            // Rows with no section get no header view.
            if (headerId == -1) {
                return null;
            }

            // initialize view
            Logger.d("gr8woo", "position = " + position + " header id = " + headerId);
            // A recycled header view is reused only when its tag matches this header id; otherwise
            // a new separator is inflated and tagged, e.g. a view tagged 0 passed in for header 2
            // is replaced.
            if (convertView == null || (convertView.getTag() != null && ((Integer) convertView.getTag()).intValue() != headerId)) {
                convertView = (ViewGroup) inflater.inflate(R.layout.item_separator, parent, false);
                convertView.setTag(new Integer(headerId));
            }

            // update view
            if (sections != null && sections.length > headerId) {
                // Only a header id within the sections array updates the view; the count suffix
                // comes from the region's id list, e.g. 12 ids give " (12개)", and the bare title
                // is used when that region has no list.
                ItemsResponse.SimpleRegion.Section section = sections[headerId];
                if (section != null) {
                    SimpleDraweeView icon = (SimpleDraweeView) convertView.findViewById(R.id.icon_image);
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageURI(Uri.parse(section.icon_url));

                    String countStr = null;
                    if (itemIds != null) {
                        List<Integer> ids = itemIds.get(section.title);
                        if (ids != null) countStr = String.format(" (%s개)", NumberFormat.getInstance().format(ids.size()));
                    }
                    String titleStr = countStr == null ? section.title : (section.title + countStr);
                    TextView title = (TextView) convertView.findViewById(R.id.txt_separator);
                    title.setText(titleStr);
                }
            }

            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            // Stays -1 until items, itemIds and sections are set, or when no region list holds the
            // row's id; otherwise the result is the index of the first section titled like the
            // first matching region. A matching region with no section of that title does not end
            // the search.
            long headerId = -1;
            if (items != null && itemIds != null && sections != null) {
                Integer itemId = items.get(position).item.id;
                Set<String> regionKeys = itemIds.keySet();
                for (String region : regionKeys) {
                    if (region.equals("all")) continue;
                    List<Integer> itemIds = ListLocalItemsActivity.this.itemIds.get(region);
                    if (itemIds.contains(itemId)) {
                        // return section id
                        for (int i = 0; i < sections.length; i++) {
                            if (sections[i].title.equals(region)) {
                                return i;
                            }
                        }
                    } else continue;
                }
            }

            return headerId;
        }

    }

    /**
     * Pages through the "all" id list 60 ids per request and appends each returned page to the
     * adapter in section order.
     */
    public class ListItemsPagingHandler extends PagingHandler<ItemsResponse> {

        /**
         * Length of the id slice last computed by getItemIds; onComplete adds it to
         * checked_item_no.
         */
        private int currentLimit = 0;

        /**
         * Slices the next ids, up to 60, from the "all" list starting at checked_item_no, or
         * returns null when there is no "all" list; e.g. with 150 ids and checked_item_no 120 it
         * returns 30 ids, and with checked_item_no 150 an empty array. The slice length is
         * recorded in currentLimit.
         */
        private int[] getItemIds() {
            int[] item_ids = null;
            int itemsSize = 60;

            if (itemIds != null && itemIds.containsKey("all")) {
                List<Integer> allIdList = itemIds.get("all");
                Integer[] allIds = allIdList.toArray(new Integer[0]);
                int[] all_ids = ArrayUtils.toPrimitive(allIds);

                // next page of ids after the ids already requested
                item_ids = ArrayUtils.subarray(all_ids, checked_item_no, Math.min(checked_item_no + itemsSize, all_ids.length));
            }

            Logger.d("asdf", String.format("# of item_ids=%d", (item_ids != null ? item_ids.length : 0)));
            currentLimit = item_ids != null ? item_ids.length : 0;
            return item_ids;
        }

        @Override
        public void onBeforeLoading() {
        }

        @Override
        public boolean hasMore() {
            // This also overwrites currentLimit; more remain while the next slice is non-empty.
            int[] item_ids = getItemIds();
            return item_ids != null && item_ids.length > 0;
        }

        @Override
        public void loadInBackground() {
            Logger.d("asdf", "asdf loadinBack");

            // get item_ids from auxiliary item ids
            final int[] item_ids = getItemIds();

            // When no ids remain the result is set to null, which onComplete ignores.
            if (item_ids != null && item_ids.length > 0)
                // load items using item ids
                NetworkClient.getInstance(ListLocalItemsActivity.this).items(item_ids,
                        new com.android.volley.Response.Listener<ItemsResponse>() {
                            @Override
                            public void onResponse(ItemsResponse response) {
                                if (response != null) {
                                    Logger.d("asdf", String.format("response=%s", response));
                                    setResult(response);
                                } else {
                                    setResult(null);
                                }
                            }
                        },
                        new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Failures are reported with the requested ids joined by commas as
                                // context.
                                Helper.reportException(ListLocalItemsActivity.this, "loadInBackground", StringUtils.join(ArrayUtils.toObject(item_ids), ","), error);
                                setError(error);
                            }
                        }
                );
            else
                setResult(null);
        }

        @Override
        public void onComplete(ItemsResponse response) {
            // Nothing is added for a null response, a response without items, or before sections
            // are known.
            if (response == null || response.items == null || sections == null) return;

            Logger.d("asdf", "onComplete checked_item_no : " + checked_item_no + ", currentLimit : " + currentLimit);

            // group by sections
            Map<String, List<ItemsResponse.ItemWrapper>> itemSectionMaps = new HashMap<>();
            // Each returned item is put under every region whose id list contains it, skipping
            // "all"; an item found in no region list is dropped.
            for (ItemsResponse.ItemWrapper item : response.items) {
                Set<String> regionKeys = itemIds.keySet();
                for (String region : regionKeys) {
                    if (region.equals("all")) continue;
                    List<Integer> itemIdList = itemIds.get(region);
                    if (itemIdList.contains(item.item.id)) {
                        List<ItemsResponse.ItemWrapper> itemList = itemSectionMaps.get(region);
                        if (itemList == null) {
                            itemList = new ArrayList<>();
                            itemSectionMaps.put(region, itemList);
                        }
                        itemList.add(item);
                    } else continue;
                }
            }

            // 첫 페이지를 받았을 때만 목록 조회 이벤트 전송
            if (adapter.items.size() == 0) Helper.sendTuneViewListingWithGTM(ListLocalItemsActivity.this, response);

            // assemble items using sections order
            for (ItemsResponse.SimpleRegion.Section section : sections) {
                // Each page is appended section by section after earlier pages, so within a page
                // rows follow the sections order; a region group whose title matches no section is
                // not added.
                List<ItemsResponse.ItemWrapper> itemList = itemSectionMaps.get(section.title);
                if (itemList != null) adapter.items.addAll(itemList);
            }

            adapter.notifyDataSetChanged();
            // Advanced only after the page is in the adapter, e.g. 60 then 120 after two full
            // pages; an early return above leaves it unchanged.
            checked_item_no += currentLimit;

            Logger.d("asdf", "adapter : " + adapter.getCount());
            // Visibility here depends on loaded rows, while bind decides it from the total id
            // count.
            listview.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.INVISIBLE);
            emptyView.setVisibility(adapter.getCount() > 0 ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public void onError(Exception error) {
            // Only a toast is shown; checked_item_no is left as is, so the next load requests the
            // same slice again.
            Toast.makeText(ListLocalItemsActivity.this, "조회 도중 오류가 발생하였습니다. 다시 한번 시도해주세요.", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAfterLoading() {
        }
    }
}
