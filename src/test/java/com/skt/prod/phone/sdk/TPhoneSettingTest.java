/*
 * Checks that the settings screen hides its phone-app option when the installed package is not
 * signed with the expected signature.
 */
package com.skt.prod.phone.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.more.SettingActivity;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TPhoneSettingTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // Called only so that the shared server is running before the screen loads; the returned
        // instance is not used.
        StandInServer.shared();
    }

    @Test
    public void aTPhoneAppNotSignedByItsMakerIsNotOfferedInTheSettings() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo tphone = new PackageInfo();
        tphone.packageName = "com.skt.prod.phone";
        tphone.versionCode = 300;
        // A signature that is not the maker's, so the package must be rejected.
        tphone.signatures = new Signature[] {new Signature("3082010a0282010100")};
        shadowOf(app.getPackageManager()).installPackage(tphone);

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // GONE rather than INVISIBLE, so the row takes no space in the layout.
        assertEquals(View.GONE, activity.findViewById(R.id.tphone_layout).getVisibility());
    }
}
