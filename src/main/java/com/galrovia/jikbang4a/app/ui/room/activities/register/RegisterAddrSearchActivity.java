/*
 * Lets the user search for an address by typing and returns the chosen result to the calling
 * screen. Each text change starts a background request, which sends an 8-character geohash of the
 * device position when one is known. The response fills a sticky-header list with Address rows
 * first and Danji rows after. The device position is fetched through LocationTask only while the
 * location field is null and location permission is granted; after that it is reused for every
 * later query. Tapping a row returns that item as the "item" extra with RESULT_OK and closes the
 * screen.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.register;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.hsr.geohash.GeoHash;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.app.tasks.LocationTask;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.Logger;
import com.google.android.gms.maps.model.LatLng;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;

import retrofit.RetrofitError;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class RegisterAddrSearchActivity extends BaseActivity
    implements AdapterView.OnItemClickListener {

  public static final String TAG = RegisterAddrSearchActivity.class.getSimpleName();

  /**
   * These views are filled by ButterKnife.bind in onCreate and stay null until then, so nothing
   * may touch them earlier.
   */
  @BindView(R.id.listview) StickyListHeadersListView listView;
  @BindView(R.id.seach_view) EditText searchView;
  @BindView(R.id.progress) ProgressBar progressView;

  private SearchResultAdapter adapter;

  /**
   * Null until LocationTask reports a position; once set, later text changes skip the location
   * lookup and go straight to searchAddress.
   */
  private LatLng location = null;
  /**
   * Holds the latest query typed while location permission was missing.
   */
  private CharSequence pendingQuery = null;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_register_addr_search);
    // Binding must come after setContentView so the ids resolve against the inflated layout.
    ButterKnife.bind(this);

    adapter = new SearchResultAdapter(this);

    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
    // searchTextWatcher is a field initializer, so it already exists when onCreate runs and is not
    // null here.
    searchView.addTextChangedListener(searchTextWatcher);

    String[] permissions = {
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
    };
    // If either location permission is not granted, both are requested with request code 101;
    // searching still works without them through the query-only request.
    if (AppUtils.checkSelfPermissions(this, permissions) != PackageManager.PERMISSION_GRANTED) {
      AppUtils.requestPermissions(this, permissions, 101);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // getItem maps positions below the address count to Address and the rest to Danji, so the
    // receiver of "item" must check which of the two types it got.
    if (adapter.getItem(position) instanceof ItemsResponse.Address) {
      setResult(RESULT_OK,
          new Intent().putExtra("item", (ItemsResponse.Address) adapter.getItem(position)));
    } else {
      setResult(RESULT_OK,
          new Intent().putExtra("item", (ItemsResponse.Danji) adapter.getItem(position)));
    }
    finish();
  }

  TextWatcher searchTextWatcher = new TextWatcher() {
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    // Runs on every edit: empty text clears the list at once but still falls through to a search,
    // and the spinner is shown before any request starts.
    @Override public void onTextChanged(final CharSequence s, int start, int before, int count) {
      if (s.length() == 0) {
        adapter.setResults(null);
        adapter.notifyDataSetChanged();
      }
      if (location == null) {
        progressView.setVisibility(View.VISIBLE);
        // Both fine and coarse permission must be granted before a location lookup is tried.
        if (AppUtils.checkSelfPermission(RegisterAddrSearchActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED && AppUtils.checkSelfPermission(RegisterAddrSearchActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED ) {
          // The search for the typed text is started from the callback, once a position arrives,
          // and that position is cached in location for later edits.
          new LocationTask(RegisterAddrSearchActivity.this, new LocationTask.LocationCallback() {
            @Override public void onLocationReceived(final LatLng latLng) {
              Logger.log("asdf", "location DATA RECEIVED");
              location = latLng;
              searchAddress(latLng, s);
            }
          }).run();
        } else {
          Logger.log(TAG, "location PERMISSION NOT EXIST");
          // Location is still null on this path, so searchAddress sends the query without a
          // geohash.
          pendingQuery = s;
          searchAddress(location, s);
        }
      } else {
        progressView.setVisibility(View.VISIBLE);
        searchAddress(location, s);
      }
    }

    @Override public void afterTextChanged(Editable s) {

    }
  };

  /**
   * Each call starts its own AsyncTask; the request overload is chosen by whether location is
   * null, and the result is applied on the main thread in onPostExecute.
   */
  private void searchAddress(final LatLng location, final CharSequence query) {
    new AsyncTask<Void, Void, ItemsResponse.AddrResponse>() {
      @Override protected ItemsResponse.AddrResponse doInBackground(final Void... voids) {
        ItemsResponse.AddrResponse r = null;
        try {
          if (location != null) {
            // A precision of 8 characters gives the geohash cell that is sent alongside the query
            // text.
            String locHash = GeoHash.geoHashStringWithCharacterPrecision(location.latitude, location.longitude, 8);
            r = ApiClient.createApiService(true)
                .getRegisterAddrData(query.toString(), locHash);
          } else {
            r = ApiClient.createApiService(true)
                .getRegisterAddrData(query.toString());
          }
          Logger.log(TAG, r.toString());
        } catch (RetrofitError e) {
          // On any RetrofitError, r stays null and is returned as such, so the list keeps its
          // previous rows.
          if (e != null && e.getResponse() != null) {
            Logger.log(TAG, "status code = " + e.getResponse().getStatus());
            // Integer division picks out the 5xx range: for example 503 / 100 = 5 shows the toast
            // and closes the screen, while 404 / 100 = 4 only logs the status.
            if (e.getResponse().getStatus() / 100 == 5) {
              runOnUiThread(new Runnable() {
                @Override public void run() {
                  Toast.makeText(RegisterAddrSearchActivity.this, "\ud604\uc7ac \uc694\uccad\ud558\uc2e0 \uc791\uc5c5\uc744 \uc644\ub8cc \ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4. \uc7a0\uc2dc \ud6c4 \ub2e4\uc2dc \uc2dc\ub3c4\ud574\uc8fc\uc138\uc694.",
                      Toast.LENGTH_SHORT).show();
                }
              });

              finish();
            }
          }
        }
        return r;
      }

      @Override protected void onPostExecute(ItemsResponse.AddrResponse r) {
        super.onPostExecute(r);

        progressView.setVisibility(View.GONE);

        // Checks the text in the field now, not the query that was sent, so a reply that arrives
        // after the field was cleared is thrown away and the list emptied.
        if(searchView.getText().length() == 0 ) {
          Logger.log(TAG, "getItem == null");
          adapter.setResults(null);
          adapter.notifyDataSetChanged();
        } else {
          // Rows are replaced only when both arrays are present and at least one has entries; a
          // reply with two empty arrays leaves the earlier results on screen.
          if (r != null && r.addresses != null && r.danjis != null
              && (r.addresses.length != 0 || r.danjis.length != 0)) {
            adapter.setResults(r);
            adapter.notifyDataSetChanged();
          }
          Logger.log(TAG, adapter.addresses.toString());
          Logger.log(TAG, adapter.danjis.toString());
        }
      }
    }.execute(null, null, null);
  }

  /**
   * Exposes one position range over two lists: addresses take positions 0 to a-1 and danjis
   * follow. With 3 addresses and 2 danjis, position 4 maps to danjis.get(1) and the count is 5.
   */
  public class SearchResultAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private LayoutInflater inflater;
    /**
     * These two values are the header ids; StickyListHeadersListView puts rows with the same id
     * under one header.
     */
    private int addressHeaderType = 0;
    private int danjiHeaderType = 2;

    private ArrayList<ItemsResponse.Address> addresses = new ArrayList<>();
    private ArrayList<ItemsResponse.Danji> danjis = new ArrayList<>();

    public SearchResultAdapter(final Context context) {
      inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the contents of both lists with copies of the response arrays; a null response, or
     * a null array, leaves the matching list empty.
     */
    public void setResults(final ItemsResponse.AddrResponse r) {
      if (r != null) {
        addresses.clear();
        danjis.clear();

        if (r.addresses != null && r.addresses.length > 0) {
          addresses.addAll(Arrays.asList(r.addresses));
        }

        if (r.danjis != null && r.danjis.length > 0) {
          danjis.addAll(Arrays.asList(r.danjis));
        }
      } else {
        addresses.clear();
        danjis.clear();
      }
    }

    @Override public int getCount() {
      return addresses.size() + danjis.size();
    }

    /**
     * Any position past the two lists yields null, which getView handles by clearing the adapter.
     */
    @Override public Object getItem(int position) {
      if (position < addresses.size()) {
        return addresses.get(position);
      } else if (position - addresses.size() < danjis.size()) {
        return danjis.get(position - addresses.size());
      } else {
        return null;
      }
    }

    @Override public long getItemId(int position) {
      return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      Object item = getItem(position);

      // A new row is inflated on every call and convertView is not reused.
      View list_item =
          inflater.inflate(R.layout.list_item_search, parent, false);
      TextView textView = (TextView) list_item.findViewById(R.id.text);
      TextView labelView = (TextView) list_item.findViewById(R.id.label);

      if (item == null) {
        Logger.log(TAG, "getItem == null");
        setResults(null);
        notifyDataSetChanged();
      } else if (item instanceof ItemsResponse.Address) {
        ItemsResponse.Address addrItem = (ItemsResponse.Address) item;
        textView.setText(addrItem.address);
        // Address rows hide the label, and Danji rows show their category in it, so each branch
        // must set the label's visibility.
        labelView.setVisibility(View.GONE);
        Logger.log("asdf", addrItem.address);
      } else if(item instanceof  ItemsResponse.Danji) {
        ItemsResponse.Danji danjiItem = (ItemsResponse.Danji) item;
        // Danji rows show the name and the address joined by " - ".
        textView.setText(danjiItem.name + " - " + danjiItem.address);
        labelView.setVisibility(View.VISIBLE);
        labelView.setText(((ItemsResponse.Danji) item).category);
        Logger.log("asdf", danjiItem.address);
        Logger.log("asdf", danjiItem.category);
      }

      return list_item;
    }


    @Override public void notifyDataSetChanged() {
      super.notifyDataSetChanged();
    }

    @Override public View getHeaderView(int position, View convertView, ViewGroup parent) {
      // The title is picked from the header id; the Danji header includes danjis.size() formatted
      // with the default locale's NumberFormat, so 1234 becomes "1,234" under an English locale.
      long type = getHeaderId(position);
      String title =
          type == addressHeaderType ? "> \uc9c0\ubc88\uc8fc\uc18c" : type == danjiHeaderType ? String.format("> \uac74\ubb3c \ubaa9\ub85d %s\uac74",
              NumberFormat.getInstance().format(danjis.size())) : "";

      // The header type is kept in the view's tag as a Long; a recycled header is inflated again
      // only when its tag holds a different type.
      if (convertView == null || (convertView.getTag() != null
          && ((Long) convertView.getTag()).longValue() != type)) {
        convertView =
            inflater.inflate(R.layout.item_separator2, parent, false);
        convertView.setTag(Long.valueOf(type));
      }

      TextView textView = (TextView) convertView.findViewById(R.id.txt_separator);
      textView.setText(title);
      return convertView;
    }

    @Override public long getHeaderId(int position) {
      // Position is compared with the address count, so every Address row shares id 0 and every
      // Danji row shares id 2.
      return position < addresses.size() ? addressHeaderType : danjiHeaderType;
    }
  }
}
