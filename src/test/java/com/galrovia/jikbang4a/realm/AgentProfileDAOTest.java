/*
 * Checks the agent profile store on a Realm that RealmTestSupport prepares before each test. The
 * profiles differ only by user number and name. Stored rows are expected to be keyed by user
 * number: lookup, deletion and isBookmark all go by it, a repeated number stays one row, and the
 * store stops at twenty profiles.
 */
package com.galrovia.jikbang4a.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galrovia.jikbang4a.app.models.AgentProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgentProfileDAOTest {

    @Before
    public void openRealm() {
        RealmTestSupport.appConfiguration();
    }

    /**
     * Only userNo and the name derived from it vary, so saving the same number twice stands for
     * re-saving one agent.
     */
    private static AgentProfile profile(String userNo) {
        AgentProfile profile = new AgentProfile();
        profile.setUserNo(userNo);
        profile.setUserName("agent " + userNo);
        profile.setItemCount(3);
        profile.setLat(37.5);
        profile.setLng(127.0);
        profile.setStatus(AgentProfile.OpenStatus.IS_OK);
        return profile;
    }

    @Test
    public void savedProfileIsFoundByUserNoUntilDeleted() {
        assertTrue(AgentProfileDAO.saveProfile(profile("7")));
        AgentProfileDAO.saveProfile(profile("8"));

        assertEquals("agent 7", AgentProfileDAO.find("7").getUserName());
        assertEquals(2, AgentProfileDAO.findAll().size());

        // A fresh profile with the same number is enough to delete the stored one.
        AgentProfileDAO.deleteProfile(profile("7"));

        assertNull(AgentProfileDAO.find("7"));
        assertFalse(AgentProfileDAO.isBookmark("7"));
        assertTrue(AgentProfileDAO.isBookmark("8"));
    }

    @Test
    public void saveAgainKeepsOneRowAndStoreHoldsAtMostTwenty() {
        AgentProfileDAO.saveProfile(profile("1"));
        // The second save of number 1 is expected to replace the row, not add one.
        AgentProfileDAO.saveProfile(profile("1"));
        assertEquals(1, AgentProfileDAO.findAll().size());

        for (int i = 2; i <= 20; i++) {
            assertTrue(AgentProfileDAO.saveProfile(profile(String.valueOf(i))));
        }
        // Numbers 1 to 20 fill the store. The twenty-first save returns false and leaves the count
        // at 20, and findAll(5) returns only five.
        assertFalse(AgentProfileDAO.saveProfile(profile("21")));
        assertEquals(20, AgentProfileDAO.findAll().size());
        assertEquals(5, AgentProfileDAO.findAll(5).size());
    }
}
