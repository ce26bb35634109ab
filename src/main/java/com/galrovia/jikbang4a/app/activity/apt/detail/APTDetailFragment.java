/*
 * Shows an apartment complex's details as a RecyclerView of mixed rows. loadDetail runs an
 * AsyncTask that fetches the complex from the API using area_danji_id set by processArgs. On
 * success, convertDetailDataToList rebuilds the shared row list in a fixed order and notifies the
 * adapter; on failure a toast is shown and the activity is finished. Each row item reports a
 * layout resource id, which the adapter uses both as view type and to pick the holder class. The
 * scroll offset, the liked state and the fetched data are pushed to the host through
 * OnDetailListener.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.BaseFragment;
import com.galrovia.jikbang4a.app.models.ApisFactory;
import com.galrovia.jikbang4a.realm.APTFilterDAO;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.Settings;
import com.altatec.apis.ZigbangapiClient;
import com.altatec.apis.model.PropAptsIdResult;
import com.altatec.apis.model.PropAptsIdResultFeaturesItem;
import com.altatec.apis.model.PropAptsIdResultPhotosItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class APTDetailFragment extends BaseFragment {
    private static final String TAG = APTDetailFragment.class.getSimpleName();

    /**
     * The complex id from the "area_danji_id" argument; it stays 0 when the argument is missing
     * and is sent as the path id of the detail request.
     */
    private int area_danji_id;

    private Settings settings;
    /**
     * This flag is passed to every holder's onBindView and is changed only through
     * refreshRecyclerView.
     */
    private Boolean isUnitChanged = false;

    /**
     * Host callbacks: onScrolled gets the list's total vertical scroll offset, setZzim gets the
     * liked state from the zzim row, and setAptData gets the full result each time data loads.
     */
    public interface OnDetailListener {
        void onScrolled(int scrollY);
        void setZzim(boolean isliked);
        void setAptData(PropAptsIdResult aptData);
    }

    @BindView(R.id.apt_detail_recycler_view) RecyclerView recyclerView;

    DetailAdapter detailAdapter;

    /**
     * The same ArrayList instance is handed to DetailAdapter, so convertDetailDataToList only has
     * to mutate it and notify.
     */
    ArrayList<BaseAptDetailItem> list;
    OnDetailListener onDetailListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity must be a BaseActivity; otherwise this cast throws ClassCastException.
        settings = ((BaseActivity)getActivity()).settings;

        list = new ArrayList<>();
        // The fetch starts in onCreate, before the view and adapter are created in onViewCreated.
        loadDetail();
    }
    public void setOnDetailListener(OnDetailListener onDetailListener) {
        this.onDetailListener = onDetailListener;
    }

    @Override
    public void processArgs(Bundle args) {
        super.processArgs(args);
        if (args != null) {
            area_danji_id = args.getInt("area_danji_id", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.apt_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The adapter wraps the fragment's own list, so rows added to list before this point are
        // shown as well.
        detailAdapter = new DetailAdapter(list);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        recyclerView.setAdapter(detailAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // computeVerticalScrollOffset gives the accumulated offset rather than this
                // event's dy, so the host receives an absolute position.
                int sy = recyclerView.computeVerticalScrollOffset();
                if (onDetailListener != null)
                    onDetailListener.onScrolled(sy);
            }
        });

        // Redraws any rows the shared list already holds when the adapter is attached.
        detailAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches again and rebuilds the whole list; the old rows are replaced, not merged.
     */
    public void refreshData() {
        loadDetail();
    }

    /**
     * Stores the flag and rebinds all rows so every holder receives the new value on its next
     * onBindView.
     */
    public void refreshRecyclerView (Boolean isChanged) {
        isUnitChanged = isChanged;
        detailAdapter.notifyDataSetChanged();
    }

    public class DetailAdapter extends RecyclerView.Adapter<DetailViewHolder> {
        private ArrayList<BaseAptDetailItem> list;

        public DetailAdapter(ArrayList<BaseAptDetailItem> list) {
            this.list = list;
        }

        @Override
        public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is a layout resource id, so it is inflated directly.
            View itemView = View.inflate(getContext(), viewType, null);
            return getHolder(itemView, viewType);
        }

        @Override
        public void onBindViewHolder(DetailViewHolder holder, int position) {
            BaseAptDetailItem item = list.get(position);
            // An exception from a holder is printed and reported through Helper.reportException
            // instead of propagating out of the adapter.
            try {
                holder.onBindView(item, position ,isUnitChanged);
            } catch (Exception e) {
                e.printStackTrace();

                Helper.reportException(MainApplication.getMainApplicationContext(), "DetailAdapter.onBindViewHolder", e);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * The layout id doubles as the view type, so items sharing a layout share recycled
         * holders.
         */
        @Override
        public int getItemViewType(int position) {
            return list.get(position).getLayout();
        }

        /**
         * Maps a layout id to its holder class; any id not listed falls back to
         * AptDetailMainHolder.
         */
        DetailViewHolder getHolder(View itemView, int layout) {
            if (layout == R.layout.item_apt_detail_main) {
                return new AptDetailMainHolder(itemView);
            } else if (layout == R.layout.item_apt_detail_quotation) {
                return new APTDetailQuotationHolder(itemView);
            } else if (layout == R.layout.item_apt_detail_real_trade) {
                return new APTDetailRealTradeHolder(itemView);
            } else if (layout == R.layout.item_apt_detail_area_info) {
                return new AptDetailAreaInfoHolder(itemView);
            } else if (layout == R.layout.item_apt_detail_quick_menu) {
                return new AptDetailQuickMenuHolder(itemView);
            } else if (layout == R.layout.item_apt_detail_feature) {
                return new AptDetailFeatureHolder(itemView);
            } else if (layout == R.layout.item_apt_detail_convenience) {
                return new AptDetailConvenienceHolder(itemView);
            } else if (layout == R.layout.item_apt_detail_info_modification) {
                return new AptDetailInfoModificationHolder(itemView);
            } else if (layout == R.layout.item_apt_detail_view) {
                return new AptDetailViewHolder(itemView);
            } else if (layout == R.layout.item_apt_detail_vr) {
                return new AptDetailVrHolder(itemView);
            } else if (layout == R.layout.item_apt_detail_location) {
                return new AptDetailLocationHolder(itemView);
            } else if (layout == R.layout.item_apt_detail_zzim) {
                return new AptDetailZzimHolder(itemView);
            } else if (layout == R.layout.item_apt_detail_modification) {
                return new AptDetailModificationHolder(itemView);
            }

            return new AptDetailMainHolder(itemView);
        }
    }

    private void loadDetail() {
        Logger.d(TAG, "loadDetail()");
        AsyncTask<Void, Void, PropAptsIdResult> task = new AsyncTask<Void, Void, PropAptsIdResult>(){
            @Override
            protected PropAptsIdResult doInBackground(Void... params) {
                Logger.d(TAG, "loadDetail() - doInBackground()");
                // The network call runs off the main thread and sends the complex id, the device
                // uuid, the user token, the platform and the filter query stored through
                // APTFilterDAO.
                ZigbangapiClient client = (new ApisFactory()).build(ZigbangapiClient.class);

                PropAptsIdResult aptDetailItem = null;
                // Any exception, including one from the filter lookup, is printed and leaves the
                // result null, which onPostExecute treats as failure.
                try {
                    String q= APTFilterDAO.find().getQ();

                    aptDetailItem = client.propertyApartmentsApartmentIdV1Get(
                            String.valueOf(area_danji_id),
                            settings.uuid(),
                            settings.getUserToken(),
                            "android",
                            q);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                return aptDetailItem;
            }
            @Override
            protected void onPostExecute(PropAptsIdResult item) {
                Logger.d(TAG, "loadDetail() - onPostExecute()");
                super.onPostExecute(item);
                if (item != null) {
                    convertDetailDataToList(item);
                } else {
                    showToastCenter("데이터를 받아오지 못했습니다.\n다시 요청해주세요.");
                    // getActivity can be null if the fragment is detached by the time the task
                    // finishes.
                    if (getActivity() != null)
                        getActivity().finish();
                }
            }
        };
        task.execute();
    }

    private void convertDetailDataToList(PropAptsIdResult item) {
        Logger.d(TAG, "convertDetailDataToList()");

        // The host receives the raw result before the rows are built.
        if (onDetailListener != null)
            onDetailListener.setAptData(item);

        // Clearing first makes refreshData replace the rows instead of appending to them.
        list.clear();

        // The order of adds is the on-screen order: main, quotation, real sale, real rent, area
        // info, quick menu, one row per feature, convenience, info modification, view, optional
        // VR, location, zzim, modification.
        AptDetailMainItem aptDetailMainItem = new AptDetailMainItem(item);
        list.add(aptDetailMainItem);
        Logger.d(TAG, "convertDetailDataToList() - add main");
        APTDetailQuotationItem quotationItem = new APTDetailQuotationItem(item);
        list.add(quotationItem);

        APTDetailRealSaleItem realSaleItem = new APTDetailRealSaleItem(item);
        list.add(realSaleItem);

        APTDetailRealRentItem realRentItem = new APTDetailRealRentItem(item);
        list.add(realRentItem);

        AptDetailAreaInfoItem areaInfoItem = new AptDetailAreaInfoItem(item);
        list.add(areaInfoItem);

        Logger.d(TAG, "convertDetailDataToList() - add area");
        List<PropAptsIdResultPhotosItem> photos = item.getPhotos();
        boolean hasVr = false;
        // VR counts as present only when vr360 is non-empty; StringUtils.isEmpty treats null as
        // empty too.
        if (StringUtils.isEmpty(item.getVr360())) {
            hasVr = false;
        } else {
            hasVr = true;
        }
        boolean hasView = photos != null && photos.size() > 0;

        // The quick menu enables the complex photo entry only when photos exist, and the 360 entry
        // only when VR exists.
        AptDetailQuickMenuItem aptDetailQuickMenuItem = new AptDetailQuickMenuItem(item);
        if (hasView) {
            aptDetailQuickMenuItem.setdanjiMenu(true);
        } else {
            aptDetailQuickMenuItem.setdanjiMenu(false);
        }
        if (hasVr) {
            aptDetailQuickMenuItem.set360Menu(true);
        } else {
            aptDetailQuickMenuItem.set360Menu(false);
        }
        list.add(aptDetailQuickMenuItem);
        Logger.d(TAG, "convertDetailDataToList() - add quick");

        List<PropAptsIdResultFeaturesItem> features = item.getFeatures();
        if (features != null && features.size() > 0) {
            int max = features.size();
            for (int i = 0; i < max; i++) {
                PropAptsIdResultFeaturesItem propAptsIdResultFeaturesItem = features.get(i);
                AptDetailFeatureItem featureItem = new AptDetailFeatureItem(propAptsIdResultFeaturesItem);
                // The first feature is flagged first, and also last when it is the only one; with
                // three features, index 0 is flagged first and index 2 last.
                if (i == 0) {
                    featureItem.setFirstItem(true);
                    featureItem.setLastItem(i == max - 1);
                } else if (i == max - 1) {
                    featureItem.setLastItem(true);
                } else {
                    featureItem.setFirstItem(false);
                    featureItem.setFirstItem(false);
                }
                list.add(featureItem);
            }
        }

        Logger.d(TAG, "convertDetailDataToList() - add feature");

        AptDetailConvenienceItem convenienceItem = new AptDetailConvenienceItem(item);
        list.add(convenienceItem);

        Logger.d(TAG, "convertDetailDataToList() - add convenience");

        AptDetailInfoModificationItem infoModificationItem = new AptDetailInfoModificationItem(item);
        list.add(infoModificationItem);
        Logger.d(TAG, "convertDetailDataToList() - add information & modification");

        AptDetailViewItem viewItem = new AptDetailViewItem(item);
        list.add(viewItem);
        Logger.d(TAG, "convertDetailDataToList() - add view(photo) : " + (photos != null ? photos.size() : 0));

        // The VR row is added only when VR data exists, so the number of rows after this point
        // differs by one between complexes.
        if (hasVr) {
            AptDetailVrItem aptDetailVrItem = new AptDetailVrItem(item);
            list.add(aptDetailVrItem);
        }
        Logger.d(TAG, "convertDetailDataToList() - add VR");

        AptDetailLocationItem locationItem = new AptDetailLocationItem(item);
        list.add(locationItem);
        Logger.d(TAG, "convertDetailDataToList() - add location");

        // The zzim row's button forwards the liked state to the host listener, if one is set.
        AptDetailZzimItem zzimItem = new AptDetailZzimItem(item, new AptDetailZzimItem.ZzimButtonListener() {
            @Override
            public void onZzimButtonClick(boolean isliked) {
                if (onDetailListener != null)
                    onDetailListener.setZzim(isliked);
            }
        });
        list.add(zzimItem);
        Logger.d(TAG, "convertDetailDataToList() - add zzim");

        AptDetailModificationItem modificationItem = new AptDetailModificationItem(item);
        list.add(modificationItem);
        Logger.d(TAG, "convertDetailDataToList() - add modification");

        // A single notify after all the adds redraws the whole list at once.
        detailAdapter.notifyDataSetChanged();
    }
}
