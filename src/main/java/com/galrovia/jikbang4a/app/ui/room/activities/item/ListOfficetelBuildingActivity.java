/*
 * Loads the listings for one officetel building into the shared section list screen.
 * loadOfficetels reads the deal type stored for the room service, loads the room filter saved for
 * that deal type, and logs a search event with the building id. It then sends the building id,
 * which is 0 when the intent lacks it, with the filter's query values to the officetels2 endpoint.
 * A response is passed to onSectionListLoaded, while any failure shows a network error toast and
 * closes the screen.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.item;

import android.content.Intent;
import android.os.Bundle;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.enums.DealType;
import com.galrovia.jikbang4a.app.enums.ServiceType;
import com.galrovia.jikbang4a.app.models.SectionListItemResponse;
import com.galrovia.jikbang4a.app.models.room.RoomFilter;
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.realm.dao.RealmRepository;
import com.galrovia.jikbang4a.realm.dao.RealmRoomFilterStore;
import com.altatec.analytics.AltatecAnalytics;

import java.text.NumberFormat;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ListOfficetelBuildingActivity extends SectionListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void loadOfficetels(Intent intent) {
		DealType dealType = RealmRepository.Companion.findByServiceType(ServiceType.ROOM).toDTO().getDealType();
		RoomFilter filter = RealmRoomFilterStore.Companion.findByDealType(dealType).toDTO();
		int buildingId = intent.getIntExtra("building_id", 0);
		AltatecAnalytics.sendSearchResultEvent(this, "단지지도-아이콘",
				String.valueOf(buildingId), "오피스텔단지", null);

		// The numeric bounds are parsed from the map's strings and passed as null when their key
		// is absent; the other values are forwarded as strings.
		Map<String, String> query = filter.toQueryMap("02", ";");
		ApiClient.createApiService(true).officetels2(buildingId,
				query.get("sales_type"),
				query.get("deposit_s") != null ? Integer.parseInt(query.get("deposit_s")) : null,
				query.get("deposit_e") != null ? Integer.parseInt(query.get("deposit_e")) : null,
				query.get("rent_s") != null ? Integer.parseInt(query.get("rent_s")) : null,
				query.get("rent_e") != null ? Integer.parseInt(query.get("rent_e")) : null,
				query.get("include_manage_cost"),
				query.get("room"),
				query.get("floor"),
				query.get("parking"),
				query.get("building"),
				new Callback<SectionListItemResponse>() {
					@Override
					public void success(SectionListItemResponse sectionListItemResponse, Response response) {
						this.handleSuccess(sectionListItemResponse, response);
					}

					public void handleSuccess(SectionListItemResponse sectionListItemResponse, Response response) {
						onSectionListLoaded(sectionListItemResponse);
					}

					@Override
					public void failure(RetrofitError error) {
						showToastRes(R.string.txt_network_error);
						// Closing the screen on failure means no empty list is left on display.
						finish();
					}
				});
	}

	@Override
	public String getSectionTitle(int totalCount) {
		// The building name comes from the intent's "name" extra and is formatted together with
		// totalCount, which the default-locale NumberFormat groups.
		String title = getIntent().getStringExtra("name");
		return String.format("", title, NumberFormat.getInstance().format(totalCount));
	}

}
