/*
 * Starts the application class of the app and checks what its startup left in AdIdProvider. The
 * advertising id must equal the one the platform client returns. The installation id must equal
 * the contents of the INSTALLATION file in the app's files directory.
 */
package com.zalrano;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.galrovia.jikbang4a.MainApplication;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;

/** The app's start has AdIdProvider fetch the phone's advertising id and keep an installation id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class AdIdProviderTest {

    @Test
    public void startKeepsTheAdvertisingIdAndTheInstallationId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getAdvertisingIdInfo must not be called on the main thread, so it runs on a worker
        // thread and the test blocks on the result.
        String phoneAdId = Executors.newSingleThreadExecutor()
                .submit(() -> AdvertisingIdClient.getAdvertisingIdInfo(app).getId()).get();
        // Startup may finish its own fetch later, so this waits up to 50 × 20 ms = 1 s for a value
        // before reading it.
        for (int i = 0; i < 50 && AdIdProvider.INSTANCE.getIdentifiers().getValue() == null; i++) {
            Thread.sleep(20);
        }

        AdIdProvider.IdentifierInfo ids = AdIdProvider.INSTANCE.getIdentifiers();

        assertEquals(phoneAdId, ids.getValue());
        String installation = new String(Files.readAllBytes(new File(app.getFilesDir(), "INSTALLATION").toPath()),
                StandardCharsets.UTF_8);
        assertEquals(installation, ids.getUuid());
    }
}
