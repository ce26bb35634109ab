/*
 * Shows one agent's or user's listings below a profile header with call and SMS buttons, loading
 * them in two stages. loadRoomList first fetches a region holding every item id, the contacts and
 * a profile slot, binds the header from it and starts ItemsPagingTask. ItemsPagingTask then
 * requests item details in pages of up to 60 ids each time the list scrolls to its end. Each page
 * is appended to ItemListAdapter, which puts a count separator ahead of the items and marks the
 * ones the session records as viewed. The region and requestedCount are the shared state: the
 * pager slices the region's ids from requestedCount, and the region is saved across recreation so
 * that only the pages are fetched again. Opening an item starts the detail screen for a result,
 * and the zzim flag it returns is copied back into the matching row.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.item;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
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

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.models.SectionListItemResponse;
import com.galrovia.jikbang4a.app.network.apis.ApiService;
import com.galrovia.jikbang4a.app.network.ApiClient2;
import com.galrovia.jikbang4a.app.network.exc.RetrofitException;
import com.galrovia.jikbang4a.app.tasks.PagedLoader;
import com.galrovia.jikbang4a.app.ui.common.listeners.scroll.EndlessScrollListener;
import com.galrovia.jikbang4a.app.ui.common.listeners.scroll.ScrollCallback;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.app.ui.common.activities.ImageViewerActivity;
import com.galrovia.jikbang4a.app.ui.common.views.drawer.DrawerAdapter;
import com.galrovia.jikbang4a.app.ui.room.activities.item.detail.DetailViewActivity;
import com.galrovia.jikbang4a.app.ui.room.views.holders.ItemViewHolder;
import com.galrovia.jikbang4a.support.utils.BundleUtils;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.Logger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altatec.analytics.AltatecAnalytics;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ListUserItemsAdActivity extends BaseActivity
implements Toolbar.OnMenuItemClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = ListUserItemsAdActivity.class.getSimpleName();

    @BindView(R.id.listview) ListView listview;

    /**
     * Its items list is filled page by page from onPageLoaded, and onActivityResult edits its rows
     * in place.
     */
    ItemListAdapter adapter;
    /**
     * Always an ItemsPagingTask created in onCreate; loadNext on it is called from loadRoomList
     * and from the endless scroll listener.
     */
    PagedLoader<ItemsResponse> loader;
    /**
     * Holds every item id, the contacts and the profile slot; it stays null until the first region
     * response or a restore, and the call, SMS, paging and separator code each check for that.
     */
    ItemsResponse.SimpleRegion region;

    /**
     * Animates the toolbar title while loading; it is interrupted when a non-null page arrives or
     * when the activity stops.
     */
    private Thread loadThread;
    /**
     * How many entries of region.items have been paged so far; it only moves forward when a page
     * response arrives non-null, so a failed page is asked for again from the same offset.
     */
    private int requestedCount;

    View header;
    SimpleDraweeView userImage;
    TextView titleView;
    TextView contentView;

    /**
     * Agent passed in the intent; when present it fills the header in onCreate and supplies the
     * image for the profile viewer.
     */
    SectionListItemResponse.AdAgent adAgent;

    /**
     * Both are read from the extras with 0 as the default; an adId above 0 makes loadRoomList use
     * the ad-specific endpoint.
     */
    int userNo = 0;
    int adId = 0;

    /**
     * Has one extra row at position 0, a separator showing the total id count, followed by the
     * loaded items, so adapter positions run one ahead of indexes into items.
     */
    private class ItemListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<ItemsResponse.ItemWrapper> items = new ArrayList<>();
        /**
         * Ids the session records as viewed; reloaded on every notifyDataSetChanged so rows pick
         * up views made in the detail screen.
         */
        private Map<Integer, Date> dateByItemId;

        ItemListAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            this.dateByItemId = ListUserItemsAdActivity.this.session.getViewedItems("items");
        }

        @Override public int getCount() {
            // The +1 is the separator row, so the count is already 1 before any page loads.
            return items.size() + 1;
        }

        @Override public int getViewTypeCount() {
            return 2;
        }

        @Override public int getItemViewType(final int position) {
            // The separator is type 1 and items are type 0, so ListView recycles separator views
            // only into position 0 and item views only into the rest; getView relies on this when
            // it reuses convertView without checking its layout.
            return position == 0 ? 1 : 0;
        }

        @Override public Object getItem(int position) {
            Object item = null;

            if (position == 0) {
                // The count is the region's full id list, not the pages loaded so far, and it is 0
                // while there is no region; 1234 ids show as 1,234 in a locale that groups by
                // commas.
                int size = region != null && region.items != null ? region.items.length : 0;
                item = String.format("보유 매물 (%s개)", NumberFormat.getInstance().format(size));

            } else {
                // Position 1 maps to items index 0.
                item = items.get(position - 1);
            }

            return item;
        }

        @Override public long getItemId(int position) {
            // The position doubles as the id, so ids change whenever rows shift.
            return position;
        }

        @Override public View getView(final int position, View convertView, ViewGroup parent) {
            final Object item = getItem(position);

            if (item instanceof ItemsResponse.ItemWrapper) {
                final ItemsResponse.ItemWrapper wrapper = (ItemsResponse.ItemWrapper) item;

                // Inflates once and stores an ItemViewHolder as the tag, so recycled rows are
                // rebound through it.
                if (convertView == null) {
                    ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.item_listitem, parent, false);
                    itemView.setTag(new ItemViewHolder(itemView));
                    convertView = itemView;
                }

                // A row is marked recently viewed when its item id is a key in the session map.
                boolean recentlyViewedItem =
                        dateByItemId != null && dateByItemId.containsKey(Integer.valueOf(wrapper.item.id));

                ((ItemViewHolder) convertView.getTag()).bind(wrapper, recentlyViewedItem);
            }

            if (item instanceof String) {
                String separator = (String) item;

                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_separator, parent, false);
                }

                TextView txtSeparator = (TextView) convertView.findViewById(R.id.txt_separator);
                txtSeparator.setText(separator);
                txtSeparator.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(ListUserItemsAdActivity.this, R.drawable.ic_title_oneroom_vip_sale_15x15_grey),
                        null, null, null
                );
            }

            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            // Reloads the viewed-item map before the list redraws.
            dateByItemId = ListUserItemsAdActivity.this.session.getViewedItems("items");
            super.notifyDataSetChanged();
        }
    }

    /**
     * Loader that turns the region's id list into pages. The next page always starts after the ids
     * already requested.
     */
    private class ItemsPagingTask extends PagedLoader<ItemsResponse> {

        // Next page of up to 60 item ids that are not yet requested
        private List<Integer> fetchItemIds() {
            List<Integer> items = null;

            if (region != null && region.items != null) {
                // Sends a list-state analytics event with the total id count each time a slice is
                // computed, which happens in both hasItemIds and fetchPage.
                AltatecAnalytics.sendScreenListStateEvent(ListUserItemsAdActivity.this, region.items.length, null);

                // With 150 ids and 120 requested, this takes ids 120 to 150, which is 30 ids. Once
                // all are requested the slice is empty and null is returned. Null entries are
                // skipped, so a page may hold fewer ids than the slice.
                ItemsResponse.SimpleRegion.Item[] temp =
                        ArrayUtils.subarray(region.items, requestedCount,
                                Math.min(60 + requestedCount, region.items.length));

                if (temp != null && temp.length > 0) {
                    items = new LinkedList<>();

                    for (ItemsResponse.SimpleRegion.Item item : temp) {
                        if (item != null) {
                            items.add(Integer.valueOf(item.id));
                        }
                    }
                }

                Logger.d(TAG, String.format(Locale.KOREAN, "# of item_ids=%d", items != null ? items.size() : 0));
            }

            return items;
        }

        /**
         * Computes the same slice fetchPage would, but requests nothing and leaves requestedCount
         * as it is.
         */
        @Override public boolean hasItemIds() {
            List<Integer> items = fetchItemIds();
            return items != null && !items.isEmpty();
        }

        @Override
        public void onStart() {
            // do nothing
        }

        /**
         * Requests details for the next slice; with no slice left it delivers null, so the loader
         * still gets an answer.
         */
        @Override
        public void fetchPage() {
            List<Integer> items = fetchItemIds();

            if (items != null && !items.isEmpty()) {
                // Captured before the call: with 150 ids and 120 requested, min(180, 150) gives
                // 150, so the next slice starts where this one ends.
                final int nextOffset = Math.min(60 + requestedCount, region.items.length);
                // The list's toString sends the ids as text such as [3, 7, 9]; the request runs on
                // the io scheduler and its callbacks run on the main thread, so the adapter and
                // toolbar can be touched directly.
                ApiClient2.INSTANCE.create(ApiService.class).roomItems(items.toString())
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                        new Action1<ItemsResponse>() {
                            @Override public void call(ItemsResponse response) {
                                // A null body delivers null without advancing requestedCount.
                                if (response == null) {
                                    deliver(null);

                                } else {
                                    // Stops the loading title animation before the real title is
                                    // set; each later page interrupts the thread again.
                                    loadThread.interrupt();

                                    if (toolbar != null) {
                                        toolbar.setTitle("중개사무소 정보");
                                    }

                                    // Advances only once a response is in hand, so the next
                                    // loadNext starts after this page.
                                    requestedCount = nextOffset;
                                    deliver(response);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override public void call(Throwable throwable) {
                                // Errors are converted to RetrofitException and passed to deliver,
                                // so the loader receives an exception instead of a page.
                                RetrofitException.factory.handle(throwable, new Function1<RetrofitException, Unit>() {
                                    @Override public Unit invoke(RetrofitException exception) {
                                        deliver(exception);
                                        return null;
                                    }
                                });
                            }
                        });

            } else {
                deliver(null);
            }
        }

        @Override
        public void onPageLoaded(ItemsResponse response) {
            // Null responses and pages without items leave the list as it is.
            if (response != null && response.items != null) {
                // Only the first page goes through AppUtils.handleItemsResponse, detected by the
                // adapter still being empty.
                if (adapter.items.size() == 0) {
                    AppUtils.handleItemsResponse(ListUserItemsAdActivity.this, response);
                }

                adapter.items.addAll(response.items);
                adapter.notifyDataSetChanged();
                listview.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        }

        @Override
        public void onPageError(Exception e) {
            // Shows a short retry message; requestedCount was not advanced, so the next load asks
            // for the same page.
            Toast.makeText(ListUserItemsAdActivity.this,
                    "조회 도중 오류가 발생하였습니다. 다시 한번 시도해주세요.", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish() {
            // do nothing
        }
    }

    /**
     * Wires the toolbar, header and list and reads the extras, then starts loading only on a fresh
     * start; after recreation onRestoreInstanceState calls loadRoomList instead.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_userno);
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        toolbar.inflateMenu(R.menu.filter);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setTitle("로딩 중입니다.");

        // The title keeps its loading text, animated by this thread, until the first page replaces
        // it.
        loadThread = AppUtils.animateLoadingTitle(toolbar);

        drawerAdapter = new DrawerAdapter(this, 1);
        drawerAdapter.refresh();

        Intent intent = getIntent();

        // Extras are optional; without them userNo and adId stay 0 and adAgent stays null.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            adAgent = (SectionListItemResponse.AdAgent) bundle.get("ad_agent");
            userNo = BundleUtils.getInt(bundle, "user_no", 0);
            adId = BundleUtils.getInt(bundle, "ad_id", 0);
        }

        // Inflated without a parent and kept hidden until bindAdAgent or bindRegion fills it.
        header = getLayoutInflater().inflate(R.layout.list_userno_header, null);
        header.findViewById(R.id.btn_call).setOnClickListener(callClickListener);
        header.findViewById(R.id.btn_sms).setOnClickListener(smsClickListener);
        header.setVisibility(View.GONE);

        userImage = ButterKnife.findById(header, R.id.img_user_big);
        userImage.setOnClickListener(profileClickListener);

        titleView = ButterKnife.findById(header, R.id.txt_title);
        contentView = ButterKnife.findById(header, R.id.txt_content);
        loader = new ItemsPagingTask();

        // Added before setAdapter, which older ListView versions require; it also shifts list
        // positions by one, which onItemClick handles through getItemAtPosition.
        listview.addHeaderView(header);
        listview.setOnItemClickListener(this);

        // Reaching the end of the list asks the pager for the next slice.
        listview.setOnScrollListener(new EndlessScrollListener(new ScrollCallback() {
            @Override public void onScrollStateChanged(AbsListView view, int state, double direction) {
            }

            @Override public void onScrollSpeedChanged(AbsListView view, double speed) {
            }

            @Override public void onLoadMore(AbsListView view) {
                Logger.d("asdf", "onLoadMore");

                if (loader != null) {
                    loader.loadNext();
                }
            }
        }));

        listview.setAdapter(adapter = new ItemListAdapter(this));

        // Intent agent data fills the header at once; since the header is then visible,
        // updateDrawer does not overwrite it with the region's slot.
        if (getIntent().hasExtra("ad_agent")) {
            bindAdAgent((SectionListItemResponse.AdAgent) getIntent().getSerializableExtra("ad_agent"));
        }

        if (savedInstanceState == null) {
            loadRoomList();
        }
    }

    /**
     * Lists each contact as name (phone) and calls the chosen one; index i maps straight to
     * region.contacts[i] because the labels are built in the same order. Nothing happens until the
     * region has loaded.
     */
    View.OnClickListener callClickListener = new View.OnClickListener() {
        @Override public void onClick(final View view) {
            if (region != null) {
                AltatecAnalytics.sendDialogShowEvent(ListUserItemsAdActivity.this, "연락하기", null);
                AltatecAnalytics.sendScreenClickEvent(ListUserItemsAdActivity.this, "연락하기");

                List<String> items = new ArrayList<>();

                if (region.contacts != null) {
                    for (ItemsResponse.Contact contact : region.contacts) {
                        items.add(String.format("%s (%s)", contact.name, contact.phone));
                    }
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(ListUserItemsAdActivity.this);
                builder.setTitle("전화하기 (반드시 홈파인더에서 보고 연락했다고 말씀해주세요)");
                builder.setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        AltatecAnalytics.sendScreenClickEvent(ListUserItemsAdActivity.this, "전화번호", "연락하기");

                        ItemsResponse.Contact contact = region.contacts[i];

                        // The purchase analytics event is sent only when makeCall reports success.
                        if (makeCall(contact.phone)) {
                            AltatecAnalytics.sendEcommercePurchaseEvent(AppUtils.getActivity(view), "원룸",
                                    "전화", true, userNo, null);
                        }
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    };

    /**
     * Works like the call dialog, but shows and texts original_phone with a fixed message and
     * sends the purchase event without checking any result from sendSms.
     */
    View.OnClickListener smsClickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            if (region != null) {
                AltatecAnalytics.sendDialogShowEvent(ListUserItemsAdActivity.this, "문자보내기", null);
                AltatecAnalytics.sendScreenClickEvent(ListUserItemsAdActivity.this, "문자보내기");

                List<String> items = new ArrayList<>();

                if (region.contacts != null) {
                    for (ItemsResponse.Contact contact : region.contacts) {
                        items.add(String.format("%s (%s)", contact.name, contact.original_phone));
                    }
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(ListUserItemsAdActivity.this);
                builder.setTitle("문자보내기");
                builder.setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        AltatecAnalytics.sendScreenClickEvent(ListUserItemsAdActivity.this, "전화번호", "문자보내기");

                        ItemsResponse.Contact contact = region.contacts[i];

                        sendSms(
                                contact.original_phone,
                                "전월세 전문 홈파인더에서 보고 상담 요청 드려요. 연락주세요."
                        );

                        AltatecAnalytics.sendEcommercePurchaseEvent(ListUserItemsAdActivity.this, "원룸", "문자",
                                true, userNo, null);
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    };

    /**
     * Opens the profile image full screen, sized to the screen height in pixels.
     */
    View.OnClickListener profileClickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            // Reads user_no from the intent again, hiding the field of the same name.
            int userNo = getIntent().getIntExtra("user_no", 0);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            // The agent's image is used when it has one; otherwise the URL is built from the image
            // host, userNo and the height, so user 42 on a 1920-pixel-tall screen gets
            // /v1/users/42/profile?h=1920.
            String url =
                    adAgent != null && adAgent.getAdAgentProfileImage() != null
                            ? adAgent.getAdAgentProfileImage(displayMetrics.heightPixels)
                            : String.format("%s/v1/users/%d/profile?h=" + displayMetrics.heightPixels,
                            "https://img.homefinder.example",
                            userNo);

            Intent intent = new Intent(ListUserItemsAdActivity.this, ImageViewerActivity.class);
            intent.putExtra("urls", new String[] { url });
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            startActivity(intent);
        }
    };

    @Override protected void onResume() {
        super.onResume();
        // Redraws with a fresh viewed-item map, so items opened since the last visit show as
        // viewed.
        adapter.notifyDataSetChanged();
    }

    @Override protected void onStop() {
        super.onStop();

        // Stops the title animation if loading is still running when the screen leaves view.
        if (loadThread != null && !loadThread.isInterrupted()) {
            loadThread.interrupt();
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2 is the request code onItemClick uses for the detail screen.
        if (requestCode == 2) {
            Object item = data != null && data.hasExtra("item") ? data.getSerializableExtra("item") : null;

            if (item != null && item instanceof ItemsResponse.ItemWrapper) {
                ItemsResponse.ItemWrapper wrapper = (ItemsResponse.ItemWrapper) item;
                int count = adapter.getCount();
                boolean found = false;

                // Scans every adapter row, skipping the separator, and copies only the zzim flag
                // onto the first row with the same item id; the list is redrawn only when a match
                // was found.
                for (int i = 0; i < count; i++) {
                    Object temp = adapter.getItem(i);

                    if (temp instanceof ItemsResponse.ItemWrapper) {
                        ItemsResponse.ItemWrapper iw = (ItemsResponse.ItemWrapper) temp;

                        if (iw.item.id == wrapper.item.id) {
                            iw.item.is_zzim = wrapper.item.is_zzim;
                            found = true;
                            break;
                        }
                    }
                }

                if (found) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Only the region is saved; loaded pages and requestedCount are not, so after recreation
     * paging starts again from the first id.
     */
    @Override protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        if (region != null) {
            outState.putSerializable("itemsResponse", region);
        }
    }

    @Override protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState.containsKey("itemsResponse")) {
            region = (ItemsResponse.SimpleRegion) savedInstanceState.getSerializable("itemsResponse");
        }

        // With a restored region, loadRoomList skips the region request and only pages; without
        // one, it fetches the region again.
        loadRoomList();
    }

    /**
     * Pages straight from an existing region; otherwise it first fetches the region, choosing the
     * endpoint by adId.
     */
    private void loadRoomList() {
        boolean empty = region == null;

        if (!empty) {
            updateDrawer();
            loader.loadNext();

        } else {
            // Radius comes from the extras with 1.0 as the fallback passed to
            // BundleUtils.getFloat, or is 99 when the extra is absent; only the ad endpoint uses
            // it.
            float value = getIntent().hasExtra("radius")
                    ? BundleUtils.getFloat(getIntent().getExtras(), "radius", 1.0f)
                    : 99.f;

            Logger.d("asdf", String.format(Locale.KOREAN, "user_no=%d ad_id=%d", userNo, adId));

            if (adId > 0) {
                ApiClient2.INSTANCE.create(ApiService.class).userAdItems(userNo, adId, false, value)
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                        new Action1<ItemsResponse.SimpleRegion>() {
                            // A null region is ignored, leaving the list unloaded.
                            @Override public void call(ItemsResponse.SimpleRegion simpleRegion) {
                                if (simpleRegion != null) {
                                    region = simpleRegion;
                                    Logger.d(TAG, String.format("slot=%s", region.slot));

                                    updateDrawer();
                                    loader.loadNext();
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            // Failures on this path are only logged.
                            @Override public void call(Throwable throwable) {
                                if (throwable != null) {
                                    Logger.d(TAG, throwable.getMessage());
                                }
                            }
                        });

            } else {
                ApiClient2.INSTANCE.create(ApiService.class).userItems(userNo, false, "officetel_dp")
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                            new Action1<ItemsResponse.SimpleRegion>() {
                                @Override public void call(ItemsResponse.SimpleRegion simpleRegion) {
                                    if (simpleRegion != null) {
                                        region = simpleRegion;
                                        updateDrawer();
                                        loader.loadNext();
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override public void call(Throwable throwable) {
                                    // No callback is passed, so nothing on this screen reacts to
                                    // the error beyond the handler itself.
                                    RetrofitException.factory.handle(throwable, null);
                                }
                            }
            );
            }
        }
    }

    /**
     * Posts to the UI thread, binds the header from region.slot only when nothing has filled it
     * yet, and then shows the list.
     */
    private void updateDrawer() {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                if (region != null) {
                    if (header.getVisibility() != View.VISIBLE) {
                        bindRegion(region.slot);
                    }

                    listview.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The parameter hides the region field and holds its slot. A profile URL that already has a
     * query gets &w=800&h=600&q=70 appended, otherwise ?w=800&h=600&q=70, so p.jpg becomes
     * p.jpg?w=800&h=600&q=70; with no URL the image is left unset.
     */
    private void bindRegion(final ItemsResponse.AdRegion region) {
        if (region != null) {
            String url = region.profile_url == null ? null
                    : region.profile_url.contains("?")
                            ? (region.profile_url + "&w=800&h=600&q=70")
                            : (region.profile_url + "?w=800&h=600&q=70");

            if (!TextUtils.isEmpty(url)) {
                userImage.setImageURI(Uri.parse(url));
                Logger.d(TAG, "Image URL - Region: " + url);
            }

            titleView.setText(region.user_name);
            contentView.setText(region.user_intro);

            contentView.setVisibility(StringUtils.isNotEmpty(region.user_intro) ? View.VISIBLE : View.GONE);
            header.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the header the same way from the intent's agent, using its profile image URL without
     * added size parameters.
     */
    private void bindAdAgent(final SectionListItemResponse.AdAgent agent) {
        if (agent != null) {
            String url = agent.getAdAgentProfileImage();

            if (!TextUtils.isEmpty(url)) {
                userImage.setImageURI(Uri.parse(url));
                Logger.d(TAG, "Image URL - Agent: " + url);
            }

            titleView.setText(agent.ad_agent_name);
            contentView.setText(agent.ad_agent_intro);

            contentView.setVisibility(StringUtils.isNotEmpty(agent.ad_agent_intro) ? View.VISIBLE : View.GONE);
            header.setVisibility(View.VISIBLE);
        }
    }

    /**
     * getItemAtPosition counts the header view, so the index maps to the right adapter row; only
     * item rows open the detail screen.
     */
    @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Object item = listview.getItemAtPosition(i);
        AltatecAnalytics.sendScreenListClick(this, "보유 매물", i, null);

        if (item instanceof ItemsResponse.ItemWrapper) {
            final ItemsResponse.ItemWrapper wrapper = (ItemsResponse.ItemWrapper) item;
            Intent intent = new Intent(this, DetailViewActivity.class);
            intent.putExtra("item_id", wrapper.item.id);
            // Request code 2 brings the result back to onActivityResult.
            startActivityForResult(intent, 2);
        }
    }

    @Override public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu:
                AltatecAnalytics.sendScreenClickEvent(this, "드로워 메뉴", "툴바");
                drawerAdapter.openDrawer();
                break;
        }

        // Returns false even after handling the menu item.
        return false;
    }
}
