/*
 * Shows an apartment's real-trade records in three tabs and lets the user pick a sort filter and
 * toggle the area unit. onCreate sets up the toolbar, pager and tabs. loadDetail then fetches
 * transactions off the UI thread and, on success, builds sale and rent items that RealTradeAdapter
 * turns into RealTradeFragment pages. The shared isUnitChanged flag is read when pages are built
 * and pushed to them on each toggle. The filter dialog sends the chosen index to every page
 * through bindFilter. A failed load closes the screen.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.apt.detail.APTDetailRealRentItem;
import com.galrovia.jikbang4a.app.activity.apt.detail.APTDetailRealSaleItem;
import com.galrovia.jikbang4a.app.activity.apt.detail.RealTradeFragment;
import com.galrovia.jikbang4a.app.models.ApisFactory;
import com.galrovia.jikbang4a.realm.APTFilterDAO;
import com.galrovia.jikbang4a.support.Logger;
import com.google.gson.Gson;
import com.altatec.analytics.AltatecAnalytics;
import com.altatec.apis.ZigbangapiClient;
import com.altatec.apis.model.PropAptsIdTransactionResult;

import java.util.ArrayList;

public class APTDetailRealTradeActivity extends BaseActivity {

    /**
     * Created in onCreate before loadDetail runs, so the menu and filter handlers can always reach
     * it. It holds no pages until a load succeeds.
     */
    private RealTradeAdapter adapter;
    private APTDetailRealSaleItem saleItem;
    private APTDetailRealRentItem rentItem;
    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.filter_view_text)
    TextView filterText;

    @BindView(R.id.filter_view)
    LinearLayout filterLayout;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Area-unit toggle. It is false at start, flipped by the toolbar's change item, and handed to
     * each page when it is built and on every refresh.
     */
    private boolean isUnitChanged;

    /**
     * Index into the real_trade_filter names for the current sort choice. It outlives each dialog,
     * so a reopened dialog checks the last pick.
     */
    private int selectedPos = 0;
    private ArrayAdapter<String> dialogAdapter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apt_detail_real_trade);
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setTitle(R.string.title_activity_real_trade_list);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.apt_simple_change);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch(item.getItemId()) {
                case R.id.change:
                    // After the flip, adapter.refresh pushes the new value into every page built
                    // so far. Before data arrives there are no pages, and only the flag changes.
                    isUnitChanged = !isUnitChanged;
                    AltatecAnalytics.sendScreenClickEvent(APTDetailRealTradeActivity.this, "단위환산", "툴바", null);
                    if (isUnitChanged) {
                        Toast.makeText(APTDetailRealTradeActivity.this, R.string.toast_unit_change_p, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(APTDetailRealTradeActivity.this, R.string.toast_unit_change_m2, Toast.LENGTH_SHORT).show();
                    }
                    adapter.refresh();
                }
                // Returns false even for the handled item, so the click is reported as not
                // consumed.
                return false;
            }
        });
        toolbar.getMenu().findItem(R.id.zzim).setVisible(false);

        adapter = new RealTradeAdapter(getSupportFragmentManager());
        // The adapter starts with no pages, so the pager stays empty until loadDetail binds data.
        pager.setAdapter(adapter);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setOnTabSelectedListener(new OnTabSelectedListener());
        if(tabLayout != null)
            tabLayout.setupWithViewPager(pager);

        // Starts the async load. Tabs, filter row and pages fill in from its callback.
        loadDetail();


    }

    /**
     * Opens a dialog listing the real_trade_filter names, with a check drawable on the row at
     * selectedPos. Picking a row stores its index and sends it to every page. It also shows the
     * row's name in the filter row, redraws the list and dismisses the dialog.
     */
    @OnClick(R.id.filter_view)
    void onClick() {

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_real_trade_filter, null);
        this.listView = (ListView) view.findViewById(R.id.list);
        listView.setDividerHeight(0);

        // The adapter is given no backing list, so getCount is overridden to return the names
        // array length. Without that override the list would show no rows.
        dialogAdapter = new ArrayAdapter<String>(this, R.layout.real_trade_filter_dialog_layout) {
            CharSequence names[] = getResources().getTextArray(R.array.real_trade_filter);

            @Override
            public int getCount() {
                return names.length;
            }

            @Override
            @NonNull
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null)
                    convertView = LayoutInflater.from(APTDetailRealTradeActivity.this).inflate(R.layout.real_trade_filter_dialog_layout, null);

                Logger.d(TAG, "position : " + position + ", selectedPos : " + selectedPos);
                // Rows are recycled, so both branches reset the selected state and the drawable.
                // Otherwise a reused row could keep a stale check mark.
                if (position == selectedPos) {
                    ((TextView) convertView.findViewById(R.id.nameView)).setSelected(true);
                    ((TextView) convertView.findViewById(R.id.nameView)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_sort_check), null, null, null);
                } else {
                    ((TextView) convertView.findViewById(R.id.nameView)).setSelected(false);
                    ((TextView) convertView.findViewById(R.id.nameView)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                ((TextView) convertView.findViewById(R.id.nameView)).setText(names[position]);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedPos = position;
                        CharSequence name = names[selectedPos];
                        AltatecAnalytics.sendDialogShowEvent(APTDetailRealTradeActivity.this, name.toString(), "정렬", null);
                        adapter.bindFilter(selectedPos);
                        filterText.setText(name);
                        dialogAdapter.notifyDataSetChanged();
                        alertDialog.dismiss();
                    }
                });
                return convertView;
            }
        };

        listView.setAdapter(dialogAdapter);
        alertDialog.setView(view);
        alertDialog.show();
        AltatecAnalytics.sendScreenClickEvent(this, "정렬");
    }

    /**
     * Holds the pages in the order the titles expect: sale and rent together, sale only, then rent
     * only. getCount is the list size, so the pager asks for no pages until bindData runs.
     */
    public class RealTradeAdapter extends FragmentPagerAdapter {
        ArrayList<RealTradeFragment> fragments = new ArrayList<>();

        public RealTradeAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Appends three pages built with the current unit flag, then tells the pager the page
         * count changed.
         */
        public void bindData(APTDetailRealSaleItem saleItem, APTDetailRealRentItem rentItem){
            fragments.add(RealTradeFragment.newInstance(saleItem, rentItem, isUnitChanged));
            fragments.add(RealTradeFragment.newInstance(saleItem, isUnitChanged));
            fragments.add(RealTradeFragment.newInstance(rentItem, isUnitChanged));
            notifyDataSetChanged();
        }

        /**
         * Sends the sort index to every page built so far.
         */
        public void bindFilter(int pos){
            for(RealTradeFragment fragment : fragments){
                fragment.bindFilter(pos);
            }
        }

        public void refresh(){
            for(RealTradeFragment fragment : fragments){
                fragment.refresh(isUnitChanged);
            }
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // A position past the list gets a fresh empty fragment instead of an index error.
            // Because getCount equals the list size, the pager only requests existing positions.
            if (fragments != null && fragments.size() > position) {
                RealTradeFragment realTradeFragment = fragments.get(position);
                // Each stored page is told to bind its data every time the pager requests it.
                realTradeFragment.bindData();
                fragment = realTradeFragment;
            } else {
                fragment = RealTradeFragment.newInstance();
            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow bindData's order: 0 is the combined page, 1 is sale and 2 is rent. Any
            // other position gets an empty title.
            switch (position) {
            case 0:
                return "전체";
            case 1:
                return "매매";
            case 2:
                return "전월세";
            }
            return "";
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }
    }

    /**
     * Fetches transactions for the apartment id in the intent's id extra, which defaults to 0 when
     * absent. doInBackground logs any exception and returns null. onPostExecute runs on the UI
     * thread and treats null as failure: it shows a toast and closes the screen. On success it
     * builds the sale and rent items, binds them into the adapter, reveals the tabs and filter
     * row, and hides the progress bar.
     */
    private void loadDetail() {
        Logger.d(TAG, "loadDetail()");

        AsyncTask<Void, Void, PropAptsIdTransactionResult> asyncTask = new AsyncTask<Void, Void, PropAptsIdTransactionResult>() {
            @Override
            protected PropAptsIdTransactionResult doInBackground(Void... voids) {
                Logger.d(TAG, "loadDetail() - doInBackground()");
                ZigbangapiClient client = new ApisFactory().build(ZigbangapiClient.class);
                PropAptsIdTransactionResult result = null;
                try {
                    APTFilterDAO.find().getQ();
                    // The id is sent as text together with the uuid and user token held in
                    // settings and the platform tag.
                    result = client.propertyApartmentsApartmentIdTransactionsV1Get(String.valueOf(getIntent().getIntExtra("id", 0)), settings.uuid(), settings.getUserToken(), "android");
                } catch (Exception e) {
                    Log.e(TAG, "loadDetail() - failed to load transactions", e);

                }
                return result;
            }

            @Override
            protected void onPostExecute(PropAptsIdTransactionResult result) {
                Logger.d(TAG, "loadDetail() - onPostExecute()");
                super.onPostExecute(result);

                if (result != null) {
                    Logger.d(TAG, "apt data = " + new Gson().toJson(result));
                    saleItem = new APTDetailRealSaleItem(result);
                    rentItem = new APTDetailRealRentItem(result);
                    adapter.bindData(saleItem, rentItem);
                    adapter.notifyDataSetChanged();

                    tabLayout.setVisibility(View.VISIBLE);
                    filterLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    showToastCenter("데이터를 받아오지 못했습니다.\n다시 요청해주세요.");
                    finish();
                }
            }
        };
        asyncTask.execute();
    }

    /**
     * A RESULT_OK for request code 0 is passed back unchanged to this screen's caller, and the
     * screen closes. Any other result only reaches the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(getClass().getSimpleName(), String.format("onActivityResult: requestCode=%d resultCode=%d data=%s", requestCode, resultCode, data));
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * Restyles each tab whose custom view is a TextView: the selected tab gets the selected text
     * appearance and every other such tab gets the normal one. Tabs with no custom view, or a
     * non-TextView one, are left as they are.
     */
    class OnTabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int tabCount = tabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                View customView = null;
                TabLayout.Tab selectedTab = tabLayout.getTabAt(i);
                if (selectedTab != null) {
                    customView = selectedTab.getCustomView();
                }
                if (customView instanceof TextView) {
                    if(tab.equals(selectedTab)){
                        ((TextView) customView).setTextAppearance(APTDetailRealTradeActivity.this, R.style.TextAppearance_Tabs_Selected);
                    } else {
                        ((TextView) customView).setTextAppearance(APTDetailRealTradeActivity.this, R.style.TextAppearance_Tabs);
                    }
                }
            }
        }

        /**
         * Nothing to do here, because onTabSelected already restyles every tab, including the one
         * losing selection.
         */
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }
}
