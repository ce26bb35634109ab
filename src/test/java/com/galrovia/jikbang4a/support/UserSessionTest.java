/*
 * Checks that UserSession and Settings, used on the same Context, agree on the signed-in state. It
 * also checks that logout clears the token, the user number and the name, while the intro flag
 * stays as it was. A fresh UserSession reads the state, which shows it is stored and not only held
 * by one instance.
 */
package com.galrovia.jikbang4a.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void keepsTheSignedInUserAndLogoutClearsItButNotTheIntroFlag() {
        Context context = RuntimeEnvironment.getApplication();
        Settings settings = new Settings(context);
        settings.setShowIntro(false);
        new UserSession(context).saveToken("token-42");
        settings.setUserNo(42);
        settings.setUserName("kim");

        UserSession session = new UserSession(context);
        assertTrue(settings.isLoggedIn());
        assertEquals("token-42", session.getToken());
        // userId is the stored user number 42 as a string.
        assertEquals("42", session.userId());

        session.logout(context);

        assertFalse(new UserSession(context).isLoggedIn());
        assertNull(session.userId());
        assertNull(settings.getUserName());
        // showIntro was set false before sign-in and must still be false after logout.
        assertFalse(settings.showIntro());
    }
}
