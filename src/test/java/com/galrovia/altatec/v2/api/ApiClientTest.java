/*
 * Checks the Retrofit 1 ApiService from ApiClient against the local server that
 * StandInServer.shared() starts once for the class. The first test signs in synchronously to get a
 * secure token and reports an item as viewed through the asynchronous patternItem. It waits for
 * that call's callback, then reads the read list and expects the item last. The second test
 * expects a wrong password to throw a RetrofitError that carries the HTTP response.
 */
package com.galrovia.altatec.v2.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galrovia.altatec.models.User;
import com.galrovia.jikbang4a.app.models.ItemsResponse;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import standin.StandInServer;

/** The Retrofit 1 ApiService against the local stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    @Test
    public void viewedItemComesBackInTheReadList() throws Exception {
        ApiClient.ApiService api = ApiClient.getApiService(true);
        User user = api.signin("member@user.example", "secret12");
        // A one-element array lets the anonymous callback set a flag the test method can read.
        final boolean[] done = new boolean[1];
        // Success and failure both set the flag, since the test only needs the report finished
        // before it reads the list.
        api.patternItem("uuid-read-1", "1002", new Callback<Response>() {
            @Override
            public void success(Response r, Response response) {
                done[0] = true;
            }

            @Override
            public void failure(RetrofitError error) {
                done[0] = true;
            }
        });
        // Up to 500 rounds of a main-looper idle and a 10 ms sleep. On Android, Retrofit 1 runs
        // its callbacks on the main looper, which runs only when idled here.
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Read with the token from sign-in and the same uuid that was used for the report.
        ItemsResponse.SimpleRegion read = api.getReadItemList(user.secure_token, "uuid-read-1", true);

        // The viewed item is expected at the end of the array, so index length - 1 holds id 1002.
        assertEquals(1002, read.items[read.items.length - 1].id);
    }

    @Test
    public void wrongPasswordEndsInRetrofitError() {
        try {
            ApiClient.getApiService(true).signin("member@user.example", "wrong-password");
            fail("a wrong password must not sign in");
        } catch (RetrofitError e) {
            assertEquals(500, e.getResponse().getStatus()); // the status the password screen reads
        }
    }
}
