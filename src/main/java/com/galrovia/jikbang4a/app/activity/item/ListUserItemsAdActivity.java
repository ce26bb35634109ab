/*
 * Shows one agent's profile header above a paged list of that agent's listings. load() fetches a
 * region response holding the header slot, the contacts and the full array of item ids, either by
 * ad id or by user number. bind() then fills the header, and MyPagingHandler fetches item details
 * for 60 ids at a time and appends them to ItemsResponseAdapter. requestedCount, shared with the
 * paging handler, marks how many ids have been fetched so far. itemsResponse is saved across
 * recreation, and a favourite flag returned from the detail screen is copied back into the
 * matching row.
 */
package com.galrovia.jikbang4a.app.activity.item;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.common.ImageViewerActivity;
import com.galrovia.jikbang4a.app.activity.item.detail.DetailViewActivity;
import com.galrovia.jikbang4a.app.adapter.listener.DetectScrollListener;
import com.galrovia.jikbang4a.app.adapter.listener.OnDetectScrollListener;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.models.SectionListItemResponse;
import com.galrovia.jikbang4a.app.tasks.PagingHandler;
import com.galrovia.jikbang4a.app.viewholder.ItemViewHolder;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Constants;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.support.NetworkClient;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altatec.analytics.AltatecAnalytics;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * The activity is the item click listener for its own list, while the header's buttons and image
 * use the click listeners declared below.
 */
