/*
 * Shows the agency offices that can handle a given room, above a summary card of that room.
 * `onCreate` reads the room from the "data" extra and attaches `AgentAdapter` to the list. It then
 * starts a task that fetches agents in the background. On the UI thread, the results are appended
 * to `adapter.users` and the subtitle reports the count or a failure. Only after that does
 * `loadRoomList` fill the card and reveal it. `room` is shared by the fetch and the card.
 * `adapter.users` backs the rows and the click handler, and tapping an agent with a phone number
 * opens the dialer.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.register;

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
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.EventTracker;
import com.galrovia.jikbang4a.support.Logger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;
import com.altatec.analytics.AltatecAnalytics;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;

public class RegisterRoomAgentActivity extends BaseActivity {
    public static final String TAG = RegisterRoomAgentActivity.class.getSimpleName();
    @BindView(R.id.list) ListView listView;
    @BindView(R.id.item) LinearLayout itemLayout;
    @BindView(R.id.sub_title) TextView subTitleView;
    private AgentAdapter adapter;
    /**
     * Set once in `onCreate`. It is dereferenced without a null check in both the fetch and
     * `loadRoomList`, so the starting intent must carry it.
     */
    private ItemsResponse.RoomResponse room;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_room_agent);
        ButterKnife.bind(this);

        room = (ItemsResponse.RoomResponse)getIntent().getSerializableExtra("data");

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("중개사무소 목록");
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                RegisterRoomAgentActivity.this.onBackPressed();
            }
        });
        adapter = new AgentAdapter(this, R.layout.agent_list_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // `setDividerHeight` takes pixels, so the gap is 5 px whatever the screen density.
        listView.setDividerHeight(5);

        // The room card stays hidden until the agent request has finished, because `loadRoomList`
        // is called only from the task's completion.
        startSafely();
    }

    private void startSafely() {
        Logger.log("asdf", "location DATA RECEIVED");
        new AsyncTask<Void, Void, Void>() {
            // The background thread writes these two fields, and `onAgentsLoaded` reads them on
            // the UI thread after `doInBackground` returns. The adapter is therefore never touched
            // off the UI thread.
            ArrayList<ItemsResponse.UserResponse> fetched;
            boolean failed;

            @Override
            protected void onPostExecute(Void integer) {
                onAgentsLoaded(integer);
            }

            // Runs on the background thread. The room's lat/lng is turned into an 8-character
            // geohash for the agent request. Results are kept aside, then appended to adapter.users
            // and the list is told about them only in onAgentsLoaded.
            protected Void fetchAgents(Void... params) {
                try {
                    // Uses the room's position at 8-character geohash precision plus its
                    // `room_id`. The response is copied into a new `ArrayList` before being
                    // stored.
                    ArrayList<ItemsResponse.UserResponse> userResponses = new ArrayList<>(ApiClient.createApiService(true).getAgentList(
                            GeoHash.geoHashStringWithCharacterPrecision(room.lat, room.lng, 8), room.room_id));

                    fetched = userResponses;
                } catch (RetrofitError error) {
                    failed = true;
                    // An error without a response, such as a connection failure, still marks the
                    // task failed but logs no status.
                    if (error != null && error.getResponse() != null) {
                        Logger.log(TAG, "status code = " + error.getResponse().getStatus());
                        // Only 5xx statuses show a toast. Every failure is told in the subtitle.
                        if ((error.getResponse().getStatus() / 100) == 5) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RegisterRoomAgentActivity.this,
                                            "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }
                return null;
            }

            // Runs after the fetch whether it succeeded or not. A failed fetch says the list could
            // not be loaded, and three agents show "3개…". The room card is drawn after the count.
            protected void onAgentsLoaded(Void d) {
                super.onPostExecute(d);
                // `fetched` is null after a failure, so nothing is added and the list keeps
                // whatever it held (empty on first load).
                if (fetched != null) adapter.users.addAll(fetched);
                adapter.notifyDataSetChanged();
                if (failed) {
                    subTitleView.setText("중개사무소 목록을 불러오지 못했습니다.\n잠시 후 다시 시도해주세요.");
                } else {
                    subTitleView.setText(String.format("%d개 중개사무소가 중개합니다.\n상세 리스트는 아래에서 확인하실 수 있습니다.", adapter.users.size()));
                }

                loadRoomList();
            }

            @Override
            protected Void doInBackground(Void... params) {
                return fetchAgents(params);
            }

        }.execute(null,null,null);

    }

    /**
     * Card views are found by id in the current layout rather than through bound fields. The
     * thumbnail URL is passed through `AppUtils.resizeImageUrl` with 200 and 150.
     */
    private void loadRoomList() {
        SimpleDraweeView thumb = (SimpleDraweeView)findViewById(R.id.thumb_img);

        thumb.setImageURI(Uri.parse(AppUtils.resizeImageUrl(room.images_thumbnail, 200, 150)));
        TextView displayID=(TextView)findViewById(R.id.display_id);
        // A `display_id` of 0 hides the number line entirely. Any other value shows it, for
        // example 12345 as "공실 번호 : 12345".
        if(room.display_id!=0) {
            displayID.setVisibility(View.VISIBLE);
            displayID.setText(String.format("공실 번호 : %d", room.display_id));
        } else displayID.setVisibility(View.GONE);
        ((TextView)findViewById(R.id.count)).setText(String.format("조회수 : %d",room.view_count));
        if(StringUtils.equals(room.type, "직거래")) findViewById(R.id.ico_direct).setVisibility(View.VISIBLE);
        else findViewById(R.id.ico_direct).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.deposit_txt)).setText(AppUtils.formatDeposit(room));
        ((TextView)findViewById(R.id.addr)).setText(room.address1 +" "+ room.address2+" "+(room.address3==null?"":room.address3));
        ImageView statusImg = (ImageView)findViewById(R.id.status_img);
        // The five known status strings each load their own tag image. Any other status leaves
        // `statusImg` as the layout set it.
        if(StringUtils.equals(room.status, "임시저장")) Picasso.with(this).load(R.drawable.ic_content_tag_addroom_status1_76x17_nor).into(statusImg);
        else if(StringUtils.equals(room.status, "검수대기")) Picasso.with(this).load(R.drawable.ic_content_tag_addroom_status2_76x17_nor).into(statusImg);
        else if(StringUtils.equals(room.status, "검수반려")) Picasso.with(this).load(R.drawable.ic_content_tag_addroom_status3_76x17_nor).into(statusImg);
        else if(StringUtils.equals(room.status, "검수완료")) Picasso.with(this).load(R.drawable.ic_content_tag_addroom_status4_76x17_nor).into(statusImg);
        else if(StringUtils.equals(room.status, "중개완료")) Picasso.with(this).load(R.drawable.ic_content_tag_addroom_status5_76x17_nor).into(statusImg);

        // The card is revealed only after every field above has been filled.
        itemLayout.setVisibility(View.VISIBLE);
    }

    /**
     * `position` indexes `adapter.users` directly, which matches the row count reported by
     * `getCount`. A null or empty phone makes the tap do nothing. Otherwise two analytics events
     * are sent and `ACTION_DIAL` opens the dialer with the number filled in.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            String phoneNum = adapter.users.get(position).phone;
            if(phoneNum!=null && phoneNum.length()>0) {
                EventTracker.trackEvent(RegisterRoomAgentActivity.this, "방내놓기-중개사무소목록", "전화하기", "", 1L);
                AltatecAnalytics.sendScreenClickEvent(RegisterRoomAgentActivity.this, "전화", "", null);
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phoneNum));
                startActivity(intent);
            }
        }
    };

    /**
     * Keeps agents in its own `users` list instead of `ArrayAdapter`'s storage. `getCount`,
     * `getItem` and `getView` all read `users`, so rows appear only after `users` is changed and
     * `notifyDataSetChanged` is called.
     */
    public class AgentAdapter extends ArrayAdapter{
        ArrayList<ItemsResponse.UserResponse> users=new ArrayList<>();

        public AgentAdapter(Context context, int resource) {
            super(context, resource);
            inflater=LayoutInflater.from(context);
        }
        LayoutInflater inflater;

        @Override
        public Object getItem(int position) {
            return getUser(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemsResponse.UserResponse user = getUser(position);
            // Each call inflates a new row and fills only its text view, with the agent's
            // `user_name` in black.
            View v = inflater.inflate(R.layout.agent_list_item, parent, false);
            TextView textView = (TextView)v.findViewById(R.id.text);
            if(textView!=null) {
                textView.setText(user.user_name);
                textView.setTextColor(Color.BLACK);
                Logger.log("asdf", user.user_name);
            }
            return v;
        }

        public ItemsResponse.UserResponse getUser(final int position) {
            return users.get(position);
        }

        @Override
        public int getCount() {
            return users.size();
        }


    }



}
