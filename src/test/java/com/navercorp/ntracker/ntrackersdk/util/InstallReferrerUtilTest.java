/*
 * Checks that fetching the install referrer answers once, with null, when the store's referrer
 * service binds but fails on its first call. The test installs the store package and makes the
 * package manager resolve the bind intent to the referrer service. It then binds that service to a
 * Binder whose every transaction throws DeadObjectException, as a remote process that died would.
 */
package com.navercorp.ntracker.ntrackersdk.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerUtilTest {

    @Test
    public void whenTheStoresReferrerServiceDiesAfterSetupTheCallerGetsNoReferrer() {
        Application app = RuntimeEnvironment.getApplication();
        // The preference manager is initialized before fetch is called.
        SharedPreferenceManager.INSTANCE.init(app);
        // A Play Store whose referrer service connects, then dies before the referrer is read.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        shadowOf(app.getPackageManager()).installPackage(store);
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        ResolveInfo resolved = new ResolveInfo();
        resolved.serviceInfo = new ServiceInfo();
        resolved.serviceInfo.packageName = service.getPackageName();
        resolved.serviceInfo.name = service.getClassName();
        // Registers the explicit component for the bind action, so resolving that intent finds the
        // service.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service), resolved);
        shadowOf(app).setComponentNameAndServiceForBindService(service, new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Every call through this binder fails as if its process had died.
                throw new DeadObjectException();
            }
        });

        List<String> answers = new ArrayList<>();
        // String.valueOf turns a null answer into "null", so the list records both that the
        // callback ran and its value.
        InstallReferrerUtil.INSTANCE.fetch(app, info -> answers.add(String.valueOf(info)));
        // Runs the tasks queued on the main looper, where the service connection is delivered,
        // before checking.
        shadowOf(Looper.getMainLooper()).idle();

        // A single element shows the callback ran exactly once.
        assertEquals(List.of("null"), answers);
    }
}
