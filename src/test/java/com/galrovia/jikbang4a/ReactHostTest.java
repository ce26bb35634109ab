/*
 * Starts the React host through MainActivity and calls its native modules the way the script does,
 * through the CatalystInstance of the current React context. Promise-based methods get a
 * PromiseImpl from answerInto, which records each resolved value in order and fails the test on a
 * rejection. One test follows the first-install flag across a query, a mark and a second query.
 * The other two check that Viewers and KeypadModule start the expected screen with the values
 * passed in.
 */
package com.galrovia.jikbang4a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.PromiseImpl;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The V3 host: MainActivity starts MainApplication.kt's React host, whose modules answer the script side. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ReactHostTest {

    @Test
    public void firstInstallIsReportedUntilTheScriptMarksIt() {
        // setup() creates the host, which brings up the React instance read on the next line.
        Robolectric.buildActivity(MainActivity.class).setup();
        CatalystInstance js = MainApplication.Companion.getReactInstanceManager()
                .getCurrentReactContext().getCatalystInstance();
        List<Object> answers = new ArrayList<>();

        // The three answers land in call order: true before the mark, 200 from setAppFirstInstall,
        // and false after it.
        js.invokeNativeMethod("Devices", "isAppFirstInstall", answerInto(answers));
        js.invokeNativeMethod("Devices", "setAppFirstInstall", answerInto(answers));
        // Lets any work the mark posted to the main looper finish before the flag is read again.
        shadowOf(Looper.getMainLooper()).idle();
        js.invokeNativeMethod("Devices", "isAppFirstInstall", answerInto(answers));

        assertEquals(List.of(true, 200, false), answers);
    }

    @Test
    public void viewersOpensThePageInTheInAppBrowser() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CatalystInstance js = MainApplication.Companion.getReactInstanceManager()
                .getCurrentReactContext().getCatalystInstance();

        // Takes the page address and a title. There is no promise, so only the started screen is
        // checked.
        js.invokeNativeMethod("Viewers", "openInAppBrowser", "http://127.0.0.1:8765/www/notice", "공지");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinestWebViewActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void keypadModuleOpensTheKeypadScreenWithTheKey() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CatalystInstance js = MainApplication.Companion.getReactInstanceManager()
                .getCurrentReactContext().getCatalystInstance();
        List<Object> answers = new ArrayList<>();

        // maxLength is passed as an Integer and read back as 6 with getIntExtra. publicKey and
        // maxLength reach the intent under keys with the nFilter_ prefix.
        js.invokeNativeMethod("KeypadModule", "openKeypad",
                Map.of("publicKey", "pk-1", "type", "RandomNumber", "maxLength", 6), answerInto(answers));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NshcKeypadActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("pk-1", started.getStringExtra("nFilter_publicKey"));
        assertEquals(6, started.getIntExtra("nFilter_maxLength", 0));
        // openKeypad resolves its promise once, with null.
        assertEquals(Collections.singletonList(null), answers);
    }

    private static PromiseImpl answerInto(List<Object> answers) {
        // Resolve adds only the first argument to the list, and reject fails the test with the
        // rejected value.
        return new PromiseImpl(args -> answers.add(args[0]), args -> fail("rejected: " + args[0]));
    }
}
