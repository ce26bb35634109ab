/*
 * Lets the user search for an address or building and returns the chosen row to the caller. Each
 * text change shows the progress bar and calls getAddrData. If no location is cached and both
 * location permissions are granted, an AppMainTask fetches a location, caches it, and then
 * searches with it; otherwise the search runs without a location. getAddrData makes the API call
 * on an AsyncTask, and onPostExecute loads the response into AddrDataAdapter, which lists
 * addresses and then buildings under two sticky headers. Tapping a row puts its item in the "item"
 * extra, sets RESULT_OK and finishes.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.Manifest;
import android.app.Activity;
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
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.tasks.AppMainTask;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.v2.api.ApiClient;
import com.google.android.gms.maps.model.LatLng;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;

import retrofit.RetrofitError;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class RegisterAddrSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    public static final String TAG = RegisterAddrSearchActivity.class.getSimpleName();
    /**
     * Null until AppMainTask reports a position; once set, later keystrokes skip the lookup and
     * search near it.
     */
    private LatLng location = null;
    private CharSequence addrString = null;
    private AddrDataAdapter adapter;
    /**
     * Request code sent with the location permission request in onCreate.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 101;
    @BindView(R.id.listview)
    StickyListHeadersListView listView;
    @BindView(R.id.seach_view)
    EditText searchView;
    @BindView(R.id.progress)
    ProgressBar progressView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_addr_search);

        ButterKnife.bind(this);

        // The adapter must exist before the watcher is attached, because both the watcher and
        // getAddrData write to it.
        adapter = new AddrDataAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        searchView.addTextChangedListener(textWatcher);
        // permission detection
        String[] permissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

        // Asks for both location permissions when the check fails; the watcher re-checks each
        // permission separately before it uses location.
        if (Helper.checkSelfPermission(this, permissions) != PackageManager.PERMISSION_GRANTED) {
            Helper.requestPermissions(this, permissions, REQUEST_LOCATION_PERMISSION);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        // Positions below the address count hold an Address and the rest a Danji, so this test
        // picks which type is put under the "item" key.
        if (adapter.getItem(position) instanceof ItemsResponse.Address) {
            setResult(Activity.RESULT_OK, new Intent().putExtra("item",(ItemsResponse.Address)adapter.getItem(position)));
        } else {
            setResult(Activity.RESULT_OK, new Intent().putExtra("item",(ItemsResponse.Danji)adapter.getItem(position)));
        }
        finish();
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Empty text clears the list at once; the search below still runs, and
                // onPostExecute clears the list again if the field is still empty.
                if (s.length() == 0) {
                    adapter.setItems(null);
                    adapter.notifyDataSetChanged();
                }
                // A location is fetched only while none is cached, so each keystroke before the
                // first callback starts its own AppMainTask.
                if ( location == null ){
                    progressView.setVisibility(View.VISIBLE);
                    if( Helper.checkSelfPermission(RegisterAddrSearchActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            Helper.checkSelfPermission(RegisterAddrSearchActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // The callback captures s, so it searches for the text as it was at this
                        // keystroke, not the field's current text.
                        AppMainTask task = new AppMainTask(RegisterAddrSearchActivity.this, new AppMainTask.LocationLIstener() {
                            @Override
                            public void onLocationResponse(LatLng location) {
                                Logger.d("asdf", "location DATA RECEIVED");
                                RegisterAddrSearchActivity.this.location = location;
                                getAddrData(location, s);
                            }
                        });
                        task.run();
                    } else {
                        Logger.d(TAG, "location PERMISSION NOT EXIST");
                        addrString = s;
                        getAddrData(location, s);
                    }
                } else {
                    // The bar shown here is hidden in onPostExecute.
                    progressView.setVisibility(View.VISIBLE);
                    getAddrData(location, s);
                }
        }

        @Override
        public void afterTextChanged(Editable edit) {

        }
    };


    /**
     * Presents the two lists as one sequence, with addresses first and buildings after. For
     * example, with 3 addresses and 2 buildings, getCount is 5, and position 4 maps to
     * bldItems.get(1) under header id HEADER_ZB.
     */
    public class AddrDataAdapter extends BaseAdapter implements StickyListHeadersAdapter {
        private LayoutInflater inflater;

        private ArrayList<ItemsResponse.Address> addrItems = new ArrayList<>();
        private ArrayList<ItemsResponse.Danji> bldItems = new ArrayList<>();

        /**
         * getHeaderId returns one of these two ids; the only requirement is that the values
         * differ.
         */
        private int HEADER_AD = 0;
        private int HEADER_ZB = 2;



        public AddrDataAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Null empties both lists; otherwise both are replaced, and a null or empty array leaves
         * its list empty. Callers follow this with notifyDataSetChanged.
         */
        public void setItems(ItemsResponse.AddrResponse items) {
            if ( items != null ) {
                addrItems.clear();
                bldItems.clear();
                if ( items.addresses != null && items.addresses.length > 0)
                    addrItems.addAll(Arrays.asList(items.addresses));
                if ( items.danjis != null && items.danjis.length > 0)
                    bldItems.addAll(Arrays.asList(items.danjis));
            }else{
                addrItems.clear();
                bldItems.clear();
            }
        }

        @Override
        public int getCount() {
            return addrItems.size() + bldItems.size();
        }

        @Override
        public Object getItem(int i) {
            // Indexes past both lists give null; with 3 + 2 items, i = 5 gives 5 - 3 = 2, which is
            // not below 2, so the result is null.
            Object item = null;
            if ( i < addrItems.size() )
                item = addrItems.get(i);
            else if ( i - addrItems.size() < bldItems.size() )
                item = bldItems.get(i - addrItems.size());
            return item;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            Object item = getItem(i);
            // A fresh row is inflated on each call and the recycled view is ignored, so no state
            // carries over between rows.
            view = inflater.inflate(R.layout.list_item_search, parent, false);

            TextView text = (TextView) view.findViewById(R.id.text);
            TextView label = (TextView) view.findViewById(R.id.label);

            // A null item (a position past both lists) empties the adapter and requests a redraw.
            if (item == null) {
                Logger.d(TAG, "getItem == null");
                setItems(null);
                notifyDataSetChanged();
            } else if (item instanceof ItemsResponse.Address) {
                ItemsResponse.Address addr = (ItemsResponse.Address) item;
                text.setText(addr.address);
                label.setVisibility(View.GONE);
                Logger.d("asdf", addr.address);
            } else if (item instanceof ItemsResponse.Danji) {
                ItemsResponse.Danji bld = (ItemsResponse.Danji) item;
                text.setText(bld.name + " - " + bld.address);
                label.setVisibility(View.VISIBLE);
                label.setText(((ItemsResponse.Danji)item).category);
                Logger.d("asdf", bld.address);
                Logger.d("asdf", bld.category);
            }
            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            long headerId = getHeaderId(position);
            if (headerId == HEADER_AD) {
            }
            String text = "";
            if (headerId == HEADER_AD) {
                text = "> 지번주소";
            } else if (headerId == HEADER_ZB) {
                // The building count uses the default locale's grouping, so 1234 may appear as
                // "1,234".
                text = String.format("> 건물 목록 %s건", NumberFormat.getInstance().format(bldItems.size()));
            }

            // The tag stores the header id as a Long. A recycled view is kept unless its tag names
            // a different header, in which case a new view is inflated and tagged.
            if (convertView == null || (convertView.getTag() != null && (Long) convertView.getTag() != headerId)) {
                int res = R.layout.item_separator2;
                convertView = (ViewGroup) inflater.inflate(res, parent, false);
                convertView.setTag(headerId);
            }

            TextView txt_separator = (TextView) convertView.findViewById(R.id.txt_separator);
            txt_separator.setText(text);
            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            // The id comes from the position alone, so every address shares one header and every
            // building shares the other.
            return position < addrItems.size() ? HEADER_AD : HEADER_ZB;
        }
    }

    /**
     * Runs the search off the UI thread and applies the result in onPostExecute.
     */
    private void getAddrData(final LatLng location, final CharSequence s) {
        new AsyncTask<Void, Void, ItemsResponse.AddrResponse>() {

            @Override
            protected ItemsResponse.AddrResponse doInBackground(Void... params) {

                ItemsResponse.AddrResponse response = null;
                try {
                    if ( location != null) {
                        // With a location, the query is sent along with the coordinates encoded as
                        // an 8-character geohash.
                        response = ApiClient.getApiService(true).getRegisterAddrData(s.toString(), GeoHash.geoHashStringWithCharacterPrecision(location.latitude, location.longitude, 8));
                    } else {
                        response = ApiClient.getApiService(true).getRegisterAddrData(s.toString());
                    }

                    Logger.d(TAG, response.toString());
                } catch (RetrofitError e) {
                    if( e != null && e.getResponse() != null) {
                        Logger.d(TAG, "status code = " + e.getResponse().getStatus());
                        // Integer division maps 500–599 to 5 (503 / 100 = 5); those errors show a
                        // toast on the UI thread and close the screen. Other errors leave the
                        // response null.
                        if (e.getResponse().getStatus() / 100 == 5) {
                            RegisterAddrSearchActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RegisterAddrSearchActivity.this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            RegisterAddrSearchActivity.this.finish();
                        }
                    }
                }
                return response;
            }

            @Override
            protected void onPostExecute(ItemsResponse.AddrResponse response) {
                super.onPostExecute(response);
                progressView.setVisibility(View.GONE);
                // If the field was emptied while the request was in flight, the result is dropped
                // and the list is cleared.
                if (searchView.getText().length() == 0) {
                    Logger.d(TAG, "getItem == null");
                    adapter.setItems(null);
                    adapter.notifyDataSetChanged();
                } else {
                    // A result is applied only when both arrays are present and at least one is
                    // non-empty; otherwise the previous list stays on screen.
                    if (response != null && response.addresses != null && response.danjis != null) {
                        if (response.addresses.length != 0 || response.danjis.length != 0) {
                            adapter.setItems(response);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    Logger.d(TAG, adapter.addrItems.toString());
                    Logger.d(TAG, adapter.bldItems.toString());

                }
            }
        }.execute(null, null, null);
    }



}
