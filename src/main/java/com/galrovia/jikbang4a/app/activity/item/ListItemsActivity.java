/*
 * Loads room listings inside a latitude/longitude rectangle and hands the response to the
 * inherited bind. The rectangle comes from the launching URI's query parameters when the URI has
 * any, otherwise from double extras that default to 0. Price bounds come from the saved item
 * filter, and a sentinel bound becomes null. The title shows the result count.
 */
package com.galrovia.jikbang4a.app.activity.item;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.SectionListItemResponse;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.Settings;
import com.galrovia.altatec.v2.api.ApiClient;

import java.text.NumberFormat;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ListItemsActivity extends SectionListActivity {


    @Override
    public void load(Intent intent) {

        Logger.d(TAG, settings.getItemFilter().toQueryString());

        double lat_north = 0, lat_south = 0, lng_east = 0, lng_west = 0;

        // intent data check
        Uri data =  getIntent().getData();
        // Any query parameter at all selects the URI path. All four bounds must then be present
        // and numeric, since Double.parseDouble throws on a null or malformed value.
        if (null != data && !data.getQueryParameterNames().isEmpty()) {
            lat_south = Double.parseDouble(data.getQueryParameter("lat_south"));
            lat_north = Double.parseDouble(data.getQueryParameter("lat_north"));
            lng_west = Double.parseDouble(data.getQueryParameter("lng_west"));
            lng_east = Double.parseDouble(data.getQueryParameter("lng_east"));
        } else {
            lat_south = getIntent().getDoubleExtra("lat_south", 0);
            lat_north = getIntent().getDoubleExtra("lat_north", 0);
            lng_west = getIntent().getDoubleExtra("lng_west", 0);
            lng_east= getIntent().getDoubleExtra("lng_east", 0);
        }

        Settings.ItemFilter itemFilter = settings.getItemFilter();

        Integer deposit_s = null;
        Integer deposit_e = null;
        Integer rent_s = null;
        Integer rent_e = null;



        // A start of 0 and an end of -1 mean no bound and are sent as null. For example, deposit_s
        // 0 with deposit_e 500 becomes null and 500, so only the upper deposit limit is sent.
        if(itemFilter.deposit_s != 0) deposit_s = itemFilter.deposit_s;
        if(itemFilter.deposit_e != -1 ) deposit_e = itemFilter.deposit_e;
        if(itemFilter.rent_s != 0) rent_s = itemFilter.rent_s;
        if(itemFilter.rent_e != -1 ) rent_e  = itemFilter.rent_e;

        ApiClient.getApiService(true).getItemByRect2(
                lat_south, lat_north, lng_west, lng_east,
                    deposit_s, deposit_e, rent_s, rent_e,
                itemFilter.room_types,
                itemFilter.room_gubuns,
                new Callback<SectionListItemResponse>() {
            @Override
            public void success(SectionListItemResponse data, Response response) {
                // A successful response replaces the list through the inherited bind; a failure
                // only logs the message and shows a short toast.
                ListItemsActivity.this.bind(data);
            }

            @Override
            public void failure(RetrofitError e) {
                Logger.d(TAG, String.valueOf(e.getMessage()));
                Toast.makeText(ListItemsActivity.this, "목록을 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public String getTitle(int size) {
        String title = getResources().getString(R.string.txt_searchlist_title);
        // The count is formatted for the default locale, so 1234 becomes "1,234" where commas
        // group digits, and the title ends in "(1,234개)".
        return title + "(" + NumberFormat.getInstance().format(size) + "개)";
    }

    @Override
    public boolean isNeedCandyCameraAD() {
        return true;
    }

}
