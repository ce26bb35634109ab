/*
 * Holds a mixed list of rent and sales trade records for a RecyclerView and keeps it sorted by the
 * current mode. The two add methods copy their typed lists into one Object list and re-sort all of
 * it, and setMode re-sorts the held items and refreshes the view. Every row uses one layout and is
 * filled by RealTradeListHolder.bindView, which also receives the isChanged flag that picks the
 * area unit.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrovia.jikbang4a.R;
import com.altatec.apis.model.PropAptsIdTransactionResultRent;
import com.altatec.apis.model.PropAptsIdTransactionResultSales;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealTradeAdapter extends RecyclerView.Adapter<RealTradeListHolder> {
    /**
     * Rent and sales objects sit side by side here, and each add appends rather than replaces, so
     * items build up across calls.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Starts as 최신순, which sorts by utime in descending order.
     */
    private int mode = 최신순;
    /**
     * Handed to every bound row; RealTradeListHolder uses it to show area in p units instead of
     * m2.
     */
    private boolean isChanged = false;

    /**
     * Sort mode codes accepted by setMode. Each pair shares a key and differs only in direction:
     * 오래된순, 좁은면적순, 낮은층순 and 낮은가격순 sort ascending, and the other four sort descending.
     */
    private static final int 최신순 = 0;
    private static final int 오래된순 = 1;
    private static final int 좁은면적순 = 2;
    private static final int 넓은면적순 = 3;
    private static final int 높은층순 = 4;
    private static final int 낮은층순 = 5;
    private static final int 높은가격순 = 6;
    private static final int 낮은가격순 = 7;

    public RealTradeAdapter() {
    }

    public RealTradeAdapter(boolean isChanged) {
        this.isChanged = isChanged;
    }

    @Override
    public RealTradeListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns a layout resource id, so viewType can be inflated directly.
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new RealTradeListHolder(v);
    }

    @Override
    public void onBindViewHolder(RealTradeListHolder holder, int position) {
        holder.bindView(items.get(position), isChanged);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, and the layout id doubles as that type so
        // onCreateViewHolder can inflate it.
        return R.layout.item_apt_real_trade;
    }

    /**
     * Wraps the rents as Objects so they can share the list with sales. Sorting happens at once,
     * but no notify is issued, so the caller must refresh the view.
     */
    public void addRentDatas(List<PropAptsIdTransactionResultRent> items) {
        List<Object> non_type_list = new ArrayList<>();
        for (PropAptsIdTransactionResultRent p : items) {
            non_type_list.add(p);
        }
        sortDatas(non_type_list);
    }

    /**
     * Passing null to sortDatas re-sorts the held items without adding anything.
     */
    public void setMode(int mode) {
        this.mode = mode;
        sortDatas(null);
        notifyDataSetChanged();
    }

    public void addSalesDatas(List<PropAptsIdTransactionResultSales> items) {
        List<Object> non_type_list = new ArrayList<>();
        for (PropAptsIdTransactionResultSales p : items) {
            non_type_list.add(p);
        }
        sortDatas(non_type_list);
    }

    /**
     * Appends the given objects, if any, then sorts the whole list in place with a comparator that
     * reads the shared mode field at compare time.
     */
    private void sortDatas(Collection<Object> objects) {
        if (objects != null)
            items.addAll(objects);
        Collections.sort(items, new Comparator<Object>() {
            @Override
            public int compare(Object lhs, Object rhs) {
                // Both keys stay 0 for a mode outside 0 to 7, so every pair compares equal and the
                // stable sort keeps the current order.
                int lhsKey = 0;
                int rhsKey = 0;

                if (mode == 넓은면적순 || mode == 좁은면적순) {

                    if (lhs instanceof PropAptsIdTransactionResultRent) {
                        // The area key is net area in m2 truncated to int, e.g. 84.97 becomes 84,
                        // so areas with the same whole number tie.
                        lhsKey = ((PropAptsIdTransactionResultRent) lhs).getNetArea().getM2().intValue();
                    } else {
                        lhsKey = ((PropAptsIdTransactionResultSales) lhs).getNetArea().getM2().intValue();
                    }
                    if (rhs instanceof PropAptsIdTransactionResultRent) {
                        rhsKey = ((PropAptsIdTransactionResultRent) rhs).getNetArea().getM2().intValue();
                    } else {
                        rhsKey = ((PropAptsIdTransactionResultSales) rhs).getNetArea().getM2().intValue();
                    }
                } else if (mode == 높은가격순 || mode == 낮은가격순) {

                    if (lhs instanceof PropAptsIdTransactionResultRent) {
                        // The rent key is deposit + rent * 100, e.g. deposit 30000 and rent 100
                        // give 40000. Sales use the sale price alone, so both kinds rank on one
                        // scale.
                        lhsKey = ((PropAptsIdTransactionResultRent) lhs).getDepositPrice() + ((PropAptsIdTransactionResultRent) lhs).getRentPrice() * 100;
                    } else {
                        lhsKey = ((PropAptsIdTransactionResultSales) lhs).getSalesPrice();
                    }
                    if (rhs instanceof PropAptsIdTransactionResultRent) {
                        rhsKey = ((PropAptsIdTransactionResultRent) rhs).getDepositPrice() + ((PropAptsIdTransactionResultRent) rhs).getRentPrice() * 100;
                    } else {
                        rhsKey = ((PropAptsIdTransactionResultSales) rhs).getSalesPrice();
                    }
                } else if (mode == 높은층순 || mode == 낮은층순) {
                    if (lhs instanceof PropAptsIdTransactionResultRent) {
                        // The floor suffix is removed before parsing, so "12층" gives 12. Any text
                        // that is still not a plain integer makes parseInt throw
                        // NumberFormatException.
                        lhsKey = Integer.parseInt(((PropAptsIdTransactionResultRent) lhs).getFloor().replace("층", ""));
                    } else {
                        lhsKey = Integer.parseInt(((PropAptsIdTransactionResultSales) lhs).getFloor().replace("층", ""));
                    }
                    if (rhs instanceof PropAptsIdTransactionResultRent) {
                        rhsKey = Integer.parseInt(((PropAptsIdTransactionResultRent) rhs).getFloor().replace("층", ""));
                    } else {
                        rhsKey = Integer.parseInt(((PropAptsIdTransactionResultSales) rhs).getFloor().replace("층", ""));
                    }
                } else if (mode == 최신순 || mode == 오래된순) {

                    if (lhs instanceof PropAptsIdTransactionResultRent) {
                        // utime is in seconds; the holder multiplies it by 1000 to display it.
                        lhsKey = ((PropAptsIdTransactionResultRent) lhs).getUtime();
                    } else {
                        lhsKey = ((PropAptsIdTransactionResultSales) lhs).getUtime();
                    }
                    if (rhs instanceof PropAptsIdTransactionResultRent) {
                        rhsKey = ((PropAptsIdTransactionResultRent) rhs).getUtime();
                    } else {
                        rhsKey = ((PropAptsIdTransactionResultSales) rhs).getUtime();
                    }
                }

                // Ascending for 좁은면적순, 낮은가격순, 낮은층순 and 오래된순, and descending otherwise. For
                // example, keys 5 and 9 give -4, so 5 comes first in the ascending modes and 9
                // comes first in the rest.
                return mode == 좁은면적순 || mode == 낮은가격순 || mode == 낮은층순 || mode == 오래된순 ?
                        (lhsKey - rhsKey) : (rhsKey - lhsKey);
            }
        });
    }

    /**
     * Only stores the flag; the caller must notify the adapter so visible rows redraw with it.
     */
    public void setChanged(boolean b) {
        this.isChanged = b;
    }
}
