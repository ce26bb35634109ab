/*
 * Shows the rooms the user has contacted, read from ItemDAO.findAllByContact, in a sticky-header
 * list grouped by the day each entry was saved. onCreate fills the list synchronously through
 * loadItems. As ContactRoomAdapter draws rows, getView calls getDetailItemInfo, which fetches
 * fresh item details over the network in batches of up to 60 ids, tracked by currPosition. Each
 * response overwrites a row's item or marks the row deleted, and then messages handler to redraw.
 * Tapping a row opens DetailViewActivity, and a row's request button opens
 * RewardRequestIntroActivity.
 */
package com.galrovia.jikbang4a.app.activity.item;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.item.detail.DetailViewActivity;
import com.galrovia.jikbang4a.app.activity.reward.RewardRequestIntroActivity;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.models.ItemsResponse.ItemWrapper;
import com.galrovia.jikbang4a.app.viewholder.ItemViewHolder;
import com.galrovia.jikbang4a.realm.ItemDAO;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.support.NetworkClient;
import com.altatec.analytics.AltatecAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ListRewardRequestActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private final String TAG = ListRewardRequestActivity.class.getSimpleName();

    @BindView(R.id.listview)
    StickyListHeadersListView listView;

    @BindView(R.id.bottom_text)
    TextView bottomText;

    @BindView(R.id.emptyView)
    View emptyView;

    @BindView(R.id.progress)
    ProgressBar progressView;

    /**
     * Created in onCreate before loadItems runs, which needs adapter.data to exist.
     */
    ContactRoomAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_reward_request);
        // Must follow setContentView so that the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_activity_reword_request);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        adapter = new ContactRoomAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // 하단 안내 문구는 리스트를 처음 터치하면 숨긴다.
        bottomText.setVisibility(View.VISIBLE);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                bottomText.setVisibility(View.GONE);
                // Returning false leaves the touch unconsumed, so scrolling and item clicks still
                // work after the hint is hidden.
                return false;
            }
        });

        // The list shows emptyView whenever the adapter reports zero rows, including when the DAO
        // returns null.
        listView.setEmptyView(emptyView);

        loadItems();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Clears and refills the rows on the calling thread, so the progress bar is shown and hidden
     * within the same call. A null result leaves the list empty.
     */
    private void loadItems() {
        adapter.data.clear();
        adapter.notifyDataSetChanged();
        progressView.setVisibility(View.VISIBLE);

        ArrayList<ItemWrapper> items = ItemDAO.findAllByContact();

        if (items != null) {
            adapter.data.addAll(items);
            Logger.d(TAG, "data size: " + adapter.data.size());
            adapter.notifyDataSetChanged();
        }

        progressView.setVisibility(View.GONE);

    }

    /**
     * Index of the first row whose details have not yet been fetched. It advances only after a
     * successful response.
     */
    int currPosition = 0;
    private void getDetailItemInfo() {
        if(currPosition < adapter.data.size()) {
            final int[] item_ids = getItemIds();

            // getItemIds caps the batch at size minus currPosition, so this check passes as long
            // as the list has not changed size in between.
            if(currPosition + item_ids.length <= adapter.data.size()) {
                NetworkClient.getInstance(this).items(item_ids, new Response.Listener<ItemsResponse>() {
                    @Override
                    public void onResponse(ItemsResponse response) {
                        // Keying by id means the response order does not have to match the request
                        // order. An id missing from the response marks its row as deleted.
                        HashMap<Integer, ItemWrapper> responseMap = new HashMap<>();
                        for (ItemWrapper itemWrapper : response.items) {
                            responseMap.put(itemWrapper.item.id, itemWrapper);
                        }

                        // index follows item_ids in the order getItemIds built them from
                        // consecutive rows, so currPosition + index points back to each id's row.
                        // An index past the end is clamped to the last row.
                        int index = 0;
                        for(int id : item_ids) {
                            if(responseMap.containsKey(id))
                                adapter.data.get(currPosition + index >= adapter.data.size() ? adapter.data.size() - 1
                                        : currPosition + index).item = responseMap.get(id).item;
                            else
                                adapter.data.get(currPosition + index >= adapter.data.size() ? adapter.data.size() - 1
                                        : currPosition + index).is_deleted = true;
                            index++;
                        }
                        // With 130 rows, successive batches cover rows 0–59, 60–119 and then
                        // 120–129, after which currPosition equals the size and fetching stops.
                        currPosition = currPosition + item_ids.length;
                        handler.sendEmptyMessage(0);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.d("asdf", "response == null");
                    }
                });
            } else {
                Logger.d("asdf", "Error Occured");
            }

        }
    }

    /**
     * Collects up to 60 ids starting at currPosition. For example, with 130 rows and currPosition
     * 120, length is 10 and the ids come from rows 120–129.
     */
    private int[] getItemIds() {

        int max = adapter.data.size();
        ArrayList<Integer> ids = new ArrayList<>();
        int length = Math.min(max - currPosition, 60);
        for(int i = currPosition; i < currPosition + length; i++) {
            Logger.d("asdf", "i = " + i + ", Max = " + max + ", Current = " + (currPosition + length));
            ids.add(adapter.data.get(i).item.id);
        }

        // Copies the boxed list into the int[] that items() takes.
        int[] idArray = new int[length];
        Iterator<Integer> idIterator = ids.iterator();
        for(int i = 0; i < idArray.length; i++) {
            idArray[i] = idIterator.next();
        }
        return idArray;
    }

    /**
     * Created while the activity is constructed, so it runs on that thread's looper. It redraws
     * the rows and hides the progress bar after a batch is merged.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adapter.notifyDataSetChanged();
            progressView.setVisibility(View.GONE);
        }
    };


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AnalyticsManager.sendEvent(this, "매물상세-진입경로", "헛걸음 보상 신청하기", "", 1L);
        AltatecAnalytics.sendScreenListClick(this, "매물", position, null);
        Intent intent = new Intent(this, DetailViewActivity.class);
        intent.putExtra("item_id", adapter.data.get(position).item.id);
        startActivity(intent);
    }

    /**
     * Its data list is the one list that loadItems fills and the batch callbacks update in place.
     * The sticky-header interface adds the per-day header id and header view.
     */
    public class ContactRoomAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        private ArrayList<ItemWrapper> data;
        private LayoutInflater inflater;

        public ContactRoomAdapter() {
            data = new ArrayList<ItemWrapper>();
            inflater = LayoutInflater.from(ListRewardRequestActivity.this);
        }

        @Override
        public int getCount() {
            // The null check keeps the count at 0 instead of throwing.
            return data != null ? data.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            if (data != null && data.get(position) != null) {
                return data.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            if (data != null && data.get(position) != null) {
                // The row id is the item's id, not the list position.
                return data.get(position).item.id;
            }
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewGroup view;

            final ItemWrapper itemWrapper = (ItemWrapper) getItem(position);
            ItemViewHolder holder;
            // A new row is inflated only when no recycled view is given. The holder is stored in
            // the view's tag so a recycled view reuses it.
            if (convertView == null) {
                view = (ViewGroup) inflater.inflate(R.layout.item_listitem_reword_request, parent, false);
                holder = new ItemViewHolder(view);

                view.setTag(holder);
                convertView = view;
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            // A batch fetch starts only when the row drawn is 10 above currPosition (the first row
            // for the first batch) and rows are still left to request.
            if(position == Math.max(currPosition - 10, 0)) {
                if(currPosition < data.size()) {
                    getDetailItemInfo();
                }
            }

            // The listener captures this row's position, so the request button opens the reward
            // intro for this row's item id.
            holder.bind(itemWrapper, new ItemViewHolder.RewordRequestListener() {
                @Override
                public void onResponse(ItemWrapper item) {
                    AnalyticsManager.sendEvent(ListRewardRequestActivity.this, "헛걸음보상리스트", "헛걸음보상제신청", "클릭", 1L);
                    AltatecAnalytics.sendScreenClickEvent(ListRewardRequestActivity.this, "신청하기");
                    Intent intent = new Intent(ListRewardRequestActivity.this, RewardRequestIntroActivity.class);
                    intent.putExtra("item_id", adapter.data.get(position).item.id);
                    Logger.d(TAG, "Item Click to open DetailView : " + intent.getIntExtra("item_id", 0));
                    startActivity(intent);
                }
            });

            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            View view = null;

            if (data != null) {
                ItemWrapper itemWrapper = data.get(position);
                int resourceId = R.drawable.icon_time;
                String txt = longTimesToStringDate(itemWrapper.created_at);
                // Row views carry their holder as a tag, so a tagged convertView is a recycled row
                // rather than a header and must not be reused here.
                if (convertView == null || convertView.getTag() != null) {
                    convertView = (ViewGroup) inflater.inflate(R.layout.item_separator, parent, false);
                }
                TextView txtSeparator = (TextView) convertView.findViewById(R.id.txt_separator);
                txtSeparator.setText(txt);
                txtSeparator.setCompoundDrawablesWithIntrinsicBounds(txtSeparator.getResources().getDrawable(resourceId), null, null, null);
                view = convertView;
            }

            return view;
        }

        @Override
        public long getHeaderId(int position) {
            long result = 0;
            if (data != null) {
                Calendar savedTime = Calendar.getInstance();
                savedTime.setTimeInMillis(data.get(position).created_at);
                // Combines year, zero-based month and day into one number, so rows saved on the
                // same calendar day get one header.
                result = savedTime.get(Calendar.YEAR) * 10000L + savedTime.get(Calendar.MONTH) * 100L + savedTime.get(Calendar.DAY_OF_MONTH);
            }
            return result;
        }
    }

    /**
     * One is added to the month because Calendar.MONTH is zero-based. Day 5 of month index 2
     * prints as "<year>.3.5", with no zero padding.
     */
    private String longTimesToStringDate(long _time) {
        Calendar calTime = Calendar.getInstance();
        calTime.setTimeInMillis(_time);
        return calTime.get(Calendar.YEAR) + "." + (calTime.get(Calendar.MONTH) + 1) + "." + calTime.get(Calendar.DAY_OF_MONTH);
    }
}
