/*
 * Provides a search tab where typing into a text field asks the API for matching danji and lists
 * them. On each text change, an empty field clears the list. Otherwise, when both location
 * permissions are granted, AppMainTask first obtains a location so that an 8-character geohash can
 * go with the query; without them, the query is sent with no location. Responses whose query no
 * longer matches the field are dropped. Picking a row either returns the danji to the calling
 * activity or opens SearchActivity with it, depending on the intent's "from" extra.
 */
package com.galrovia.jikbang4a.app.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.hsr.geohash.GeoHash;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.activity.search.SearchActivity;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.tasks.AppMainTask;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.support.SubwaySearchAsyncTask;
import com.galrovia.altatec.v2.api.ApiClient;
import com.google.android.gms.maps.model.LatLng;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Danji List Tab Fragment  
 */
public class SearchDanjiFragment extends Fragment {
	
	public SearchDanjiFragment() {}
	
	public static SearchDanjiFragment newInstance() {
		SearchDanjiFragment fragment = new SearchDanjiFragment();
		return fragment;
	}
	
	@BindView(R.id.edit_search)	EditText editSearch;
	@BindView(R.id.edit_cancel) View edit_cancel;
	
	@BindView(R.id.items) ListView items;
	
	@BindView(R.id.txt_empty) TextView emptyText;
	@BindView(R.id.emptyView) View emptyView;
	
	private Activity context;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast assumes the host is an Activity; any other Context throws ClassCastException
		// here.
		this.context = (Activity)context;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.zb_main_shortcut_tab_danji, container, false);
		// Binding has to run before the listeners below use the bound fields.
		ButterKnife.bind(this, v);
		
		editSearch.addTextChangedListener(watcher);
		editSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The clear button is visible only while the field has focus; the watcher sets its
				// selected state from the text.
				edit_cancel.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
			}
		});
		
		items.setOnItemClickListener(listener);
		items.setEmptyView(emptyView);
		
		return v;
	}
	
	@OnClick(R.id.edit_cancel)
	void onClick(View v) {
		// Setting empty text fires the watcher, which clears the list and restores the prompt
		// text.
		editSearch.setText("");
	}
	
	//단지 목록에서 단지 선택
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// getItemAtPosition returns the adapter's getItem result, which is a Danji.
			ItemsResponse.Danji danjiInfo = (ItemsResponse.Danji)items.getItemAtPosition(position);
			
			AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트-지역선택", "단지명", 
					danjiInfo.id + "", 1L);
			
			Bundle b = new Bundle();
			// The danji travels under the "danji" key, both in the returned result and in the
			// SearchActivity intent.
			b.putSerializable("danji", danjiInfo);
			Logger.d("SearchDanjiFragment", danjiInfo.toString());
			
			// 아파트 화면에서 왔다면,
			if (StringUtils.equals(getActivity().getIntent().getStringExtra("from"), "아파트")) {
				Intent result = new Intent();
				result.putExtras(b);
				context.setResult(Activity.RESULT_OK, result);
				context.finish();
			} else {
				// Request code 0 is used, so any result from SearchActivity comes back to the host
				// activity.
				context.startActivityForResult(new Intent(context, SearchActivity.class).putExtras(b), 0);
			}
		}
	};
	
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			edit_cancel.setSelected(StringUtils.isNotEmpty(s));
			if (task != null) {
				task.cancel(true);
			}
			if (TextUtils.isEmpty(s)) {
				emptyText.setText(R.string.what_are_you_looking_for_apt);
				// A null adapter leaves the list empty, so the bound empty view appears with the
				// prompt.
				items.setAdapter(null);
			} else {
				// 위치 허가되어있으면
				if (Helper.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) && Helper.hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
					AppMainTask initTask = new AppMainTask(getActivity(), new AppMainTask.LocationLIstener() {
						@Override
						public void onLocationResponse(LatLng location) {
							Logger.d("asdf", "location DATA RECEIVED");
							String hash = null;
							if(location != null) {
								// A null location leaves the hash null, and the request is still
								// sent without it.
								hash = GeoHash.geoHashStringWithCharacterPrecision(location.latitude,  location.longitude, 8);
							}
							requestDanjiList(s.toString(), hash);
						}
					});
					initTask.run();
				} else {
					requestDanjiList(s.toString(), null);
				}
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void afterTextChanged(Editable s) {}
	};
	
	private void requestDanjiList(String query, String hash) {
		ApiClient.getApiService(true).getRegisterAddrData(query, hash, true, true, true, new Callback<ItemsResponse.AddrResponse>() {
			@Override
			public void success(ItemsResponse.AddrResponse addrResponse, Response response) {
				// Example: the user types "ab" and then "abc"; if the "ab" response arrives while
				// the field reads "abc", it is discarded, so an older reply cannot overwrite a
				// newer list.
				if (!StringUtils.equals(query, editSearch.getText().toString())) {
					return;
				}
				
				// Only an empty array shows the no-result message; a null array leaves the message
				// unchanged and yields zero rows.
				if (addrResponse != null && addrResponse.danjis != null && addrResponse.danjis.length <= 0) {
					emptyText.setText(R.string.no_apt_please_retry);
				}
				
				// An empty field restores the prompt text.
				if (TextUtils.isEmpty(editSearch.getText())) {
					emptyText.setText(R.string.what_are_you_looking_for_apt);
				}

				// The fragment may be detached by the time the response arrives, in which case
				// getActivity is null and the list is left unchanged.
				Context context = getActivity();
				if (context != null) {
					items.setAdapter(new DanjiListAdapter(context, addrResponse));
				}
			}
			@Override
			public void failure(RetrofitError error) {}
		});
	}
	
	SubwaySearchAsyncTask task;
	
	public static class DanjiListAdapter extends BaseAdapter {
		LayoutInflater inflater;
		ItemsResponse.AddrResponse items;
		public DanjiListAdapter(Context context, ItemsResponse.AddrResponse items) {
			inflater = LayoutInflater.from(context);
			this.items = items;
		}
		@Override
		public int getCount() {
			// A null response or null array counts as zero rows, so the list view shows its empty
			// view.
			return this.items != null && this.items.danjis != null ? this.items.danjis.length : 0;
		}
		@Override
		public ItemsResponse.Danji getItem(int position) {
			// The list only asks for positions below getCount, so the array is non-null whenever
			// this runs.
			return items.danjis[position];
		}
		@Override
		public long getItemId(int position) {
			// Rows have no stable ID; the position serves as the ID.
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemsResponse.Danji item = getItem(position);
			// Only new rows are inflated; recycled rows reuse the holder stored in their tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_itemlist_danji_search, parent, false);
				convertView.setTag(new ViewHolder(convertView));
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.name.setText(item.name);
			holder.addr.setText(item.address);
			
			return convertView;
		}
	}
	
	static class ViewHolder {
		@BindView(R.id.txt_danji_name)
		public TextView name;
		@BindView(R.id.txt_danji_addr)
		public TextView addr;
		
		/**
		 * Fills name and addr from the row view passed in.
		 */
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
