/*
 * Loads ad listings for one ad id and search radius, using the saved filter's price bounds and
 * room types, and passes the response to the inherited bind. A positive ad id is also recorded as
 * a subway search under the name extra. The title joins that name, the radius label from
 * SEARCH_SUBWAY_RADIUS_KEYS and the result count.
 */
package com.galrovia.jikbang4a.app.activity.item;

import android.content.Intent;
import android.widget.Toast;

import com.galrovia.jikbang4a.app.models.AppMainResponse;
import com.galrovia.jikbang4a.app.models.SectionListItemResponse;
import com.galrovia.jikbang4a.support.Constants;
import com.galrovia.jikbang4a.support.Settings;
import com.galrovia.altatec.v2.api.ApiClient;

import java.text.NumberFormat;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ListItemsAdActivity extends SectionListActivity {

    @Override
    public void load(Intent intent) {

        Settings.ItemFilter itemFilter = settings.getItemFilter();

        Integer deposit_s = null;
        Integer deposit_e = null;
        Integer rent_s = null;
        Integer rent_e = null;

        // Same sentinels as the rectangle search: a start of 0 or an end of -1 leaves that bound
        // null, so it is not sent.
        if(itemFilter.deposit_s != 0) deposit_s = itemFilter.deposit_s;
        if(itemFilter.deposit_e != -1 ) deposit_e = itemFilter.deposit_e;
        if(itemFilter.rent_s != 0) rent_s = itemFilter.rent_s;
        if(itemFilter.rent_e != -1 ) rent_e  = itemFilter.rent_e;

        String name = getIntent().getStringExtra("name");

        // ad_id comes from the intent passed in, while name and radius come from getIntent(); the
        // radius defaults to 1.0 when the extra is absent.
        int ad_id = intent.getIntExtra("ad_id", 0);
        float radius = getIntent().getFloatExtra("radius", 1.0F);

        if (ad_id > 0) {
            // Only a positive id is recorded, so the default 0 adds no subway search entry.
            settings.addSubwaySearch(new AppMainResponse.Subway(ad_id, name));
        }

        ApiClient.getApiService(true).aditems2(ad_id, radius,
                deposit_s, deposit_e, rent_s, rent_e,
               itemFilter.room_types,
               itemFilter.room_gubuns,
               new Callback<SectionListItemResponse>() {
                @Override
                public void success(SectionListItemResponse data, Response response) {
                    bind(data);
                }

                @Override
                public void failure(RetrofitError e) {
                    Toast.makeText(ListItemsAdActivity.this, "목록을 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        );
    }

    @Override
    public String getTitle(int size) {
        String name = getIntent().getStringExtra("name");
        float radius = getIntent().getFloatExtra("radius", 1.0F);

        // The radius is looked up with the same 1.0 default used in load, so the label matches the
        // radius that was requested.
        return String.format("%s %s (%s개)", name,  Constants.SEARCH_SUBWAY_RADIUS_KEYS.get(radius),
                NumberFormat.getInstance().format(size));
    }
}
