/*
 * Shows a three-level region picker: the user drills down through a grid of region names, and
 * picking a leaf either returns its coordinates to the calling screen or opens the search screen
 * with them. onCreateView restores the chosen path and starts getAddrData, which reads a cached
 * JSON file saved within the last day or else fetches and caches the tree from the server, then
 * calls loadLocals. Each list load computes the current level with getCurrData on a background
 * thread; a load with isRefresh unset inflates the list layout, and later loads refill the
 * adapter. The route list of chosen indices is state shared by getCurrData, refreshLocalData, the
 * click listener and onBackPressed, and a counter keeps the spinner up until every load that
 * raised it has finished.
 */
package com.galrovia.jikbang4a.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.os.AsyncTaskCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.search.SearchActivity;
import com.galrovia.jikbang4a.app.adapter.decoration.GridDividerItemDecoration;
import com.galrovia.jikbang4a.app.models.AddrData;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.v2.api.ApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import me.grantland.widget.AutofitTextView;

import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;

public class RegionFragment extends Fragment {
    private final String TAG = RegionFragment.class.getSimpleName();

    /** 화면 구성. */
    private Activity context;
    /**
     * Package-named preferences; the "addr" key holds, as a string, the millisecond time the
     * region tree was last cached, which isValidData compares against.
     */
    private SharedPreferences pref;

    /**
     * Spinner shown while progressSize is above zero; see setProgress.
     */
    private ProgressBar progress;

    /**
     * Container that receives the inflated list layout; it is emptied whenever a load runs with
     * isRefresh unset.
     */
    private FrameLayout content;

    /**
     * Title row and its three level labels exist only after a load has inflated the list layout,
     * so refreshLocalData needs that load to have finished first.
     */
    private LinearLayout titleLayout;
    private AutofitTextView area_title;
    private AutofitTextView area_title2;
    private AutofitTextView area_title3;

    /**
     * The grid of the current level and its adapter are created together by an inflating load and
     * reused by refilling loads.
     */
    private RecyclerView listView;
    private LocalListAdapter adapter;

    /** 지역 정보. */
    private AddrData[] addrData;

    /** 지역 검색 시작-마지막. */
    private ArrayList<Integer> route = new ArrayList<>();
    /**
     * Names chosen at each level, sent with a leaf selection; refreshLocalData sets them or blanks
     * them as the route changes.
     */
    private String local1;
    private String local2;
    private String local3;

    /** 최초 탭 클릭시 생성 필요한가. */
    private boolean isRefresh = false;

    /** Number of the most recently started list load. */
    private int loadSeq = 0;

    public static RegionFragment newInstance() {
        RegionFragment fragment = new RegionFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, since the fragment uses it for preferences, inflation, its
        // intent and setResult.
        this.context = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("asdf", "onCreateView()");

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_region, container, false);

        content = v.findViewById(R.id.tabcontent);
        progress = v.findViewById(R.id.progress);

        // Preferences must be ready before getAddrData runs, because its background check reads
        // them.
        pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        // Content stays hidden and the spinner counter stays raised until getAddrData's
        // onPostExecute lowers it.
        content.setVisibility(View.GONE);
        setProgress(true);

