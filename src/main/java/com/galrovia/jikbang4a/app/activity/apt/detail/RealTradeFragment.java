/*
 * Shows one apartment's real trade history in a list backed by a RealTradeAdapter. A newInstance
 * overload stores sale and/or rent data as Gson JSON in the arguments, together with the unit
 * flag. bindData decodes these into the adapter and must run before onCreateView, which picks the
 * list or an empty message from the item count and the mode bindData recorded. bindFilter and
 * refresh later change the sort order and area unit on the same adapter.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.support.Logger;
import com.google.gson.Gson;

public class RealTradeFragment extends Fragment {
    public final String TAG = getClass().getSimpleName();
    /**
     * Created with the fragment, so it outlives view recreation and keeps its items and mode.
     */
    private RealTradeAdapter adapter = new RealTradeAdapter();
    /**
     * Holds "sale", "rent" or empty, and picks which empty-list message onCreateView shows.
     */
    String emptyStringMode = "";
    
    private boolean isChanged = false;
    
    public RealTradeFragment() {
    }

    public static RealTradeFragment newInstance() {
        return new RealTradeFragment();
    }

    public static RealTradeFragment newInstance(APTDetailRealSaleItem item, APTDetailRealRentItem rentItem, boolean isUnitChanged) {
        RealTradeFragment frag = new RealTradeFragment();
        Bundle args = new Bundle();
        // Both items are stored as JSON strings, so bindData can read them back with getString.
        args.putSerializable("sale", new Gson().toJson(item));
        args.putSerializable("rent", new Gson().toJson(rentItem));
        args.putBoolean("isUnitChanged", isUnitChanged);
        frag.setArguments(args);
        return frag;
    }

    public static RealTradeFragment newInstance(APTDetailRealSaleItem item, boolean isUnitChanged) {
        RealTradeFragment frag = new RealTradeFragment();
        Bundle args = new Bundle();
        args.putString("sale", new Gson().toJson(item));
        args.putBoolean("isUnitChanged", isUnitChanged);
        frag.setArguments(args);
        return frag;
    }

    public static RealTradeFragment newInstance(APTDetailRealRentItem item, boolean isUnitChanged) {
        RealTradeFragment frag = new RealTradeFragment();
        Bundle args = new Bundle();
        args.putString("rent", new Gson().toJson(item));
        args.putBoolean("isUnitChanged", isUnitChanged);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Does nothing when there are no arguments. A missing key yields a null string, which Gson
     * turns into null, so only the kinds supplied are added. Each call appends to the adapter, so
     * a second call lists every trade twice.
     */
    public void bindData() {
        if (getArguments() == null)
            return;
        APTDetailRealSaleItem item = new Gson().fromJson(getArguments().getString("sale"), APTDetailRealSaleItem.class);
        APTDetailRealRentItem item2 = new Gson().fromJson(getArguments().getString("rent"), APTDetailRealRentItem.class);
        isChanged = getArguments().getBoolean("isUnitChanged");
        adapter.setChanged(isChanged);
        if (item != null)
            adapter.addSalesDatas(item.getItems());

        if (item2 != null)
            adapter.addRentDatas(item2.getItems());
        Logger.d(TAG, "item cnt = " + adapter.getItemCount());

        // Sale takes precedence when both are present, so the empty message then refers to sales.
        emptyStringMode = item != null ? "sale" : (item2 != null ? "rent" : "");

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(TAG, "onCreateView()");
        View v = inflater.inflate(R.layout.fragment_real_trade, container, false);
        RecyclerView list = (RecyclerView) v.findViewById(R.id.list);
        View emptyView = v.findViewById(R.id.empty_view);
        TextView emptyTextView = (TextView) v.findViewById(R.id.emptyView_text);

        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.divider_line_listview), false, false));

        // bindData added items without notifying, so the list is refreshed here before the count
        // is read.
        adapter.notifyDataSetChanged();
        if(adapter == null || adapter.getItemCount()<=0)
        {
            emptyView.setVisibility(View.VISIBLE);
            // If no mode was recorded, neither message is set and the layout's default text stays.
            if(TextUtils.equals(emptyStringMode,"sale")){
                emptyTextView.setText(R.string.title_item_apt_recent_sale_empty2);
            }
            if(TextUtils.equals(emptyStringMode,"rent")){
                emptyTextView.setText(R.string.title_item_apt_recent_rent_empty2);
            }
        }
        else
        {
            emptyView.setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * filterPos is used directly as the adapter's sort mode code, 0 to 7.
     */
    public void bindFilter(int filterPos) {
        adapter.setMode(filterPos);
        adapter.notifyDataSetChanged();
    }

    public void refresh(boolean isChanged) {
        // Writing the flag back into the arguments keeps a later bindData from restoring the old
        // unit.
        getArguments().putBoolean("isUnitChanged",isChanged);
        adapter.setChanged(isChanged);
        adapter.notifyDataSetChanged();
    }
}
