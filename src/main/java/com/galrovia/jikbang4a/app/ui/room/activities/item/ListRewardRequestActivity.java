/*
 * Shows the listings held in ItemCacheStore, minus the direct ones, as a list grouped under
 * per-day headers, and lets the user open a listing or start a reward request for it. startSafely
 * rebuilds the adapter from the cache on creation and again when the request screen returns
 * RESULT_OK. While rows are drawn, getView calls loadRoomList, which fetches fresh data for the
 * next batch of up to 60 ids starting at loadOffset, replaces or flags those rows, moves
 * loadOffset forward and asks updateHandler to redraw. loadOffset is shared by the adapter's
 * trigger check and the loader.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.item;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.network.apis.ApiService;
import com.galrovia.jikbang4a.app.network.ApiClient2;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.app.ui.common.activities.RewardRequestIntroActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.item.detail.DetailViewActivity;
import com.galrovia.jikbang4a.app.ui.room.views.holders.ItemViewHolder;
import com.galrovia.jikbang4a.realm.store.ItemCacheStore;
import com.galrovia.jikbang4a.support.EventTracker;
import com.galrovia.jikbang4a.support.Logger;
import com.altatec.analytics.AltatecAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ListRewardRequestActivity extends BaseActivity implements AdapterView.OnItemClickListener {
  private final String logTag = ListRewardRequestActivity.class.getSimpleName();
  @BindView(R.id.listview) StickyListHeadersListView listView;
  @BindView(R.id.progress) ProgressBar progressView;
  @BindView(R.id.bottom_text) RelativeLayout bottomText;
  @BindView(R.id.emptyView) View emptyView;
  /**
   * Index of the first row not yet refreshed from the server; every row before it has already been
   * updated or flagged as deleted.
   */
  int loadOffset = 0;

  /**
   * Created while the activity is constructed on the main thread, so handleMessage runs there; any
   * message redraws the list and hides the spinner.
   */
  Handler updateHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      adapter.notifyDataSetChanged();
      progressView.setVisibility(View.GONE);
    }
  };
  RewardRequestAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_list_reward_request);
    ButterKnife.bind(this);

    this.toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle(R.string.menu_contact_room);
    toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ListRewardRequestActivity.this.finish();
      }
    });

    adapter = new RewardRequestAdapter();
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
    bottomText.setVisibility(View.VISIBLE);
    // Returning false leaves the event to the list, so scrolling and clicks still work after the
    // bottom text is hidden on the first touch.
    listView.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View view, MotionEvent event) {
        bottomText.setVisibility(View.GONE);
        return false;
      }
    });
    // The empty view is shown by the list whenever the adapter reports a count of 0, for example
    // when the cache is null.
    listView.setEmptyView(emptyView);
    startSafely();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        // 1001 is the request code used when opening the reward request screen from a row, so a
        // successful request reloads the list.
        case 1001:
          startSafely();
          break;
      }
    }
  }

  /**
   * Clears the adapter first so stale rows never show, then fills it from the cache; a null cache
   * leaves the list empty and only the spinner is toggled.
   */
  private void startSafely() {
    adapter.items.clear();
    adapter.notifyDataSetChanged();
    progressView.setVisibility(View.VISIBLE);

    ArrayList<ItemsResponse.ItemWrapper> tempData = ItemCacheStore.getItems();
    if(tempData != null) {
      Iterator<ItemsResponse.ItemWrapper> iter = tempData.iterator();
      while (iter.hasNext()) {
        // Removing through the iterator is what allows dropping entries during the loop without a
        // ConcurrentModificationException.
        if (iter.next().item.is_direct) iter.remove();
      }

      adapter.items.addAll(tempData);
      Logger.log(logTag, "data size: " + adapter.items.size());

      adapter.notifyDataSetChanged();
    }
    progressView.setVisibility(View.GONE);
  }

  private void loadRoomList() {
    // Once loadOffset reaches the row count every row has been refreshed and no request is made.
    if(loadOffset < adapter.items.size()) {

      final List<Integer> ids = updateDrawer();
      // The batch must fit inside the current rows so each returned id can be written back to the
      // row at loadOffset plus its position in the batch.
      if(loadOffset + ids.size() <= adapter.items.size()) {
        ApiService service = ApiClient2.instance.create(ApiService.class);

        // The request runs on an io thread and its result is delivered on the main thread.
        service.roomItems(ids.toString()).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Action1() {
              @Override
              public void call(Object o) {
                handleItemsResponse((ItemsResponse) o);
              }

              public void handleItemsResponse(ItemsResponse response) {
                // Indexing the response by listing id lets each requested id be matched regardless
                // of the order or count of returned items.
                Map<Integer, ItemsResponse.ItemWrapper> items = new HashMap<>();

                for (ItemsResponse.ItemWrapper item : response.items) {
                  items.put(item.item.id, item);
                }
                int temp = ids.size();

                // refresh loaded rows, marking ids missing from the response as deleted
                for (int i = 0; i < temp; i++)
                  if (items.containsKey(ids.get(i))) {
                    // The row index is clamped to the last row when it would run past the list:
                    // with 50 rows, loadOffset 40 and i 12, index 52 is replaced by 49.
                    adapter.items.get(loadOffset + i >= adapter.items.size() ? adapter.items.size() - 1 : loadOffset + i).item = items.get(ids.get(i)).item;
                  } else {
                    adapter.items.get(loadOffset + i >= adapter.items.size() ? adapter.items.size() - 1 : loadOffset + i).is_deleted = true;
                  }

                // Moving the offset past the whole batch makes the next call start after it,
                // whether rows were updated or flagged.
                loadOffset += ids.size();
                updateHandler.sendEmptyMessage(0);
              }
            }, new Action1() {
              @Override
              public void call(Object o) {
                handleError((Throwable) o);
              }

              public void handleError(Throwable error) {
                // An error is only logged and loadOffset stays put, so the same batch is requested
                // again the next time the trigger row is drawn.
                Logger.log(logTag, "response == null");
              }
            });
      }else {
        Logger.log(logTag, "Error Occured");
      }
    }
  }

  /**
   * Collects the listing ids of rows from loadOffset onward, at most 60: with 150 rows and
   * loadOffset 120, cycle is 30 and rows 120 to 149 are taken. When loadOffset is at or past the
   * row count the list comes back empty.
   */
  private List<Integer> updateDrawer(){
    int maxLen = adapter.items.size();
    List<Integer> temp = new LinkedList<>();
    int cycle = Math.min(maxLen - loadOffset, 60);
    for(int i = loadOffset; i < loadOffset + cycle; i++){
      Logger.log(logTag, "i = " + i + ", Max = " + maxLen + ", Current = " + (loadOffset + cycle));
      temp.add(adapter.items.get(i).item.id);
    }
    return temp;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    EventTracker.sendEvent(this, "매물상세-진입경로", "헛걸음 보상 신청하기", "",1L);
    AltatecAnalytics.sendScreenListClick(this, "매물",position,null);
    Intent intent = new Intent(this, DetailViewActivity.class);
    // The clicked position indexes adapter.items directly, so the detail screen gets that row's
    // listing id.
    intent.putExtra("item_id", adapter.items.get(position).item.id);

    startActivity(intent);
  }

  /**
   * Calendar months start at 0, hence the added 1; month and day are not zero-padded, so the text
   * is year, month and day joined by dots.
   */
  private String formatDate(long millis) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(millis);
    return calendar.get(Calendar.YEAR)
        + "." + (calendar.get(Calendar.MONTH) + 1)
        + "." + calendar.get(Calendar.DAY_OF_MONTH);
  }

  public class RewardRequestAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * The activity reads and changes this list directly, in startSafely, the loader and the click
     * handlers.
     */
    private ArrayList<ItemsResponse.ItemWrapper> items = new ArrayList<ItemsResponse.ItemWrapper>();
    private LayoutInflater inflater;

    public RewardRequestAdapter() {
      inflater = LayoutInflater.from(ListRewardRequestActivity.this);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
      if (items != null) {
        // get data
        ItemsResponse.ItemWrapper item = items.get(position);

        // get string
        String text = formatDate(item.created_at);

        // Item rows carry an ItemViewHolder tag, so only an untagged separator view is reused;
        // anything else is inflated fresh.
        if (convertView == null || convertView.getTag() != null) {
          convertView = (ViewGroup) inflater.inflate(R.layout.item_separator, parent, false);
        }

        // bind data
        TextView textView = (TextView) convertView.findViewById(R.id.txt_separator);
        textView.setText(text);
        textView.setCompoundDrawablesWithIntrinsicBounds(textView.getResources().getDrawable(R.drawable.ic_title_date_oneroom_15x15_nor_grey), null, null, null);
      } else {
        convertView = null;
      }

      return convertView;
    }

    @Override
    public long getHeaderId(int position) {
      long headerId = 0;
      if (items != null) {
        // Uses the default time zone, the same one formatDate uses, so header grouping and header
        // text agree.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(items.get(position).created_at);
        // Combines year, zero-based month and day into one number. Adjacent rows with equal ids
        // share one header.
        headerId = calendar.get(Calendar.YEAR) * 10000L + calendar.get(Calendar.MONTH) * 100L + calendar.get(Calendar.DAY_OF_MONTH);
      }
      return headerId;
    }

    @Override
    public int getCount() {
      return (items != null) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
      return (items != null && items.get(position) != null) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
      return (items != null && items.get(position) != null) ? items.get(position).item.id : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

      ItemsResponse.ItemWrapper item = (ItemsResponse.ItemWrapper) getItem(position);
      ItemViewHolder holder;

      // A new row gets its ItemViewHolder stored as the tag; a recycled row reuses that holder.
      if (convertView == null) {
        ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.item_listitem_reword_request, parent, false);
        holder = new ItemViewHolder(itemView);
        itemView.setTag(holder);
        convertView = itemView;
      } else {
        holder = (ItemViewHolder) convertView.getTag();
      }

      // fetch the next batch when scrolling nears the loaded offset
      if (position == Math.max(loadOffset - 10, 0) && loadOffset < items.size()) {
        // With loadOffset 60 the trigger row is 50, ten rows before the unrefreshed part; while
        // loadOffset is 0, row 0 triggers the first batch.
        loadRoomList();
      }

      // The listener is rebuilt on every bind so it captures this row's position.
      holder.bindRequest(item, new ItemViewHolder.RequestListener() {

        @Override
        public void onItemClick(ItemsResponse.ItemWrapper room) {
          EventTracker.sendEvent(ListRewardRequestActivity.this, "헛걸음보상리스트", "헛걸음보상제신청", "클릭",  1L);
          AltatecAnalytics.sendScreenClickEvent(ListRewardRequestActivity.this, "신청하기");
          Intent intent = new Intent(ListRewardRequestActivity.this, RewardRequestIntroActivity.class);
          // The id comes from the captured position, not from the room argument passed to the
          // callback.
          intent.putExtra("item_id", adapter.items.get(position).item.id);
          intent.putExtra("from", "room");
          Logger.log(logTag, "Item Click to open DetailView : " + intent.getIntExtra("item_id", 0));
          // Started for a result so a successful request triggers the reload in onActivityResult.
          startActivityForResult(intent, 1001);
        }
      });

      return convertView;
    }
  }
}
