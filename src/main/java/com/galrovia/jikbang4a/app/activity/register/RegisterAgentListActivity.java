/*
 * Lists the agent offices for the geohash passed in the "geohash" intent extra. onCreate binds the
 * views, attaches AgentListAdapter, makes the confirm button finish the screen, and calls
 * getAgentData. That method fetches the offices on an AsyncTask into a task-local list. On the UI
 * thread, onPostExecute appends them to adapter.data, refreshes the list, and sets the subtitle to
 * either a count or a failure message.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.v2.api.ApiClient;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class RegisterAgentListActivity extends BaseActivity {


    public static final String TAG = RegisterAgentListActivity.class.getSimpleName();
    private AgentListAdapter adapter;

    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.sub_title)
    TextView subTitleView;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_agent_list);
        ButterKnife.bind(this);

        adapter = new AgentListAdapter(RegisterAgentListActivity.this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getAgentData();

    }

    private void getAgentData() {
        Logger.d("asdf", "location DATA RECEIVED");

        // Fetched agents are appended to adapter.data, and the list and subtitle refresh in
        // onPostExecute. After a failed call the list stays empty and the subtitle says so.
        new AsyncTask<Void, Void, Void>() {
            // Filled only on the background thread and read in onPostExecute afterwards, so
            // adapter.data is changed only on the UI thread.
            private final ArrayList<ItemsResponse.UserResponse> fetched = new ArrayList<>();
            // Set by any RetrofitError, including one without a response; only 5xx errors also
            // show a toast.
            private boolean failed;

            @Override
            protected Void doInBackground(Void... params) {
                try{
                    String geohash = getIntent().getStringExtra("geohash");

                    ArrayList<ItemsResponse.UserResponse>  response = new ArrayList<>(ApiClient.getApiService(true).getAgentList(geohash) );
                    fetched.addAll(response);

                } catch (RetrofitError e) {
                    failed = true;
                    if( e != null && e.getResponse() != null) {
                        Logger.d(TAG, "status code = " + e.getResponse().getStatus());
                        // Integer division maps 500–599 to 5, for example 503 / 100 = 5.
                        if (e.getResponse().getStatus() / 100 == 5)
                            RegisterAgentListActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RegisterAgentListActivity.this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                                }
                            });
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Results are appended rather than replaced; getAgentData runs once from onCreate,
                // so the list starts empty.
                adapter.data.addAll(fetched);
                adapter.notifyDataSetChanged();
                if (failed) {
                    subTitleView.setText("중개사무소 목록을 불러오지 못했습니다.\n잠시 후 다시 시도해주세요.");
                } else {
                    // The count is taken after the append, so 4 fetched offices give "4".
                    subTitleView.setText(String.format("%d개 중개사무소가 중개합니다.\n상세 리스트는 아래에서 확인하실 수 있습니다.", adapter.data.size()));
                }
            }
        }.execute(null, null, null);
    }



    public class AgentListAdapter extends ArrayAdapter<ItemsResponse.UserResponse> {

        /**
         * This is the list the screen actually shows. getItem and getCount read it instead of
         * ArrayAdapter's own storage, which stays empty.
         */
        ArrayList<ItemsResponse.UserResponse> data = new ArrayList<>();
        LayoutInflater inflater;
        public AgentListAdapter(Context context, int resource) {
            super(context, resource);
            inflater = LayoutInflater.from( context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemsResponse.UserResponse item = getItem(position);

            TextView root = null;
            // A fresh row is inflated for each position and the recycled view is ignored.
            root = (TextView)inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            root.setBackgroundColor(Color.WHITE);
            if ( root != null ) {
                root.setText(item.user_name);
                root.setTextColor(Color.BLACK);
                Logger.d("asdf", item.user_name);
            }
            return root;
        }


        @Override
        public ItemsResponse.UserResponse getItem(int position) {
            return data.get(position);
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }
}
