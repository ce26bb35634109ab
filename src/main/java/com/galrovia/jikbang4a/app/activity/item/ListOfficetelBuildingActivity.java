/*
 * Loads the officetel listing for the one building named by the "building_id" extra. It turns the
 * saved item filter into optional price bounds and logs a search-result analytics event. It then
 * requests section-grouped items from the API and passes the response to the inherited bind.
 * getTitle builds the header from the "name" extra and the total count.
 */
package com.galrovia.jikbang4a.app.activity.item;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.galrovia.jikbang4a.app.models.SectionListItemResponse;
import com.galrovia.jikbang4a.support.Settings;
import com.galrovia.altatec.v2.api.ApiClient;
import com.altatec.analytics.AltatecAnalytics;

import java.text.NumberFormat;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 오피스텔 아이템 리스트
 */
public class ListOfficetelBuildingActivity extends SectionListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void load(Intent intent) {
		Settings.ItemFilter it = settings.getItemFilter();

		Integer deposit_s = null;
		Integer deposit_e = null;
		Integer rent_s = null;
		Integer rent_e = null;

		// The filter uses 0 as an unset lower bound and -1 as an unset upper bound, so those
		// sentinels are sent as null rather than as real limits.
		if (it.deposit_s != 0) {
			deposit_s = it.deposit_s;
		}

		if (it.deposit_e != -1) {
			deposit_e = it.deposit_e;
		}

		if (it.rent_s != 0) {
			rent_s = it.rent_s;
		}

		if (it.rent_e != -1) {
			rent_e = it.rent_e;
		}

		// If the extra is absent, building_id becomes 0, and that 0 is still logged and requested.
		final int building_id = intent.getIntExtra("building_id", 0);

		AltatecAnalytics.sendSearchResultEvent(this, "단지지도-아이콘", String.valueOf(building_id), "오피스텔단지", null);

		ApiClient.getApiService(true).officetels2(building_id, deposit_s, deposit_e, rent_s, rent_e, it.room_types, it.room_gubuns, new Callback<SectionListItemResponse>() {
			@Override
			public void success(SectionListItemResponse sections, Response response) {
				// On failure bind is not called, so the list keeps what it already showed and only
				// a toast appears.
				bind(sections);
			}

			@Override
			public void failure(RetrofitError error) {
				Toast.makeText(ListOfficetelBuildingActivity.this, "목록을 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public String getTitle(int total) {
		String name = getIntent().getStringExtra("name");
		// With name "A" and total 1234, this gives "A (1,234개)" in a locale that groups thousands
		// with commas; a missing name prints as "null".
		String title = String.format("%s (%s개)", name, NumberFormat.getInstance().format(total));
		return title;
	}

}
