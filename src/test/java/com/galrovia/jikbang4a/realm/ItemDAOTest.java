/*
 * Checks the room item store on a Realm that RealmTestSupport prepares before each test. The items
 * come from wrapper() and carry only an id, a title and an open status. Zzim and view history are
 * expected to be separate lists over the same rows. Contacts recorded on one item combine into one
 * code, and a viewed-id lookup returns only the stored ids among those it is given.
 */
package com.galrovia.jikbang4a.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galrovia.jikbang4a.app.models.ItemsResponse;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemDAOTest {

    @Before
    public void openRealm() {
        RealmTestSupport.appConfiguration();
    }

    private static ItemsResponse.ItemWrapper wrapper(int id) {
        ItemsResponse.ItemWrapper wrapper = new ItemsResponse.ItemWrapper();
        wrapper.item = new ItemsResponse.Item();
        wrapper.item.id = id;
        wrapper.item.title = "room " + id;
        wrapper.item.is_status_close = false;
        return wrapper;
    }

    @Test
    public void deletingZzimKeepsTheItemInTheViewHistory() {
        ItemDAO.saveZzim(wrapper(10));
        ItemDAO.saveZzim(wrapper(11));
        assertEquals(2, ItemDAO.findAllByZzim(null).size());

        // After this delete, both items are still expected in the view list, and item 10 has
        // is_zzim cleared.
        ItemDAO.deleteZzim(wrapper(10));

        ArrayList<ItemsResponse.ItemWrapper> zzim = ItemDAO.findAllByZzim(null);
        assertEquals(1, zzim.size());
        assertEquals(11, zzim.get(0).item.id);
        assertEquals(2, ItemDAO.findAllByView(null).size());
        assertFalse(ItemDAO.findOneViewItemById(10).item.is_zzim);
    }

    @Test
    public void twoDifferentContactsAreStoredAsAll() {
        ItemDAO.saveView(wrapper(20));
        // With a view but no contact, findAllByContact returns null rather than an empty list, and
        // a plain view stores the READ code.
        assertEquals(null, ItemDAO.findAllByContact());
        assertEquals(ContactType.READ, ContactType.fromCode(ItemDAO.findOneViewItemById(20).contact_type));

        ItemDAO.saveContact(wrapper(20), ContactType.CALL);
        // A CALL then an SMS on one item leave one contacted row, whose code maps to ALL.
        ItemDAO.saveContact(wrapper(20), ContactType.SMS);

        ArrayList<ItemsResponse.ItemWrapper> contacted = ItemDAO.findAllByContact();
        assertEquals(1, contacted.size());
        assertEquals(ContactType.ALL, ContactType.fromCode(contacted.get(0).contact_type));
    }

    @Test
    public void viewedIdsAreMatchedAmongTheGivenOnes() {
        ItemDAO.saveView(wrapper(1));
        ItemDAO.saveView(wrapper(3));

        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(1);
        ids.add(2);
        ids.add(3);
        // Of 1, 2 and 3, only the viewed 1 and 3 come back. Their order is not checked.
        ArrayList<Integer> matched = ItemDAO.findAllByViewWithIds(ids);

        assertEquals(2, matched.size());
        assertTrue(matched.contains(1) && matched.contains(3));
    }
}
