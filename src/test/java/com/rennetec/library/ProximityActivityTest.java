/*
 * Drives the proximity screen through the intents it can be opened with and checks what it does.
 * It must open the URI the server gives for a scanned code, report a tag's event, apply and store
 * a configuration, close when an event has no action, and update an existing Wi-Fi network instead
 * of adding one. Two further tests call Event directly for its delay-schedule and cooldown checks.
 * The server-backed tests poll the main looper because the results arrive after setup returns.
 */
package com.rennetec.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ProximityActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // Points the screen at the shared StandInServer before any test runs.
        System.setProperty("proximity.server", StandInServer.shared().url());
    }

    @Test
    public void scannedTagRunsTheActionTheServerGivesIt() throws Exception {
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), ProximityActivity.class)
                .setAction("application-scan-action").putExtra("code", "jb-sillim-1");
        ProximityActivity activity = Robolectric.buildActivity(ProximityActivity.class, scan).setup().get();
        Intent opened = null;
        // Polls up to 100 × 50 ms = 5 s. Each round idles the main looper, so work posted back to
        // it runs before the check for a started activity.
        for (int i = 0; i < 100 && opened == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            opened = shadowOf(activity).getNextStartedActivity();
        }

        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The expected address is the server's URL followed by the event page for the scanned
        // code.
        assertEquals(StandInServer.shared().url() + "/www/event/1", opened.getDataString());
    }

    @Test
    public void eventOfATagIsReportedToTheServer() throws Exception {
        // A tag with id 2 whose event 21 carries an action of type 1 with a uri parameter.
        ServerTag tag = new ServerTag(2, "jb-daechi-1", "래미안대치팰리스 모델하우스");
        Event event = new Event(21);
        Action open = new Action(1);
        open.addParam("uri", StandInServer.shared().url() + "/www/event/2");
        event.setAction(open);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProximityActivity.class).setAction("tag")
                .putExtra("com.smartwhere.proximity.ServerTag", tag).putExtra("uuid", "u-1")
                .putExtra("com.smartwhere.proximity.Event", event);
        Robolectric.buildActivity(ProximityActivity.class, intent).setup();

        JsonObject reported = null;
        // The same 5 s poll; every kept report of kind proximity_event is examined, and the last
        // one in the list wins.
        for (int i = 0; i < 100 && reported == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            for (JsonObject kept : StandInServer.shared().reports()) {
                if ("proximity_event".equals(kept.get("kind").getAsString())) reported = kept;
            }
        }

        // object_id must be the tag's id, and uuid the one passed in the intent.
        assertEquals(2, reported.get("object_id").getAsInt());
        assertEquals("u-1", reported.get("uuid").getAsString());
    }

    @Test
    public void opensWithItsConfigurationAppliesAndKeepsIt() {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, String> configuration = new HashMap<>();
        configuration.put("API_KEY", "key-1");
        configuration.put("APPLICATION_ID", "app-1");
        configuration.put("DEBUG_LOG", "true");
        Intent intent = new Intent(app, ProximityActivity.class)
                .setAction("proximity-service-configuration")
                .putExtra("proximity-service-configuration", configuration);

        ProximityActivity activity = Robolectric.buildActivity(ProximityActivity.class, intent).setup().get();

        // DEBUG_LOG "true" must turn debug logging on, the map must reach the runtime config, the
        // stored config must keep the key, and the screen finishes once it has applied them.
        assertTrue(ProximityConfig.debugEnabled);
        assertEquals("app-1", ProximityConfig.runtimeConfig.get("APPLICATION_ID"));
        assertEquals("key-1", ConfigStorage.load(app).get("API_KEY"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEventWithoutAnActionClosesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProximityActivity.class).setAction("tag")
                .putExtra("com.smartwhere.proximity.ServerTag", new ServerTag(2, "jb-daechi-1", "래미안대치팰리스 모델하우스"))
                .putExtra("uuid", "u-1").putExtra("com.smartwhere.proximity.Event", new Event(21));

        // Event 21 here has no action set.
        ProximityActivity activity = Robolectric.buildActivity(ProximityActivity.class, intent).setup().get();

        // With nothing to run, the screen finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWifiActionForAKnownNetworkUpdatesItInsteadOfAddingAnother() {
        Application app = RuntimeEnvironment.getApplication();
        // The Wi-Fi permissions are granted so the network calls are allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration known = new WifiConfiguration();
        // WifiConfiguration keeps SSIDs in double quotes, so the action's bare ssid has to be
        // matched against this quoted form.
        known.SSID = "\"jb-office\"";
        wifi.addNetwork(known);
        // Action type 8 carries the network name and its password.
        Action join = new Action(8);
        join.addParam("ssid", "jb-office");
        join.addParam("password", "pass-1");
        ProximityActivity activity = Robolectric.buildActivity(ProximityActivity.class).setup().get();

        activity.processAction("1", new ServerTag(2, "jb-daechi-1", "래미안대치팰리스 모델하우스"), join);

        assertEquals(1, wifi.getConfiguredNetworks().size());
        // Still one network, now holding the new password in the quoted form WPA passphrases take.
        assertEquals("\"pass-1\"", wifi.getConfiguredNetworks().get(0).preSharedKey);
    }

    // issue 45: rennetec
    @Test
    public void aDelayScheduleActiveAtTheOffsetPointLeavesNoDelayEnd() {
        Event event = new Event(31);
        // One window, from 0 to 2000000.
        event.setDelaySchedule("[{\"start\": 0, \"end\": 2000000}]");

        // An offset of 1000000 lies inside that window, so no delay end is given and the result is
        // -1.
        assertEquals(-1L, event.computeDelayEnd(1000000L));
    }

    @Test
    public void anEventShownNowIsHeldBackForAThirtyDayCooldown() {
        Application app = RuntimeEnvironment.getApplication();
        Event event = new Event(32);
        // 30 × 24 × 60 = 43200 minutes, that is thirty days.
        event.setCooldownMinutes(30 * 24 * 60);
        event.setLastShownTime(app, System.currentTimeMillis());

        // Shown just now, the event is within its cooldown and reports -1.
        assertEquals(-1, event.getSatisfiedValue(app));
    }
}
