/*
 * Drives UnityMessageReceiver directly with a broadcast intent and reads back the JS calls
 * recorded on the React catalyst instance, to see what reached the script side. The React context
 * is created first, and the emitted call is read from that current context.
 */
package com.galrovia.jikbang4a.receivers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.facebook.react.bridge.CatalystInstance;
import com.galrovia.jikbang4a.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** A message from the Unity screen reaches the script side as the MESSAGE_FROM_UNITY_EVENT device event. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class UnityMessageReceiverTest {

    @Test
    public void unityMessageIsEmittedToTheScript() {
        // Creates the React context whose catalyst instance records the emitted call read below.
        MainApplication.Companion.getReactInstanceManager().createReactContextInBackground();
        Intent message = new Intent("com.galrovia.jikbang4a.UNITY_MESSAGE_REACT")
                .putExtra("category", "unityMessage")
                .putExtra("MessageFromUnity", "{\"scene\":\"done\"}");

        new UnityMessageReceiver().onReceive(RuntimeEnvironment.getApplication(), message);

        List<CatalystInstance.JSCall> calls = MainApplication.Companion.getReactInstanceManager()
                .getCurrentReactContext().getCatalystInstance().getJSCalls();
        // Only the last recorded call is checked; the emit made by onReceive comes after any
        // earlier calls.
        CatalystInstance.JSCall last = calls.get(calls.size() - 1);
        assertEquals("emit", last.method);
        assertEquals("MESSAGE_FROM_UNITY_EVENT", last.args[0]);
        // The MessageFromUnity extra is passed through unchanged as the second argument.
        assertEquals("{\"scene\":\"done\"}", last.args[1]);
    }
}
