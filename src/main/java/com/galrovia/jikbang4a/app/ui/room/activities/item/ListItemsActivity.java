/*
 * Loads the room items inside a map rectangle given by the launching Intent and passes them to the
 * section list. loadItems reads the four bounds and the room store's current deal type, then gets
 * the filter kept for that deal type. It requests item ids for the rectangle on an IO thread and
 * hands the response to onItemsLoaded on the main thread. On any error it shows a network toast
 * and closes. formatTitle adds the formatted item count to the search title.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.item;

import android.content.Intent;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.enums.DealType;
import com.galrovia.jikbang4a.app.enums.ServiceType;
import com.galrovia.jikbang4a.app.models.SectionListItemResponse;
import com.galrovia.jikbang4a.app.models.room.RoomFilter;
import com.galrovia.jikbang4a.app.network.ApiClient2;
import com.galrovia.jikbang4a.app.network.apis.ApiService;
import com.galrovia.jikbang4a.realm.ZzimQueries.RealmRepository;
import com.galrovia.jikbang4a.realm.ZzimQueries.RealmRoomFilterStore;

import java.text.NumberFormat;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * RoomListItems
 */
public class ListItemsActivity extends SectionListActivity {

	@Override
	public void loadItems(Intent intent) {
		// The bounds are read from getIntent(), not from the intent parameter, and a missing extra
		// gives 0.
		final double lat1 = getIntent().getDoubleExtra("lat_south", 0);
		final double lat2 = getIntent().getDoubleExtra("lat_north", 0);
		final double lng1 = getIntent().getDoubleExtra("lng_west", 0);
		final double lng2 = getIntent().getDoubleExtra("lng_east", 0);

		// The filter store is looked up by deal type, so the deal type has to be read first.
		DealType dealType = RealmRepository.instance.getStore(ServiceType.ROOM).toDTO().getDealType();
		RoomFilter filter = RealmRoomFilterStore.instance.getFilter(dealType).toDTO();

		ApiClient2.instance.create(ApiService.class)
				.roomItemIdsByRect(lat1, lat2, lng1, lng2, filter.toQueryMap("[01,02]"))
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Action1<SectionListItemResponse>() {
					@Override
					public void call(SectionListItemResponse response) {
						onItemsLoaded(response);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable e) {
						showToastRes(R.string.txt_network_error);
						finish();
					}
				});
	}

	@Override
	public String formatTitle(int length) {
		String titleLine = getResources().getString(R.string.txt_searchlist_title);
		// In a locale with comma grouping, a length of 1234 gives "1,234개".
		String count = NumberFormat.getInstance().format(length) + "개";
		return titleLine + " " + count;
	}

	/**
	 * Toggle show section view. ListItemsActivity always shows sections.
	 */
	@Override
	public boolean isSectionEnabled() {
		return true;
	}
}
