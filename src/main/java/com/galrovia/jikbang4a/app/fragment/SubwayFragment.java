/*
 * Lets the user type a station name, runs a background search on each edit and lists the matching
 * stations with a coloured badge per line. Each edit cancels the previous search task before
 * starting a new one; a cancelled AsyncTask skips onPostExecute, so older results cannot replace
 * newer ones. The "from" argument set by newInstance drives three things: the empty-list message,
 * whether rows show a no-service mask, and where a tapped station goes. It is either returned as
 * the host activity's result, passed to APTListActivity, or passed to SearchActivity.
 */
package com.galrovia.jikbang4a.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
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
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.activity.apt.APTListActivity;
import com.galrovia.jikbang4a.app.activity.search.SearchActivity;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.models.Subway;
import com.galrovia.altatec.support.SubwaySearchAsyncTask;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SubwayFragment extends Fragment {

    private static final String TAG = SubwayFragment.class.getSimpleName();

    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.edit_cancel)
    View edit_cancel;
    @BindView(R.id.items)
    ListView items;

    public static SubwayFragment newInstance(String from) {
        SubwayFragment fragment = new SubwayFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    private Activity context;
    @BindView(R.id.txt_empty)
    TextView emptyText;
    private String from;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is kept as an Activity because the click handler calls setResult, finish and
        // startActivityForResult on it.
        this.context = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.zb_main_shortcut_tab_subway, container, false);
        // Binding has to come first; every field used below is null until ButterKnife fills it.
        ButterKnife.bind(this, v);
        editSearch.addTextChangedListener(watcher);
        editSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The cancel button is shown only while the search field has focus.
                edit_cancel.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        items.setOnItemClickListener(listener);
        // With a null or empty adapter the list hides itself and shows this empty view, which is
        // how clearing the adapter below hides the list.
        items.setEmptyView(v.findViewById(R.id.emptyView));

        from = getArguments().getString("from");
        // startsWith is null-safe: a missing "from" gives false, so any value not starting with
        // "아파트" gets the room message, while the rest keep the layout's text.
        if (!StringUtils.startsWith(from, "아파트")) {
            emptyText.setText(R.string.no_subway_for_room);
        }
        return v;
    }

    @OnClick(R.id.edit_cancel)
    void onClick(View v) {
        // Clearing the text fires the watcher, which also cancels the running search and empties
        // the list.
        editSearch.setText("");
    }

    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Subway subway = (Subway) items.getItemAtPosition(position);
            Bundle b = new Bundle();
            b.putSerializable("subway", subway);

            // The activity's intent extra is only a fallback; when the fragment has arguments
            // their "from" wins, even if it is null.
            String from = getActivity().getIntent().getStringExtra("from");
            if (getArguments() != null) {
                from = getArguments().getString("from");
            }

            // This branch needs an exact match, unlike the startsWith checks elsewhere: "아파트"
            // returns the station to the caller, while a longer value starting with "아파트" falls
            // through to the SearchActivity branch.
            if (StringUtils.equals(from, "아파트")) {
                AnalyticsManager.sendEvent(
                        MainApplication.getMainApplicationContext(), "아파트-지역선택",
                        "지하철역", subway.name, 1L);
                // 아파트에서 검색탭으로 갈때는 result로 넘겨준다.
                final Intent result = new Intent();
                result.putExtras(b);
                // The station travels in the result under the "subway" key; finish then hands it
                // back to whichever activity started this one.
                context.setResult(Activity.RESULT_OK, result);
                context.finish();

            } else if (StringUtils.equals(from, "apt_main")) {
                // 아파트 - 메인 에서 넘어왔을 때
                AnalyticsManager.sendEvent(
                        MainApplication.getMainApplicationContext(), "아파트-메인",
                        "지하철역으로찾기", subway.name, 1L);
                context.startActivity(new Intent(context, APTListActivity.class).putExtra("from", "지하철").putExtras(b));
                context.finish();
            } else {
                // The request is started on the host activity with code 0, so the reply goes to
                // that activity's onActivityResult rather than to this fragment.
                context.startActivityForResult(new Intent(context, SearchActivity.class).putExtras(b), 0);
            }
        }
    };

    SubwaySearchAsyncTask task;
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The cancel button's selected state tracks whether there is any text.
            edit_cancel.setSelected(StringUtils.isNotEmpty(s));
            // run task
            if (task != null) task.cancel(true);
            if (TextUtils.isEmpty(s)) {
                // An empty query shows the no_subway_for_apt message whatever "from" is, and drops
                // the adapter so the empty view appears.
                emptyText.setText(R.string.no_subway_for_apt);
                items.setAdapter(null); // hide list
            } else {
                task = new SubwaySearchAsyncTask() {
                    @Override
                    protected void onPostExecute(List<Subway> result) {
                        // The search may finish after the fragment is detached or the activity is
                        // closing; results are dropped then instead of touching dead views.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            // Only a non-null empty list switches the message; a null result still
                            // makes an adapter, but with zero rows, so the empty view keeps its
                            // previous text.
                            if (result != null && result.size() <= 0)
                                emptyText.setText(R.string.no_subway_please_retry);
                            items.setAdapter(new ListAdapter(getActivity(), result));
                        }
                    }
                };
                task.execute(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * One holder is built per inflated row and kept in its tag, so recycled rows skip the view
     * lookups.
     */
    static class ViewHolder {
        @BindView(R.id.txt_subway)
        public TextView text;
        @BindView(R.id.icon_subway)
        public LinearLayout icon;
        @BindView(R.id.no_service)
        public LinearLayout noServiceMask;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    class ListAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        List<Subway> items;

        public ListAdapter(Context context, List<Subway> items) {
            super();
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so getItem and getView are never called for it.
            return this.items != null ? this.items.size() : 0;
        }

        @Override
        public Subway getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Subway item = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.zb_main_search_subway_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();

            holder.text.setText(item.name);
            // A recycled row still holds the previous station's badges, so they are removed before
            // this station's lines are added.
            holder.icon.removeAllViews();
            if (item.lines != null) {
                for (Subway.SubwayLine line : item.lines) {
                    TextView icon = new TextView(convertView.getContext());
                    // Badges are 23dp tall and at least 23dp wide; the 10 left margin and 19 side
                    // padding are raw pixels, not dp.
                    icon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Helper.pxFromDp(23)));
                    ((LinearLayout.LayoutParams) icon.getLayoutParams()).setMargins(10, 0, 0, 0);
                    ((LinearLayout.LayoutParams) icon.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
                    icon.setMinWidth(Helper.pxFromDp(23));
                    icon.setIncludeFontPadding(false);
                    icon.setTextColor(Color.WHITE);
                    icon.setText(line.short_name);
                    icon.setGravity(Gravity.CENTER);
                    icon.setPadding(19, 0, 19, 0);
                    // getDimension returns pixels; converting back to dp gives the number
                    // setTextSize takes in its default sp unit.
                    icon.setTextSize(Helper.dpFromPx(context.getResources().getDimension(R.dimen.text_xsmall)));
                    icon.setBackgroundResource(R.drawable.icon_subway);
                    ((GradientDrawable) icon.getBackground().mutate()).setColor(Color.parseColor(line.color));
                    holder.icon.addView(icon);
                }
            }
            Logger.d(TAG, String.format("from=%s", from));
            // The outer fragment's "from" decides the mask: for values starting with "아파트" it
            // covers stations whose apt_service is false.
            if (StringUtils.startsWith(from, "아파트")) {
                holder.noServiceMask.setVisibility(item.apt_service ? View.GONE : View.VISIBLE);
            } else {
                holder.noServiceMask.setVisibility(View.GONE);
            }
            return convertView;
        }

    }
}
