/*
 * Builds a bare ReactInstanceManager, without starting MainActivity, whose only package holds the
 * SharedPreference module. It stores a value under one key and reads it back with a different
 * default. The main looper is idled between the two calls, so a write posted there has landed
 * before the read.
 */
package com.galrovia.jikbang4a.nativemodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** The script side stores a value through SharedPreference and reads it back through its promise. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceTest {

    @Test
    public void readsBackWhatTheScriptStored() {
        ReactPackage modules = new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext context) {
                // The module under test is the only one. No view managers are needed, so the other
                // list is empty.
                return Collections.<NativeModule>singletonList(new SharedPreference(context));
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext context) {
                return Collections.emptyList();
            }
        };
        ReactInstanceManager host = new ReactInstanceManager(RuntimeEnvironment.getApplication(),
                Collections.singletonList(modules), "index", false);
        // The context is read right after this call, without waiting, so this setup relies on it
        // existing at once.
        host.createReactContextInBackground();
        CatalystInstance js = host.getCurrentReactContext().getCatalystInstance();

        js.invokeNativeMethod("SharedPreference", "setString", "lastTab", "APT");
        shadowOf(Looper.getMainLooper()).idle();
        String[] read = new String[1];
        // ROOM is only the default. Getting APT back shows that the stored value was read.
        js.invokeNativeMethod("SharedPreference", "getString", "lastTab", "ROOM",
                new PromiseImpl(args -> read[0] = (String) args[0], args -> fail("rejected: " + args[0])));

        assertEquals("APT", read[0]);
    }
}
