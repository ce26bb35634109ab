/*
 * Calls the Devices and PhoneCall native modules by name through the CatalystInstance, the same
 * entry the script side uses, and checks the results. Before each test MainActivity is set up, and
 * the CatalystInstance comes from the application's current React context. Shadowed system
 * services steer the answers. Resolved values land in answers in call order, so tests that call
 * several times compare the whole list. Settings and call tests read the intents the activity
 * started instead. The PhoneCall tests drive the permission round trip themselves, passing the
 * module's own request code to onRequestPermissionsResult.
 */
package com.galrovia.jikbang4a.nativemodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.galrovia.jikbang4a.MainActivity;
import com.galrovia.jikbang4a.MainApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The script side asks the host's Devices and PhoneCall modules about the phone and has them open screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class DevicesModuleTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private CatalystInstance js;
    /**
     * JUnit builds a new test instance for each method, so every test starts with an empty list.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void startHost() {
        // setup() takes the activity through create, start and resume, so the modules have a live
        // activity to start screens from. The controller is kept so one test can tear the activity
        // down.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // This relies on setup having created the current React context. getCurrentReactContext is
        // read at once, without waiting.
        js = MainApplication.Companion.getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
    }

    @Test
    public void getOpenGlVersionResolvesTheDevicesGlEsVersion() {
        ConfigurationInfo info = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits and the minor version in its
        // lower 16 bits. So 0x30002 is major 3, minor 2, and the expected answer is the string
        // 3.2.
        info.reqGlEsVersion = 0x30002;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(info);

        js.invokeNativeMethod("Devices", "getOpenGlVersion", answer());

        assertEquals(List.of("3.2"), answers);
    }

    @Test
    public void isNotificationEnabledFollowsTheSystemSetting() {
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);

        js.invokeNativeMethod("Devices", "isNotificationEnabled", answer());

        assertEquals(List.of(false), answers);
    }

    @Test
    public void locationPermissionStatusIsDeniedGrantedOrRationale() {
        // Each call sees the state left by the steps before it. With no permission the answer is
        // 0, after the grant it is 1, and with the rationale flag added on top it is 2.
        js.invokeNativeMethod("Devices", "getLocationPermissionStatus", answer());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        js.invokeNativeMethod("Devices", "getLocationPermissionStatus", answer());
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        js.invokeNativeMethod("Devices", "getLocationPermissionStatus", answer());

        assertEquals(List.of(0, 1, 2), answers);
    }

    @Test
    public void isLocationSourceEnabledCountsOnlyGps() {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Only the network provider is on here, and the expected answer is false, so a network
        // provider alone does not count. Turning GPS on flips the answer to true.
        js.invokeNativeMethod("Devices", "isLocationSourceEnabled", answer());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        js.invokeNativeMethod("Devices", "isLocationSourceEnabled", answer());

        assertEquals(List.of(false, true), answers);
    }

    @Test
    public void photoAndLocationServiceSettingsOpenTheAppsDetailsPage() {
        // Neither call takes a promise, so only the started intents can be checked. The loop
        // expects two, each addressed by this app's package: URI.
        js.invokeNativeMethod("Devices", "launchPhotoSetting");
        js.invokeNativeMethod("Devices", "launchLocationServiceSetting");

        for (int i = 0; i < 2; i++) {
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
            assertEquals("package:" + activity.getPackageName(), started.getDataString());
        }
    }

    @Test
    public void locationSourceSettingOpensTheLocationSettings() {
        js.invokeNativeMethod("Devices", "launchLocationSourceSetting");

        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void notiSettingOpensThisAppsNotificationSettings() {
        js.invokeNativeMethod("Devices", "launchNotiSetting");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.getAction());
        // The notification page names the app through the EXTRA_APP_PACKAGE extra, not through a
        // data URI as the details page does.
        assertEquals(activity.getPackageName(), started.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void getGPUNameStartsGetGpuInfoAndResolvesTheStoredRenderer() {
        // No renderer is stored yet, so this first call resolves null and starts GetGpuInfo. The
        // test then writes GPU_RENDERER itself, and the second call resolves that value.
        js.invokeNativeMethod("Devices", "getGPUName", answer());
        Intent started = shadowOf(activity).getNextStartedActivity();
        // GetGpuInfo's renderer stores it (it needs a GL driver, which Robolectric lacks)
        activity.getSharedPreferences("GPUinfo", Context.MODE_PRIVATE).edit()
                .putString("GPU_RENDERER", "Adreno 640").commit();
        js.invokeNativeMethod("Devices", "getGPUName", answer());

        assertEquals(GetGpuInfo.class.getName(), started.getComponent().getClassName());
        // Arrays.asList is used because List.of throws on a null element.
        assertEquals(Arrays.asList(null, "Adreno 640"), answers);
    }

    @Test
    public void callWithPermissionDialsTheNumber() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);

        // CALL_PHONE is already granted, so the call is expected to dial at once with a tel: URI
        // and resolve null.
        js.invokeNativeMethod("PhoneCall", "call", "02-555-0100", answer());

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, started.getAction());
        assertEquals("tel:02-555-0100", started.getDataString());
        assertEquals(Collections.singletonList(null), answers);
    }

    @Test
    public void callWithoutPermissionAsksAndDialsOnceGranted() {
        js.invokeNativeMethod("PhoneCall", "call", "02-555-0100", answer());
        // Without the permission the module is expected to ask the activity for it. The request
        // code is captured so the result can be fed back as the system would.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.CALL_PHONE), Arrays.asList(asked.requestedPermissions));
        shadowOf(activity).getNextStartedActivity();   // the permission dialog
        int request = asked.requestCode;

        // The grant must reach the module's pending call. The next started intent is then the
        // dial, with the number from the original call.
        activity.onRequestPermissionsResult(request, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals("tel:02-555-0100", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(Collections.singletonList(null), answers);
    }

    @Test
    public void callIsRejectedWhenThePermissionIsRefused() {
        List<String> errors = new ArrayList<>();
        // This promise collects only the rejection's code field. Any resolve fails the test.
        js.invokeNativeMethod("PhoneCall", "call", "02-555-0100",
                new PromiseImpl(args -> fail("resolved"), args -> errors.add(((ReadableMap) args[0]).getString("code"))));
        int request = shadowOf(activity).getLastRequestedPermission().requestCode;
        shadowOf(activity).getNextStartedActivity();   // the permission dialog

        activity.onRequestPermissionsResult(request, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_DENIED});

        // A denial starts nothing and rejects with the PermissionDenied code.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(List.of("PermissionDenied"), errors);
    }

    @Test
    public void callIsRejectedWithNoActivity() {
        // After pause, stop and destroy the module has no current activity, and the call is
        // expected to reject with InternalError.
        controller.pause().stop().destroy();
        List<String> errors = new ArrayList<>();

        js.invokeNativeMethod("PhoneCall", "call", "02-555-0100",
                new PromiseImpl(args -> fail("resolved"), args -> errors.add(((ReadableMap) args[0]).getString("code"))));

        assertEquals(List.of("InternalError"), errors);
    }

    private PromiseImpl answer() {
        // A resolve appends the first argument to answers. A rejection fails the test, so the
        // error-path tests build their own PromiseImpl.
        return new PromiseImpl(args -> answers.add(args[0]), args -> fail("rejected: " + args[0]));
    }
}
