/*
 * Hosts the Unity player and relays messages between Unity and the React host app through
 * broadcasts. Broadcasts with the REACT_MESSAGE_UNITY action are forwarded into a Unity scene
 * object. Intents delivered in onCreate or onNewIntent are routed by their category extra in
 * handleIntent: they are passed on to React, copied into the player prefs, recorded as Unity
 * initialization, or turned into a quit sequence. After Unity unloads, the stored launch extras
 * are removed and the host's MainActivity is brought forward.
 */
package com.altatec.zed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;

import app.unity.base.BaseUnityActivity;

import com.unity3d.player.UnityPlayer;

import java.util.HashSet;

public class MainUnityActivity extends BaseUnityActivity {

    /**
     * Set by both the quit path and onDestroy, so the receiver is unregistered at most once.
     */
    private boolean receiverUnregistered;
    /**
     * Set only by an intent with the unityInitialized category; it gates key handling.
     */
    private boolean unityInitialized;

    // Keys written into the player prefs on launch, removed again once Unity is unloaded
    private HashSet<String> launchExtraKeys;

    /**
     * Read from the launch intent in onCreate; sendMessageToReact and launchMainActivity need them
     * set.
     */
    private String packageName;
    private String applicationId;

    private BroadcastReceiver reactMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.altatec.zed.REACT_MESSAGE_UNITY")) {
                // Only the reactMessage category is forwarded; other categories with this action
                // are dropped.
                if ("reactMessage".equals(intent.getStringExtra("category"))) {
                    String messageFromReact = intent.getStringExtra("MessageFromReact");
                    // Calls ReceiveMessageFromReact on the ZedFramework GameObject in the Unity
                    // scene, passing the raw payload.
                    UnityPlayer.UnitySendMessage("ZedFramework", "ReceiveMessageFromReact", messageFromReact);
                }
            }
        }
    };

    private void sendMessageToReact(String category, String msg) {
        Intent newIntent = new Intent();
        // Targeting the host app's UnityMessageReceiver by component makes this an explicit
        // broadcast to that receiver.
        newIntent.setComponent(new ComponentName(applicationId, packageName + ".receivers.UnityMessageReceiver"));
        newIntent.setAction(packageName + ".UNITY_MESSAGE_REACT");
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.putExtra("category", category);
        newIntent.putExtra("MessageFromUnity", msg);

        Log.d("Unity", "Broadcast MessageFromUnity");
        sendBroadcast(newIntent);
    }

    void handleIntent(Intent intent) {
        if (intent != null) {
            // Intents without a category extra are ignored, and unknown categories fall through
            // the switch with no effect.
            if (intent.getExtras() != null && intent.hasExtra("category")) {
                String category = intent.getStringExtra("category");
                switch (category) {
                    case "unityMessage":
                        String messageFromUnity = intent.getStringExtra("MessageFromUnity");
                        sendMessageToReact("unityMessage", messageFromUnity);
                        break;
                    case "launch":
                        // Each launch replaces the set, so only the latest launch's keys are
                        // cleared on unload.
                        launchExtraKeys = new HashSet<>();
                        Context ctx = UnityPlayer.currentActivity.getApplicationContext();
                        SharedPreferences.Editor editor = ctx.getSharedPreferences(ctx.getPackageName() + ".v2.playerprefs", MODE_PRIVATE).edit();
                        // Only boolean, float, double and string extras are stored and tracked;
                        // other types such as ints are skipped.
                        for (String key : intent.getExtras().keySet()) {
                            Object value = intent.getExtras().get(key);
                            if (value instanceof Boolean) {
                                editor.putBoolean(key, (Boolean) value);
                                launchExtraKeys.add(key);
                            } else if (value instanceof Float) {
                                editor.putFloat(key, (Float) value);
                                launchExtraKeys.add(key);
                            } else if (value instanceof Double) {
                                // Doubles are narrowed to float, so 0.1 is stored as the nearest
                                // float, not exactly 0.1.
                                editor.putFloat(key, ((Double) value).floatValue());
                                launchExtraKeys.add(key);
                            } else if (value instanceof String) {
                                // Strings are Base64-encoded from the default charset; the DEFAULT
                                // flag adds a trailing newline, e.g. "hi" is stored as "aGk=\n".
                                String encodedStr = Base64.encodeToString(((String) value).getBytes(), Base64.DEFAULT);
                                editor.putString(key, encodedStr);
                                launchExtraKeys.add(key);
                            }
                        }
                        // commit writes synchronously, so the values are saved before this case
                        // returns.
                        editor.commit();
                        break;
                    case "unityInitialized":
                        unityInitialized = true;
                        break;
                    case "quit":
                        // React is told to unload Unity on every quit intent, whether or not
                        // doQuit is present.
                        sendMessageToReact("unityMessage", "unloadUnity");

                        // Only the presence of the doQuit key matters, not its value.
                        boolean doQuit = intent.getExtras().containsKey("doQuit");
                        if (doQuit) {
                            if (reactMessageReceiver != null && !receiverUnregistered) {
                                Log.d("Unity", "UnregisterReceiver UnityActivity");
                                unregisterReceiver(reactMessageReceiver);
                                receiverUnregistered = true;
                            }

                            sendMessageToReact("quit", "");

                            if (mUnityPlayer != null) {
                                Intent resultIntent = new Intent();
                                // RESULT_FIRST_USER tells the calling activity that Unity was
                                // quit.
                                setResult(Activity.RESULT_FIRST_USER, resultIntent);
                                finish();
                            }
                        }
                        break;
                }
            }
        }
    }

    protected void launchMainActivity() {
        try {
            // The host's MainActivity class is resolved by name from packageName; if it is not
            // found, the exception is only printed.
            Intent intent = new Intent(MainUnityActivity.this, Class.forName(packageName + ".MainActivity"));
            // Together these flags bring an existing MainActivity forward instead of stacking a
            // new instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Read before handleIntent, because a launch intent may already send messages to React.
        packageName = intent.getStringExtra("packageName");
        applicationId = intent.getStringExtra("applicationId");

        handleIntent(intent);

        Log.d("Unity", "RegisterReceiver UnityActivity");
        IntentFilter reactMessageFilter = new IntentFilter("com.altatec.zed.REACT_MESSAGE_UNITY");
        // From Android 13, RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out; older versions
        // instead require senders to hold the app's UNITY_MESSAGE permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(reactMessageReceiver, reactMessageFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(reactMessageReceiver, reactMessageFilter, getPackageName() + ".permission.UNITY_MESSAGE", null);
        }
        receiverUnregistered = false;
    }

    // Key input is ignored until Unity reports that it has initialized
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return unityInitialized ? super.onKeyDown(keyCode, keyEvent) : false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        return unityInitialized ? super.onKeyUp(keyCode, keyEvent) : false;
    }

    @Override
    protected void onDestroy() {
        // Skipped when the quit path has already unregistered the receiver, since unregistering it
        // twice throws.
        if (reactMessageReceiver != null && !receiverUnregistered) {
            Log.d("Unity", "UnregisterReceiver UnityActivity");
            unregisterReceiver(reactMessageReceiver);
            receiverUnregistered = true;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the original launch
        // intent.
        setIntent(intent);
    }

    @Override
    public void onUnityPlayerUnloaded() {
        launchMainActivity();

        // launchExtraKeys stays null if no launch intent ever arrived, and then nothing is
        // removed.
        if (launchExtraKeys != null) {
            Context ctx = UnityPlayer.currentActivity.getApplicationContext();
            SharedPreferences.Editor editor = ctx.getSharedPreferences(ctx.getPackageName() + ".v2.playerprefs", MODE_PRIVATE).edit();
            for (String key : launchExtraKeys) {
                editor.remove(key);
            }
            editor.commit();
        }
    }
}
