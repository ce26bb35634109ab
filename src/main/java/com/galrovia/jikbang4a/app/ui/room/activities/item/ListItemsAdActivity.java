/*
 * Loads the room items tied to an ad id and a radius from the launching Intent and passes them to
 * the section list. The list is titled with the ad name, a radius label and the item count.
 * loadItems parses the extras and saves the radius it chose in loadedRadius. It then requests
 * items on an IO thread and delivers them on the main thread. formatTitle later uses that saved
 * radius as its fallback. A parse failure shows a load error and closes the activity before any
 * request is made.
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
import com.galrovia.jikbang4a.support.AppConstants;
import com.galrovia.jikbang4a.support.AppUtils;

import java.text.NumberFormat;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * RoomListItems
 */
public class ListItemsAdActivity extends SectionListActivity {

	/**
	 * Starts at 1 so formatTitle has a radius to fall back on before loadItems sets one.
	 */
	private float loadedRadius = 1f;

	@Override
	public void loadItems(Intent intent) {

		DealType dealType = RealmRepository.instance.getStore(ServiceType.ROOM).toDTO().getDealType();
		RoomFilter filter = RealmRoomFilterStore.instance.getFilter(dealType).toDTO();

		int adId;
		float radius;
		try {
			// getExtras() returns null when the Intent has no extras, so the lookup throws and the
			// catch below handles it.
			Object o = intent.getExtras().get("ad_id");
			// A digit-only string such as "42" becomes 42. Any other value is cast, so null or a
			// non-Integer throws into the catch.
			if (o instanceof String && org.apache.commons.lang3.math.NumberUtils.isDigits(o.toString())) {
				adId = org.apache.commons.lang3.math.NumberUtils.toInt(o.toString(), 0);
			} else {
				adId = (int) o;
			}
			// A "distance" extra without "radius" selects a radius level by index
			if (intent.hasExtra("distance") && !intent.hasExtra("radius")) {
				// For example, distance "10" gives 10 / 5 - 1 = 1, the second value of
				// distanceLevels. Non-numeric or out-of-range input throws into the catch.
				int idx = Integer.parseInt(intent.getStringExtra("distance")) / 5 - 1;
				radius = AppConstants.distanceLevels.values().toArray(new Float[0])[idx];
			} else {
				radius = intent.getFloatExtra("radius", 1f);
			}
		} catch (Exception e) {
			AppUtils.showLoadError(this);
			finish();
			return;
		}
		// Saved so formatTitle can label the radius that was actually requested, including one
		// derived from "distance".
		loadedRadius = radius;

		ApiClient2.instance.create(ApiService.class)
				.aditems(adId, radius, filter.toQueryMap("[01,02]"))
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
		String name = getIntent().getStringExtra("name");
		// The radius extra is read here, defaulting to the radius chosen in loadItems. radiusLabels
		// is keyed by that float.
		float radius = getIntent().getFloatExtra("radius", loadedRadius);
		// If the name extra is absent, %s prints "null" in its place.
		return String.format("%s %s %s개", name, AppConstants.radiusLabels.get(radius), NumberFormat.getInstance().format(length));
	}
}
