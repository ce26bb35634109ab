/*
 * Exercises the static NotiItemDAO queries against the default Realm, opened with the app's
 * configuration before each test. Each test saves notices built by noti, whose createdAt is the
 * current time minus a given age. It then reads them back by apt id, type, newness or time, and
 * checks filtering, ordering and removal.
 */
package com.galrovia.jikbang4a.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galrovia.jikbang4a.app.models.NotiItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotiItemDAOTest {
    /**
     * One day in milliseconds; notice ages are given as multiples or fractions of it.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Before
    public void openRealm() {
        // Installs the app's configuration as the Realm default before every test.
        RealmTestSupport.appConfiguration();
    }

    private static NotiItem noti(String roomType, String aptId, long age) {
        // The id is left null and createdAt is age milliseconds before now, so a larger age makes
        // an older notice.
        return new NotiItem(null, "title", "msg", roomType, "0", System.currentTimeMillis() - age, aptId, true);
    }

    @Test
    public void noticesOlderThan30DaysAreLeftOutAndNewestComesFirst() {
        NotiItemDAO.saveAll(Arrays.asList(noti("apt", "11", 2 * DAY), noti("apt", "11", DAY),
                noti("apt", "11", 31 * DAY), noti("room", null, DAY / 2)));

        // Of the three apt notices for "11", the one 31 days old falls outside the 30-day window,
        // which leaves 2.
        ArrayList<NotiItem> apt = NotiItemDAO.findAllByAptId("11");
        assertEquals(2, apt.size());
        // Newest first: the notice one day old must come before the one two days old.
        assertTrue(apt.get(0).getCreatedAt() > apt.get(1).getCreatedAt());
        assertEquals(Long.valueOf(1), NotiItemDAO.getCountByType("room"));
        assertEquals(3, NotiItemDAO.findByTime().getId());
    }

    @Test
    public void removeByTypeDeletesOnlyThatType() {
        NotiItemDAO.save(noti("apt", "11", DAY), false);
        NotiItemDAO.save(noti("room", null, DAY), false);

        NotiItemDAO.removeByType("apt");

        // findAllByType gives null, not an empty list, once nothing of that type is left.
        assertNull(NotiItemDAO.findAllByType("apt"));
        assertEquals(1, NotiItemDAO.findAllByType("room").size());
        NotiItemDAO.removeAll();
        // After removeAll no notice is left, so none can be new.
        assertFalse(NotiItemDAO.findAllTypeIsNew());
    }
}
