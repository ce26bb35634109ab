/*
 * Loads officetel listings inside a map bounding box passed in the intent and hands them to the
 * parent list screen. parseIntent reads the four edge coordinates, finds the deal type stored for
 * the room service, turns the saved filter for that deal type into a string map, and sends one
 * request with those values. A successful response goes to showItems; a failure shows a
 * network-error toast and closes the screen. formatTitle builds the header text from the result
 * count.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.item;

import android.content.Intent;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.enums.DealType;
import com.galrovia.jikbang4a.app.enums.ServiceType;
import com.galrovia.jikbang4a.app.models.SectionListItemResponse;
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.realm.store.RealmRepository;
import com.galrovia.jikbang4a.realm.store.RealmRoomFilterStore;

import java.text.NumberFormat;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ListOfficetelItemsActivity extends SectionListActivity {

  @Override
  public void parseIntent(Intent intent) {

    // A missing extra defaults to 0, so an intent without bounds queries a box collapsed onto
    // latitude and longitude zero.
    double lat_south = intent.getDoubleExtra("lat_south", 0);
    double lat_north = intent.getDoubleExtra("lat_north", 0);
    double lng_west = intent.getDoubleExtra("lng_west", 0);
    double lng_east = intent.getDoubleExtra("lng_east", 0);

    DealType dealType = RealmRepository.instance.findByType(ServiceType.ROOM).toDTO().getDealType();
    Map<String, String> options = RealmRoomFilterStore.instance.getFilter(dealType).toDTO().toQueryMap("02", ";");

    // The deposit and rent bounds are parsed to integers only when the key is present and are
    // passed as null otherwise; a present but non-numeric value makes Integer.parseInt throw.
    ApiClient.createApiService(true).officetelitems2(lat_south, lat_north, lng_west, lng_east, options.get("sales_type"),
        options.get("deposit_s") != null ? Integer.parseInt(options.get("deposit_s")) : null,
        options.get("deposit_e") != null ? Integer.parseInt(options.get("deposit_e")) : null,
        options.get("rent_s") != null ? Integer.parseInt(options.get("rent_s")) : null,
        options.get("rent_e") != null ? Integer.parseInt(options.get("rent_e")) : null,
        options.get("include_manage_cost"), options.get("room"), options.get("floor"), options.get("parking"),
        options.get("building"), new Callback<SectionListItemResponse>() {
          @Override
          public void success(SectionListItemResponse SectionListItemResponse, Response response) {
            showItems(SectionListItemResponse);
          }

          @Override
          public void failure(RetrofitError error) {
            showToastRes(R.string.txt_network_error);
            // Closing the activity on failure keeps an empty list from being left on screen.
            ListOfficetelItemsActivity.this.finish();
          }
        });
  }

  @Override
  public String formatTitle(int count) {

    String title = getResources().getString(R.string.txt_searchlist_title);
    // NumberFormat applies the default locale's digit grouping, so a count of 1234 becomes
    // "1,234개" where commas group thousands.
    String item = NumberFormat.getInstance().format(count) + "개";

    return title + " " + item;
  }
}
