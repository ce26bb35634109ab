package com.galrovia.jikbang4a.tools;

import android.provider.Settings;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.security.SecureRandom;

/**
 * A phone's settings hold an Android ID (Settings.Secure.ANDROID_ID, 64 random bits in hex, made when the phone is
 * set up); Robolectric's start with none. Robolectric runs this (META-INF/services) before it creates each test's
 * application, so every start (the tests, the README's example, LaunchApp) begins on a phone's settings.
 */
public class PhoneSettings implements TestEnvironmentLifecyclePlugin {
    private static final String ANDROID_ID = String.format("%016x", new SecureRandom().nextLong());

    @Override
    public void onSetupApplicationState() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, ANDROID_ID);
    }
}
