/*
 * Starts MainActivity for each test and calls the host's native modules by name through the
 * CatalystInstance of the shared React context. It then checks what each module resolves, rejects
 * or changes on screen. answerInto and rejectionInto build the promises: each fails the test on
 * the unexpected outcome, and rejections are flattened to code: message strings. The tracker tests
 * send real logs. A class-wide system property points the collector at StandInServer, and the
 * delivery test polls that server's reports and the tracker's own database.
 */
package com.galrovia.jikbang4a.nativemodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.JsonObject;
import com.galrovia.jikbang4a.MainActivity;
import com.galrovia.jikbang4a.MainApplication;
import com.navercorp.ntracker.ntrackersdk.NTrackerAppLifecycleMonitor;
import com.navercorp.ntracker.ntrackersdk.model.Entry;
import com.navercorp.ntracker.ntrackersdk.util.DatabaseHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The V3 host's native modules, called by the script side through MainApplication.kt's React host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class NativeModulesTest {

    /**
     * Set by startHost. Tests that read it, such as the AppsFlyer id check, must call startHost
     * first.
     */
    private MainActivity activity;

    /** The tracker's collector (read when the host configures the tracker) is the stand-in's. */
    @BeforeClass
    public static void pointTheTrackerAtTheStandIn() throws Exception {
        // @BeforeClass sets the property once, before any activity in this class starts, so every
        // host configured here reads it.
        System.setProperty("ntracker.collector", StandInServer.shared().url() + "/app/v1/");
    }

    private CatalystInstance startHost() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The instance manager comes from MainApplication's companion, not from the activity. Its
        // current context exists only after setup, which is why the activity is built first.
        return MainApplication.Companion.getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
    }

    @Test
    public void appStartUpTraceRunsFromTheModulesStartUntilTheScriptStopsIt() throws Exception {
        CatalystInstance js = startHost();
        // The trace sits in a private field, read by reflection so its toString can be checked
        // after the script stops it.
        Field field = Analytics.class.getDeclaredField("appStartUpTimeTrace");
        field.setAccessible(true);
        Object trace = field.get(js.getNativeModule("Analytics"));

        // Idling for 1500 ms advances Robolectric's paused clock by that amount. The stop right
        // after therefore measures exactly 1500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        js.invokeNativeMethod("Analytics", "stopAppStartUpTime");

        assertEquals("Trace{AppStartUpTime, durationMs=1500}", trace.toString());
    }

    @Test
    public void appsflyerIdAnswersTheInstallsAppsFlyerId() {
        CatalystInstance js = startHost();
        List<Object> answers = new ArrayList<>();

        js.invokeNativeMethod("Analytics", "appsflyerId", answerInto(answers));

        // Checked first so that two nulls cannot pass the equality below.
        assertNotNull(answers.get(0));
        assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(activity), answers.get(0));
    }

    @Test
    public void playServicesOfAFreshPhoneAreReportedAsSuccess() {
        CatalystInstance js = startHost();
        List<Object> answers = new ArrayList<>();

        // This module answers through a plain Callback, not a promise, so its first argument is
        // collected directly. A default Robolectric device is expected to report success.
        js.invokeNativeMethod("GooglePlayService", "isGooglePlayServicesAvailable",
                (com.facebook.react.bridge.Callback) args -> answers.add(args[0]));

        assertEquals(List.of("success"), answers);
    }

    @Test
    public void conversionEventsWithoutOneOfTheTrackersNamesAreRefused() {
        CatalystInstance js = startHost();
        List<Object> errors = new ArrayList<>();

        // An empty name gets its own message. purchase is not a name this method accepts, so it
        // gets the Unsupported EventName message.
        js.invokeNativeMethod("NaverTracker", "trackConversionEvent", Map.of("eventName", ""), rejectionInto(errors));
        js.invokeNativeMethod("NaverTracker", "trackConversionEvent", Map.of("eventName", "purchase"),
                rejectionInto(errors));

        assertEquals(List.of("InvalidArgumentError: eventName is empty",
                "InvalidArgumentError: Unsupported EventName"), errors);
    }

    /** The host configured the tracker at its start (its settings hold the phone's Android ID, tools.PhoneSettings). */
    @Test
    public void conversionAndPurchaseEventsAreQueuedAndDeliveredToTheCollector() throws Exception {
        // On a phone the manifest's NTrackerInitProvider installs the session monitor; Robolectric creates no provider.
        new NTrackerAppLifecycleMonitor(RuntimeEnvironment.getApplication());
        CatalystInstance js = startHost();

        // SIGNUP is expected to reach the collector as conv_type sign_up. The purchase event has
        // its own method and takes no name.
        js.invokeNativeMethod("NaverTracker", "trackConversionEvent", Map.of("eventName", "SIGNUP"),
                answerInto(new ArrayList<>()));
        js.invokeNativeMethod("NaverTracker", "trackPurchaseEvent", answerInto(new ArrayList<>()));

        // The searched text has backslash-escaped quotes, so it matches only where the log's JSON
        // appears escaped inside the body string.
        waitForCollected("\\\"conv_type\\\":\\\"sign_up\\\"");
        waitForCollected("\\\"conv_type\\\":\\\"purchase\\\"");
        // Each log was queued in the tracker's database and leaves it once delivered.
        for (int i = 0; i < 50 && storedLogs().contains("conv_type"); i++) {
            // Polls up to 50 times at 100 ms, about five seconds, because a log can still be
            // queued just after the collector has reported it.
            Thread.sleep(100);
        }
        // The stored text is the failure message, so a failure shows which logs stayed queued.
        assertFalse(storedLogs(), storedLogs().contains("conv_type"));
    }

    /** Modules of npm packages, listed by autolinking's PackageList, answer the script. */
    @Test
    public void autolinkedModulesAnswerTheScript() {
        CatalystInstance js = startHost();
        List<Object> answers = new ArrayList<>();

        js.invokeNativeMethod("AccountBridge", "multiply", 6, 7, answerInto(answers));
        js.invokeNativeMethod("ZalraNo", "userAgent", answerInto(answers));

        // 42 is boxed to an Integer for this comparison, so the module must resolve an integer; a
        // double would fail.
        assertEquals(42, answers.get(0));
        // Only the app token with its leading space is checked, so the rest of the user agent may
        // vary.
        assertTrue(answers.get(1).toString(), answers.get(1).toString().contains(" AltatecApp/"));
    }

    @Test
    public void splashIsHiddenAndShownAgainByTheScript() {
        CatalystInstance js = startHost();
        // The dialog shown during setup is the launch splash. It is kept so the test can check
        // that hide closes that very dialog.
        Dialog launchSplash = ShadowDialog.getLatestDialog();
        assertTrue(launchSplash.isShowing());

        js.invokeNativeMethod("ZSplashScreen", "hide");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(launchSplash.isShowing());

        js.invokeNativeMethod("ZSplashScreen", "show");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog shownAgain = ShadowDialog.getLatestDialog();
        // show after hide is expected to build a new dialog, not to reshow the old one.
        assertNotSame(launchSplash, shownAgain);
        assertTrue(shownAgain.isShowing());
    }

    @Test
    public void splashShownAgainWhileShowingIsGoneAfterOneHide() {
        CatalystInstance js = startHost();
        Dialog launchSplash = ShadowDialog.getLatestDialog();

        // The looper is idled only after both calls. One hide must then leave neither the launch
        // splash nor the newest dialog showing.
        js.invokeNativeMethod("ZSplashScreen", "show");
        js.invokeNativeMethod("ZSplashScreen", "hide");
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(launchSplash.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void keypadEventsReachTheScriptAsDeviceEvents() {
        CatalystInstance js = startHost();

        // The event is emitted through the companion, with no module instance at hand. It is
        // expected to reach the current context, and the last recorded JS call is the one checked.
        KeypadEventModule.Companion.emit("onClosing", null);

        CatalystInstance.JSCall call = js.getJSCalls().get(js.getJSCalls().size() - 1);
        assertEquals("RCTDeviceEventEmitter.emit[onClosing, null]", call.toString());
    }

    @Test
    public void closeAndRenewAreRefusedWhileNoKeypadIsOpen() {
        CatalystInstance js = startHost();
        List<Object> errors = new ArrayList<>();

        // No keypad was opened in this host, so both calls reject with the same state error.
        js.invokeNativeMethod("KeypadModule", "closeKeypad", rejectionInto(errors));
        js.invokeNativeMethod("KeypadModule", "renewKeypad", rejectionInto(errors));

        assertEquals(List.of("InvalidStateError: Keypad is not opened", "InvalidStateError: Keypad is not opened"),
                errors);
    }

    private static PromiseImpl answerInto(List<Object> answers) {
        return new PromiseImpl(args -> answers.add(args[0]), args -> fail("rejected: " + args[0]));
    }

    private static PromiseImpl rejectionInto(List<Object> errors) {
        // A rejection payload is read as a map with code and message fields. A resolve fails the
        // test.
        return new PromiseImpl(args -> fail("resolved: " + args[0]), args -> {
            ReadableMap error = (ReadableMap) args[0];
            errors.add(error.getString("code") + ": " + error.getString("message"));
        });
    }

    /** The stand-in's collector got a log with this text. */
    private static void waitForCollected(String text) throws Exception {
        // Gives the collector ten seconds. Each pass scans every report for an ntracker_log whose
        // body holds the text, and the method fails once time runs out.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            for (JsonObject report : StandInServer.shared().reports()) {
                if ("ntracker_log".equals(report.get("kind").getAsString())
                        && report.get("body").getAsString().contains(text)) {
                    return;
                }
            }
            Thread.sleep(100);
        }
        fail("the collector got no log with " + text);
    }

    /** The logs the tracker keeps queued in its database until the collector takes them. */
    private static String storedLogs() {
        StringBuilder stored = new StringBuilder();
        // Opens the database by name on each call and closes it in finally, so repeated polls
        // leave no open handle. The entries are joined as JSON text for substring checks.
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication(), "NTRACKER_EVENTS");
        try {
            for (Entry entry : db.getEntries()) {
                stored.append(entry.jsonString());
            }
        } finally {
            db.close();
        }
        return stored.toString();
    }
}
