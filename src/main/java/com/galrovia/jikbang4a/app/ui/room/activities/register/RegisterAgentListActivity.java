/*
 * Shows the agents for the area given by the "geohash" extra in a plain list, loaded once when the
 * screen opens. A background AsyncTask requests the list and keeps it; onPostExecute adds it to
 * the adapter, refreshes the rows and writes the agent count into the subtitle. The confirm button
 * only closes the screen and returns no result.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.register;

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
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.support.Logger;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class RegisterAgentListActivity extends BaseActivity {

  public static final String TAG = RegisterAgentListActivity.class.getSimpleName();

  @BindView(R.id.list) ListView listView;
  @BindView(R.id.confirm_btn) Button confirmBtn;
  @BindView(R.id.sub_title) TextView subTitleView;

  private AgentAdapter adapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_register_agent_list);
    ButterKnife.bind(this);

    // The resource passed to ArrayAdapter is not used for rows, since getView inflates its own.
    adapter = new AgentAdapter(this, android.R.layout.simple_list_item_1);
    listView.setAdapter(adapter);
    confirmBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    // The load starts right after binding, because onPostExecute writes into the bound list and
    // subtitle.
    startSafely();
  }

  private void startSafely() {
    Logger.log("asdf", "location DATA RECEIVED");

    new AsyncTask<Void, Void, Void>() {
      // Filled in doInBackground and read in onPostExecute; it stays null when the request fails.
      ArrayList<ItemsResponse.UserResponse> loaded;

      @Override protected Void doInBackground(final Void... voids) {
        try {
          ArrayList<ItemsResponse.UserResponse> result = new ArrayList(
              ApiClient.createApiService(true)
                  .getAgentList(getIntent().getStringExtra("geohash")));
          // Results are kept here and added to the adapter's own list in onPostExecute, on the
          // main thread, where the list is also notified.
          loaded = result;
        } catch (RetrofitError e) {
          if (e != null && e.getResponse() != null) {
            Logger.log(TAG, "status code = " + e.getResponse().getStatus());
          }
          // On a failed request this screen only shows a toast and stays open with an empty list.
          runOnUiThread(new Runnable() {
            @Override public void run() {
              Toast.makeText(RegisterAgentListActivity.this, "\ud604\uc7ac \uc694\uccad\ud558\uc2e0 \uc791\uc5c5\uc744 \uc644\ub8cc \ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4. \uc7a0\uc2dc \ud6c4 \ub2e4\uc2dc \uc2dc\ub3c4\ud574\uc8fc\uc138\uc694.",
                  Toast.LENGTH_SHORT).show();
            }
          });
        }
        return null;
      }

      @Override protected void onPostExecute(final Void aVoid) {
        super.onPostExecute(aVoid);
        // On failure nothing is added, so the subtitle shows a count of 0.
        if (loaded != null) {
          adapter.agents.addAll(loaded);
        }
        adapter.notifyDataSetChanged();
        // The count fills the %d slot, for example 5 when five agents were returned.
        subTitleView.setText(String.format("%d\uac1c \uc911\uac1c\uc0ac\ubb34\uc18c\uac00 \uc911\uac1c\ud569\ub2c8\ub2e4.\n\uc0c1\uc138 \ub9ac\uc2a4\ud2b8\ub294 \uc544\ub798\uc5d0\uc11c \ud655\uc778\ud558\uc2e4 \uc218 \uc788\uc2b5\ub2c8\ub2e4.",
            adapter.agents.size()));
      }
    }.execute(null, null, null);
  }

  /**
   * Rows come from the agents list, not from ArrayAdapter's own storage, so getCount, getItem and
   * getView all read agents.
   */
  public class AgentAdapter extends ArrayAdapter {

    ArrayList<ItemsResponse.UserResponse> agents = new ArrayList<>();
    LayoutInflater inflater;

    @Override public Object getItem(final int position) {
      return getAgent(position);
    }

    public AgentAdapter(final Context context, final int resource) {
      super(context, resource);

      inflater = LayoutInflater.from(context);
    }

    @Override public View getView(final int position, final View convertView, final ViewGroup parent) {
      ItemsResponse.UserResponse userResponse = getAgent(position);

      // Inflates a new white row each time, with the agent's name in black.
      TextView view = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
      view.setBackgroundColor(Color.WHITE);
      if (view != null) {
        view.setText(userResponse.user_name);
        view.setTextColor(Color.BLACK);
        Logger.log("asdf", userResponse.user_name);
      }
      return view;
    }

    /**
     * Calls agents.get directly, so a position outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public ItemsResponse.UserResponse getAgent(final int position) {
      return agents.get(position);
    }

    @Override public int getCount() {
      return agents.size();
    }
  }
}
