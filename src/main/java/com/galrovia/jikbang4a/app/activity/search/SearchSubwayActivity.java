/*
 * Lets the user look up a subway station by typing and hands the chosen station on. Each keystroke
 * cancels the running SubwaySearchAsyncTask and starts a new one, whose result replaces the
 * ListView adapter with a fresh ListAdapter. A tapped station is returned to the caller when a
 * "title" extra was passed. Otherwise it is forwarded to SearchActivity with request code 0, whose
 * OK result is then passed back up. ListAdapter and ViewHolder draw each row as the station name
 * plus one colored badge per line.
 */
package com.galrovia.jikbang4a.app.activity.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.models.Subway;
import com.galrovia.altatec.support.SubwaySearchAsyncTask;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class SearchSubwayActivity extends BaseActivity {

    @BindView(R.id.txt_subway) EditText txt_subway;
    @BindView(R.id.items) ListView items;

    /**
     * The latest search started by the text watcher, kept so the next keystroke can cancel it
     * before its result overwrites the list.
     */
    SubwaySearchAsyncTask task;


    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zb_main_search_subway);
        // Binding must come after setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        toolbar = (Toolbar)findViewById(com.google.android.gms.R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setTitle("지하철역 선택");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A "title" extra both replaces the toolbar title and switches item clicks to returning a
        // result.
        if (getIntent().hasExtra("title")) {
            toolbar.setTitle(getIntent().getStringExtra("title"));
        }

        // Listeners are attached only after bind, once txt_subway and items are no longer null.
        txt_subway.addTextChangedListener(watcher);
        items.setOnItemClickListener(listener);
    }

    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItemAtPosition goes through the current ListAdapter, so the row maps to a Subway
            // from the most recent completed search.
            Subway subway = (Subway)items.getItemAtPosition(position);

            Intent data = new Intent();
            data.putExtra("subway", subway);

            if (getIntent().hasExtra("title")) {
                setResult(Activity.RESULT_OK, data);
                finish();
            } else {
                // Without a title extra the station is forwarded to SearchActivity, and request
                // code 0 is what onActivityResult uses to pass that screen's result straight back.
                startActivityForResult(new Intent(SearchSubwayActivity.this, SearchActivity.class).putExtras(data), 0);
            }
        }
    };

    TextWatcher watcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override public void afterTextChanged(Editable s) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so a slow earlier
            // search cannot land after a newer one and show results for stale text.
            if (task != null) {
                task.cancel(true);
            }

            // Empty text starts no search, so after the field is cleared the list keeps the last
            // results shown.
            if (StringUtils.isNotEmpty(s)) {
                task = new SubwaySearchAsyncTask() {
                    @Override
                    protected void onPostExecute(List<Subway> result) {
                        // Runs on the main thread; each result gets a new adapter, and a null
                        // result shows an empty list because getCount treats null as zero.
                        items.setAdapter(new ListAdapter(SearchSubwayActivity.this, result));
                    }
                };
                task.execute(s.toString());
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(getClass().getSimpleName(), String.format("requestCode=%d resultCode=%d data=%s", requestCode, resultCode, data));

        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, leaving this screen open.
        if (Activity.RESULT_OK == resultCode) {
            // Request code 0 means SearchActivity returned, and its data is handed to this
            // activity's caller unchanged.
            if (requestCode == 0) {
                setResult(Activity.RESULT_OK, data);
                finish();
            } else {
                // For any other request code the returned Subway under "subway" is sent on to
                // SearchActivity, as if it had been tapped here.
                Subway subway = (Subway) data.getSerializableExtra("subway");

                Bundle bundle = new Bundle();
                bundle.putSerializable("subway", subway);

                startActivityForResult(new Intent(this, SearchActivity.class).putExtras(bundle), 0);
            }
        }
    }


    //
    //  ListView item holder
    //
    static class ViewHolder {
        @BindView(R.id.icon_subway) public LinearLayout icon;
        @BindView(R.id.txt_subway) public TextView text;
        @BindView(R.id.no_service) View no_service;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);

            // Every row hides no_service when its holder is built, and nothing in this adapter
            // shows it again.
            no_service.setVisibility(View.GONE);
        }
    }

    //
    //  ListView Adapter
    //
    public static class ListAdapter extends BaseAdapter {

        LayoutInflater inflater;
        List<Subway> items;

        public ListAdapter(Context context, List<Subway> items) {
            inflater = LayoutInflater.from(context);

            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as no rows, so an adapter built from a null search result is
            // simply empty.
            return items != null ? items.size() : 0;
        }

        @Override
        public Subway getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id names a different station after each new search.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Subway item = getItem(position);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.zb_main_search_subway_item, parent, false);
                // The holder is created once per inflated row and kept as its tag; recycled rows
                // reuse it below.
                convertView.setTag(new ViewHolder(convertView));
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.text.setText(item.name);

            // A recycled row may still hold another station's icons, so they are removed before
            // the new line icons are added.
            // reset
            holder.icon.removeAllViews();

            if (item.lines != null) {
                // attach subway lines
                for (Subway.SubwayLine line : item.lines) {
                    TextView icon = new TextView(convertView.getContext());
                    // Each badge's height and minimum width come from Helper.pxFromDp(23), while
                    // the margins and padding set below are passed as raw pixels.
                    icon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Helper.pxFromDp(23)));
                    ((LinearLayout.LayoutParams)icon.getLayoutParams()).setMargins(10, 0, 0, 0);
                    ((LinearLayout.LayoutParams)icon.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
                    icon.setMinWidth(Helper.pxFromDp(23));
                    icon.setIncludeFontPadding(false);
                    icon.setTextColor(Color.WHITE);
                    icon.setTypeface(null, Typeface.BOLD);
                    icon.setText(line.short_name);
                    icon.setGravity(Gravity.CENTER);
                    icon.setPadding(19, 0, 19, 0);
                    // All-digit short names such as "2" get 19sp text; names containing other
                    // characters get 16sp.
                    icon.setTextSize(NumberUtils.isDigits(line.short_name) ? 19 : 16);
                    icon.setBackgroundResource(R.drawable.icon_subway);
                    // mutate gives this badge its own drawable state, so setting its color does
                    // not recolor other badges loaded from icon_subway.
                    GradientDrawable icon_color = ((GradientDrawable)icon.getBackground().mutate());
                    // Color.parseColor throws IllegalArgumentException if line.color is not a
                    // color string it recognizes.
                    icon_color.setColor(Color.parseColor(line.color));

                    holder.icon.addView(icon);
                }
            }

            return convertView;
        }
    }
}
