/*
 * Stores one apartment search filter in Realm as a ROAPTFilter2 row and converts it to and from
 * the APTFilter model. find reads the first stored row, or returns a default filter when none
 * exists. save updates that row in place or creates it, and when the saved value differs from the
 * stored one it posts a callback to every registered FilterChangedListener. The listener list is
 * static and shared by all callers.
 */
package com.galrovia.jikbang4a.realm;

import android.os.Handler;

import com.galrovia.jikbang4a.app.models.APTFilter;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public class APTFilterDAO {

    /**
     * Shared by all callers; adding the same listener twice makes it run twice for each change.
     */
    static List<FilterChangedListener> changedListeners = new ArrayList<FilterChangedListener>();
    public static void addFilterChangedListener(FilterChangedListener listener) {
        if(null != listener) {
            changedListeners.add(listener);
        }
    }

    public static void removeFilterChangedListener(FilterChangedListener listener) {
        if(null != listener) {
            changedListeners.remove(listener);
        }
    }

    public static void removeAllFilterChangedListener() {
        changedListeners.clear();
    }


    /**
     * Returns null for a null row, so callers that must have a filter check for null first.
     */
    private static APTFilter populateFilter(ROAPTFilter2 object) {
        APTFilter filter = null;
        if(object != null) {
            filter = new APTFilter();
            copy(object, filter);
        }
        return filter;
    }

    /**
     * Never returns null: a missing row gives a new default APTFilter, and the copy stays usable
     * after the realm is closed.
     */
    public static APTFilter find() throws NoSuchElementException {
        APTFilter filter = null;

        Realm realm = Realm.getDefaultInstance();
        try {
            RealmQuery<ROAPTFilter2> objectQuery;
            objectQuery = realm.where(ROAPTFilter2.class);
            ROAPTFilter2 object = objectQuery.findFirst();
            filter = (null != object) ? populateFilter(object) : new APTFilter();

        } finally {
            realm.close();
        }

        return filter;
    }

    /**
     * Must run on a thread with a Looper, because the Handler created below binds to the calling
     * thread's Looper.
     */
    public static void save(final APTFilter filter) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // Stays true when nothing is stored yet, so the first save always notifies the
            // listeners.
            boolean isFilterChanged = true;
            RealmResults<ROAPTFilter2> objects = realm.where(ROAPTFilter2.class).findAll();
            ROAPTFilter2 savedfilter = null;

            if(objects.size() > 0) {
                savedfilter = objects.first();
            }

            if(null != savedfilter) {
                APTFilter svFilter = populateFilter(savedfilter);
                // Relies on APTFilter.equals; an equal filter is still written but raises no
                // notification.
                isFilterChanged = !(svFilter.equals(filter));

                // savedfilter is a managed object, so copying into it inside the transaction
                // updates the stored row.
                realm.beginTransaction();
                copy(filter, savedfilter);
                realm.commitTransaction();
            } else {
                // A new unmanaged object is filled first and then copied into Realm as the single
                // filter row.
                savedfilter = new ROAPTFilter2();
                copy(filter, savedfilter);
                realm.beginTransaction();
                realm.copyToRealm(savedfilter);
                realm.commitTransaction();
            }

            // filter change listener
            if(isFilterChanged) {
                Handler h = new Handler();
                // Listeners run later on the calling thread's queue, after save has returned and
                // the realm is closed.
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        for(FilterChangedListener listener : changedListeners) {
                            listener.onChange(filter);
                        }
                    }
                });
            }

        } catch (Exception e) {
            // Any exception is only printed, so a failed save is not reported to the caller.
            e.printStackTrace();
        }
        realm.close();
    }

    private static void copy(ROAPTFilter2 fromObject, APTFilter toObject) {
        // Deal type 0 reads as SALES and any other value as RENT.
        toObject.setDealType(fromObject.getDealType() == 0 ? APTFilter.DealType.SALES : APTFilter.DealType.RENT);
        toObject.setSalePriceLeft(fromObject.getSalePriceLeft());
        toObject.setSalePriceRight(fromObject.getSalePriceRight());
        toObject.setRentDepositLeft(fromObject.getRentDepositLeft());
        toObject.setRentDepositRight(fromObject.getRentDepositRight());
        toObject.setMonthlyFeeLeft(fromObject.getMonthlyFeeLeft());
        toObject.setMonthlyFeeRight(fromObject.getMonthlyFeeRight());
        toObject.setSelectedSizeIndex(fromObject.getSelectedSize());
        toObject.setSelectedSizeItems(fromObject.getSelectedSizeItems());
        toObject.setBuiltYear(fromObject.getBuiltYear());
        toObject.setPopulation(fromObject.getPopulation());
    }


    private static void copy(APTFilter fromObject, ROAPTFilter2 toObject) {
        // The enum ordinal is stored, so a round trip keeps the deal type only while SALES is
        // ordinal 0; RENT with ordinal 1 is stored as 1 and read back as RENT.
        toObject.setDealType(fromObject.getDealType().ordinal());
        toObject.setSalePriceLeft(fromObject.getSalePriceLeft());
        toObject.setSalePriceRight(fromObject.getSalePriceRight());
        toObject.setRentDepositLeft(fromObject.getRentDepositLeft());
        toObject.setRentDepositRight(fromObject.getRentDepositRight());
        toObject.setMonthlyFeeLeft(fromObject.getMonthlyFeeLeft());
        toObject.setMonthlyFeeRight(fromObject.getMonthlyFeeRight());
        // The selected size is written through getSelectedSizeIndexString, and the first copy
        // reads it back with setSelectedSizeIndex.
        toObject.setSelectedSize(fromObject.getSelectedSizeIndexString());
        toObject.setSelectedSizeItems(fromObject.getSelectedSizeItems());
        toObject.setBuiltYear(fromObject.getBuiltYear());
        toObject.setPopulation(fromObject.getPopulation());
    }

    public interface FilterChangedListener {

        void onChange(APTFilter filter);

    }
}
