/*
 * Shows the rooms the user recently viewed in a list grouped under date headers, and lets the user
 * open a room or report on it. onCreate wires the toolbar, the adapter and the empty view, then
 * calls loadItems. loadItems clears the adapter's list and refills it from the local store once a
 * background query returns. Tapping a row opens the detail screen with the room id. The report
 * button on a row opens a chain of dialogs whose answers go to the server through sendReport, and
 * some answers also save the report locally and reload the list.
 */
package com.galrovia.jikbang4a.app.activity.item;

import android.Manifest;
import android.content.Context;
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
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.item.detail.DetailViewActivity;
import com.galrovia.jikbang4a.app.activity.reward.RewardRequestIntroActivity;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.view.AltatecDialog;
import com.galrovia.jikbang4a.app.viewholder.ItemViewHolder;
import com.galrovia.jikbang4a.realm.ItemDAO;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.v2.api.ApiClient;
import com.altatec.analytics.AltatecAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Acts as its own row click listener, which onCreate registers on the list.
 */
public class ListUserItemsReadActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private final String TAG = ListUserItemsReadActivity.class.getSimpleName();

    /*==== BindView ====*/
    @BindView(R.id.listview)
    StickyListHeadersListView listView;
    @BindView(R.id.progress)
    ProgressBar progressView;

    @BindView(R.id.emptyView)
    View emptyView;

    @BindView(R.id.emptyView_text)
    TextView emptyView_text;
    /*==== End BindView ====*/

    ContactRoomAdapter adapter;

    /**
     * Start index of the id window read by getItemIds; nothing here changes it, so it stays 0.
     */
    int currPosition = 0;

    /*===== life cycle ======*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the annotated
        // views up in it and fails on any missing id.
        setContentView(R.layout.activity_list_contact_room);
        ButterKnife.bind(this);

        // toolbar is an inherited field and is not among the bound views, so it is looked up by
        // hand.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.menu_recent);
        /*==== Set Toolbar =====*/
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter must exist before loadItems runs, since loadItems clears its list and
        // notifies it.
        adapter = new ContactRoomAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // While the adapter reports zero rows the list shows emptyView instead, so its text serves
        // as both the loading message and the no-results message.
        listView.setEmptyView(emptyView);

        loadItems();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    /*===== End of life cycle ======*/

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adapter.notifyDataSetChanged();
            progressView.setVisibility(View.GONE);
        }
    };

    private void loadItems() {
        // Clearing and notifying first removes old rows at once, so a reload after a report does
        // not show stale entries while the query runs.
        adapter.data.clear();
        adapter.notifyDataSetChanged();
        AsyncTask<Void, Void, ArrayList<ItemsResponse.ItemWrapper>> itemTask = new AsyncTask<Void, Void, ArrayList<ItemsResponse.ItemWrapper>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onPreExecute and onPostExecute run on the main thread and may touch views; only
                // doInBackground runs off it.
                progressView.setVisibility(View.VISIBLE);
                emptyView_text.setText("로딩 중 입니다");
            }
            @Override
            protected ArrayList<ItemsResponse.ItemWrapper> doInBackground(Void... params) {
                // The store query runs off the main thread and is passed a null argument.
                ArrayList<ItemsResponse.ItemWrapper> items = ItemDAO.findAllByView(null);

                return items;
            }

            @Override
            protected void onPostExecute(ArrayList<ItemsResponse.ItemWrapper> items) {
                super.onPostExecute(items);
                // A null result leaves the list empty instead of failing; results are appended,
                // relying on the clear at the start of loadItems to start from an empty list.
                if(items != null) {
                    adapter.data.addAll(items);
                    Logger.d(TAG, "data size: " + adapter.data.size());
                    adapter.notifyDataSetChanged();
                }

                // The empty message is set after every load, but it only shows when no rows were
                // added.
                emptyView_text.setText("최근 본 방이 없습니다");
                progressView.setVisibility(View.GONE);
            }
        };
        itemTask.execute();
    }

    /**
     * Collects up to 60 item ids starting at currPosition. For example, with 130 rows and
     * currPosition 100, count is min(30, 60) = 30 and the ids of rows 100 to 129 are returned.
     * currPosition must not exceed the row count, or count turns negative.
     */
    private int[] getItemIds() {
        int max = adapter.data.size();
        ArrayList<Integer> list = new ArrayList<>();
        int count = Math.min(max - currPosition, 60);
        int i = currPosition;
        for (; i < currPosition + count; i++) {
            Logger.d("asdf", "i = " + i + ", Max = " + max + ", Current = " + (currPosition + count));
            list.add(adapter.data.get(i).item.id);
        }
        // The boxed list is copied into a primitive array of exactly count entries.
        int[] ids = new int[count];
        Iterator<Integer> iterator = list.iterator();
        for (i = 0; i < ids.length; i++ ) {
            ids[i] = iterator.next();
        }
        return ids;
    }

    /**
     * 최근 볼 목록에서 페이지 선택
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both analytics events are sent before the detail screen starts.
        AnalyticsManager.sendEvent(this, "매물상세-진입경로", "최근 본 방", "", 1);
        AltatecAnalytics.sendScreenListClick(this, "매물", position, null);
        Intent intent = new Intent(this, DetailViewActivity.class);
        // position indexes adapter.data directly, and the detail screen receives only the room id
        // under the key item_id.
        intent.putExtra("item_id", adapter.data.get(position).item.id);
        Logger.d("qwer", "Item Click to open DetailView");
        startActivity(intent);
    }

    /**
     * Sends one report to the server on a background task and gives the caller no result. It
     * gathers the package name, app version name, user token, an optional phone number and the
     * uuid, and passes them along with the caller's values. A NameNotFoundException only prints
     * its trace, and a RetrofitError is also passed to Helper.reportException; other exceptions
     * are not caught here.
     */
    void sendReport(int item_id, boolean like, String option1, String option2) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    String package_name = getPackageName();
                    String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    String token = settings.getUserToken();
                    String phone = null;
                    // The phone number is read only when CALL_PHONE is granted and the number can
                    // be read. Otherwise it is sent as null.
                    if( Helper.checkSelfPermission(ListUserItemsReadActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED ) {
                        try {
                            phone = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
                        } catch (SecurityException e) {
                            phone = null;
                        }
                    }
                    String uuid = settings.uuid();
                    ApiClient.getApiService(false).report(item_id, like, option1, option2, package_name, version, token, phone, uuid);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (RetrofitError e) {
                    e.printStackTrace();
                    Helper.reportException(ListUserItemsReadActivity.this, "sendReport", e);
                }
                return null;
            }
        }.execute();
    }

    /**
     * Backs the sticky-header list: rows come from data, and headers group rows by the calendar
     * day of updated_at.
     */
    public class ContactRoomAdapter extends BaseAdapter implements StickyListHeadersAdapter {
        /**
         * Assigned only in the constructor, so it starts empty; the activity clears, fills and
         * reads it directly.
         */
        private ArrayList<ItemsResponse.ItemWrapper> data;
        private LayoutInflater inflater;

        public ContactRoomAdapter() {
            this.inflater = LayoutInflater.from(ListUserItemsReadActivity.this);
            this.data = new ArrayList<ItemsResponse.ItemWrapper>();
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            if (data != null) {
                ItemsResponse.ItemWrapper item = data.get(position);
                int resId;
                resId = R.drawable.icon_time;
                String calendar = longTimesToStringDate(item.updated_at);
                // Row views carry an ItemViewHolder tag, so a tagged convertView is a recycled row
                // and a new separator is inflated instead of reusing it.
                if (convertView == null || convertView.getTag() != null) {
                    convertView = (ViewGroup)inflater.inflate(R.layout.item_separator, parent, false);
                }
                TextView txt_separator = ((TextView)convertView.findViewById(R.id.txt_separator));
                // The header text is the one-based date from longTimesToStringDate, shown with a
                // clock icon on its left.
                txt_separator.setText(calendar);
                txt_separator.setCompoundDrawablesWithIntrinsicBounds(txt_separator.getResources().getDrawable(resId), null, null, null);
                return convertView;
            }
            return null;
        }

        /**
         * The list puts one header over each run of neighbouring rows that share this id, so
         * grouping follows the order in which loadItems received the items.
         */
        @Override
        public long getHeaderId(int position) {
            if (data != null) {
                Calendar savedDate = Calendar.getInstance();
                // The header id combines year, zero-based month and day as year * 10000 +
                // month * 100 + day. For example, 5 January 2016 gives 20160005.
                savedDate.setTimeInMillis(data.get(position).updated_at);
                return savedDate.get(Calendar.YEAR) * 10000L + savedDate.get(Calendar.MONTH) * 100L + savedDate.get(Calendar.DAY_OF_MONTH);
            }else{
                return 0;
            }
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return data != null && data.get(position) != null ? data.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Returns the room id as the row id, or 0 for a null entry.
            return data != null && data.get(position) != null  ? data.get(position).item.id : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemsResponse.ItemWrapper item = (ItemsResponse.ItemWrapper)getItem(position);
            ItemViewHolder holder;
            // New rows get an ItemViewHolder stored as the tag; recycled rows reuse that holder
            // and are rebound below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_listitem_contact, parent, false);
                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            }
            else {
                holder = (ItemViewHolder)convertView.getTag();
            }

            if ((currPosition - position == 10) && currPosition < data.size()) {
            }

            // The listener logs a recent-rooms analytics event, then opens the report dialog for
            // the wrapper passed back.
            holder.bind(item, new ItemViewHolder.SingoListener() {
                @Override
                public void onResponse(ItemsResponse.ItemWrapper itemWrapper) {
                    AnalyticsManager.sendEvent(ListUserItemsReadActivity.this, "최근본방", "최근본방-신고하기", "", 1);
                    // 다이얼로그를 열러주는 부분입니다.
                    onReportButtonClick(itemWrapper);
                }
            });
            return convertView;
        }
    }

    /**
     * 다이얼로그 열기
     */
    public void onReportButtonClick(final ItemsResponse.ItemWrapper itemWrapper) {
        // Opens the first report dialog with two choices. Closing it with null sends option1 "0".
        // The visit choice sends "1" and then opens the reward request screen with the room id.
        // The call choice sends nothing yet and opens the follow-up dialog. A room id of 0 ignores
        // every answer.
        AnalyticsManager.sendEvent(this, "문의한방목록", "신고하기","클릭", 1);
        AltatecAnalytics.sendScreenClickEvent(this, "신고하기", "", null);
        // The listener gets the chosen label as sel_txt and compares it by string against these
        // choices; any other non-null text does nothing.
        AltatecDialog zpd = new AltatecDialog(this, 2, "신고하기", null, new String[]{"이 방의 정보가 잘못됐나요?", "어떤 방법으로 상담받았는지 알려주세요"},
                new String[]{"전화 상담", "직접방문 상담"}, null, null, new AltatecDialog.OnDialogCloseListener() {
            @Override
            public void onReportRequest(String sel_txt) {
                if (itemWrapper.item.id != 0) {
                    if (sel_txt == null) {
                        Logger.d(TAG, "sel_txt is null");
                        AnalyticsManager.sendEvent(ListUserItemsReadActivity.this, "문의한방목록", "신고하기","전화 상담", 1);
                        sendReport(itemWrapper.item.id, false, "0", null);
                    }
                    else if (sel_txt != null){
                        Logger.d(TAG, "sel_txt = " + sel_txt);
                        if (StringUtils.equals(sel_txt, "직접방문 상담")) {
                            AnalyticsManager.sendEvent(ListUserItemsReadActivity.this, "문의한방목록", "신고하기","직접상담", 1);
                            sendReport(itemWrapper.item.id, false, "1", null);
                            Intent browserIntent = new Intent(ListUserItemsReadActivity.this, RewardRequestIntroActivity.class);
                            browserIntent.putExtra("item_id", itemWrapper.item.id);
                            startActivity(browserIntent);
                        } else if (StringUtils.equals(sel_txt, "전화 상담")) {
                            showSelectDialogReportFromCall(itemWrapper);
                        }
                    }
                }
            }
        });
        zpd.show();
    }

    /**
     * 다이얼로그 열기
     */
    private void showSelectDialogReportFromCall(final ItemsResponse.ItemWrapper itemWrapper) {
        // These strings are both the shown choices and the values compared against sel_txt below,
        // so they must change together.
        String[] sels = {"방이 나갔음", "표시된 정보와 다름"};
        AltatecDialog.OnDialogCloseListener listener = new AltatecDialog.OnDialogCloseListener() {
            @Override
            public void onReportRequest(String sel_txt) {
                // A null answer still sends a report, with options "2" and "R", but does not
                // reload the list.
                if (sel_txt == null) {
                    Logger.d(TAG, "sel_txt is null");
                    AnalyticsManager.sendEvent(ListUserItemsReadActivity.this, "문의한방목록", "신고하기-전화상담", "취소", 1);
                    sendReport(itemWrapper.item.id, false, "2", "R");
                } else {
                    Logger.d(TAG, "selectedText = " + sel_txt);
                    if (TextUtils.equals("방이 나갔음", sel_txt) ) {
                        Logger.d("asdf", "방이 나갔음");
                        AnalyticsManager.sendEvent(ListUserItemsReadActivity.this, "문의한방목록", "신고하기-전화상담", "계약완료", 1);
                        // Either answer saves the report locally before sending option1 "1" with
                        // option2 "1" or "2". Closing the thank-you dialog then reloads the list
                        // through loadItems.
                        ItemDAO.saveReport(itemWrapper);
                        sendReport(itemWrapper.item.id, false, "1", "1");
                        AltatecDialog zpd = new AltatecDialog(ListUserItemsReadActivity.this, 5, "소중한 답변 감사합니다", null,
                                new String[]{"등록자가 방금 거래가 완료된 방의 광고를 아직 종료하지 못했을 수도 있습니다", "해당 내용을 직방에서 확인 후 방 정보에 바로 반영하겠습니다."}, new String[] { "확인" }, null, null, new AltatecDialog.OnDialogCloseListener() {
                            @Override
                            public void onReportRequest(String sel_txt) {
                                loadItems();
                            }
                        });
                        zpd.show();
                    } else if (TextUtils.equals("표시된 정보와 다름", sel_txt)) {
                        AnalyticsManager.sendEvent(ListUserItemsReadActivity.this, "문의한방목록", "신고하기-전화상담", "설명다름", 1);
                        ItemDAO.saveReport(itemWrapper);
                        sendReport(itemWrapper.item.id, false, "1", "2");
                        AltatecDialog zpd = new AltatecDialog(ListUserItemsReadActivity.this, 5, "소중한 답변 감사합니다", null,
                                new String[]{"해당 내용을 직방에서 확인 후 방 정보를 수정하겠습니다", "허위매물로 판단될 경우 등록자는 직방 이용에 제한을 받게 됩니다."}, new String[] { "확인" }, null, null, new AltatecDialog.OnDialogCloseListener() {
                            @Override
                            public void onReportRequest(String sel_txt) {
                                loadItems();
                            }
                        });
                        zpd.show();
                    }
                }
            }
        };
        // This dialog is reached only from the call choice in the first dialog, and nothing is
        // reported until it closes.
        AltatecDialog zpd = new AltatecDialog(this, 3, "신고하기", "", new String[]{"중개사로부터 안내 받은 내용을 알려주세요.", "직방에 바로 반영하겠습니다."}, sels, null, null, listener);
        zpd.show();
    }

    private String longTimesToStringDate(long times) {
        // 시간을 Date형태로 변환해주는 데 필요한 Object 입니다.
        Calendar calendar = Calendar.getInstance();

        // 인자로 넘어온 times 를 그의 타임존에 맞게 변경합니다.
        calendar.setTimeInMillis(times);

        int calendarYear = calendar.get(Calendar.YEAR);
        int calendarMonth = calendar.get(Calendar.MONTH) + 1; // 0 ~ 11 이므로
        int calendarDay = calendar.get(Calendar.DAY_OF_MONTH);

        StringBuilder stringBuilder = new StringBuilder();
        // Months get one added and no field is zero-padded, so 5 January 2016 becomes 2016.1.5,
        // while getHeaderId uses the zero-based month for its id.
        stringBuilder.append(calendarYear).append(".").append(calendarMonth).append(".").append(calendarDay);

        return stringBuilder.toString();
    }
}