        if (savedInstanceState != null) {
            // Restores the drill-down path so the first list load opens at the same level.
            route.clear();
            route.addAll(savedInstanceState.getIntegerArrayList("route"));
            Logger.d("asdf", "onCreateView() , route count : " + route.size());
        }
        // A new view has no list layout yet, so the first load inflates it.
        isRefresh = false;
        getAddrData();

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Logger.d("asdf", "onSaveInstanceState() , route count : " + route.size());
        // Saves the path of chosen indices; onCreateView reads it back under the same key.
        outState.putIntegerArrayList("route", route);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Hides the soft keyboard when this fragment becomes menu-visible and has a view, since
        // the window token comes from that view.
        if (menuVisible && getView() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    public boolean onBackPressed() {
        // Returns false after popping one level and reloading, and true when the path was already
        // empty so the caller handles back itself.
        boolean result = true;

        if (route != null && route.size() != 0) {
            route.remove(route.size() - 1);
            // Titles are reset before the reload so the label of the popped level shows its
            // placeholder again.
            refreshLocalData(addrData);
            loadLocals();
            result = false;
        }
        return result;
    }

    /**********************************************************************
     * 화면 애니메이션
     */
    int progressSize = 0;
    private void setProgress(boolean isProgress) {
        // Reference counted: each true call needs a matching false call. For example, two
        // overlapping loads raise the count to 2, and the spinner hides only when the second false
        // brings it back to 0.
        if (isProgress) {
            progressSize++;
            progress.setVisibility(View.VISIBLE);
        } else {
            progressSize--;
            if (progressSize == 0) {
                progress.setVisibility(View.GONE);
            }
        }
    }

    /**********************************************************************
     * 지역 데이터 가져오기
     */
    private void getAddrData() {
        Logger.d("asdf", "getAddrData()");
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The cached file is used only when Helper.isExistData reports it and it was
                    // saved within the last day; otherwise the server load also rewrites the file
                    // and its timestamp.
                    if (Helper.isExistData(getActivity(), pref) && isValidData()) {
                        String result = Helper.readFileAsString(context, "addrData.dat");
                        addrData = Helper.parseFromJson(result,
                                AddrData[].class);
                        Logger.d("asdf", addrData.toString());

                    } else {
                        loadDataFromServer();
                    }
                } catch (Exception e) {
                    // Read, parse or fetch failures are only logged, leaving addrData as it was
                    // and possibly null, and the list load still runs afterwards.
                    Logger.d("asdf", e.toString());
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Skips the UI work if, while the background work ran, the fragment was detached
                // or its activity began finishing.
                if (getActivity() == null || ((BaseActivity) getActivity()).isFinishing() || !isAdded()) {
                    return;
                }
                content.setVisibility(View.VISIBLE);
                // Lowers the counter raised in onCreateView before the list load raises it again.
                setProgress(false);
                loadLocals();
            }
        }.execute();
    }

    /**********************************************************************
     * 지역 데이터 서버에서 가져오기
     */
    private void loadDataFromServer() {
        try {
            // Runs on getAddrData's background thread, where this blocking network call is
            // allowed.
            addrData = ApiClient.getApiService(true).getAddrData();

            // Caches the tree as JSON and stamps the current time under "addr", so isValidData
            // accepts the file for the next day.
            Helper.writeStringAsFile(context, new Gson().toJson(addrData), "addrData.dat");
            SharedPreferences.Editor edit = pref.edit();
            edit.putString("addr", System.currentTimeMillis() + "");
            edit.apply();
            Logger.d("asdf", addrData.toString());
        } catch (RetrofitError e) {
            // Only RetrofitError is caught here, so addrData keeps its previous value; other
            // exceptions reach getAddrData's catch.
            Logger.d("asdf", e.toString());
            Helper.reportException(null, "getAddrData()", e);
        }

    }

    /**********************************************************************
     * 지역 데이터 유효성 검사
     */
    private boolean isValidData() {
        String addr = pref.getString("addr", null);

        Calendar before = Calendar.getInstance();
        before.setTimeInMillis(Long.parseLong(addr));
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        // Valid when the save time is after this same moment one day earlier. For example, data
        // saved at 10:00 yesterday is valid at 09:59 today and invalid from 10:00 on.
        now.add(Calendar.DATE, -1);

        Logger.d("asdf", "now Date = " + now.toString());

        Logger.d("asdf", "isExistData() = " + before.after(now));

        return before.after(now);
    }

    /** 지역 리스트 로딩. */
    void loadLocals() {
        try {
            // At the top level isRefresh is cleared, so the list layout is inflated again; deeper
            // levels keep the flag and, once the layout exists, refill the adapter.
            if (route == null || route.size() == 0) {
                isRefresh = false;
                loadLocalList();
            } else {
                loadLocalList();
            }
        } catch (Exception e) {
            Logger.d("asdf", e.getMessage());
        }
    }

    /** 선택 지역 기반 하위 리스트 값 확인. */
    private AddrData[] getCurrData(AddrData[] data, Boolean isList) {
        AddrData[] currData = data;
        AddrData preData = null;
        // Walks route one index per level from the root. For example, route [2, 0] ends with
        // preData = data[2].items[0] and currData set to its items.
        for (int i = 0; i < route.size(); i++) {
            preData = currData[route.get(i)];
            currData = currData[route.get(i)].items;
        }
        if (isList) {
            ArrayList<AddrData> list = new ArrayList<>();
            list.addAll(Arrays.asList(currData));
            // Below the root, a leading entry is added that is named after the parent plus " 전체"
            // and copies its depth, coordinates, zoom and apt_service, so each list position is
            // one greater than its item index.
            if (preData != null) {
                AddrData entireItem = new AddrData(preData.name + " 전체", preData.depth, preData.lat, preData.lng, preData.zoom, preData.apt_service);
                list.add(0, entireItem);
            }
            currData = list.toArray(new AddrData[list.size()]);
        }

        Logger.d("asdf", "currData Size : " + String.valueOf(currData != null ? currData.length : 0));

        return currData;
    }

    /** 선택 지역 반영해 타이틀 설정. */
    private void refreshLocalData(AddrData[] data) {
        AddrData[] currData = data;
        // Fills one title per chosen level and descends. At the first unchosen level, the branch
        // taken depends on the path length: it sets placeholders, that level's background and
        // white text on its label. For example, with route size 1, level 0 shows the name and
        // levels 1 and 2 both take the city branch.
        for (int i = 0; i < 3; i++) {
            if (route.size() > i) {
                if (i == 0) {
                    local1 = currData[route.get(i)].name;
                    area_title.setText(currData[route.get(i)].name);
                    area_title.setTextColor(ResourcesCompat.getColor(getResources(), android.R.color.black, null));
                } else if (i == 1) {
                    local2 = currData[route.get(i)].name;
                    area_title2.setText(currData[route.get(i)].name);
                    area_title2.setTextColor(ResourcesCompat.getColor(getResources(), android.R.color.black, null));
                } else {
                    local3 = currData[route.get(i)].name;
                    area_title3.setText(currData[route.get(i)].name);
                    area_title3.setTextColor(ResourcesCompat.getColor(getResources(), android.R.color.black, null));
                }

                // Descends so the next level's index applies to this node's children.
                currData = currData[route.get(i)].items;
            } else if (route.size() == 0) {
                local1 = "";
                titleLayout.setBackgroundResource(R.drawable.search_location_select_province);
                area_title.setText("지역을 선택하세요");
                area_title2.setText("시/군/구");
                area_title3.setText("읍/면/동");
                area_title.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                area_title2.setTextColor(ResourcesCompat.getColor(getResources(), android.R.color.black, null));
                area_title3.setTextColor(ResourcesCompat.getColor(getResources(), android.R.color.black, null));
            } else if (route.size() == 1){
                local2 = "";
                titleLayout.setBackgroundResource(R.drawable.search_location_select_city);
                area_title2.setText("시/군/구");
                area_title2.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                area_title3.setText("읍/면/동");
                area_title3.setTextColor(ResourcesCompat.getColor(getResources(), android.R.color.black, null));
            } else {
                local3 = "";
                titleLayout.setBackgroundResource(R.drawable.search_location_select_dong);
                area_title2.setTextColor(ResourcesCompat.getColor(getResources(), android.R.color.black, null));
                area_title3.setText("읍/면/동");
                area_title3.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            }
        }
    }

    /** 지역 선택 리스트 표시. */
    void loadLocalList() {
        // Each load takes a new number, and only the latest one updates the views in
        // onPostExecute.
        final int seq = ++loadSeq;
        AsyncTask<Void, Void, AddrData[]> task = new AsyncTask<Void, Void, AddrData[]>() {

            @Override
            protected void onPreExecute() {
                Logger.d("asdf", "isRefresh : " + isRefresh);
                // Without a list layout, the container is emptied for a fresh inflate; with one,
                // the adapter is emptied now and refilled with the result.
                if (!isRefresh) {
                    content.removeAllViews();
                } else {
                    adapter.result.clear();
                    adapter.notifyDataSetChanged();
                }
                // Raised here and lowered in onPostExecute, but only while the fragment is added
                // and region data exists.
                setProgress(true);
            }

            @Override
            protected AddrData[] doInBackground(Void... params) {
                AddrData[] datas = null;

                try {
                    // Errors are logged and yield null; the inflating path then builds an empty
                    // adapter, and the refill path adds nothing.
                    datas = getCurrData(addrData, true);
                } catch (Exception e) {
                    Logger.e(TAG, e.getMessage(), e);
                }
                return datas;
            }

            @Override
            protected void onPostExecute(AddrData[] result) {
                if (isAdded()) {
                    if (seq != loadSeq) {
                        // A newer load has started; its result replaces this one.
                    } else if (!isRefresh) {
                        LayoutInflater inflater = context.getLayoutInflater();
                        // Inflates with attachToRoot true, so v is the content container and the
                        // lookups below search inside it.
                        View v = inflater.inflate(R.layout.zb_main_shortcut_tab_list, content);

                        titleLayout = v.findViewById(R.id.title_layout);
                        area_title = v.findViewById(R.id.area_title);
                        area_title2 = v.findViewById(R.id.area_title_2);
                        area_title3 = v.findViewById(R.id.area_title_3);
                        adapter = new LocalListAdapter(result);
                        listView = v.findViewById(R.id.items);
                        // Three-column grid, with the same divider drawn on both axes.
                        listView.setLayoutManager(new GridLayoutManager(context, 3));
                        Drawable divider = ContextCompat.getDrawable(context, R.drawable.region_grid_divider);
                        listView.addItemDecoration(new GridDividerItemDecoration(divider, divider, 3));
                        listView.setAdapter(adapter);
                        // Later loads refill this adapter until loadLocals clears the flag at the
                        // top level or onCreateView builds a new view.
                        isRefresh = true;
                        // Re-applies the titles of a non-empty path, such as one restored in
                        // onCreateView, onto the newly inflated labels.
                        if (!route.isEmpty() && addrData != null) {
                            refreshLocalData(addrData);
                        }
                    } else {
                        if (result != null) {
                            adapter.result.addAll(Arrays.asList(result));
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // Runs for stale and current results alike, so each load that finishes while
                    // the fragment is added lowers the counter once, provided region data exists.
                    if (addrData != null) {
                        setProgress(false);
                    }

                }
            }
        };
        AsyncTaskCompat.executeParallel(task);
    }

    /**********************************************************************
     * 지역 선택 리스트 Adapter
     */
    private class LocalListAdapter extends RecyclerView.Adapter<LocalListHolder> {
        private LocalListHolder holder;
        public ArrayList<AddrData> result = new ArrayList<>();

        public LocalListAdapter(AddrData[] result) {
            if (result != null && result.length > 0) {
                this.result.addAll(Arrays.asList(result));
            }
            // Pads each entry's child array shorter than two with blank entries: one child becomes
            // [child, blank], and none becomes [blank, blank]; null arrays stay null. Entries
            // other than the added parent entry are the tree's own nodes, so the padded array also
            // replaces items inside addrData.
            for (AddrData data : this.result) {
                AddrData[] items = data.items;
                if (items != null && items.length < 2) {
                    AddrData[] newItems = new AddrData[2];
                    int j = items.length;
                    for (int i = 0, n = newItems.length; i < n; i++) {
                        if (i < j) {
                            newItems[i] = items[i];
                        } else {
                            newItems[i] = new AddrData("", 0, 0, 0, 0, false);
                        }
                    }
                    data.items = newItems;
                }
            }
        }

        @Override
        public LocalListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.listitem_region, parent, false);
            // One shared listener serves all rows and finds the clicked row's position from its
            // view.
            view.setOnClickListener(mClick);

            holder = new LocalListHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(LocalListHolder holder, int position) {
            if (result != null) {
                AddrData data = result.get(position);

                holder.name.setText(data.name);

                Logger.d("asdf", data.toString());

                // Bold marks the added parent entry, which sits at position 0 whenever the path is
                // non-empty.
                if (route.size() == 0 || position != 0) {
                    holder.name.setTypeface(null, Typeface.NORMAL);
                } else {
                    Logger.d("asdf", "position == 0");
                    holder.name.setTypeface(null, Typeface.BOLD);
                }

                // Blank names, such as those of padding entries, make rows that cannot be clicked.
                holder.itemView.setEnabled(!StringUtils.isEmpty(data.name));

                // Rows are styled by apt_service only when the host was opened with "from" set to
                // "아파트"; in other hosts a row keeps its inflated style.
                if (StringUtils.equals(context.getIntent().getStringExtra("from"), "아파트")) {
                    if (data.apt_service) {
                        TextViewCompat.setTextAppearance(holder.name, R.style.SearchRegionItemEnabled);
                        holder.name.setBackgroundResource(R.drawable.listitem_region);
                    } else {
                        TextViewCompat.setTextAppearance(holder.name, R.style.SearchRegionItemDisabled);
                        holder.name.setBackgroundResource(R.drawable.listitem_region_disabled);
                    }
                }
            }
        }

        @Override
        public void onViewRecycled(LocalListHolder holder) {
            super.onViewRecycled(holder);
            // Resets bold so a recycled row does not carry it to another position.
            holder.name.setTypeface(null, Typeface.NORMAL);
        }

        @Override
        public int getItemCount() {
            return result == null ? 0 : result.size();
        }
    }

    class LocalListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text1)
        TextView name;

        public LocalListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listView != null) {
                int position = listView.getChildPosition(v);

                // NO_POSITION means the clicked view no longer maps to an adapter position, so the
                // click is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                int i = 0;
                // Recomputes the displayed list, so i counts the same positions as adapter.result,
                // including the added parent entry.
                AddrData[] datas = getCurrData(addrData, true);

                for (AddrData checkData : datas) {
                    String from = getActivity().getIntent().getStringExtra("from");

                    // A blank name ends handling without reloading the list.
                    if (StringUtils.equals(adapter.result.get(position).name, "")) {
                        return;
                    }

                    // The clicked row is matched to its node by name.
                    if (StringUtils.equals(adapter.result.get(position).name, checkData.name)) {

                        if (checkData.items != null && checkData.items.length > 0) {

                            // i is a list position; below the root it is one past the child index
                            // because of the added entry. For example, under route [3] the list
                            // [whole, a, b, c] maps b at i = 2 to route.add(1).
                            if (route.size() == 0) {
                                route.add(i);
                            } else {
                                route.add(i - 1); // 0번째 전체버튼 생기면서 -1부터 시작
                            }
                            // Updates the titles for the new level; the list itself is reloaded
                            // after the loop.
                            refreshLocalData(addrData);
                        } else {
                            // For a leaf, its name is stored for the level being chosen before the
                            // names are packed into the result.
                            if (route.size() == 0) {
                                local1 = checkData.name;
                            } else if(route.size() == 1) {
                                local2 = checkData.name;
                            } else if(route.size() == 2) {
                                local3 = checkData.name;
                            }

                            // The result bundle holds the leaf's coordinates as a LatLng, its zoom
                            // and the three level names.
                            Bundle b = new Bundle();
                            b.putParcelable("coordinate", new LatLng(checkData.lat, checkData.lng));
                            b.putInt("zoom", checkData.zoom);
                            b.putString("local1", local1);
                            b.putString("local2", local2);
                            b.putString("local3", local3);


                            // With "from" set to "아파트", the bundle goes back to the caller and the
                            // host activity closes; otherwise SearchActivity is started for a
                            // result.
                            if (StringUtils.equals(from, "아파트")) {
                                AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트-지역선택", "시군동", local1 + " " + local2 + " " + local3, 1L);

                                Intent result = new Intent();
                                result.putExtras(b);
                                context.setResult(Activity.RESULT_OK, result);
                                context.finish();
                            } else {
                                AnalyticsManager.sendEvent(getActivity(), "지역검색", "구군동", local1 + " " + local2 + " " + local3, 1L);
                                context.startActivityForResult(new Intent(context, SearchActivity.class).putExtras(b), 0);
                            }

                        }

                    }
                    i++;
                }
                // Reloads for the current route: the next level after a descent, or the same level
                // after a leaf.
                loadLocals();


            }
        }
    };
}
