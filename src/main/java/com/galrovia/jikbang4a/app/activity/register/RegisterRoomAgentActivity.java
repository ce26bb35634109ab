/*
 * Lists the agent offices for one room passed in as the data extra, and lets the user dial an
 * agent by tapping a row. onCreate reads the room, sets up the toolbar and the list with
 * AgentListAdapter, then calls getAgentData, which queries agents near the room's location on a
 * background thread. When the query finishes, the results go into the adapter's own list and the
 * subtitle shows either the agent count or a failure message. initViews then fills and reveals the
 * room summary card from the same data object. The click listener reads phone numbers from the
 * adapter's list by row position.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.hsr.geohash.GeoHash;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.v2.api.ApiClient;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;
import com.altatec.analytics.AltatecAnalytics;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;

public class RegisterRoomAgentActivity extends BaseActivity {
    public static final String TAG = RegisterRoomAgentActivity.class.getSimpleName();

    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.item)
    LinearLayout itemLayout;
    @BindView(R.id.sub_title)
    TextView subTitleView;

    /**
     * data container
     */
    private ItemsResponse.RoomResponse data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_room_agent);

        ButterKnife.bind(this);

        // Later steps dereference data, including the geohash query and initViews, so the caller
        // must supply a RoomResponse under the data extra.
        data = (ItemsResponse.RoomResponse) getIntent().getSerializableExtra("data");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("중개사무소 목록");
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // adapter and listener are fields declared further down. listener is already built at this
        // point because field initializers run before onCreate.
        adapter = new AgentListAdapter(this, R.layout.agent_list_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        // setDividerHeight takes pixels, so the gap is 5 px on every screen density.
        listView.setDividerHeight(5);

        getAgentData();
    }

    /**
     *  중개사무소 데이터 호출
     */
    private void getAgentData() {
        Logger.d("asdf", "location DATA RECEIVED");

        new AsyncTask<Void, Void, Void>() {
            ArrayList<ItemsResponse.UserResponse> result;
            boolean failed;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The room's lat and lng are encoded as an 8-character geohash, a cell of
                    // about 38 m by 19 m, and sent together with room_id. The response is copied
                    // into a new ArrayList.
                    ArrayList<ItemsResponse.UserResponse> response = new ArrayList<ItemsResponse.UserResponse>(ApiClient.getApiService(true).getAgentList(
                            GeoHash.geoHashStringWithCharacterPrecision(data.lat, data.lng, 8),
                            data.room_id
                    ));

                    // Results are appended to the adapter's own list in onPostExecute, followed by
                    // notifyDataSetChanged.
                    result = response;
                } catch (RetrofitError e) {
                    // failed is read in onPostExecute to choose the subtitle, and result stays
                    // null in this case.
                    failed = true;
                    if (e != null && e.getResponse() != null) {
                        Logger.d(TAG, "status code = " + e.getResponse().getStatus());
                        // Only 5xx statuses show the retry toast: 500 / 100 = 5 shows it, while
                        // 404 / 100 = 4 stays silent.
                        if ((e.getResponse().getStatus() / 100) == 5) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RegisterRoomAgentActivity.this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void res) {
                super.onPostExecute(res);

                // This also runs after a failure. The subtitle then reports that the list could not
                // be loaded, and the room card is still shown.
                if (result != null) {
                    adapter.data.addAll(result);
                }
                adapter.notifyDataSetChanged();
                if (failed) {
                    subTitleView.setText("중개사무소 목록을 불러오지 못했습니다.\n잠시 후 다시 시도해주세요.");
                } else {
                    // The count is read from adapter.data after addAll, so 7 returned agents give
                    // 7 and an empty success gives 0.
                    subTitleView.setText(String.format("%d개 중개사무소가 중개합니다.\n상세 리스트는 아래에서 확인하실 수 있습니다.", adapter.data.size()));
                }

                // The room card is filled only here, after the request ends, so it stays hidden
                // until then.
                initViews();
            }
        }.execute(null, null, null);
    }

    private void initViews() {
        SimpleDraweeView thumbView = (SimpleDraweeView) findViewById(R.id.thumb_img);
        // Requests the thumbnail at 200 by 150 through Helper.getImageUrl.
        thumbView.setImageURI(Uri.parse(Helper.getImageUrl(data.images_thumbnail, 200, 150)));
        TextView displayIdText = (TextView) findViewById(R.id.display_id);
        // A display_id of 0 counts as having no number, so the label is hidden.
        if(data.display_id != 0) {
            displayIdText.setVisibility(View.VISIBLE);
            displayIdText.setText(String.format("공실 번호 : %d", data.display_id));
        } else {
            displayIdText.setVisibility(View.GONE);
        }
        TextView count = (TextView) findViewById(R.id.count);
        count.setText(String.format("조회수 : %d", data.view_count));

        if (StringUtils.equals(data.type, "직거래")) {
            findViewById(R.id.ico_direct).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ico_direct).setVisibility(View.GONE);
        }

        TextView depositText = (TextView) findViewById(R.id.deposit_txt);
        depositText.setText(data.deposit + "/" + data.rent);
        TextView addr = (TextView) findViewById(R.id.addr);
        // address3 may be null and is then replaced with an empty string. address1 and address2
        // are joined as they are.
        addr.setText(data.address1 + " " + data.address2 + " " + (data.address3 == null ? "" : data.address3));

        ImageView status = (ImageView) findViewById(R.id.status_img);

        // Each of five known status strings maps to one tag drawable. An unmatched or null status
        // leaves the image untouched, and StringUtils.equals does not throw on null.
        if (StringUtils.equals(data.status, "임시저장")) {
            Picasso.with(this).load(R.drawable.tag_status1).into(status);
        } else if (StringUtils.equals(data.status, "검수대기")) {
            Picasso.with(this).load(R.drawable.tag_status2).into(status);
        } else if (StringUtils.equals(data.status, "검수반려")) {
            Picasso.with(this).load(R.drawable.tag_status3).into(status);
        } else if (StringUtils.equals(data.status, "검수완료")) {
            Picasso.with(this).load(R.drawable.tag_status4).into(status);
        } else if (StringUtils.equals(data.status, "중개완료")) {
            Picasso.with(this).load(R.drawable.tag_status5).into(status);
        }

        // itemLayout is revealed only after every field above has been set.
        itemLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 중개사무소 데이터 어댑터
     */
    public class AgentListAdapter extends ArrayAdapter<ItemsResponse.UserResponse> {
        /**
         * Rows live in this list rather than in ArrayAdapter's internal storage, which is why
         * getItem and getCount are overridden. Changes made here need notifyDataSetChanged to
         * appear. Inside this class the name hides the activity's data field.
         */
        ArrayList<ItemsResponse.UserResponse> data = new ArrayList<ItemsResponse.UserResponse>();
        LayoutInflater inflater;

        public AgentListAdapter(Context context, int resource) {
            super(context, resource);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ItemsResponse.UserResponse item = getItem(position);

            View v = inflater.inflate(R.layout.agent_list_item, parent, false);

            TextView title = (TextView) v.findViewById(R.id.text);
            // The null check covers a row layout without a text view. Only user_name is shown, in
            // black.
            if (title != null) {
                title.setText(item.user_name);
                title.setTextColor(Color.BLACK);
                Logger.d("asdf", item.user_name);
            }

            return v;
        }

        @Override
        public ItemsResponse.UserResponse getItem(int position) {
            // Reads the adapter's own list, so a position past its size throws.
            return data.get(position);
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }

    AgentListAdapter adapter;
    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // position indexes adapter.data directly, which matches the row order because getItem
            // and getCount read the same list.
            final String phone = adapter.data.get(position).phone;

            // Rows with a null or empty phone do nothing when tapped. Otherwise both analytics
            // events are sent and the dialer opens prefilled with tel: plus the number.
            // ACTION_DIAL does not place the call itself.
            if (null != phone && phone.length() > 0) {
                AnalyticsManager.sendEvent(RegisterRoomAgentActivity.this, "방내놓기-중개사무소목록", "전화하기", "", 1L);
                AltatecAnalytics.sendScreenClickEvent(RegisterRoomAgentActivity.this, "전화", "", null);
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        }
    };
}
