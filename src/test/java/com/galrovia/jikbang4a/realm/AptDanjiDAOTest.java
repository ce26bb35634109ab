/*
 * Checks how the APT danji store records views, updates, contacts and price changes, on a Realm
 * that RealmTestSupport prepares before each test. danji() builds one complete APTData per id, so
 * rows differ only by id and name. The tests read back the order and size of the view history, the
 * flags kept across an update, the contact types recorded on one item, and a stored price change.
 */
package com.galrovia.jikbang4a.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.altatec.apigateway.model.AptItemsIdsDataItem;
import com.altatec.apis.model.PropAptsRoomTypeIdItemsResultGrossArea;
import com.galrovia.jikbang4a.app.models.APTData;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AptDanjiDAOTest {

    @Before
    public void openRealm() {
        RealmTestSupport.appConfiguration();
    }

    private static APTData danji(int id) {
        APTData data = new APTData();
        data.setId(id);
        data.setName("danji " + id);
        data.setHouseholds(500);
        data.setPrice(new BigDecimal(50000));
        PropAptsRoomTypeIdItemsResultGrossArea area = new PropAptsRoomTypeIdItemsResultGrossArea();
        area.setM2(new BigDecimal(84));
        data.setFloorArea(area);
        data.setLat(new BigDecimal("37.5"));
        data.setLng(new BigDecimal("127.0"));
        data.setPricePerArea(new BigDecimal(2000));
        data.setTransactionCnt(3);
        data.setPercentChange(BigDecimal.ONE);
        return data;
    }

    @Test
    public void recentlyViewedListsTheLastViewedFirstAndDropsUnviewed() throws InterruptedException {
        AptDanjiDAO.view(danji(1), true);
        // The short sleeps give each view a different time, so the expected order cannot come from
        // ties.
        Thread.sleep(5);
        AptDanjiDAO.view(danji(2), true);
        Thread.sleep(5);
        AptDanjiDAO.view(danji(3), true);
        Thread.sleep(5);
        // Viewing id 1 again moves it ahead of 2, and view(3, false) drops 3, so the expected
        // history is 1 then 2. Passing 1 instead of null yields one row.
        AptDanjiDAO.view(1, true);
        AptDanjiDAO.view(3, false);

        List<ROAptDanji> viewed = AptDanjiDAO.findAllByView(null);
        assertEquals(2, viewed.size());
        assertEquals(1, viewed.get(0).getId());
        assertEquals(2, viewed.get(1).getId());
        assertEquals(1, AptDanjiDAO.findAllByView(1).size());
    }

    @Test
    public void savingAgainUpdatesTheOneRowAndKeepsItsFlags() {
        AptDanjiDAO.view(danji(7), true);
        APTData renamed = danji(7);
        renamed.setName("renamed");

        // On an id that was already viewed, saveOrUpdate is expected to rename the row in place.
        // It keeps the one view and leaves isZzim false.
        AptDanjiDAO.saveOrUpdate(renamed);

        ROAptDanji stored = AptDanjiDAO.findById(7);
        assertEquals("renamed", stored.getName());
        assertEquals(1, AptDanjiDAO.findAllByView(null).size());
        assertFalse(stored.isZzim());
    }

    @Test
    public void firstContactStoresOnlyItsType() {
        AptItemsIdsDataItem item = new AptItemsIdsDataItem();
        item.setItemId("301");
        item.setNetArea(new BigDecimal(59));
        item.setGrossArea(new BigDecimal(84));

        // The second contact adds to the first, and the types read back as call,sms in that order.
        AptDanjiDAO.saveDanjiItem(item, ContactType.CALL);
        AptDanjiDAO.saveDanjiItem(item, ContactType.SMS);

        assertEquals("call,sms", AptDanjiDAO.findContactedDanjiItems(null).get(0).getTypes());
    }

    // issue 45: v1screens

    @Test
    public void savedComplexKeepsItsPriceChange() {
        APTData changed = danji(9);
        changed.setPriceChange(new BigDecimal(1500));

        // The price change set before saving is expected back from the stored row.
        AptDanjiDAO.saveOrUpdate(changed);

        assertEquals(1500, AptDanjiDAO.findById(9).getPriceChange());
    }
}
