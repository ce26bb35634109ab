/*
 * Exposes a React Native module named Unity that launches, messages and quits a Unity activity
 * from JavaScript. loadUnity starts MainUnityActivity for a result with request code 1 and copies
 * string, boolean and number options into the intent. onActivityResult clears the loaded flag when
 * that request returns. postMessage sends a broadcast carrying the message instead of an activity
 * intent, and unloadUnity restarts the same activity with a quit category. The isUnityLoaded flag
 * is the shared state that gates unloadUnity.
 */
package com.altatec.zed

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType


class Unity(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext), ActivityEventListener {
    /**
     * Set on launch and cleared on result or unload; unloadUnity does nothing while it is false.
     */
    var isUnityLoaded = false;

    init{
        // Registration here lets onActivityResult see the request started in loadUnity.
        reactApplicationContext.addActivityEventListener(this)

    }

    override fun getName(): String {
        return "Unity"
    }

    @ReactMethod
    fun loadUnity(options: ReadableMap) {
        val currentActivity = currentActivity

        if (currentActivity != null) {

            // Set before the activity starts, so a later unloadUnity call will send the quit
            // intent.
            isUnityLoaded = true

            val intent = Intent(currentActivity, MainUnityActivity::class.java)
            // REORDER_TO_FRONT brings an existing MainUnityActivity instance forward instead of
            // stacking a new one.
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("category","launch")

            // 옵션에 있는 값을 루프를 돌려서 각각의 타입에 맞게 정리한다.
            val entries = options.entryIterator
            while(entries.hasNext()){
                val pair = entries.next()
                when(options.getType(pair.key)!!) {
                    ReadableType.String -> {
                        intent.putExtra(pair.key, options.getString(pair.key))
                        Log.d("Unity", "putExtra(${pair.key},${options.getString(pair.key)})")
                    }
                    ReadableType.Boolean -> {
                        intent.putExtra(pair.key, options.getBoolean(pair.key))
                        Log.d("Unity", "putExtra(${pair.key},${options.getBoolean(pair.key)})")
                    }
                    ReadableType.Number -> {
                        // Every number arrives as a double, so an option of 3 is stored as the
                        // extra 3.0.
                        intent.putExtra(pair.key, options.getDouble(pair.key))
                        Log.d("Unity", "putExtra(${pair.key},${options.getDouble(pair.key)})")
                    }
                    else ->{

                    }
                }
            }

            // Request code 1 must match the check in onActivityResult, or the loaded flag is never
            // cleared there.
            currentActivity.startActivityForResult(intent, 1)

        }
    }


    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1) {
            isUnityLoaded = false
        }
    }

    override fun onNewIntent(intent: Intent?) {
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
            }
        }
    }


    @ReactMethod
    fun postMessage(message: String) {
        // No message is sent when no activity is current, even though the broadcast itself goes
        // through the application context.
        if( currentActivity != null) {
            val messageIntent = Intent()
            messageIntent.action = "com.altatec.zed.REACT_MESSAGE_UNITY"
            messageIntent.putExtra("category", "reactMessage")
            messageIntent.putExtra("MessageFromReact", message)
            Log.d("Unity", "Broadcast MessageFromReact")
            reactApplicationContext.sendBroadcast(messageIntent)
        }
    }

    @ReactMethod
    fun unloadUnity() {
        Log.d("Unity","unloadUnity at Unity.kt")
        val currentActivity = currentActivity
        if (currentActivity != null) {
            if (isUnityLoaded) {
                // 이미 로드된 유니티를 종료시킨다
                val intent = Intent(currentActivity, MainUnityActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.putExtra("category","quit")
                intent.putExtra("doQuit",true)
                currentActivity.startActivity(intent)
                isUnityLoaded = false
            }
        }
    }

    companion object {
        private var RunCount: Int = 1
    }
}
