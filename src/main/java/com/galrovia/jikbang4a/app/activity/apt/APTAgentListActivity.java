/*
 * Shows the agent offices that can be asked about one apartment complex. It reads the complex id
 * and a starting listing count from saved state or the launching intent, sets the toolbar title,
 * then fills the intro text from the local store and loads the agent list from the property API on
 * a background task. The task stores the response in the adapter's items list. onPostExecute then
 * sums the matched counts into the title and switches between the list and the empty view. Each
 * ItemHolder row shows one agent and opens APTAgentDetailListActivity for that agent with the same
 * complex id.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.os.AsyncTaskCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.models.APTFilter;
import com.galrovia.jikbang4a.app.models.TreviFactory;
import com.galrovia.jikbang4a.realm.APTFilterDAO;
import com.galrovia.jikbang4a.realm.AptDanjiDAO;
import com.galrovia.jikbang4a.realm.ROAptDanji;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Logger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altatec.apigateway.PropertyClient;
import com.altatec.apigateway.model.AptIdItemAgent;
import com.altatec.apigateway.model.AptIdItemAgentDataItem;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * @file   APTAgentListActivity.java
 *
 * @brief  매물구하기 - 중개사 리스트 화면
 *
 */
public class APTAgentListActivity extends BaseActivity {
    @BindView(R.id.listview)
    RecyclerView listView;
    @BindView(R.id.title)
    TextView txt_title;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.progress)
    ProgressBar progress;

    /**
     * Shared with the background task: doInBackground assigns adapter.items, and onPostExecute
     * reads it and notifies the adapter.
     */
    ListAdapter adapter;
    /**
     * Complex id, 0 when the extra is absent; used both for the local lookup and in the API path.
     */
    int area_danji_id;
    String title;
    /**
     * Listing count shown in parentheses in the title; it is replaced by the sum of matched counts
     * once agents load.
     */
    int item_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apt_agent);
        ButterKnife.bind(this);

        // Saved state is preferred over the intent, so a recreated activity keeps its last values,
        // including a count updated by a finished load.
        if(savedInstanceState != null) {
            area_danji_id = savedInstanceState.getInt("area_danji_id");
            item_count = savedInstanceState.getInt("item_count");
        }else{
            area_danji_id = getIntent().getIntExtra("area_danji_id", 0);
            item_count = getIntent().getIntExtra("item_count", 0);
        }

        title = getResources().getString(R.string.btn_apt_detail_sale_B);
        // A count of 0 is treated as none passed and shows the plain title; a count of 5 gives
        // "title (5)".
        if(item_count != 0) {
            toolbar.setTitle(String.format("%s (%d)", title, item_count));
        }else {
            toolbar.setTitle(title);
        }

        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter starts with null items, so getItemCount returns 0 and the list stays empty
        // until loading ends.
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setHasFixedSize(true);
        listView.setAdapter(adapter = new ListAdapter(this));
        adapter.notifyDataSetChanged();
        // The empty view stays hidden until onPostExecute decides between it and the list.
        emptyView.setVisibility(View.INVISIBLE);

        // loadItem runs synchronously; loadAgents returns at once and updates the views later on
        // the main thread.
        loadItem();
        loadAgents();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

   @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Uses the same two keys that onCreate and onRestoreInstanceState read back.
        outState.putInt("area_danji_id", area_danji_id);
        outState.putInt("item_count", item_count);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("area_danji_id", area_danji_id);
        outState.putInt("item_count", item_count);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate and reads the same keys onCreate already took from the bundle.
        area_danji_id = savedInstanceState.getInt("area_danji_id");
        item_count = savedInstanceState.getInt("item_count");
    }

    private void loadItem(){
        // If the complex is not in the local store, the intro text keeps its layout default.
        ROAptDanji item = AptDanjiDAO.findById(area_danji_id);
        if(item != null) {
            // The complex name is wrapped in bold HTML, which Html.fromHtml renders as styled
            // text.
            String title = String.format("<b>%s</b>의 매물을 문의할 수 있는 중개사무소입니다.<br />마음에 드는 매물을 찾아 주저 말고 연락하세요.",
                    item.getName());
            txt_title.setText(Html.fromHtml(title));
        }
    }

    private void loadAgents(){
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The list is hidden while the spinner shows; onPostExecute makes either the list
                // or the empty view visible.
                progress.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The filter's query string is sent along with the complex id. Any exception
                    // from the lookup or the network call is logged, and items becomes null, which
                    // is handled as no data.
                    APTFilter filter = APTFilterDAO.find();

                    PropertyClient client = new TreviFactory().build(PropertyClient.class);
                    AptIdItemAgent response = client.apartmentsApartmentIdItemAgentGet(Integer.toString(area_danji_id),
                            filter.getQ());
                    // Assigned off the main thread; the adapter is only notified later, in
                    // onPostExecute.
                    adapter.items = response.getData();
                } catch (Exception e) {
                    Log.e(TAG, "loadAgents failed", e);
                    adapter.items = null;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (adapter.items != null) {
                    // The title count becomes the sum of each agent's matched count: agents with
                    // 3, 0 and 2 give "title (5)", and an empty list gives "(0)". A failed load
                    // falls back to the plain title.
                    int total = 0;
                    for (AptIdItemAgentDataItem item : adapter.items) {
                        total += item.getMatchedCount();
                    }
                    item_count = total;
                    toolbar.setTitle(String.format("%s (%d)", title, item_count));
                }else{
                    toolbar.setTitle(title);
                }

                // An empty but non-null list gets the same views as a failure: the empty view is
                // shown and the intro text is hidden.
                if (adapter.items != null && adapter.items.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.INVISIBLE);
                    txt_title.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.INVISIBLE);
                    txt_title.setVisibility(View.GONE);
                }

                adapter.notifyDataSetChanged();
                progress.setVisibility(View.GONE);
            }
        };

        // executeParallel runs the task on the thread-pool executor, so it does not wait behind
        // other AsyncTasks.
        AsyncTaskCompat.executeParallel(task);
    }

    /**
     * Declared as an inner class so its click handler can read area_danji_id and start activities
     * from this activity.
     */
    public class ItemHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.thumb_img)
        SimpleDraweeView thumbImg;
        @BindView(R.id.agent_name)
        TextView agentName;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.count)
        TextView itemCount;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final AptIdItemAgentDataItem item) {
            Logger.d(TAG,String.format("item=%s", item));

            // Resize parameters are appended with "?" or "&", depending on whether the URL already
            // has a query: "a.jpg" becomes "a.jpg?h=540&q=60", and "a.jpg?v=1" becomes
            // "a.jpg?v=1&h=540&q=60".
            if(StringUtils.isNotEmpty(item.getImage())){
                String image = String.format("%s%sh=540&q=60", item.getImage(),
                        StringUtils.contains(item.getImage(), "?")?"&":"?");
                thumbImg.setImageURI(Uri.parse(image));
                Logger.d(TAG, "image: " + image);
            }else{
                // Clearing the controller removes any image left over from a recycled row.
                thumbImg.setController(null);
            }
            agentName.setText(item.getName());
            Spanned countText = Html.fromHtml(String.format("조건에 맞는 매물 : <font color='#ff7800'>%d</font>개",
                    item.getMatchedCount()));
            itemCount.setText(countText);
            // The count line is hidden when the agent has no matching listings.
            itemCount.setVisibility(item.getMatchedCount() > 0 ? View.VISIBLE : View.GONE);
            userName.setText(String.format("대표 %s", item.getCeo()));

            // The listener is replaced on every bind, so a recycled row opens the agent it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An analytics event with the agent id as label is sent before navigating.
                    AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세",
                            "매물문의-중개소상세-이단지", item.getId()+"", 1L);
                    Intent i = new Intent(APTAgentListActivity.this, APTAgentDetailListActivity.class);
                    i.putExtra("area_danji_id", area_danji_id);
                    i.putExtra("danji_agent_id", item.getId());
                    APTAgentListActivity.this.startActivity(i);
                }
            });
        }
    }

    private class ListAdapter extends RecyclerView.Adapter {
        public List<AptIdItemAgentDataItem> items;
        Context context;

        public ListAdapter(Context context){
            this.context = context;
        }

        /**
         * There is only one row type; the layout id doubles as the view type, so
         * onCreateViewHolder inflates it directly.
         */
        @Override
        public int getItemViewType(int position) {
            return R.layout.apt_agent_list_item;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(viewType, parent,false);
            ItemHolder item = new ItemHolder(view);
            return item;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only reached when items is non-null, because getItemCount returns 0 otherwise.
            if(holder != null && holder instanceof ItemHolder) {
                ItemHolder itemholder = (ItemHolder) holder;
                itemholder.bind(items.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return items != null? items.size() : 0;
        }
    }
}
