/*
 * Loads officetel items that fall inside a map bounding box given by four latitude and longitude
 * extras, each defaulting to 0. The saved filter's price bounds, room types and categories are
 * added to the request. The section-grouped response is passed to the inherited bind. The title is
 * a string resource followed by the formatted count.
 */
package com.galrovia.jikbang4a.app.activity.item;

import android.content.Intent;
import android.widget.Toast;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.SectionListItemResponse;
import com.galrovia.jikbang4a.support.Settings;
import com.galrovia.altatec.v2.api.ApiClient;

import java.text.NumberFormat;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ListOfficetelItemsActivity extends SectionListActivity {

	@Override
	public void load(Intent intent) {
		double lat_south = intent.getDoubleExtra("lat_south", 0f);
		double lat_north = intent.getDoubleExtra("lat_north", 0f);
		double lng_west = intent.getDoubleExtra("lng_west", 0f);
		double lng_east = intent.getDoubleExtra("lng_east", 0f);
		Settings.ItemFilter it = settings.getItemFilter();

		Integer deposit_s = null;
		Integer deposit_e = null;
		Integer rent_s = null;
		Integer rent_e = null;

		// A lower bound of 0 and an upper bound of -1 mean "no limit" in the filter, so these are
		// passed as null and only real bounds reach the request.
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
		// The request is asynchronous, so load returns before any rows are bound.
		ApiClient.getApiService(true).officetelitems2(lat_south, lat_north, lng_west, lng_east, deposit_s, deposit_e, rent_s, rent_e, it.room_types, it.room_gubuns, new Callback<SectionListItemResponse>() {
			@Override
			public void success(SectionListItemResponse sections, Response response) {
				bind(sections);
			}

			// On failure bind is never called, so the list keeps whatever it showed before; a short
			// message tells the user the load failed.
			@Override
			public void failure(RetrofitError error) {
				Toast.makeText(ListOfficetelItemsActivity.this, "목록을 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public String getTitle(int total) {
		String title = getResources().getString(R.string.txt_searchlist_title);
		// A total of 25 gives "(25개)", which is appended directly after the resource title with no
		// space.
		String sub = "(" + NumberFormat.getInstance().format(total) + "개)";
		return title + sub;
	}

}
