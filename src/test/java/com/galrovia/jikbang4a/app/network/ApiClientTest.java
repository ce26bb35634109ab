/*
 * Calls ApiClient's ApiService synchronously against the server from StandInServer.shared(). One
 * test signs in an agent, reports an item and checks that the user's report count grows. The other
 * expects a RetrofitError carrying a 404 when an unknown item is reported.
 */
package com.galrovia.jikbang4a.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.galrovia.jikbang4a.app.models.User;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.RetrofitError;
import standin.StandInServer;

/** The Retrofit 1 services over OkHttp 3 against the local stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    @Test
    public void reportedItemCountsInTheUsersReports() {
        ApiClient.ApiService api = ApiClient.createApiService(true);
        User user = api.signin("sillim@agent.example", "agent501");
        // The count read before reporting is the baseline, so the check holds whatever earlier
        // reports exist.
        int before = api.reportCounts(user.secure_token).getReport_count();

        api.report(1005, false, "허위매물", "없는 방입니다", "com.galrovia.jikbang4a", "4.10.32",
                user.secure_token, "01012345678", "uuid-report-1");

        // Exactly one report must be added by the single call.
        assertEquals(before + 1, api.reportCounts(user.secure_token).getReport_count());
    }

    @Test
    public void reportOfAnUnknownItemEndsInRetrofitError() {
        try {
            // Item 999999 is treated as unknown here, and the token and phone are null.
            ApiClient.createApiService(true).report(999999, true, null, null, "com.galrovia.jikbang4a",
                    "4.10.32", null, null, "uuid-report-2");
            fail("an unknown item must not take a report");
        } catch (RetrofitError e) {
            // The RetrofitError keeps the HTTP response, whose status shows why the call failed.
            assertEquals(404, e.getResponse().getStatus());
        }
    }
}
