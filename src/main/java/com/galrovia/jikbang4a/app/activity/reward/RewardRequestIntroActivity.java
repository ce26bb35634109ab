/*
 * Shows an intro to reward requests as a vertical list of six drawable images, with a next button
 * that opens the request form for the same item id. The item id arrives in the launching intent
 * and is passed on unchanged. The form is started for a result, and a RESULT_OK coming back closes
 * this intro too, so finishing a request skips past it. Rows reuse recycled views through a holder
 * kept in each view's tag.
 */
package com.galrovia.jikbang4a.app.activity.reward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;

import java.util.ArrayList;

public class RewardRequestIntroActivity extends BaseActivity {
    @BindView(R.id.list)    ListView listView;
    LayoutInflater inflater;
    RewordRequestAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reword_request_intro);
        ButterKnife.bind(this);


        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setTitle(R.string.title_activity_reword_request);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Indices 0 to 5 fix the display order of the six intro images, from top to bottom.
        ArrayList<Integer> resArray = new ArrayList<>();
        resArray.add(0, R.drawable.reword_intro1);
        resArray.add(1, R.drawable.reword_intro2);
        resArray.add(2, R.drawable.reword_intro3);
        resArray.add(3, R.drawable.reword_intro4);
        resArray.add(4, R.drawable.reword_intro5);
        resArray.add(5, R.drawable.reword_intro6);
        // The adapter copies these ids into its own list, so later changes to resArray do not
        // reach it.
        adapter = new RewordRequestAdapter(this, resArray);
        listView.setAdapter(adapter);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked; the only launch for a result here uses code 0.
        if(resultCode==RESULT_OK) finish();
    }



    @OnClick(R.id.next)
    public void onClick(View view) {
        // A missing item_id defaults to 0, and that 0 is both logged and forwarded to the request
        // screen.
        Logger.d(TAG, "Item Click to open DetailView : "+getIntent().getIntExtra("item_id", 0));
        startActivityForResult(
                new Intent(RewardRequestIntroActivity.this, RewardRequestActivity.class)
                        .putExtra("item_id" , getIntent().getIntExtra("item_id", 0)) ,
                0 );
        Helper.setActivityTransitionModalUp(this);
    }


    /**
     * Butter Knife binds this holder's image field from the row view given to the constructor.
     */
    class RewordRequestIntroHolder {

        @BindView(R.id.image)
        ImageView image;

        public RewordRequestIntroHolder(View v) {
            ButterKnife.bind(this, v);
        }

        /**
         * Called on every getView, for new and recycled rows alike, so a reused row shows the
         * image for its current position.
         */
        public void bind(Integer resId) {
            image.setImageResource(resId);
        }
    }


    private class RewordRequestAdapter extends BaseAdapter {
        Context context;
        ArrayList<Integer> resArray = new ArrayList<Integer>();
        private LayoutInflater inflater;


        public RewordRequestAdapter(Context context, ArrayList<Integer> objects) {
            this.resArray.addAll(objects);
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return resArray.size();
        }

        @Override
        public Object getItem(int position) {
            return resArray.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id because the list has no other key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object row = getItem(position);
            // Items are the Integer drawable ids copied in by the constructor.
            if(row instanceof Integer) {
                final Integer resId = (Integer)row;
                RewordRequestIntroHolder holder;
                // A null convertView means there is no row to recycle, so one is inflated and its
                // holder stored in the tag; otherwise the holder from that earlier inflation is
                // reused, which skips the view lookups.
                if(convertView == null){
                    convertView = inflater.inflate(R.layout.item_listitem_reword_intro, null);
                    holder = new RewordRequestIntroHolder(convertView);
                    convertView.setTag(holder);
                }else{
                    holder = (RewordRequestIntroHolder)convertView.getTag();
                }
                holder.bind(resId);
            }
            return convertView;
        }
    }
}
