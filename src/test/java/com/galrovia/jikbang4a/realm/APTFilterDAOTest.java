/*
 * Checks the APT filter store on a Realm that RealmTestSupport prepares before each test. A saved
 * filter must read back equal, with its fields intact, and change listeners must fire only for
 * saves that change it. Listeners are held statically by APTFilterDAO, so they are cleared after
 * each test; otherwise one test's listener would hear the next test's saves.
 */
package com.galrovia.jikbang4a.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galrovia.jikbang4a.app.models.APTFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class APTFilterDAOTest {

    @Before
    public void openRealm() {
        RealmTestSupport.appConfiguration();
    }

    @After
    public void dropListeners() {
        APTFilterDAO.removeAllFilterChangedListener();
    }

    @Test
    public void savedFilterIsFoundAgain() {
        APTFilter filter = new APTFilter(APTFilter.DealType.RENT);
        filter.setRentDepositLeft(2);
        filter.setSelectedSizeIndex(new ArrayList<>(Arrays.asList(1, 3)));
        filter.setSelectedSizeItemsList(new ArrayList<>(Arrays.asList("84A", "112")));
        filter.setPopulation(2);

        APTFilterDAO.save(filter);
        APTFilter found = APTFilterDAO.find();

        assertEquals(filter, found);
        assertEquals(APTFilter.DealType.RENT, found.getDealType());
        assertEquals(Arrays.asList(1, 3), found.getSelectedSizeIndex());
        assertTrue(found.isFilteredRentDeposit() && found.isFilteredSize());
        // isFiltered takes no filter, yet it is expected to report true after this save.
        assertTrue(APTFilter.Companion.isFiltered());
    }

    @Test
    public void listenersHearOnlyAChangedFilter() {
        final List<APTFilter> heard = new ArrayList<>();
        APTFilterDAO.addFilterChangedListener(heard::add);
        APTFilter filter = new APTFilter(APTFilter.DealType.SALES);

        // Three saves, one of them an unchanged repeat, must produce exactly two notifications.
        APTFilterDAO.save(filter);
        APTFilterDAO.save(filter);
        filter.setSalePriceLeft(1);
        APTFilterDAO.save(filter);
        // Idled before counting so that listener calls posted to the main thread are included.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, heard.size());
        assertEquals(1, APTFilterDAO.find().getSalePriceLeft());
    }
}
