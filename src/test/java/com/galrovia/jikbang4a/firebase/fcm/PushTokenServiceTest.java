/*
 * Checks that starting PushTokenService sends this device's push token to the server, together
 * with the signed-in member. The test signs in through the API, stores the secure token in
 * Settings, starts the service, and then polls the shared StandInServer for the device record kept
 * under the Settings uuid.
 */
package com.galrovia.jikbang4a.firebase.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.galrovia.altatec.v2.api.ApiClient;
import com.galrovia.altatec.models.User;
import com.galrovia.jikbang4a.MainApplication;
import com.galrovia.jikbang4a.support.Settings;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** A new push token, as FCM hands it to PushTokenService, registers this device under the signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class PushTokenServiceTest {

    @Test
    public void refreshedTokenRegistersTheDeviceUnderTheSignedInUser() throws Exception {
        StandInServer server = StandInServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        User member = ApiClient.getApiService(true).signin("member@user.example", "secret12");
        Settings settings = new Settings(app);
        settings.setUserToken(member.secure_token);

        // FCM starts the service when the token is new.
        Robolectric.buildService(PushTokenService.class).create().startCommand(0, 1);

        // Registration completes asynchronously, so the loop polls every 50 ms for up to 100
        // rounds, about 5 seconds, until the record exists and has user_no.
        JsonObject device = null;
        for (int i = 0; i < 100 && (device == null || !device.has("user_no")); i++) {
            Thread.sleep(50);
            device = server.device(settings.uuid());
        }
        assertNotNull(device);
        // The stored pushToken must match what FirebaseInstanceId hands out, and user_no must
        // match the signed-in member's.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), device.get("pushToken").getAsString());
        assertEquals(member.user_no, device.get("user_no").getAsInt());
    }
}
