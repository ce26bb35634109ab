/*
 * Shows the items for one apartment complex id, drawing the list in a hosted APTItemListFragment.
 * onCreate reads the id and item count, sets up the toolbar and filter bar, clears the stored size
 * selection, attaches the fragment as the only data listener and starts the first load. loadData
 * builds a query from the stored filter on a background thread, calls the API and passes any
 * non-null result to every listener. While the activity is started, a filter-change listener
 * reloads the data. The unit menu item switches the filter bar and fragment between meters and the
 * other unit.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.models.APTFilter;
import com.galrovia.jikbang4a.app.models.ApisFactory;
import com.galrovia.jikbang4a.app.view.ImageToast;
import com.galrovia.jikbang4a.app.view.filter.APTFilterBarView;
import com.galrovia.jikbang4a.app.view.filter.APTFilterBarViewModel;
import com.galrovia.jikbang4a.realm.APTFilterDAO;
import com.galrovia.jikbang4a.support.Logger;
import com.altatec.analytics.AltatecAnalytics;
import com.altatec.apis.ZigbangapiClient;
import com.altatec.apis.model.PropAptsIdItemsResult;

import java.util.ArrayList;

public class APTItemListActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    /**
     * Checked in onActivityResult: a non-canceled result with this code reloads the list and
     * returns item_count to the caller.
     */
    private static final int REQUEST_FILTER = 9501;

    private String title;

    /**
     * Read from saved state when the activity is recreated, otherwise from intent extras
     * defaulting to 0. Both values are written back in each onSaveInstanceState overload.
     */
    int area_danji_id;
    int item_count;

    APTItemListFragment fragment;
    APTFilterDAO.FilterChangedListener filterChangedListener;
    /**
     * Receives each non-null load result. onCreate puts only the fragment in this list.
     */
    private ArrayList<OnDataChangeListener> listeners;

    @BindView(R.id.filter_bar_view)
    APTFilterBarView filterBarView;
    @BindView(R.id.compat_line_view)
    View compatLineView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    /**
     * true means meters are shown. It starts as true and flips on each tap of the change item.
     */
    boolean isUnitChanged = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apt_item_list);
        ButterKnife.bind(this);

        if (savedInstanceState != null) {
            this.area_danji_id = savedInstanceState.getInt("area_danji_id");
            this.item_count = savedInstanceState.getInt("item_count");
        } else {
            this.area_danji_id = this.getIntent().getIntExtra("area_danji_id", 0);
            this.item_count = this.getIntent().getIntExtra("item_count", 0);
        }

        // Set the Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            compatLineView.setVisibility(View.VISIBLE);
        } else {
            compatLineView.setVisibility(View.GONE);
        }

        title = getString(R.string.title_activity_apt_item_list);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.inflateMenu(R.menu.unit_change);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setTitleTextColor(Color.WHITE);

        // Hides the item whose id is menu in the inflated unit_change menu and keeps the change
        // item. findItem returns null when that id is absent, hence the check.
        if ( toolbar.getMenu() != null) {
            MenuItem item = toolbar.getMenu().findItem(R.id.menu);
            if ( item != null )
                item.setVisible(false);
        }

        filterBarView.setAPTItemList(true);
        filterBarView.setAptId(this.area_danji_id);

        APTFilterBarViewModel model = new APTFilterBarViewModel();
        filterBarView.setViewModel(model);

        // Clears the stored size selection before the first load, so the query starts with no size
        // selected. This activity registers its filter listener only in onStart, so this save
        // cannot reach it.
        APTFilter filter = APTFilterDAO.find();
        filter.setSelectedSizeItems("");
        APTFilterDAO.save(filter);

        /**
         * 신규 매물 등록 안내 팝업
         */
        boolean isNotiPopupShow = getIntent().getBooleanExtra("noti_popup_show", false);
        String notiPopupAPTName = getIntent().getStringExtra("noti_popup_apt_name");
        // The text is built even when no popup is shown. If the name extra is missing,
        // String.format writes the word null in its place.
        Spanned toastText = Html.fromHtml(String.format("<b>%s</b>에 신규 매물이 등록되었습니다. 검색 조건을 변경하여 신규 매물을 살펴보세요.", notiPopupAPTName));

        if (isNotiPopupShow) {
            new ImageToast(this).showPopupToast(toastText, 1);
            AltatecAnalytics.sendDialogShowEvent(this, "신규매물안내", null);
        }

        fragment = new APTItemListFragment();
        // The fragment gets every intent extra, including area_danji_id and item_count.
        fragment.setArguments(getIntent().getExtras());
        listeners = new ArrayList<>();
        listeners.add(fragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever currently sits in the container and tags the new fragment with
        // its simple class name.
        fragmentTransaction.replace(R.id.activity_common_container, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.commit();

        // The result reaches the fragment later, on the main thread in onPostExecute. By then the
        // fragment transaction committed above has normally run.
        loadData();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.change:
                // Starting from true, the first tap gives false and the second gives true again.
                // The filter bar, the toast and the fragment all receive the new value.
                isUnitChanged = !isUnitChanged;
                filterBarView.setUnitMeter(isUnitChanged);
                AltatecAnalytics.sendScreenClickEvent(this, "단위환산", "툴바", null);
                if(isUnitChanged)
                    Toast.makeText(this, R.string.toast_unit_change_m2, Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(this, R.string.toast_unit_change_p, Toast.LENGTH_SHORT).show();
                fragment.refreshRecyclerView(isUnitChanged);
                break;

            default:
                break;
        }
        // Returning false reports the click as not consumed, even for the change item.
        return false;
    }



    public interface OnDataChangeListener {
        void onDataChanged(PropAptsIdItemsResult resItemsData);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new listener is made on each start, and onStop removes that same instance. Filter
        // changes therefore reload data only between onStart and onStop.
        filterChangedListener = new APTFilterDAO.FilterChangedListener() {
            @Override
            public void onChange(APTFilter filter) {
                loadData();
            }
        };
        APTFilterDAO.addFilterChangedListener(filterChangedListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        APTFilterDAO.removeFilterChangedListener(filterChangedListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // The persistable overload saves the same two keys as the plain one.
        outState.putInt("area_danji_id", area_danji_id);
        outState.putInt("item_count", item_count);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("area_danji_id", area_danji_id);
        outState.putInt("item_count", item_count);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Sets the same fields that onCreate already read from this bundle.
        area_danji_id = savedInstanceState.getInt("area_danji_id");
        item_count = savedInstanceState.getInt("item_count");
    }

    private void refresh() {
        loadData();
    }

    private void loadData() {
        Logger.d(TAG, "loadData()");
        // Each call starts its own task. Results from overlapping calls are delivered in whatever
        // order the tasks finish.
        AsyncTask<Void, Void, PropAptsIdItemsResult> task = new AsyncTask<Void, Void, PropAptsIdItemsResult>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected PropAptsIdItemsResult doInBackground(Void... params) {
                // Stays null when the catch swallows an exception. onPostExecute then skips the
                // title and listeners and only hides the progress bar.
                PropAptsIdItemsResult result = null;
                try {
                    Logger.d(TAG, "loadData() - doInBackground");
                    String deviceId = settings.uuid();
                    String userToken = settings.getUserToken();
                    // The query is read from the stored filter when the task runs, so a filter
                    // saved just before the change callback is already reflected.
                    String q = APTFilterDAO.find().getQForAPTItemList();

                    Logger.d(TAG, String.format("id=%s, q=%s", Integer.toString(APTItemListActivity.this.area_danji_id), q));
                    ZigbangapiClient client = new ApisFactory().build(ZigbangapiClient.class);
                    // The id is sent as a decimal string, so 1234 becomes "1234". The fourth
                    // argument is the fixed string "3".
                    result = client.propertyApartmentsApartmentIdItemsV1Get(Integer.toString(APTItemListActivity.this.area_danji_id), deviceId, userToken, String.valueOf(3), "android", q);
                } catch (Exception e ) {
                }

                return result;
            }

            @Override
            protected void onPostExecute(final PropAptsIdItemsResult resItemsData) {
                Logger.d(TAG, "loadData() - onPostExecute");
                super.onPostExecute(resItemsData);
                if(resItemsData != null){
                    // The title is reset only after a successful load.
                    toolbar.setTitle(R.string.title_activity_apt_item_list);
                    if (listeners != null) {
                        Logger.d(TAG, "loadData() - onPostExecute - listeners not null.");
                        for (OnDataChangeListener listener : listeners) {
                            listener.onDataChanged(resItemsData);
                        }
                    }
                }
                // Runs for both success and failure, undoing the VISIBLE set in onPreExecute.
                progressBar.setVisibility(View.GONE);
            }
        };
        task.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled results are ignored for every request code.
        if (resultCode == RESULT_CANCELED) return;

        switch (requestCode) {
            case REQUEST_FILTER:
                refresh();

                Intent result = new Intent();
                // Sends back the current item_count with RESULT_OK. The reload started above does
                // not change item_count.
                result.putExtra("item_count", item_count);
                setResult(RESULT_OK, result);
                break;

            default:
                break;
        }
    }

}
