/*
 * Shows the rooms held in the local item cache as a list grouped under sticky date headers,
 * leaving out entries whose item is flagged is_direct. onCreate binds the views and wires the
 * toolbar and adapter, then startSafely reads the cache on a background task and fills the
 * adapter's list on the UI thread. Tapping a row opens the detail screen for that item id. Each
 * row's report button starts a chain of dialogs that sends a report through reportItem and, for
 * some answers, drops the item from the cache and reloads the list.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.item;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.app.ui.common.activities.RewardRequestIntroActivity;
import com.galrovia.jikbang4a.app.ui.common.views.AltatecDialog;
import com.galrovia.jikbang4a.app.ui.room.activities.item.detail.DetailViewActivity;
import com.galrovia.jikbang4a.app.ui.room.views.holders.ItemViewHolder;
import com.galrovia.jikbang4a.realm.ZzimQueries.ItemCacheStore;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.EventTracker;
import com.galrovia.jikbang4a.support.Logger;
import com.altatec.analytics.AltatecAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ListUserItemsReadActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private final String tag = ListUserItemsReadActivity.class.getSimpleName();
    @BindView(R.id.listview)
    StickyListHeadersListView listView;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.emptyView_text)
    TextView emptyView_text;
    @BindView(R.id.progress)
    ProgressBar progressView;

    /**
     * Created in onCreate before startSafely runs; loading, clicks and header lookups all read its
     * items list, so it must exist first.
     */
    ItemListAdapter adapter;

    int scrollPosition = 0;

    /**
     * Built during field initialisation, so it is tied to the looper of the thread creating the
     * activity; any message refreshes the adapter and hides the progress bar.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adapter.notifyDataSetChanged();
            progressView.setVisibility(View.GONE);
        }
    };

    /************************************************************************************************
     * Lifecycle
     ***********************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_contact_room);

        // Binding must follow setContentView so the annotated views exist in the inflated layout;
        // the adapter setup below depends on listView and emptyView.
        ButterKnife.bind(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.menu_recent);
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ItemListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // With an empty view set, the list shows emptyView while the adapter count is zero, which
        // is how the loading and no-rooms texts set in startSafely become visible.
        listView.setEmptyView(emptyView);

        // The list is loaded only here; onResume does not reload, so it reflects the cache as it
        // stood at creation until a report flow calls startSafely again.
        startSafely();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reloads the list from the cache. Clearing and notifying first hides stale rows while the
     * background read runs, and it means a repeat call replaces the contents instead of appending
     * duplicates.
     */
    private void startSafely() {
        adapter.items.clear();
        adapter.notifyDataSetChanged();

        new AsyncTask<Void, Void, ArrayList<ItemsResponse.ItemWrapper>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onPreExecute runs on the UI thread before doInBackground, so the spinner and
                // loading text appear while the cache is read.
                progressView.setVisibility(View.VISIBLE);
                emptyView_text.setText("로딩 중 입니다");
            }

            @Override
            protected ArrayList<ItemsResponse.ItemWrapper> doInBackground(Void... params) {
                ArrayList<ItemsResponse.ItemWrapper> data = ItemCacheStore.getItems((Integer) null);

                //remove item in direct query
                Iterator<ItemsResponse.ItemWrapper> iter = data.iterator();
                // Removing through the iterator, not the list, avoids a
                // ConcurrentModificationException during the walk; 10 cached entries with 3 direct
                // ones leave 7 rows.
                while (iter.hasNext()) {
                    ItemsResponse.ItemWrapper row = iter.next();
                    if (row.item.is_direct) {
                        //dont add in list
                        iter.remove();
                    }
                }

                return data;
            }

            @Override
            protected void onPostExecute(ArrayList<ItemsResponse.ItemWrapper> items) {
                super.onPostExecute(items);

                // Runs on the UI thread, so the adapter's list may be changed here. The no-rooms
                // text is set either way but is only seen when the list ended up empty.
                if (items != null) {
                    adapter.items.addAll(items);
                    Logger.log(tag, "data size: " + adapter.items.size());
                    adapter.notifyDataSetChanged();
                }

                emptyView_text.setText("최근 본 방이 없습니다");

                progressView.setVisibility(View.GONE);
            }
        }.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Logs the entry path and clicked position, then opens DetailViewActivity with that row's
        // item id as the item_id extra, using the position directly as an index into
        // adapter.items.
        EventTracker.sendEvent(ListUserItemsReadActivity.this, "매물상세-진입경로", "최근 본 방", "", 1L);
        AltatecAnalytics.sendScreenListClick(this, "매물", position, null);
        Intent intent = new Intent(ListUserItemsReadActivity.this, DetailViewActivity.class);
        intent.putExtra("item_id", adapter.items.get(position).item.id);
        Logger.log("qwer", "Item Click to open DetailView");
        startActivity(intent);
    }

    /**
     * Sends a report in the background with the ids and category values chosen by the dialogs,
     * plus package name, version name, session token, email, and the device line number only when
     * checkPermissions returns PERMISSION_GRANTED (null otherwise). Failures are printed, a
     * RetrofitError also goes to AppUtils.handleError, and nothing reaches the caller.
     */
    void reportItem(int item_id, boolean is_friend, String category, String category_detail) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    String package_name = getPackageName();
                    String version_name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    String auth_token = session.getAuthToken();
                    String my_number = (AppUtils.checkPermissions(ListUserItemsReadActivity.this, new String[]{"android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE"}) == PackageManager.PERMISSION_GRANTED) ? ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getLine1Number() : null;
                    String my_email = session.getEmail();
                    ApiClient.createApiService(false).report(item_id, is_friend, category, category_detail, package_name, version_name, auth_token, my_number, my_email);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (RetrofitError e) {
                    e.printStackTrace();
                    AppUtils.handleError(e);
                }
                return null;
            }
        }.execute();
    }

    /**
     * First step of the report flow, reached from a row's report button. Answers are told apart by
     * comparing the selected text with this dialog's own labels, so a changed label must be
     * matched in the comparisons below; an item id of 0 does nothing.
     */
    public void showReportDialog(final ItemsResponse.ItemWrapper item) {
        EventTracker.sendEvent(ListUserItemsReadActivity.this, "문의한방목록", "신고하기", "클릭", 1L);

        AltatecAnalytics.sendScreenClickEvent(this, "신고하기", "", null);

        new AltatecDialog(ListUserItemsReadActivity.this, 2, "신고하기", null, new String[]{"이 방의 정보가 잘못됐나요?", "어떤 방법으로 상담받았는지 알려주세요"}, new String[]{"전화 상담", "직접방문 상담"}, null, null, new AltatecDialog.ChoiceListener() {
            @Override
            public void onSelected(String sel_txt) {
                if(item.item.id != 0){
                    // A null selection is reported with category "0" and no detail, and no further
                    // dialog follows.
                    if (sel_txt == null) {
                        Logger.log(tag, "sel_txt is null");
                        EventTracker.sendEvent(ListUserItemsReadActivity.this, "문의한방목록", "신고하기", "전화 상담", 1L);
                        reportItem(item.item.id, false, "0", null);
                    } else {
                        Logger.log(tag, "sel_txt = " + sel_txt);
                        // The visit answer reports category "1" at once and opens
                        // RewardRequestIntroActivity with the item id and a from value of room;
                        // the phone answer defers reporting to the next dialog.
                        if (StringUtils.equals(sel_txt, "직접방문 상담")) {
                            EventTracker.sendEvent(ListUserItemsReadActivity.this, "문의한방목록", "신고하기", "직접상담", 1L);
                            reportItem(item.item.id, false, "1", null);
                            Intent intent = new Intent(ListUserItemsReadActivity.this, RewardRequestIntroActivity.class);
                            intent.putExtra("item_id", item.item.id);
                            intent.putExtra("from", "room");
                            startActivity(intent);
                        } else if (StringUtils.equals(sel_txt, "전화 상담")) {
                            showReportOptions(item);
                        }
                    }
                }
            }
        }).show();
    }

    /**
     * Second step for the phone answer. Either choice removes the item from the cache, reports it
     * with detail "1" or "2" (its index in reportChoiceText plus one), and shows a thank-you
     * dialog whose confirmation calls startSafely so the list is rebuilt without it. A null
     * selection only reports category "2" with detail "R".
     */
    private void showReportOptions(final ItemsResponse.ItemWrapper item) {
        final String[] reportChoiceText = {"방이 나갔음", "표시된 정보와 다름"};

        AltatecDialog.ChoiceListener listener = new AltatecDialog.ChoiceListener() {
            @Override
            public void onSelected(String sel_txt) {
                if (sel_txt == null) {
                    Logger.log(tag, "sel_txt is null");
                    EventTracker.sendEvent(ListUserItemsReadActivity.this, "문의한방목록", "신고하기-전화상담", "취소", 1L);
                    reportItem(item.item.id, false, "2", "R");
                } else {
                    Logger.log(tag, "selectedText = " + sel_txt);
                    if (TextUtils.equals(reportChoiceText[0], sel_txt)) {
                        Logger.log("asdf", reportChoiceText[0]);
                        EventTracker.sendEvent(ListUserItemsReadActivity.this, "문의한방목록", "신고하기-전화상담", "계약완료", 1L);
                        if (item != null) {
                            ItemCacheStore.removeItem(item);
                            reportItem(item.item.id, false, "1", "1");
                        }
                        new AltatecDialog(ListUserItemsReadActivity.this, 5, "소중한 답변 감사합니다", null, new String[]{"등록자가 방금 거래가 완료된 방의 광고를 아직 종료하지 못했을 수도 있습니다", "해당 내용을 예시앱에서 확인 후 방 정보에 바로 반영하겠습니다."}, new String[]{"확인"}, null, null, new AltatecDialog.ChoiceListener() {
                            @Override
                            public void onSelected(String selected_text) {
                                startSafely();
                            }
                        }).show();
                    } else if (TextUtils.equals(reportChoiceText[1], sel_txt)) {
                        EventTracker.sendEvent(ListUserItemsReadActivity.this, "문의한방목록", "신고하기-전화상담", "설명다름", 1L);
                        if (item != null) {
                            ItemCacheStore.removeItem(item);
                            reportItem(item.item.id, false, "1", "2");
                        }
                        new AltatecDialog(ListUserItemsReadActivity.this, 5, "소중한 답변 감사합니다", null, new String[]{"해당 내용을 예시앱에서 확인 후 방 정보를 수정하겠습니다", "허위매물로 판단될 경우 등록자는 예시앱 이용에 제한을 받게 됩니다."}, new String[]{"확인"}, null, null, new AltatecDialog.ChoiceListener() {
                            @Override
                            public void onSelected(String selected_text) {
                                startSafely();
                            }
                        }).show();
                    }
                }
            }
        };

        new AltatecDialog(ListUserItemsReadActivity.this, 3, "신고하기", "", new String[]{"중개사로부터 안내 받은 내용을 알려주세요.", "예시앱에 바로 반영하겠습니다."}, reportChoiceText, null, null, listener).show();
    }

    /**
     * Builds an unpadded year.month.day label; Calendar months start at 0, hence the +1, so the
     * fifth day of the first month shows as year.1.5.
     */
    private String formatDate(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Backs the sticky list: rows come from items in order, and a header appears where getHeaderId
     * changes from one row to the next, labelled with that row's formatted updated_at.
     */
    public class ItemListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
        private LayoutInflater inflater;
        private ArrayList<ItemsResponse.ItemWrapper> items = new ArrayList<>();

        public ItemListAdapter() {
            inflater = LayoutInflater.from(ListUserItemsReadActivity.this);
        }

        public int getCount() {
            return (items != null) ? items.size() : 0;
        }

        public Object getItem(int position) {
            return (items != null && items.get(position) != null) ? items.get(position) : null;
        }

        public long getItemId(int position) {
            return (items != null && items.get(position) != null) ? items.get(position).item.id : 0;
        }

        /**
         * Reuses the ItemViewHolder stored as the view's tag when a recycled view is passed,
         * otherwise inflates the contact row and attaches a new holder; a fresh report listener is
         * passed on each call so it gets the item now at this position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            final ItemsResponse.ItemWrapper item = (ItemsResponse.ItemWrapper) getItem(position);

            ItemViewHolder holder;
            if (convertView == null) {
                ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.item_listitem_contact, parent, false);
                holder = new ItemViewHolder(itemView);
                itemView.setTag(holder);
                convertView = itemView;
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            if ((scrollPosition - position) == 10) {
                if (scrollPosition < items.size()) {
                }
            }
            holder.bindReport(item, new ItemViewHolder.ReportListener() {
                @Override
                public void onItemClick(ItemsResponse.ItemWrapper reportedItem) {
                    EventTracker.sendEvent(ListUserItemsReadActivity.this, "최근본방", "최근본방-신고하기", "", 1L);
                    showReportDialog(reportedItem);
                }
            });
            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            ItemsResponse.ItemWrapper item;

            if (items != null) {
                item = items.get(position);
            } else {
                return null;
            }

            // Uses updated_at, the same field getHeaderId groups by, so each label matches its
            // group.
            String date = formatDate(item.updated_at);

            // Header views are not recycled from item views, which carry a holder tag
            if (convertView == null || convertView.getTag() != null) {
                convertView = (ViewGroup) inflater.inflate(R.layout.item_separator, parent, false);
            }
            TextView txt_separator = (TextView) convertView.findViewById(R.id.txt_separator);
            txt_separator.setText(date);
            txt_separator.setCompoundDrawablesWithIntrinsicBounds(txt_separator.getResources().getDrawable(R.drawable.ic_title_date_oneroom_15x15_nor_grey),null,null,null);

            return convertView;
        }

        /**
         * Packs the calendar day into year*10000 + month*100 + day with the month still 0-based;
         * month index 2 and day 15 give year*10000 + 215. Since month*100 + day stays below 10000,
         * rows on the same day share an id and different days never collide.
         */
        @Override
        public long getHeaderId(int position) {
            if (items != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(items.get(position).updated_at);
                return calendar.get(Calendar.YEAR) * 10000L + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
            } else {
                return 0;
            }
        }

    }
}
