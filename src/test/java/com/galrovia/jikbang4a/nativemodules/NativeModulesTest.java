package com.galrovia.jikbang4a.nativemodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;

import com.appsflyer.AppsFlyerLib;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.galrovia.jikbang4a.MainActivity;
import com.galrovia.jikbang4a.MainApplication;
import com.navercorp.ntracker.ntrackersdk.NTrackerAppLifecycleMonitor;
import com.navercorp.ntracker.ntrackersdk.NTrackerExt;
import com.navercorp.ntracker.ntrackersdk.model.Entry;
import com.navercorp.ntracker.ntrackersdk.util.DatabaseHelper;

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

    private MainActivity activity;

    private CatalystInstance startHost() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return MainApplication.Companion.getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
    }

    @Test
    public void appStartUpTraceRunsFromTheModulesStartUntilTheScriptStopsIt() throws Exception {
        CatalystInstance js = startHost();
        Field field = Analytics.class.getDeclaredField("appStartUpTimeTrace");
        field.setAccessible(true);
        Object trace = field.get(js.getNativeModule("Analytics"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        js.invokeNativeMethod("Analytics", "stopAppStartUpTime");

        assertEquals("Trace{AppStartUpTime, durationMs=1500}", trace.toString());
    }

    @Test
    public void appsflyerIdAnswersTheInstallsAppsFlyerId() {
        CatalystInstance js = startHost();
        List<Object> answers = new ArrayList<>();

        js.invokeNativeMethod("Analytics", "appsflyerId", answerInto(answers));

        assertNotNull(answers.get(0));
        assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(activity), answers.get(0));
    }

    @Test
    public void playServicesOfAFreshPhoneAreReportedAsSuccess() {
        CatalystInstance js = startHost();
        List<Object> answers = new ArrayList<>();

        js.invokeNativeMethod("GooglePlayService", "isGooglePlayServicesAvailable",
                (com.facebook.react.bridge.Callback) args -> answers.add(args[0]));

        assertEquals(List.of("success"), answers);
    }

    @Test
    public void conversionEventsWithoutOneOfTheTrackersNamesAreRefused() {
        CatalystInstance js = startHost();
        List<Object> errors = new ArrayList<>();

        js.invokeNativeMethod("NaverTracker", "trackConversionEvent", Map.of("eventName", ""), rejectionInto(errors));
        js.invokeNativeMethod("NaverTracker", "trackConversionEvent", Map.of("eventName", "purchase"),
                rejectionInto(errors));

        assertEquals(List.of("InvalidArgumentError: eventName is empty",
                "InvalidArgumentError: Unsupported EventName"), errors);
    }

    /** Both tracker calls in one test: the tracker is configured once per process. */
    @Test
    public void conversionAndPurchaseEventsAreQueuedForTheCollector() throws Exception {
        // A phone has an Android ID (Robolectric's settings have none, so the host's configure gave up) and
        // creates the manifest's NTrackerInitProvider, which installs the session monitor (Robolectric does not):
        // both are done here, then the SDK is configured as MainApplication does, on the stand-in server.
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        new NTrackerAppLifecycleMonitor(app);
        System.setProperty("ntracker.collector", StandInServer.shared().url() + "/app/v1/");
        NTrackerExt.configure(app, "NTRACKER_SITE_ID");
        CatalystInstance js = startHost();

        js.invokeNativeMethod("NaverTracker", "trackConversionEvent", Map.of("eventName", "SIGNUP"),
                answerInto(new ArrayList<>()));
        js.invokeNativeMethod("NaverTracker", "trackPurchaseEvent", answerInto(new ArrayList<>()));

        waitForStoredLog("\\\"conv_type\\\":\\\"sign_up\\\"");
        waitForStoredLog("\\\"conv_type\\\":\\\"purchase\\\"");
    }

    @Test
    public void splashIsHiddenAndShownAgainByTheScript() {
        CatalystInstance js = startHost();
        Dialog launchSplash = ShadowDialog.getLatestDialog();
        assertTrue(launchSplash.isShowing());

        js.invokeNativeMethod("ZSplashScreen", "hide");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(launchSplash.isShowing());

        js.invokeNativeMethod("ZSplashScreen", "show");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog shownAgain = ShadowDialog.getLatestDialog();
        assertNotSame(launchSplash, shownAgain);
        assertTrue(shownAgain.isShowing());
    }

    @Test
    public void keypadEventsReachTheScriptAsDeviceEvents() {
        CatalystInstance js = startHost();

        KeypadEventModule.Companion.emit("onClosing", null);

        CatalystInstance.JSCall call = js.getJSCalls().get(js.getJSCalls().size() - 1);
        assertEquals("RCTDeviceEventEmitter.emit[onClosing, null]", call.toString());
    }

    @Test
    public void closeAndRenewAreRefusedWhileNoKeypadIsOpen() {
        CatalystInstance js = startHost();
        List<Object> errors = new ArrayList<>();

        js.invokeNativeMethod("KeypadModule", "closeKeypad", rejectionInto(errors));
        js.invokeNativeMethod("KeypadModule", "renewKeypad", rejectionInto(errors));

        assertEquals(List.of("InvalidStateError: Keypad is not opened", "InvalidStateError: Keypad is not opened"),
                errors);
    }

    private static PromiseImpl answerInto(List<Object> answers) {
        return new PromiseImpl(args -> answers.add(args[0]), args -> fail("rejected: " + args[0]));
    }

    private static PromiseImpl rejectionInto(List<Object> errors) {
        return new PromiseImpl(args -> fail("resolved: " + args[0]), args -> {
            ReadableMap error = (ReadableMap) args[0];
            errors.add(error.getString("code") + ": " + error.getString("message"));
        });
    }

    /** The tracker queues each log in its database until the collector takes it. */
    private static void waitForStoredLog(String text) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 10_000;
        StringBuilder stored = new StringBuilder();
        while (System.currentTimeMillis() < end) {
            stored.setLength(0);
            DatabaseHelper db = new DatabaseHelper(app, "NTRACKER_EVENTS");
            try {
                for (Entry entry : db.getEntries()) {
                    stored.append(entry.jsonString());
                }
            } finally {
                db.close();
            }
            if (stored.indexOf(text) >= 0) {
                return;
            }
            Thread.sleep(100);
        }
        fail("no stored log with " + text + ": " + stored);
    }
}
