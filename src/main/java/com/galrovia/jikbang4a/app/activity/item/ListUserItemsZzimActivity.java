/*
 * Shows the user's zzim items in a grid, filled first from the local item store and then page by
 * page from the server. load clears the adapter, starts a loading title in the toolbar and adds
 * cached rows. When forced, or when no server id list is held, it also fetches the zzim id list,
 * which is kept in itemsResponse and saved with the instance state. MyPagingHandler cuts that id
 * list into pages of up to 60 ids starting at requestedCount, fetches each page's items, saves
 * them and appends them to the adapter. Scrolling to the end asks for the next page, and a
 * RESULT_OK from the detail screen reloads with a forced fetch.
 */
package com.galrovia.jikbang4a.app.activity.item;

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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.item.detail.DetailViewActivity;
import com.galrovia.jikbang4a.app.adapter.listener.DetectScrollListener;
import com.galrovia.jikbang4a.app.adapter.listener.OnDetectScrollListener;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.tasks.PagingHandler;
import com.galrovia.jikbang4a.app.viewholder.ItemViewHolder;
import com.galrovia.jikbang4a.realm.ItemDAO;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.support.NetworkClient;
import com.altatec.analytics.AltatecAnalytics;

import java.util.ArrayList;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class ListUserItemsZzimActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	@BindView(R.id.listview) GridView listview;
	@BindView(R.id.emptyView) View emptyView;
	ItemsResponseAdapter adapter;
	/**
	 * Zzim id list from the server; it is null until fetched or restored, and while it is null
	 * getItemIds has no ids to page through.
	 */
	ItemsResponse.SimpleRegion itemsResponse;
	PagingHandler<ItemsResponse> pagingHandler;
	/**
	 * Interrupted from several callbacks to end the loading title; load replaces it each time it
	 * runs.
	 */
	private Thread loadingThread;
	/**
	 * Offset into the server id list where the next page starts; it is raised only after a page
	 * response arrives.
	 */
	private int requestedCount;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zzimlist);
        ButterKnife.bind(this);
        // Must exist before load runs below, because load calls pagingHandler.load() without a
        // null check.
        pagingHandler = new MyPagingHandler();
        
		toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		finish();
        	}
        });
		
		// The adapter is assigned here, before load, because load clears and fills adapter.items.
		listview.setAdapter(adapter = new ItemsResponseAdapter(this));
		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(new DetectScrollListener(new OnDetectScrollListener() {
			@Override
			public void onUpScrolling(AbsListView view, int scrollState, double speed) {}
			
			@Override
			public void onDownScrolling(AbsListView view, double speed) {}

			@Override
			public void onLoadMore(AbsListView view) {
				Logger.d("asdf", "onLoadMore");
				if (pagingHandler != null) {
					pagingHandler.load();
				}
			}
		}));
		// Kept hidden until bind or the local load decides whether the list is empty.
		emptyView.setVisibility(View.INVISIBLE);
		
		// On recreation the load is left to onRestoreInstanceState, which restores itemsResponse
		// and then calls load(false) itself.
		if (savedInstanceState == null)
			load(false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the rows on return, for example after the detail screen.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (loadingThread != null && !loadingThread.isInterrupted()) { loadingThread.interrupt(); }
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the detail screen is started for a result in this class, so any RESULT_OK from it
		// forces a fresh server fetch.
		if (resultCode == RESULT_OK)
			load(true);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (itemsResponse != null)
			outState.putSerializable("itemsResponse", itemsResponse);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The key is absent when no list had been fetched before; itemsResponse then stays null
		// and load(false) fetches from the server.
		if (savedInstanceState.containsKey("itemsResponse"))
			itemsResponse = (ItemsResponse.SimpleRegion) savedInstanceState.getSerializable("itemsResponse");
		load(false);
	}
	
	private void load(boolean force) {
		// Cleared first so that a reload does not append cached rows to rows already shown.
		adapter.items.clear();
		toolbar.setTitle("로딩 중입니다.");
		// This is interrupted, and the title is reset, once local data arrives or paging stops.
		loadingThread = Helper.startLoadingThread(toolbar, R.string.txt_zzimlist_title);
		loadFromLocal();
		// Paging starts after the rows the local cache filled.
		requestedCount = adapter.items.size();
		// Fetch the zzim list from the server only when forced or nothing is cached yet
        boolean load = (force || itemsResponse == null);
		// A held id list, for example one restored from saved state, skips the network fetch, and
		// paging starts right away.
		if (!load) {
			Logger.d(TAG, "download data stop");
			bind();
			pagingHandler.load();
		} else {
			if (Helper.isOnline(this)) {
				Logger.d(TAG, "download data start");
				NetworkClient.getInstance(this).zzimitems(new Response.Listener<ItemsResponse.SimpleRegion>() {
	    	        @Override
	    	        public void onResponse(ItemsResponse.SimpleRegion result) {
	    	        	// The reconciled list replaces itemsResponse; a null result leaves the
	    	        	// paging handler with no ids to request.
	    	        	ItemsResponse.SimpleRegion compared = ItemDAO.compareZzimWithServer(result);
	    	        	itemsResponse = (compared == null ? null : compared);
	    	        	bind();
						pagingHandler.load();
	    	        }
	    		}, new Response.ErrorListener() {
	    			@Override
	    			public void onErrorResponse(VolleyError e) {
	    				if (e != null) Helper.reportException(ListUserItemsZzimActivity.this, "load", "", e);
	    				loadingThread.interrupt();
	    				toolbar.setTitle(R.string.txt_zzimlist_title);
	    				Toast.makeText(ListUserItemsZzimActivity.this, "조회 도중 오류가 발생하였습니다. 다시 한번 시도해주세요.", Toast.LENGTH_SHORT).show();
	    				// After an error, paging runs only when nothing was cached, so bind can
	    				// show the empty view; cached rows are left as they are.
	    				if (adapter.items.size() == 0) {
	    					bind();
	    					pagingHandler.load();
	    				}
	    			}
	    		});
			} else {
				Logger.d(TAG, "Network is not available");
				// Offline follows the same rule as the error path: bind and paging run only when
				// there are no cached rows.
				if(adapter.items == null || adapter.items.size() == 0) {
					bind();
					pagingHandler.load();
				}
			}
		} 
	}
	
	private void loadFromLocal() {
    	// When no local zzims are found, the loading title keeps running until paging or an error
    	// ends it.
    	ArrayList<ItemsResponse.ItemWrapper> zzims = ItemDAO.findAllByZzim(null);
    	if (zzims != null) {
    		Logger.d(TAG, "Zzim Item exist");
    		loadLocalData(zzims);
    	} else {
    		Logger.d(TAG, "Zzim Item don't exist");
		}
	}
	
	private void loadLocalData(ArrayList<ItemsResponse.ItemWrapper> zzims) {
		// Local data arriving ends the loading title, even though a server fetch may still follow.
		loadingThread.interrupt();
		toolbar.setTitle(R.string.txt_zzimlist_title);
	    	
		ItemsResponse response = new ItemsResponse();
		response.items = zzims;
		Logger.d("asdf", String.format("response=%s", response));
		// The listing event is sent only when the adapter is empty, so it fires once per load, for
		// whichever batch arrives first; onComplete uses the same check.
		if (adapter.items.size() == 0) {
			Helper.sendTuneViewListingWithGTM(this, response);
		}
		adapter.items.addAll(response.items);
		adapter.notifyDataSetChanged();
		
		// The grid and the empty view are always set to opposite visibility from the adapter
		// count.
		listview.setVisibility((adapter.getCount() > 0 ? View.VISIBLE : View.INVISIBLE));
		emptyView.setVisibility((adapter.getCount() > 0 ? View.INVISIBLE : View.VISIBLE));
	}

	private void bind() {
		// Posted to the UI thread because callers may run off it. The visibility here follows the
		// number of server ids, not the number of adapter rows.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int count = (itemsResponse == null || itemsResponse.items == null ? 0 : itemsResponse.items.length);
				emptyView.setVisibility((count > 0 ? View.INVISIBLE : View.VISIBLE));
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the row through the adapter's getItem, so the position maps straight into
		// adapter.items.
		Object row = listview.getItemAtPosition(position);
		if (row instanceof ItemsResponse.ItemWrapper) {
			ItemsResponse.ItemWrapper item = (ItemsResponse.ItemWrapper) row;
			Intent intent = new Intent(this, DetailViewActivity.class);
			intent.putExtra("item_id", item.item.id);
			AnalyticsManager.sendEvent(this, "매물상세-진입경로", "찜목록", "", 1L);
			AltatecAnalytics.sendScreenListClick(this, "매물", position, null);
			// The result comes back in onActivityResult, where RESULT_OK triggers load(true).
			startActivityForResult(intent, 2);
		}
	}
	
	/**
	 * Holds the rows in adapter.items, which the activity fills and clears directly, and uses the
	 * list position as the row id.
	 */
	public class ItemsResponseAdapter extends BaseAdapter {
		
		private LayoutInflater inflater;
		private ArrayList<ItemsResponse.ItemWrapper> items = new ArrayList<ItemsResponse.ItemWrapper>();

		public ItemsResponseAdapter(Context context) {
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
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			Object row = getItem(position);
			if (row instanceof ItemsResponse.ItemWrapper) {
				ItemsResponse.ItemWrapper item = (ItemsResponse.ItemWrapper) row;
				if (view == null) {
					// Inflates only when there is no recycled view; the holder stored in the tag
					// is reused on later calls.
					ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.item_listitem, parent, false);
		            ItemViewHolder holder = new ItemViewHolder(itemView);
		            itemView.setTag(holder);
		            view = itemView;
				}
				ItemViewHolder holder = (ItemViewHolder) view.getTag();
				// Every row comes from the zzim list, so the flag is set to true before the holder
				// binds the row.
				item.item.is_zzim = true;
				holder.bind(item, false);
			}
			return view;
		}
		
		@Override
		public void notifyDataSetChanged() {
			Logger.d(TAG, "call notifyDataSetChanged");
			super.notifyDataSetChanged();
		}
        
	}

	/**
	 * Feeds the grid page by page from itemsResponse's id list, using requestedCount as the
	 * running offset.
	 */
	public class MyPagingHandler extends PagingHandler<ItemsResponse> {
		
		// Ids of the next page of zzim items, starting after the ids already requested
		private int[] getItemIds() {
			int limit = 60;
			int[] item_ids = null;
			if (itemsResponse != null && itemsResponse.items != null) {
				// Pages by offset: the count already requested is the start, and the end is capped
				// at the array length. With 150 server items and 60 requested, ids 60–119 are
				// returned; with 150 requested the slice is empty and the method returns null.
				ItemsResponse.SimpleRegion.Item[] items = ArrayUtils.subarray(itemsResponse.items, requestedCount, Math.min(requestedCount + limit, itemsResponse.items.length));
				if (items != null && items.length > 0) {
					item_ids = new int[items.length];
					for (int i = 0; i < items.length; i++) {
						// A null entry leaves Java's default 0 at that slot of item_ids.
						if (items[i] != null)
							item_ids[i] = items[i].id;
					}
				}
			}
			Logger.d("asdf", String.format("# of item_ids=%d", (item_ids != null ? item_ids.length : 0)));
			return item_ids;
		}
		
		@Override
		public boolean hasMore() {
			int[] item_ids = getItemIds();
			// Stays true while any ids remain past requestedCount; with 150 ids and 150 requested,
			// it is false.
			return (item_ids != null && item_ids.length > 0);
		}

		@Override
		public void onBeforeLoading() {}
		@Override
		public void onAfterLoading() {
			// The loading title ends once paging stops, whether or not a page arrived.
			if (loadingThread != null) loadingThread.interrupt();
			toolbar.setTitle(R.string.txt_zzimlist_title);
		}
		
		@Override
		public void loadInBackground() {
			if (Helper.isOnline(ListUserItemsZzimActivity.this)) {
				final int[] item_ids = getItemIds();
				if (item_ids != null && item_ids.length > 0) 
					NetworkClient.getInstance(ListUserItemsZzimActivity.this).items(getItemIds(), new Response.Listener<ItemsResponse>() {
		    	        @Override
		    	        public void onResponse(ItemsResponse result) {
		    	        	if (result != null) {
		    	        		loadingThread.interrupt();
		    	        		toolbar.setTitle(R.string.txt_zzimlist_title);
		    	        		// The offset grows only on a non-null response, so a failed page
		    	        		// is asked for again on the next load.
		    	        		requestedCount += item_ids.length;
			    				setResult(result);
		    	        	} else
		    	        		setResult(null);
		    	        }
		    		}, new Response.ErrorListener() {
		    			@Override
		    			public void onErrorResponse(VolleyError e) {
		    				if (e != null) {
		    					// The page's ids are joined into one string for the report; ids 5
		    					// and 9 become "5,9".
		    					Helper.reportException(ListUserItemsZzimActivity.this, "loadInBackground", StringUtils.join(ArrayUtils.toObject(item_ids), ","), e);
		    					setError(e);
		    				}
		    				setResult(null);
		    			}
		    		});
				else
					setResult(null);
			} else {
				// Offline ends the loading title and passes a null result without making a
				// request.
				loadingThread.interrupt();
				toolbar.setTitle(R.string.txt_zzimlist_title);
				setResult(null);
			}
		}

		@Override
		public void onComplete(ItemsResponse result) {
			if (result != null && result.items != null) {
				// The listing event goes out only if no cached rows filled the adapter first.
				if (adapter.items.size() == 0) {
					Helper.sendTuneViewListingWithGTM(ListUserItemsZzimActivity.this, result);
				}
				// Each page is saved through ItemDAO before it is appended and redrawn.
				ItemDAO.saveAll(result.items, true, false);
				adapter.items.addAll(result.items);
				adapter.notifyDataSetChanged();
				
				listview.setVisibility((adapter.getCount() > 0 ? View.VISIBLE : View.INVISIBLE));
				emptyView.setVisibility((adapter.getCount() > 0 ? View.INVISIBLE : View.VISIBLE));
			}			
		}

		@Override
		public void onError(Exception error) {
			// Shows the same retry message that load shows when the id list fetch fails.
			Toast.makeText(ListUserItemsZzimActivity.this, "조회 도중 오류가 발생하였습니다. 다시 한번 시도해주세요.", Toast.LENGTH_SHORT).show();
		}
		
	}
	
}
