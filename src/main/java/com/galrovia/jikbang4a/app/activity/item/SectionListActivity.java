/*
 * Base screen for a list of items grouped into sticky-header sections. Subclasses fetch data in
 * load, give the toolbar text through getTitle, and pass the response to bind. bind hands the
 * sections to the adapter and the raw list items to the paging handler, which returns pages
 * through onComplete to be appended. Row taps open a detail or agent screen with request code 2,
 * and the filter menu opens a search screen with request code 11. onActivityResult reloads when
 * the filter string has changed, or copies zzim and read state back after a detail visit.
 */
package com.galrovia.jikbang4a.app.activity.item;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.item.detail.DetailViewActivity;
import com.galrovia.jikbang4a.app.activity.search.SearchActivity;
import com.galrovia.jikbang4a.app.adapter.SectionListAdapter;
import com.galrovia.jikbang4a.app.adapter.listener.DetectScrollListener;
import com.galrovia.jikbang4a.app.adapter.listener.ListOfAdDetectScrollListener;
import com.galrovia.jikbang4a.app.drawer.DrawerAdapter;
import com.galrovia.jikbang4a.app.fragment.TrustAgentDialogFragment;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.models.SectionListItemResponse;
import com.galrovia.jikbang4a.app.tasks.SectionListItemsPagingHandler;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.altatec.analytics.AltatecAnalytics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public abstract class SectionListActivity extends BaseActivity
		implements AdapterView.OnItemClickListener, Toolbar.OnMenuItemClickListener,
		SectionListItemsPagingHandler.CompleteCallback {

	@BindView(R.id.listview)
	StickyListHeadersListView listView;

	@BindView(R.id.emptyView)
	View emptyView;

	/**
	 * Filter query string as of the last load, compared in onActivityResult to decide whether a
	 * reload is needed.
	 */
	String itemFilterQueryString;

	SectionListAdapter adapter;
	SectionListItemResponse itemsResponse;
	SectionListItemsPagingHandler pagingHandler;

	/**
	 * Started on the toolbar while data loads, and interrupted by bind, onStop, or a later
	 * restart.
	 */
	Thread loadingThread;

	/**
	 * id and position of the last tapped item, kept so onActivityResult can find and check that
	 * row again.
	 */
	private int id;
	private int position;
	private int totalCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchlist);
		// Fills listView, emptyView and the inherited fields, so every view access below depends
		// on this running first.
		ButterKnife.bind(this);

		// Title
		toolbar.setNavigationIcon(R.drawable.icon_back);
		toolbar.setTitle("로딩 중입니다.");
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		toolbar.inflateMenu(R.menu.filter);
		toolbar.setOnMenuItemClickListener(this);

		loadingThread = Helper.startLoadingThread(toolbar);

		drawerAdapter = new DrawerAdapter(this);
		drawerAdapter.notifyDataSetChanged();

		// Hidden until bind knows whether any items exist.
		emptyView.setVisibility(View.INVISIBLE);

		// Its ad flag comes from isNeedCandyCameraAD, which stays false unless a subclass
		// overrides it.
		ListOfAdDetectScrollListener listItemsDetectScrollListener = new ListOfAdDetectScrollListener(this, isNeedCandyCameraAD());

		listView.setAdapter(adapter = new SectionListAdapter(this));
		// Blank footer row, so the last real item is not the final row of the list.
		listView.addFooterView(getLayoutInflater().inflate(R.layout.listview_footer_blank, null));
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new DetectScrollListener(listItemsDetectScrollListener));


		adapter.setOnQuestionClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AltatecAnalytics.sendDialogShowEvent(Helper.getActivity(view), "안심중개사 안내", null);
				TrustAgentDialogFragment.showDialog(SectionListActivity.this, false);
			}
		});

		pagingHandler = new SectionListItemsPagingHandler(this);
		pagingHandler.setCallback(this);
		// The scroll listener shares the same paging handler that bind feeds, so both work on one
		// data set.
		listItemsDetectScrollListener.setPagingHandler(pagingHandler);

		// On a restore, onRestoreInstanceState calls load instead, so load runs once on either
		// path.
		if (savedInstanceState == null) {
			itemFilterQueryString = settings.getItemFilter().toQueryString();
			load(getIntent());
		}

		showToastFilterState();
	}

	@OnClick(R.id.toolbar)
	public void onClickToolBar(View view) {
		if (listView != null) {
			int count = listView.getCount();
			// Jumps only in long, deeply scrolled lists: with 500 rows and the first visible row
			// at 320 it smooth-scrolls, then 300 ms later setSelection(0) snaps to the top in case
			// the scroll has not reached it; with 250 rows nothing happens.
			if (count >= 300 && listView.getFirstVisiblePosition() >= 300) {
				listView.smoothScrollToPosition(0);
				listView.postDelayed(new Runnable() {
					@Override
					public void run() {
						listView.setSelection(0);
					}
				}, 300L);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (loadingThread != null && !loadingThread.isInterrupted()) {
			loadingThread.interrupt();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key is written only when a response exists, and the restore path checks for the key
		// before reading it.
		if (itemsResponse != null) {
			outState.putSerializable("itemsResponse", itemsResponse);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState.containsKey("itemsResponse")) {
			itemsResponse = (SectionListItemResponse)savedInstanceState.getSerializable("itemsResponse");
		}
		load(getIntent());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter is told the tapped position before it is known whether the row is an item.
		adapter.setLastPosition(position);
		Object data = listView.getItemAtPosition(position);
		if (data instanceof ItemsResponse.ItemWrapper) {
			ItemsResponse.ItemWrapper item = (ItemsResponse.ItemWrapper)data;
			SectionListItemResponse.Section section = adapter.getSection(position);
			Intent intent = new Intent(this, DetailViewActivity.class);
			intent.putExtra("item_id", item.item.id);
			intent.putExtra("section", section);

			if (section != null) {
				// Each type accepts both spellings where two are listed and maps them to one
				// ItemType, and unknown types map to NONE. A null section gets no ItemType extra
				// at all, only the null section extra.
				if ("premium_recommand".equals(section.getType()) || "premium_recommend".equals(section.getType())) {
					AltatecAnalytics.sendScreenListClick(Helper.getActivity(view), "안심 추천방", position, null);
					intent.putExtra(ItemType.class.getSimpleName(), ItemType.PREMIUM_RECOMMAND);
				} else if ("premium_vip".equals(section.getType()) || "vip".equals(section.getType())) {
					AltatecAnalytics.sendScreenListClick(Helper.getActivity(view), "VIP방", position, null);
					intent.putExtra(ItemType.class.getSimpleName(), ItemType.VIP);
				} else if ("premium_normal".equals(section.getType())) {
					AltatecAnalytics.sendScreenListClick(Helper.getActivity(view), "안심 일반방", position, null);
					intent.putExtra(ItemType.class.getSimpleName(), ItemType.PREMIUM_NORMAL);
				} else if ("recommand".equals(section.getType()) || "recommend".equals(section.getType())) {
					AltatecAnalytics.sendScreenListClick(Helper.getActivity(view), "지역 추천방", position, null);
					intent.putExtra(ItemType.class.getSimpleName(), ItemType.RECOMMAND);
				} else if ("normal".equals(section.getType())) {
					AltatecAnalytics.sendScreenListClick(Helper.getActivity(view), "지역 일반방", position, null);
					intent.putExtra(ItemType.class.getSimpleName(), ItemType.NORMAL);
				} else {
					intent.putExtra(ItemType.class.getSimpleName(), ItemType.NONE);
				}
			}

			// The entry route depends on the concrete subclass, and other subclasses add no route
			// extra.
			if (this instanceof ListItemsActivity) {
				intent.putExtra(EntryRoute.class.getSimpleName(), EntryRoute.ITEMS);
			} else if (this instanceof ListItemsAdActivity) {
				intent.putExtra(EntryRoute.class.getSimpleName(), EntryRoute.ITEMS_AD);
			} else if (this instanceof ListOfficetelItemsActivity) {
				intent.putExtra(EntryRoute.class.getSimpleName(), EntryRoute.OFFICETELS);
			} else if (this instanceof ListOfficetelBuildingActivity) {
				intent.putExtra(EntryRoute.class.getSimpleName(), EntryRoute.OFFICETELS_AD);
			}

			// Saved for onActivityResult, which uses them to match this row when the detail screen
			// returns.
			this.id = item.item.id;
			this.position = position;
			startActivityForResult(intent, 2);

		} else if (data instanceof SectionListItemResponse.AdAgent) {
			AnalyticsManager.sendEvent(this, "역목록", "추천방", "중개사", 1L);

			SectionListItemResponse.AdAgent adAgent = (SectionListItemResponse.AdAgent)data;
			// An agent row opens that agent's list, passing on this screen's radius and ad_id with
			// defaults of 1.0 and 0 when they are absent.
			float radius = getIntent().getFloatExtra("radius", 1.0f);
			int ad_id = getIntent().getIntExtra("ad_id", 0);
			Intent intent = new Intent(this, ListUserItemsAdActivity.class);
			intent.putExtra("ad_id", ad_id);
			intent.putExtra("radius", radius);
			intent.putExtra("user_no", adAgent.ad_agent_no);
			intent.putExtra("ad_agent", adAgent);
			startActivityForResult(intent, 2);
		}
	}

	public boolean isNeedCandyCameraAD() {
		return false;
	}

	public abstract void load(Intent intent);
	public abstract String getTitle(int totalCount);

	/**
	 * The loading thread is stopped first on every call. A null response leaves the list and the
	 * loading title untouched. The empty view depends on list_items length and not on total_count,
	 * so total_count 12 with zero list_items still shows it.
	 */
	public void bind(SectionListItemResponse response) {
		loadingThread.interrupt();

		if (response != null) {
			adapter.setSectionData(response.sections);
			pagingHandler.setData(response.list_items);
			// Data must be set before load so the handler pages through this response's items.
			pagingHandler.load();

			final int totalCount = response.total_count;
			this.totalCount = totalCount;
			toolbar.setTitle(getTitle(totalCount));

			int actualTotalCount = response.list_items.length;
			if (actualTotalCount <= 0) {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.INVISIBLE);
			} else {
				emptyView.setVisibility(View.INVISIBLE);
				listView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onComplete(List<Object> results) {
		// Each page the paging handler finishes is appended, so rows build up until clearListItems
		// runs.
		adapter.addListItems(results);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Logger.d("asdf", String.format("requestCode=%d resultCode=%d data=%s", requestCode, resultCode, data));

		// Reloads only for the search screen's result code and only when the filter string
		// differs; StringUtils.equals treats two nulls as equal, so returning with an unchanged
		// filter does nothing.
		if (requestCode == 11 &&
				!StringUtils.equals(itemFilterQueryString, settings.getItemFilter().toQueryString())) {

			AnalyticsManager.sendEvent(this, "지역목록", "필터링여부", "사용", 1L);

			toolbar.setTitle("로딩 중입니다.");
			loadingThread = Helper.startLoadingThread(toolbar);

			// Old rows and paging data are cleared before the reload so that the new results are
			// not appended to stale ones.
			adapter.clearListItems();

			pagingHandler.eraseData();
			adapter.notifyDataSetChanged();

			// The snapshot is updated so that a later return with the same filter does not reload
			// again.
			itemFilterQueryString = settings.getItemFilter().toQueryString();

			load(getIntent());
		}

		if (requestCode == 2) {

			// The row is looked up by the saved position. The id check below guards against the
			// row at that position now holding a different item.
			Object object = adapter.getItem(position);

			if (data != null && object != null && object instanceof ItemsResponse.ItemWrapper) {

				if (data.hasExtra("item")) {
					ItemsResponse.ItemWrapper item = (ItemsResponse.ItemWrapper)object;
					// is_zzim is copied from the item returned by the detail screen when the clicked
					// row's id matches the id saved at click time.
					Object returned = data.getSerializableExtra("item");
					if (item.item.id == id && returned instanceof ItemsResponse.ItemWrapper) {
						item.item.is_zzim = ((ItemsResponse.ItemWrapper) returned).item.is_zzim;
					}
				}

				if (data.hasExtra("read_ids")) {
					HashSet<Integer> readIdSet = (HashSet<Integer>)data.getSerializableExtra("read_ids");
					// Only a non-empty set reaches the adapter, and it is passed as a list.
					if (readIdSet != null && !readIdSet.isEmpty()) {
						ArrayList<Integer> readIds = new ArrayList<>(readIdSet);
						adapter.addReadIds(readIds);
					}
				}
			}

			// Refreshes even when data is null, so the last-tapped position set in onItemClick is
			// still redrawn.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.filter:
				Intent intent = new Intent(this, SearchActivity.class);
				intent.putExtra("uri", SearchActivity.URI);
				startActivityForResult(intent, 11);
				break;
			case R.id.menu:
				drawerAdapter.openDrawer();
				break;
		}
		// Returns false for both handled and unknown menu items.
		return false;
	}
}