public class ListUserItemsAdActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Set by ButterKnife.bind in onCreate through the matching ViewBinder, and nulled again on
     * unbind.
     */
    @BindView(R.id.listview) ListView listview;

    private static final String TAG = ListUserItemsAdActivity.class.getSimpleName();

    /**
     * Inflated in onCreate and kept GONE until a bindSlot overload fills it. bind() reads its
     * visibility to tell whether it is already filled.
     */
    View list_userno_header;
    SimpleDraweeView img_user_big;
    TextView txt_title;
    TextView txt_content;

    /**
     * Started by Helper with the toolbar while the first request runs. It is interrupted in onStop
     * and when the first page of item details arrives.
     */
    private Thread loadingThread;
    private Runnable loadingRunnable;
    /**
     * Number of ids already fetched, used as the start offset of the next page. It only grows when
     * a page succeeds, so a failed page is requested again from the same offset. It is not saved
     * in instance state, so a recreated activity pages from the first id.
     */
    private int requestedCount;

    PagingHandler<ItemsResponse> pagingHandler;
    /**
     * Region response with the header slot, the contacts and the id array. It stays null until
     * load() succeeds or state is restored, and every listener checks it before use.
     */
    ItemsResponse.SimpleRegion itemsResponse;
    ItemsResponseAdapter adapter;

    /**
     * Builds one dialog entry per contact in array order, labelled "name (phone)", so the tapped
     * index maps straight back into contacts. When contacts is null the dialog opens with no
     * entries.
     */
    View.OnClickListener onCallClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (itemsResponse != null) {
                AltatecAnalytics.sendDialogShowEvent(ListUserItemsAdActivity.this, "연락하기", null);
                AltatecAnalytics.sendScreenClickEvent(ListUserItemsAdActivity.this, "연락하기");
                List<String> names = new ArrayList<String>();
                if (itemsResponse.contacts != null) {
                    for (ItemsResponse.Contact contact : itemsResponse.contacts) {
                        names.add(String.format("%s (%s)", contact.name, contact.phone));
                    }
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(ListUserItemsAdActivity.this);
                builder.setTitle("전화하기 (반드시 직방에서 보고 연락했다고 말씀해주세요)");
                builder.setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AltatecAnalytics.sendScreenClickEvent(ListUserItemsAdActivity.this, "전화번호", "연락하기");
                        ItemsResponse.Contact contact = itemsResponse.contacts[which];
                        // The purchase event is sent only when sendCall reports success. It uses
                        // the contact's email as the id and the contact's name as the name.
                        if (sendCall(contact.phone)) {
                            String trId = contact.email; //중개사 이메일 계정이 id가 됨
                            String trName = contact.name; //중개사 사무소명
                            AltatecAnalytics.sendEcommercePurchaseEvent(Helper.getActivity(v), "원룸-중개사", trId, trName, "전화", null);
                        }
                    }
                });
                builder.create().show();
            }
        }
    };

    /**
     * Same flow as the call button, except that both the label and the SMS target use
     * original_phone and the message body is fixed.
     */
    View.OnClickListener onSmsClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemsResponse != null) {
                AltatecAnalytics.sendDialogShowEvent(ListUserItemsAdActivity.this, "문자보내기", null);
                AltatecAnalytics.sendScreenClickEvent(ListUserItemsAdActivity.this, "문자보내기");
                List<String> names = new ArrayList<String>();
                if (itemsResponse.contacts != null) {
                    for (ItemsResponse.Contact contact : itemsResponse.contacts) {
                        names.add(String.format("%s (%s)", contact.name, contact.original_phone));
                    }
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(ListUserItemsAdActivity.this);
                builder.setTitle("문자보내기");
                builder.setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AltatecAnalytics.sendScreenClickEvent(ListUserItemsAdActivity.this, "전화번호", "문자보내기");
                        ItemsResponse.Contact contact = itemsResponse.contacts[which];
                        sendSMS(contact.original_phone, "전월세 전문 직방에서 보고 상담 요청 드려요. 연락주세요.");
                    }
                });
                builder.create().show();
            }
        }
    };

    /**
     * Opens the image viewer on the user's profile picture, sized to the screen height. For
     * user_no 42 and a height of 1920 the URL becomes IMAGE_HOSTNAME +
     * "/v1/users/42/profile?h=1920". The height is concatenated into the pattern before
     * formatting, and user_no falls back to 0 when the extra is absent.
     */
    View.OnClickListener onImageClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int user_no = getIntent().getIntExtra("user_no", 0);

            final DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            Intent intent = new Intent(ListUserItemsAdActivity.this, ImageViewerActivity.class);
            intent.putExtra("urls", new String[] {
                    String.format("%s/v1/users/%d/profile?h=" + metrics.heightPixels, Constants.IMAGE_HOSTNAME, user_no)
            });
            // One empty title is passed to pair with the single URL.
            intent.putExtra("titles", new String[] { "" });
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    };

    /**
     * Views are bound before the toolbar and header are set up, and the header is wired and hidden
     * before it is added to the list. An ad_agent extra fills the header at once, and bind() then
     * leaves it as it is. A fresh start calls load() here, while a recreated instance loads from
     * onRestoreInstanceState instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.list_userno);
        ButterKnife.bind(this);

        toolbar = Helper.setToolbar(this, "로딩 중입니다.");
        loadingThread = Helper.startLoadingThread(toolbar);
        toolbar.getMenu().findItem(R.id.search).setVisible(false);

        // Inflated without a parent, because the list view becomes its parent through
        // addHeaderView.
        list_userno_header = getLayoutInflater().inflate(R.layout.list_userno_header, null);
        list_userno_header.findViewById(R.id.btn_call).setOnClickListener(onCallClick);
        list_userno_header.findViewById(R.id.btn_sms).setOnClickListener(onSmsClick);

        list_userno_header.setVisibility(View.GONE);

        img_user_big = (SimpleDraweeView) ButterKnife.findById(list_userno_header, R.id.img_user_big);
        img_user_big.setOnClickListener(onImageClick);

        txt_title = ButterKnife.findById(list_userno_header, R.id.txt_title);
        txt_content = ButterKnife.findById(list_userno_header, R.id.txt_content);

        pagingHandler = new MyPagingHandler();

        // Added before setAdapter, which older platform versions require for header views. The
        // header takes list position 0.
        listview.addHeaderView(list_userno_header);
        listview.setOnItemClickListener(this);
        // Only onLoadMore does anything. It asks the paging handler for the next page once it has
        // been created.
        listview.setOnScrollListener(new DetectScrollListener(new OnDetectScrollListener() {
            @Override
            public void onUpScrolling(AbsListView view, int firstVisibleItem, double velocity) {
            }

            @Override
            public void onDownScrolling(AbsListView view, double velocity) {
            }

            @Override
            public void onLoadMore(AbsListView view) {
                Logger.d("asdf", "onLoadMore");
                if (pagingHandler != null) {
                    pagingHandler.load();
                }
            }
        }));

        // The adapter is kept in a field because paging, onResume and onActivityResult all update
        // it.
        listview.setAdapter(adapter = new ItemsResponseAdapter(this));

        if (getIntent().hasExtra("ad_agent")) {
            bindSlot((SectionListItemResponse.AdAgent) getIntent().getSerializableExtra("ad_agent"));
        }

        if (savedInstanceState == null) {
            load();
        }
    }

    /**
     * The adapter's notifyDataSetChanged override re-reads the read-items map, so rows opened in
     * the detail screen show as read when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The isInterrupted check skips a second interrupt on a thread that was already stopped
        // when the first page arrived.
        if (loadingThread != null && !loadingThread.isInterrupted()) {
            loadingThread.interrupt();
        }
    }

    /**
     * Request code 2 matches startActivityForResult in onItemClick. The loop scans adapter
     * positions, and the separator string at position 0 is skipped by the instanceof test. Only
     * the first row with the same item id gets the returned is_zzim, and the list is redrawn only
     * when a row changed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2) {
            Object returnedItem = (data != null && data.hasExtra("item"))
                    ? data.getSerializableExtra("item") : null;

            if (returnedItem != null && returnedItem instanceof ItemsResponse.ItemWrapper) {
                ItemsResponse.ItemWrapper itemWrapper = (ItemsResponse.ItemWrapper) returnedItem;
                boolean updated = false;
                for(int i = 0; i < adapter.getCount(); i++) {
                    Object row = adapter.getItem(i);
                    if (row instanceof ItemsResponse.ItemWrapper) {
                        ItemsResponse.ItemWrapper rowWrapper = (ItemsResponse.ItemWrapper) row;
                        if (rowWrapper.item.id == itemWrapper.item.id) {
                            rowWrapper.item.is_zzim = itemWrapper.item.is_zzim;
                            updated = true;
                            break;
                        }
                    }
                }

                if (updated) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Only the region response is saved. Loaded rows and requestedCount are not, so after restore
     * the pages are fetched again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (itemsResponse != null) {
            outState.putSerializable("itemsResponse", itemsResponse);
        }
    }

    /**
     * Restores the response before calling load(). With a saved response load() skips the network
     * request and binds and pages straight away; without one it fetches as on a fresh start.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState.containsKey("itemsResponse")) {
            itemsResponse = (ItemsResponse.SimpleRegion) savedInstanceState.getSerializable("itemsResponse");
        }

        load();
    }

    /**
     * A known response only needs binding and the next page. Otherwise one of two region requests
     * runs, chosen by ad_id, and its success callback binds and starts paging.
     */
    private void load() {
        boolean load = (itemsResponse == null);
        if (!load) {
            bind();
            pagingHandler.load();
        } else {
            final int user_no = getIntent().getIntExtra("user_no", 0);
            final int ad_id = getIntent().getIntExtra("ad_id", 0);
            // The extra's value is used when present; otherwise the radius falls back to 99.
            float radius = getIntent().hasExtra("radius")
                    ? getIntent().getFloatExtra("radius", 1.f)
                    : 99.f;

            Logger.d("asdf", String.format("user_no=%d ad_id=%d", user_no, ad_id));

            // A positive ad_id selects the ad request with user_no, ad_id and radius. Otherwise,
            // including when the extra is missing and defaults to 0, only user_no is sent.
            if (ad_id > 0) {
                NetworkClient.getInstance(this).userAditems(user_no, ad_id, radius, new Response.Listener<ItemsResponse.SimpleRegion> () {
                    @Override
                    public void onResponse(ItemsResponse.SimpleRegion result) {
                        // A null result leaves itemsResponse unchanged and starts no paging.
                        if (result != null) {
                            itemsResponse = result;
                            if (itemsResponse != null) {
                                Logger.d("asdf", String.format("slot=%s", itemsResponse.slot));
                            }
                            bind();
                            pagingHandler.load();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        // On this path a failure is only logged. The user-number path reports it
                        // through Helper instead, and neither path retries.
                        if (e != null) {
                            Logger.d("asdf", e.getMessage(), e);
                        }
                    }
                });

            } else {
                NetworkClient.getInstance(this).useritems(user_no, new Response.Listener<ItemsResponse.SimpleRegion>() {
                    @Override
                    public void onResponse(ItemsResponse.SimpleRegion result) {
                        if (result != null) {
                            itemsResponse = result;
                            bind();
                            pagingHandler.load();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        if (e != null) {
                            Helper.reportException(ListUserItemsAdActivity.this, "load", e);
                        }
                    }
                });
            }
        }
    }

    /**
     * Posted to the UI thread because it runs from network callbacks. The slot fills the header
     * only when it is not yet visible, so an ad_agent extra bound in onCreate takes precedence
     * over the slot.
     */
    private void bind() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (itemsResponse != null) {
                    if (list_userno_header.getVisibility() != View.VISIBLE) {
                        bindSlot(itemsResponse.slot);
                    }

                    listview.setVisibility(View.VISIBLE);

                    if (itemsResponse.items != null && itemsResponse.items.length > 0 ) {
                    }
                }
            }
        });
    }

    /**
     * Adds the size query with "&" when the URL already has a query and with "?" otherwise.
     * "/p.jpg" becomes "/p.jpg?w=400&h=300", and "/p?id=3" becomes "/p?id=3&w=400&h=300". A null
     * slot leaves the header hidden.
     */
    private void bindSlot(ItemsResponse.AdRegion slot) {
        if (slot != null) {
            final String imgUrlString;
            if (slot.profile_url == null) {
                imgUrlString = null;
            } else if (slot.profile_url.contains("?")) {
                imgUrlString = slot.profile_url + "&w=400&h=300";
            } else {
                imgUrlString = slot.profile_url + "?w=400&h=300";
            }

            if (!TextUtils.isEmpty(imgUrlString)) {
                img_user_big.setImageURI(Uri.parse(imgUrlString));
                Logger.d(TAG, "Image URL - Region: " + imgUrlString);
            }

            txt_title.setText(slot.user_name);
            txt_content.setText(slot.user_intro);
            // The intro line is hidden when the text is null or empty, so an agent without an
            // intro shows only the title.
            txt_content.setVisibility(StringUtils.isNotEmpty(slot.user_intro)
                    ? View.VISIBLE : View.GONE);

            list_userno_header.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same header fill from an ad agent, but the image URL is used as returned, with no size
     * parameters added.
     */
    private void bindSlot(SectionListItemResponse.AdAgent adAgent) {
        if (adAgent != null) {
            final String imgUrlString = adAgent.getAdAgentProfileImage();
            if (!TextUtils.isEmpty(imgUrlString)) {
                img_user_big.setImageURI(Uri.parse(imgUrlString));
                Logger.d(TAG, "Image URL - Agent: " + imgUrlString);
            }

            txt_title.setText(adAgent.ad_agent_name);
            txt_content.setText(adAgent.ad_agent_intro);
            txt_content.setVisibility(StringUtils.isNotEmpty(adAgent.ad_agent_intro)
                    ? View.VISIBLE : View.GONE);

            list_userno_header.setVisibility(View.VISIBLE);
        }
    }

    /**
     * List positions count the header view at 0 and the separator at 1, and getItemAtPosition
     * resolves them through the header offset. Analytics events are sent for every tap, but only
     * item rows open the detail screen, using request code 2 so the result comes back to
     * onActivityResult.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object row = listview.getItemAtPosition(position);

        AnalyticsManager.sendEvent(this, "중개사상세", "목록", position + "", 1);
        AnalyticsManager.sendEvent(this, "매물상세-진입경로", "중개사상세", "", 1);
        AltatecAnalytics.sendScreenListClick(this, "보유 매물", position, null);

        if (row instanceof ItemsResponse.ItemWrapper) {
            ItemsResponse.ItemWrapper itemWrapper = (ItemsResponse.ItemWrapper) row;

            Intent intent = new Intent(this, DetailViewActivity.class);
            intent.putExtra("item_id", itemWrapper.item.id);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Pages through the already-known id list. Each page starts after the ids already
     * requested.
     */
    public class MyPagingHandler extends PagingHandler<ItemsResponse> {
        /**
         * Number of ids sent in one item-details request.
         */
        private static final int PAGE_SIZE = 60;

        /**
         * Returns the next unfetched slice, or null when there is no response or nothing is left.
         * With 130 ids: 0 requested gives ids 0–59, 120 requested gives 120–129, 130 requested
         * gives null.
         * Each call also sends a list-state event.
         */
        private int[] getItemIds() {
            int[] item_ids = null;

            if (itemsResponse != null && itemsResponse.items != null) {
                int n = itemsResponse.items.length;

                // Sent on every call, including the calls made from hasMore, with the total id
                // count.
                AltatecAnalytics.sendScreenListStateEvent(ListUserItemsAdActivity.this, n, null);

                int start = requestedCount;
                int count = PAGE_SIZE;

                // The end index is clamped to n, and once start reaches n the slice is empty, so
                // item_ids stays null.
                ItemsResponse.SimpleRegion.Item[] items = ArrayUtils.subarray(itemsResponse.items, start, Math.min(start + count, n));
                if (items != null && items.length > 0) {
                    item_ids = new int[items.length];
                    for(int i = 0; i < items.length; i++) {
                        item_ids[i] = items[i].id;
                    }
                }
            }

            Logger.d("asdf", String.format("# of item_ids=%d",
                    (item_ids != null) ? item_ids.length : 0));
            return item_ids;
        }

        @Override
        public boolean hasMore() {
            int[] item_ids = getItemIds();
            return (item_ids != null && item_ids.length > 0);
        }

        @Override
        public void onBeforeLoading() {
        }

        @Override
        public void loadInBackground() {
            // The slice is held in a final local so that the amount added to requestedCount equals
            // the number of ids that were requested.
            final int[] item_ids = getItemIds();
            if (item_ids != null && item_ids.length > 0) {
                NetworkClient.getInstance(ListUserItemsAdActivity.this).items(getItemIds(), new Response.Listener<ItemsResponse>() {
                    @Override
                    public void onResponse(ItemsResponse result) {
                        if (result != null) {
                            // The first successful page ends the loading animation and sets the
                            // final title. With 130 ids requestedCount goes 0 → 60 → 120 → 130.
                            loadingThread.interrupt();
                            toolbar.setTitle("중개사무소 정보");
                            requestedCount += item_ids.length;

                            ItemsResponse response = result;

                            Logger.d("asdf", String.format("response=%s", response));
                            setResult(response);
                        } else {
                            // A null result finishes the load without adding rows or moving the
                            // offset.
                            setResult(null);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        if (e != null) {
                            // The failed ids are reported joined by commas. requestedCount is left
                            // as it was, so the next load retries the same slice.
                            Helper.reportException(ListUserItemsAdActivity.this, "loadInBackground", StringUtils.join(ArrayUtils.toObject(item_ids), ","), e);
                            setError(e);
                        }
                    }
                });
            } else {
                // No ids are left, so the load finishes with no result.
                setResult(null);
            }
        }

        @Override
        public void onAfterLoading() {
        }

        @Override
        public void onComplete(ItemsResponse result) {
            if (result != null && result.items != null) {
                if (adapter.items.size() == 0) {
                    Helper.sendTuneViewListingWithGTM(ListUserItemsAdActivity.this, result);
                }

                // The start offset used by getItemIds was advanced when the page arrived.
                adapter.items.addAll(result.items);
                adapter.notifyDataSetChanged();

                listview.setVisibility((adapter.getCount() > 0) ? View.VISIBLE : View.INVISIBLE);
            }
        }

        @Override
        public void onError(Exception error) {
            Toast.makeText(ListUserItemsAdActivity.this,
                    "조회 도중 오류가 발생하였습니다. 다시 한번 시도해주세요.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Position 0 is a separator showing the total number of listings, and position p ≥ 1 shows
     * items[p - 1]. readItems maps item ids to the date they were read and is loaded from the base
     * activity's settings.
     */
    public class ItemsResponseAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * Filled only by the paging handler's onComplete, which reaches this private field from
         * the enclosing class.
         */
        private ArrayList<ItemsResponse.ItemWrapper> items = new ArrayList<ItemsResponse.ItemWrapper>();
        private Map<Integer, Date> readItems;

        public ItemsResponseAdapter(Context context) {
            super();

            this.inflater = LayoutInflater.from(context);
            readItems = settings.getReadItems("items");
        }

        @Override
        public int getCount() {
            return items.size() + 1; // +1 for separator view.
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Giving the separator its own view type (1) keeps the list from handing an item view
            // to the separator, or the reverse, through convertView.
            return (position == 0) ? 1 : 0;
        }

        @Override
        public Object getItem(int position) {
            Object item = null;

            if (position == 0) {
                // Counts every id in the region response, not just the loaded rows. With 1234 ids
                // and 60 loaded it shows 1,234 in the locale's grouping.
                int count = (itemsResponse != null && itemsResponse.items != null)
                        ? itemsResponse.items.length : 0;
                item = String.format("보유 매물 (%s개)",
                        NumberFormat.getInstance().format(count));
            } else {
                item = items.get(position - 1);
            }

            return item;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled view always has the row's own type, so item views already carry an
         * ItemViewHolder in their tag. A row counts as read when its id is a key in readItems, and
         * it counts as unread when the map is null.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object row = getItem(position);

            if (row instanceof ItemsResponse.ItemWrapper) {
                ItemsResponse.ItemWrapper itemWrapper = (ItemsResponse.ItemWrapper) row;
                ItemViewHolder holder;

                if (convertView == null) {
                    ViewGroup root = (ViewGroup) inflater.inflate(R.layout.item_listitem, parent, false);
                    holder = new ItemViewHolder(root);
                    root.setTag(holder);
                    convertView = root;
                }

                // The holder is read back from the tag for both new and recycled views, so a
                // single bind call covers both cases.
                holder = (ItemViewHolder) convertView.getTag();
                holder.bind(itemWrapper, (readItems == null ? false : readItems.containsKey(itemWrapper.item.id)));
            }

            if (row instanceof String) {
                String text = (String) row;

                if (convertView == null) {
                    convertView = (ViewGroup) inflater.inflate(R.layout.item_separator, parent, false);
                }

                TextView txt_separator = (TextView) convertView.findViewById(R.id.txt_separator);
                txt_separator.setText(text);
                // The icon is set on every bind, recycled separators included.
                txt_separator.setCompoundDrawablesWithIntrinsicBounds(txt_separator.getResources().getDrawable(R.drawable.listitem_icon_house), null, null, null);
            }

            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            readItems = settings.getReadItems("items");
            super.notifyDataSetChanged();
        }
    }
}
