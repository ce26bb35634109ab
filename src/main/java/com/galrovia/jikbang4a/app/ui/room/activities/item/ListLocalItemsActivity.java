/*
 * Shows the rooms for the region named by the launching intent's local1, local2 and local3 extras,
 * grouped under sticky section headers. startSafely first asks for a region summary that holds
 * every matching item id, keyed by section title plus an "all" key. itemIdsBySection and sections
 * are then shared by the adapter, the section lookups and the paged loader. ItemPageLoader fetches
 * full item details in pages of up to 60 ids, taken from the "all" list starting at loadedCount. A
 * page is requested once when the summary arrives and again each time the scroll listener reports
 * the end of the list, and each page is regrouped in section order before it is appended to
 * ItemAdapter.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.item;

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

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.models.room.RoomFilter;
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.app.network.ApiClient2;
import com.galrovia.jikbang4a.app.network.apis.ApiService;
import com.galrovia.jikbang4a.app.network.exc.RetrofitException;
import com.galrovia.jikbang4a.app.tasks.PagedLoader;
import com.galrovia.jikbang4a.app.ui.common.views.scroll.EndlessScrollListener;
import com.galrovia.jikbang4a.app.ui.common.views.scroll.ScrollCallback;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.item.detail.DetailViewActivity;
import com.galrovia.jikbang4a.app.ui.room.views.holders.ItemViewHolder;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.EventTracker;
import com.galrovia.jikbang4a.support.Logger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altatec.analytics.AltatecAnalytics;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import org.apache.commons.lang3.builder.EqualsBuilder;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ListLocalItemsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@BindView(R.id.listview) StickyListHeadersListView listview;
	@BindView(R.id.emptyView) View emptyView;

	ItemAdapter itemAdapter;
	RoomFilter filter;
	ItemsResponse.SimpleRegion region;

	PagedLoader<ItemsResponse> loader;

	// ItemIdsBySection은 지역명을 Key로 해서 거기에 해당하는 item id 의 배열을 Value 로 하는 hash 입니다.
	Map<String, List<Integer>> itemIdsBySection;
	/**
	 * Section order used both to lay out each loaded page and as header ids: getHeaderId returns
	 * an index into this array.
	 */
	ItemsResponse.SimpleRegion.Section[] sections;

	/**
	 * Handle to the toolbar loading animation; it is interrupted when the summary arrives, when
	 * the summary request fails, and in onStop.
	 */
	private Thread loadingThread;
	/**
	 * Count of ids from the "all" list already requested; onLoaded advances it by currentLimit,
	 * and a filter change resets it to 0 so paging restarts at the first id.
	 */
	private int loadedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchlist);

		ButterKnife.bind(this);

		// The loader must exist before the scroll listener below can call loadMore on it.
		loader = new ItemPageLoader();
		toolbar = AppUtils.setupToolbar(this, "로딩 중입니다.");
		loadingThread = AppUtils.startLoadingAnimation(toolbar);

		listview.setAdapter(itemAdapter = new ItemAdapter(this));
		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(new EndlessScrollListener(new LoadMoreListener(this)));

		emptyView.setVisibility(View.INVISIBLE);

		// A data URI on the intent supplies the filter; otherwise a default RoomFilter is used.
		if (getIntent().getData() != null) {
			filter = AppUtils.parseRoomFilter(getIntent().getData());
		} else {
			filter = new RoomFilter();
		}

		// On recreation onRestoreInstanceState calls startSafely instead, so the summary is
		// requested once per creation.
		if (savedInstanceState == null) {
			startSafely();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (filter != null && !filter.isFiltered()) {
			EventTracker.sendEvent(this, "", "", "", 1L);
		}

		// Refreshing re-reads the saved item dates from the session, so marks changed on other
		// screens appear on return.
		itemAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (loadingThread != null && !loadingThread.isInterrupted()) {
			loadingThread.interrupt();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Logger.debug("", String.format("requestCode=%d resultCode=%d data=%s", requestCode, resultCode, data));

		// For request code 11 a reload happens only when there is no current filter or a new
		// RoomFilter differs field by field, compared by reflection. The list, title and
		// loadedCount are reset before startSafely, so the old pages are dropped and paging starts
		// again.
		if (requestCode == 11) {
			final RoomFilter newFilter = new RoomFilter();
			if (filter == null || !EqualsBuilder.reflectionEquals(filter, newFilter, "")) {
				if (newFilter.isFiltered()) {
					EventTracker.sendEvent(this, "", "", "", 1l);
				}

				toolbar.setTitle("로딩 중입니다.");
				loadingThread = AppUtils.startLoadingAnimation(toolbar);

				itemAdapter.items.clear();
				itemAdapter.notifyDataSetChanged();
				loadedCount = 0;
				filter = newFilter.clone();

				startSafely();
			}
		}
		// returned from the detail screen
		if (requestCode == 2) {
			Serializable item = null;
			if (data != null && data.hasExtra("item")) {
				item = data.getSerializableExtra("item");
			}
			// Only is_zzim is copied back, onto the first loaded item with the same id; the
			// adapter is refreshed only when such an item was found.
			if (item != null && item instanceof ItemsResponse.ItemWrapper) {
				boolean modified = false;
				ItemsResponse.ItemWrapper iw = (ItemsResponse.ItemWrapper) item;
				for (int i = 0; i < itemAdapter.getCount(); i++) {
					ItemsResponse.ItemWrapper iw2 = (ItemsResponse.ItemWrapper)itemAdapter.getItem(i);
					if (iw2.item.id == iw.item.id) {
						iw2.item.is_zzim = iw.item.is_zzim;
						modified = true;
						break;
					}
				}
				if (modified) {
					itemAdapter.notifyDataSetChanged();
				}
				return;
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (region != null) {
			outState.putSerializable("itemsResponse", region);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// A restored region is replaced by the new summary when the request in startSafely
		// succeeds.
		if (savedInstanceState.containsKey("itemsResponse")) {
			region = (ItemsResponse.SimpleRegion)savedInstanceState.getSerializable("itemsResponse");
		}

		startSafely();
	}

	private void startSafely() {
		// The list stays hidden until loadRoomList knows whether there are any results.
		listview.setVisibility(View.INVISIBLE);

		String local1 = getIntent().getStringExtra("local1");
		String local2 = getIntent().getStringExtra("local2");
		String local3 = getIntent().getStringExtra("local3");

		final String secureToken = this.user == null ? null : user.secure_token;
		// The query map only tells which bounds are set; the values sent come from the filter
		// getters. For example, with no "rent_s" key, null is passed for the lower rent bound.
		final Map<String, String> query = filter.toQueryMap("[01,02]");
		ApiClient.createApiService(true).getItems(secureToken, local1, local2, local3,
				query.get("deposit_s") != null ? Integer.valueOf(filter.getDepositStart().getValue()) : null,
				query.get("deposit_e") != null ? Integer.valueOf(filter.getDepositEnd().getValue()) : null,
				query.get("rent_s") != null ? Integer.valueOf(filter.getRentStart().getValue()) : null,
				query.get("rent_e") != null ? Integer.valueOf(filter.getRentEnd().getValue()) : null,
				query.get("room_types"),
				null,
				false, new Callback<ItemsResponse.SimpleRegion>() {

					@Override
					public void success(ItemsResponse.SimpleRegion simpleRegion, Response response) {
						this.handleSuccess(simpleRegion, response);
					}

					public void handleSuccess(ItemsResponse.SimpleRegion simpleRegion, Response response) {
						// A null body leaves the list, title and section data as they were.
						if (simpleRegion == null) return;

						// Clearing first keeps a repeated success, such as after a restore, from
						// duplicating items.
						itemAdapter.items.clear();
						region = simpleRegion;
						if (region != null) {
							itemIdsBySection = region.getAllItemIds();
							sections = region.sections;
						}
						// loadRoomList sets the title and visibility from the id count; loadMore
						// then starts the first page of up to 60 items.
						loadRoomList();
						loader.loadMore();
					}

					@Override
					public void failure(RetrofitError error) {
						// Without a response, such as a network failure, only the generic message
						// is shown; 400 and 404 get a fixed message, and other statuses get the
						// HTTP reason phrase.
						loadingThread.interrupt();
						if (error != null && error.getResponse() != null) {
							switch (error.getResponse().getStatus()) {
								case 400:
								case 404:
									Toast.makeText(
											ListLocalItemsActivity.this, "URL을 확인해 주세요", Toast.LENGTH_SHORT).show();
									break;
								default:
									Toast.makeText(ListLocalItemsActivity.this,
											error.getResponse().getReason(), Toast.LENGTH_SHORT).show();
									break;
							}
							AppUtils.handleRetrofitError(error);
						} else {
							Toast.makeText(ListLocalItemsActivity.this,
									"조회 도중 오류가 발생하였습니다. 다시 한번 시도해주세요.", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	private void loadRoomList() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				loadingThread.interrupt();
				// The total is the size of the "all" id list. For example, 1234 ids give a title
				// ending in "1,234" under a locale with comma grouping, and 0 ids show the empty
				// view.
				int total = itemIdsBySection != null && itemIdsBySection.containsKey("all") ? itemIdsBySection.get("all").size() : 0;
				String titleByQuery = getResources().getString(R.string.txt_searchlist_title);
				String resultCount = NumberFormat.getInstance().format(total) + "";
				toolbar.setTitle(titleByQuery + " " + resultCount);

				emptyView.setVisibility(total > 0 ? View.INVISIBLE : View.VISIBLE);
				listview.setVisibility(total > 0 ? View.VISIBLE : View.INVISIBLE);

				// Posted so the reset to the top runs after the list has handled the visibility
				// change.
				listview.post(new Runnable() {
					@Override
					public void run() {
						listview.setSelection(0);
					}
				});
				//END Toolbar 타이틀 설정

				String local1 = getIntent().getStringExtra("local1");
				String local2 = getIntent().getStringExtra("local2");
				String local3 = getIntent().getStringExtra("local3");

				AltatecAnalytics.sendScreenListStateEvent(ListLocalItemsActivity.this,
						total, itemAdapter != null ? itemAdapter.getCount() : 0,
						filter != null && filter.isFiltered(),
						local1, local2, local3, null
				);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		ItemsResponse.ItemWrapper item = (ItemsResponse.ItemWrapper)listview.getItemAtPosition(position);

		// [LIST] ITEM CLICK > DETAIL
		String sectionName = updateRoomCount(item.item.id);
		EventTracker.sendEvent(this, "", "", "", 1l);
		EventTracker.sendEvent(this, "", sectionName, "", 1l);

		Bundle payload = new Bundle();
		payload.putString("activity_name", getClass().getSimpleName());
		payload.putString("section_name", sectionName);
		payload.putInt("index", position);
		analytics.logEvent("zb_screen_list_click", payload);

		Intent intent = new Intent(this, DetailViewActivity.class);
		intent.putExtra("item_id", item.item.id);
		Logger.debug("qwer", "Item Click to open DetailView");
		// Request code 2 lets onActivityResult copy the changed is_zzim flag back into the list.
		startActivityForResult(intent, 2);
	}

	/**
	 * Changes nothing despite its name. It returns the first key other than "all" whose id list
	 * contains id, in the map's iteration order, or the initial empty name when no section
	 * matches.
	 */
	public String updateRoomCount(int id) {
		String sectionName = "";
		if (itemIdsBySection != null) {
			Iterator<String> iterator = itemIdsBySection.keySet().iterator();
			while (iterator.hasNext()) {
				String section = iterator.next();
				if (!section.equals("all") && itemIdsBySection.get(section).contains(id)) {
					sectionName = section;
					break;
				}
			}
		}
		return sectionName;
	}

	/**
	 * items holds the loaded wrappers in display order. Header ids are indices into sections, and
	 * adjacent items with the same header id share one sticky header.
	 */
	public class ItemAdapter extends BaseAdapter implements StickyListHeadersAdapter {

		private LayoutInflater inflater;
		private ArrayList<ItemsResponse.ItemWrapper> items = new ArrayList<>();
		/**
		 * Session-stored dates keyed by item id; an item whose id is a key is bound with the flag
		 * set to true.
		 */
		private Map<Integer, Date> savedItemDates = null;

		public ItemAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			savedItemDates = session.getItemDates("items");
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemsResponse.ItemWrapper item = (ItemsResponse.ItemWrapper) getItem(position);
			View view;
			// Rows are recycled: a new row gets an ItemViewHolder tag, and a reused row rebinds
			// through its existing holder.
			if (convertView == null) {
				view = inflater.inflate(R.layout.item_listitem, parent, false);
				view.setTag(new ItemViewHolder((ViewGroup) view));
			} else {
				view = convertView;
			}
			ItemViewHolder holder = (ItemViewHolder) view.getTag();
			holder.bind(item, savedItemDates != null ? savedItemDates.containsKey(item.item.id) : false);
			return view;
		}

		@Override
		public void notifyDataSetChanged() {
			// Re-read before super, so the views rebuilt by the refresh see the current dates.
			savedItemDates = session.getItemDates("items");
			super.notifyDataSetChanged();
		}

		@Override
		public View getHeaderView(int position, View view, ViewGroup parent) {
			int section = (int) getHeaderId(position);
			// Items without a known section get no header.
			if (section == -1) {
				return null;
			}

			// A recycled header whose tag holds another section index is inflated anew and tagged
			// with the current index.
			if (view == null || (view.getTag() != null && (int) view.getTag() != section)) {
				view = inflater.inflate(R.layout.item_separator, parent, false);
				view.setTag(new Integer(section));
			}

			// The bounds check guards against a header id that is past the current sections array.
			if (sections != null && sections.length > section) {
				ItemsResponse.SimpleRegion.Section s = sections[section];
				if (s != null) {
					SimpleDraweeView imageView = (SimpleDraweeView)view.findViewById(R.id.icon_image);
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageURI(Uri.parse(s.icon_url));

					String total = null;
					{
						if (itemIdsBySection != null) {
							List<Integer> items = itemIdsBySection.get(s.title);
							if (items != null) {
								int itemCount = items.size();
								total = String.format("", NumberFormat.getInstance().format(itemCount));
							}
						}
					}
					// When no id list exists under the section title, the title is shown on its
					// own.
					String title = total == null ? s.title : s.title + total;
					((TextView) view.findViewById(R.id.txt_separator)).setText(title);
				}
			}

			return view;
		}

		@Override
		public long getHeaderId(int position) {
			// Finds the first non-"all" key whose id list contains the item's id, then searches
			// sections linearly for that title. The cost grows with sections and ids on every
			// call, and -1 is returned before the summary is loaded or when nothing matches.
			if (items != null && itemIdsBySection != null && sections != null) {
				Integer itemId = items.get(position).item.id;
				Iterator<String> iterator = itemIdsBySection.keySet().iterator();
				while (iterator.hasNext()) {
					String section = iterator.next();
					if (!section.equals("all") && itemIdsBySection.get(section).contains(itemId)) {
						for (int i = 0; i < sections.length; i++) {
							if (sections[i].title.equals(section)) return i;
						}
					}
				}
			}
			return -1;
		}
	}

	/**
	 * Only onReachEnd acts; the position and offset callbacks are left empty.
	 */
	public class LoadMoreListener implements ScrollCallback {

		Activity activity;

		public LoadMoreListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onScrollPosition(AbsListView absListView, int i, double v) {

		}

		@Override
		public void onScrollOffset(AbsListView absListView, double v) {

		}

		@Override
		public void onReachEnd(AbsListView absListView) {
			Logger.debug("", "onLoadMore");
			if (loader != null) loader.loadMore();
		}
	}

	public class ItemPageLoader extends PagedLoader<ItemsResponse> {
		/**
		 * Size of the page last computed by nextItemIds; onLoaded adds it to loadedCount.
		 */
		private int currentLimit = 0;

		/**
		 * Takes the next window of at most 60 ids from "all" at loadedCount. For example, with 130
		 * ids and loadedCount 120 it returns subList(120, 130), which is 10 ids, and with
		 * loadedCount 0 it returns ids 0 to 59. The sublist is a view of the "all" list. Calling
		 * it from hasNextPage sets currentLimit to the same value as long as loadedCount is
		 * unchanged.
		 */
		private List<Integer> nextItemIds() {
			List<Integer> ids = null;
			if (itemIdsBySection != null && itemIdsBySection.containsKey("all")) {
				List<Integer> totalIds = itemIdsBySection.get("all");
				int startIdx = loadedCount;
				int endIdx = Math.min(loadedCount + 60, totalIds.size());
				ids = totalIds.subList(startIdx, endIdx);
			}
			Logger.debug("", String.format("# of item_ids=%d", ids != null ? ids.size() : 0));
			currentLimit = ids != null ? ids.size() : 0;
			return ids;
		}

		@Override
		public boolean hasNextPage() {
			List<Integer> ids = nextItemIds();
			return ids != null && !ids.isEmpty();
		}

		@Override
		public void onLoadStart() {

		}

		@Override
		public void load() {
			Logger.debug(logTag, "asdf loadinBack");
			List<Integer> itemIds = nextItemIds();
			if (itemIds == null || itemIds.isEmpty()) {
				// A null result lets onLoaded return at its first guard.
				this.publishResult(null);
			} else {
				// The ids are sent in List.toString form, for example "[101, 102]". The request
				// runs on the io scheduler and results arrive on the main thread.
				ApiClient2.instance.create(ApiService.class).roomItems(itemIds.toString())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribeOn(Schedulers.io())
						.subscribe(
								new Action1<ItemsResponse>() {
									@Override
									public void call(ItemsResponse itemsResponse) {
										this.handleResponse(itemsResponse);
									}

									public void handleResponse(ItemsResponse itemsResponse) {
										if (itemsResponse == null) {
											publishResult(null);
											return;
										}

										Logger.debug(logTag, String.format("response=%s", itemsResponse));
										publishResult(itemsResponse);
									}
								},
								new Action1<Throwable>() {
									@Override
									public void call(Throwable throwable) {
										this.handleError(throwable);
									}

									public void handleError(Throwable e) {
										// An error is converted into a RetrofitException and
										// published as this page's result.
										RetrofitException.factory.handle(e, new Function1<RetrofitException, Object>() {
											@Override
											public Object invoke(RetrofitException retrofitException) {
												return this.handleException(retrofitException);
											}

											public Object handleException(RetrofitException e) {
												publishResult(e);
												return null;
											}
										});
									}
								});
			}
		}

		@Override
		public void onLoaded(ItemsResponse itemsResponse) {
			// Nothing is appended until both the page and the section list are present.
			if (itemsResponse == null || itemsResponse.items == null || sections == null) return;

			Logger.debug("", "onComplete checked_item_no : " + loadedCount + ", currentLimit : " + currentLimit);
			// Groups this page's items by section title; an item listed under several sections is
			// added to each of them.
			Map<String, List<ItemsResponse.ItemWrapper>> divided = new HashMap<>();
			for (ItemsResponse.ItemWrapper item : itemsResponse.items) {
				Iterator<String> iterator = itemIdsBySection.keySet().iterator();
				while (iterator.hasNext()) {
					String region = iterator.next();
					if (!region.equals("all") && itemIdsBySection.get(region).contains(item.item.id)) {
						List<ItemsResponse.ItemWrapper> values = divided.get(region);
						if (values == null) {
							values = new ArrayList<ItemsResponse.ItemWrapper>();
							divided.put(region, values);
						}
						values.add(item);
					}
				}
			}

			// Only the first page of a listing, when the adapter is still empty, is passed to
			// handleItemsResponse.
			if (itemAdapter.items.size() == 0) {
				AppUtils.handleItemsResponse(ListLocalItemsActivity.this, itemsResponse);
			}

			// Appending in sections order keeps each section contiguous within a page; a later
			// page may continue a section, and the matching header id joins it to the same header.
			for (ItemsResponse.SimpleRegion.Section section : sections) {
				List<ItemsResponse.ItemWrapper> wrappedItems = divided.get(section.title);
				if (wrappedItems != null) {
					itemAdapter.items.addAll(wrappedItems);
				}
			}
			itemAdapter.notifyDataSetChanged();

			// loadedCount advances by the number of ids requested, not by the items returned, so
			// ids missing from the response are not requested again.
			loadedCount += currentLimit;
			Logger.debug("", "adapter : " + itemAdapter.getCount());
			listview.setVisibility(itemAdapter.getCount() > 0 ? View.VISIBLE : View.INVISIBLE);
			emptyView.setVisibility(itemAdapter.getCount() > 0 ? View.INVISIBLE : View.VISIBLE);
		}

		@Override
		public void onFailed(Exception e) {
			Toast.makeText(ListLocalItemsActivity.this,
					"조회 도중 오류가 발생하였습니다. 다시 한번 시도해주세요.", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onLoadEnd() {

		}
	}
}
