/*
 * Hosts the React Native "SignUp" screen and feeds native events into it by replacing the root
 * view's app properties. Every update path rebuilds the same set of boolean flags from the
 * launching intent and adds one key of its own: validConfirmNumber from a matching SMS,
 * completeRequestPermission after permission request 106, or isLoginSucceed with snsName and
 * snsToken after a Kakao or Google sign-in. Those updates go through rootView, which exists only
 * once the delegate's createRootView has run. onCreate registers the Kakao session callback and
 * the SMS receiver, and onDestroy removes both; resume, pause and destroy are also forwarded to
 * the shared ReactInstanceManager.
 */
package com.galrovia.jikbang4a.app.ui.common.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.telephony.SmsMessage
import android.view.KeyEvent
import com.galrovia.jikbang4a.MainApplication
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.support.AppConstants
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.kakao.auth.AuthType
import com.kakao.auth.ISessionCallback
import com.kakao.auth.Session
import com.kakao.util.exception.KakaoException
import java.util.Date
import java.util.regex.Pattern
import org.apache.commons.lang3.StringUtils

/**
 * Subclasses start sign-in through handleKakaoLogin or handleGoogleLogin; the Kakao result returns
 * through SessionCallback and the Google result through onActivityResult, and both end in
 * handleLogin.
 */
abstract class BaseReactLoginActivity : ReactActivity(), ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Stays null until createRootView runs, and every setAppProperties call uses a safe call, so
     * updates sent before then are dropped without error.
     */
    private var rootView: ReactRootView? = null

    /**
     * The same action string is added to the IntentFilter in onCreate and checked again inside the
     * receiver.
     */
    private val smsReceivedAction = "android.provider.Telephony.SMS_RECEIVED";

    /**
     * Held in a field so that onDestroy removes the same instance that onCreate added.
     */
    private var sessionCallback: SessionCallback? = null
    /**
     * Passed to startActivityForResult in handleGoogleLogin and compared in onActivityResult to
     * recognise the Google sign-in result.
     */
    private val googleSignInRequestCode = 9001
    /**
     * Built in onCreate; handleGoogleLogin dereferences it with !!, so it must not run before
     * onCreate.
     */
    private var googleSignInClient: GoogleSignInClient? = null
    /**
     * Taken from MainApplication when the activity is constructed; if it is null, the lifecycle
     * forwarding and the key events become no-ops.
     */
    private var mReactInstanceManager: ReactInstanceManager? = MainApplication.reactInstanceManager

    /**
     * Returns the name of the main component registered from JavaScript.
     * This is used to schedule rendering of the component.
     */
    override fun getMainComponentName(): String? {
        return "SignUp"
    }

    // Reads a 4-digit confirmation number from an incoming SMS and passes it to the React view
    private var smsReceiver: BroadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if(StringUtils.equals(intent.action, smsReceivedAction)){
                val bundle = intent.extras;           //---get the SMS message passed in---
                // The "pdus" extra holds raw PDUs, and each one is turned into an SmsMessage.
                val msgs = bundle!!.get("pdus") as Array<*>
                val msgsData = arrayOfNulls<SmsMessage>(msgs.size)
                for (i in msgsData.indices) {
                    msgsData[i] = SmsMessage.createFromPdu(msgs[i] as ByteArray);
                }
                // Only the first PDU's timestamp, sender and body are read, so at least one PDU is
                // expected.
                val receivedDate = Date(msgsData[0]!!.timestampMillis);
                val senderNum = msgsData[0]!!.originatingAddress;
                val message  = msgsData[0]!!.messageBody;

                // Only messages from this fixed sender are searched for a code; all other SMS are
                // ignored.
                if(StringUtils.equals(senderNum, "15550100")) {
                    val p = Pattern
                            .compile("\\d{4}")
                    val m = p.matcher(message)
                    if(m.find()) {
                        val confirmNum = m.group(0)
                        // Reads the launch flags with the same defaults as getLaunchOptions so the
                        // view receives the whole set again alongside the new code; isLoginSucceed
                        // is not included here.
                        val isPresentMode = this@BaseReactLoginActivity.intent.getBooleanExtra("isPresentMode", true)
                        val isTutorial = this@BaseReactLoginActivity.intent.getBooleanExtra("isTutorial", false)
                        val showIntro = this@BaseReactLoginActivity.intent.getBooleanExtra("showIntro", false)
                        val withoutSplash = this@BaseReactLoginActivity.intent.getBooleanExtra("withoutSplash", false)
                        val showAptTutorial = this@BaseReactLoginActivity.intent.getBooleanExtra("showAptTutorial", false)
                        val showRoomTutorial = this@BaseReactLoginActivity.intent.getBooleanExtra("showRoomTutorial", false)
                        val isLoggedIn = this@BaseReactLoginActivity.intent.getBooleanExtra("isLoggedIn", false)
                        val shouldAuthPhone = this@BaseReactLoginActivity.intent.getBooleanExtra("needAuthPhone", false)
                        val startAuthPhone = this@BaseReactLoginActivity.intent.getBooleanExtra("startAuthPhone", false)
                        val props = Bundle()
                        props.putBoolean("isPresentMode", isPresentMode)
                        props.putBoolean("isTutorial", isTutorial)
                        props.putBoolean("showIntro", showIntro)
                        props.putBoolean("withoutSplash", withoutSplash)
                        props.putBoolean("showAptTutorial", showAptTutorial)
                        props.putBoolean("showRoomTutorial", showRoomTutorial)
                        props.putBoolean("isLoggedIn", isLoggedIn)
                        props.putBoolean("needAuthPhone", shouldAuthPhone)
                        props.putBoolean("startAuthPhone", startAuthPhone)
                        props.putString("validConfirmNumber", confirmNum)
                        rootView?.setAppProperties(props)
                    }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tablets may rotate freely, while phones are locked to portrait.
        val isTablet = resources.getBoolean(R.bool.isTablet)
        if(isTablet){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        sessionCallback = SessionCallback()
        Session.getCurrentSession().addCallback(sessionCallback)

        // Asks for an ID token for AppConstants.GOOGLE_CLIENT_ID plus the email; that ID token is
        // what reaches the view as snsToken.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(AppConstants.GOOGLE_CLIENT_ID)
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        val filter = IntentFilter()
        filter.addAction(smsReceivedAction)
        // Registered here at runtime and kept for the activity's whole life, until
        // unregisterReceiver in onDestroy.
        this.registerReceiver(smsReceiver, filter)
    }

    override fun onResume() {
        super.onResume()
        // Keeps the shared React instance in step with this activity's foreground state.
        mReactInstanceManager?.onHostResume(this, this)
    }

    override fun onPause() {
        super.onPause()
        mReactInstanceManager?.onHostPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mReactInstanceManager?.onHostDestroy(this)

        // Undoes the registrations made in onCreate.
        Session.getCurrentSession().removeCallback(sessionCallback);
        unregisterReceiver(smsReceiver)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The Kakao session handles the result first; when it consumes the result, neither the
        // superclass, callbackManager nor the Google branch sees it.
        if (!Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
            MainApplication.callbackManager.onActivityResult(requestCode, resultCode, data)

            if (requestCode == googleSignInRequestCode) {
                val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    val account = task.getResult(ApiException::class.java)
                    // idToken may be null, and handleLogin then leaves out snsToken.
                    handleLogin(true, "google", account.idToken)
                } catch (e: ApiException) {
                    // The ApiException status code indicates the detailed failure reason.
                    // Please refer to the GoogleSignInStatusCodes class reference for more information.
                    handleLogin(false)
                }
            }
        }
    }

    /**
     * Returns a [ReactActivityDelegate] that [ReactActivity] uses
     * to manage its [ReactRootView].
     *
     * The launch options pass the login state to the [ReactRootView],
     * and the created root view is kept so its properties can be updated later.
     */
    override fun createReactActivityDelegate(): ReactActivityDelegate {
        return object : ReactActivityDelegate(this, mainComponentName) {
            override fun getLaunchOptions(): Bundle? {
                // Defaults: isPresentMode is true when absent, every other flag false.
                val isPresentMode = intent.getBooleanExtra("isPresentMode", true)
                val isTutorial = intent.getBooleanExtra("isTutorial", false)
                val showIntro = intent.getBooleanExtra("showIntro", false)
                val withoutSplash = intent.getBooleanExtra("withoutSplash", false)
                val showAptTutorial = intent.getBooleanExtra("showAptTutorial", false)
                val showRoomTutorial = intent.getBooleanExtra("showRoomTutorial", false)
                val isLoggedIn = intent.getBooleanExtra("isLoggedIn", false)
                // The "startAuthPhone" extra is stored in the local named authPhone but sent back
                // under its original key.
                val authPhone = intent.getBooleanExtra("startAuthPhone", false)
                val needAuthPhone = intent.getBooleanExtra("needAuthPhone", false)

                val props = Bundle()
                props.putBoolean("isPresentMode", isPresentMode)
                props.putBoolean("isTutorial", isTutorial)
                props.putBoolean("showIntro", showIntro)
                props.putBoolean("withoutSplash", withoutSplash)
                props.putBoolean("showAptTutorial", showAptTutorial)
                props.putBoolean("showRoomTutorial", showRoomTutorial)
                props.putBoolean("isLoggedIn", isLoggedIn)
                props.putBoolean("startAuthPhone", authPhone)
                props.putBoolean("needAuthPhone", needAuthPhone)
                // The first render always starts with isLoginSucceed false; handleLogin later
                // supplies the real outcome.
                props.putBoolean("isLoginSucceed", false)
                return props
            }

            override fun createRootView(): ReactRootView {
                // Captures the root view that ReactActivityDelegate creates so later handlers can
                // push new properties into it.
                rootView = super.createRootView()
                return rootView as ReactRootView
            }
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Only the key-up of DEL is intercepted: it is sent to JavaScript as an "onKeyPressed"
        // event with key "Backspace", and true is returned even when no React context exists yet.
        // All other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            val map = WritableNativeMap()
            map.putString("key", "Backspace")
            mReactInstanceManager?.currentReactContext
                    ?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    ?.emit("onKeyPressed", map)
            return true
        } else {
            return super.onKeyUp(keyCode, event)
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 106 is acted on, and grantResults are not inspected; the view learns
        // only that the request finished, through completeRequestPermission.
        when (requestCode) {
            106 -> {
                // runOnUiThread runs the block immediately when already on the main thread and
                // posts it otherwise.
                runOnUiThread {
                    val isPresentMode = intent.getBooleanExtra("isPresentMode", true)
                    val isTutorial = intent.getBooleanExtra("isTutorial", false)
                    val showIntro = intent.getBooleanExtra("showIntro", false)
                    val withoutSplash = intent.getBooleanExtra("withoutSplash", false)
                    val showAptTutorial = intent.getBooleanExtra("showAptTutorial", false)
                    val showRoomTutorial = intent.getBooleanExtra("showRoomTutorial", false)
                    val isLoggedIn = intent.getBooleanExtra("isLoggedIn", false)
                    val shouldAuthPhone = intent.getBooleanExtra("needAuthPhone", false)
                    val startAuthPhone = intent.getBooleanExtra("startAuthPhone", false)

                    val props = Bundle()
                    props.putBoolean("isPresentMode", isPresentMode)
                    props.putBoolean("isTutorial", isTutorial)
                    props.putBoolean("showIntro", showIntro)
                    props.putBoolean("withoutSplash", withoutSplash)
                    props.putBoolean("showAptTutorial", showAptTutorial)
                    props.putBoolean("showRoomTutorial", showRoomTutorial)
                    props.putBoolean("isLoggedIn", isLoggedIn)
                    props.putBoolean("startAuthPhone", startAuthPhone)
                    props.putBoolean("needAuthPhone", shouldAuthPhone)
                    props.putBoolean("completeRequestPermission", true)
                    rootView?.setAppProperties(props)
                }
            }
        }
    }

    /**
     * Sends the sign-in outcome to the view. For example, handleLogin(true, "kakao", token) adds
     * isLoginSucceed=true, snsName="kakao" and snsToken=token, while handleLogin(false) sends only
     * the flags with isLoginSucceed=false.
     */
    fun handleLogin(isLoginSucceed: Boolean, snsName: String? = null, token: String? = null) {
        // Posted to the UI thread so that callers on any thread can report a result.
        runOnUiThread {
            val isPresentMode = intent.getBooleanExtra("isPresentMode", true)
            val isTutorial = intent.getBooleanExtra("isTutorial", false)
            val showIntro = intent.getBooleanExtra("showIntro", false)
            val withoutSplash = intent.getBooleanExtra("withoutSplash", false)
            val showAptTutorial = intent.getBooleanExtra("showAptTutorial", false)
            val showRoomTutorial = intent.getBooleanExtra("showRoomTutorial", false)
            val isLoggedIn = intent.getBooleanExtra("isLoggedIn", false)
            val shouldAuthPhone = intent.getBooleanExtra("needAuthPhone", false)
            val startAuthPhone = intent.getBooleanExtra("startAuthPhone", false)

            val props = Bundle()
            props.putBoolean("isPresentMode", isPresentMode)
            props.putBoolean("isTutorial", isTutorial)
            props.putBoolean("showIntro", showIntro)
            props.putBoolean("withoutSplash", withoutSplash)
            props.putBoolean("showAptTutorial", showAptTutorial)
            props.putBoolean("showRoomTutorial", showRoomTutorial)
            props.putBoolean("isLoggedIn", isLoggedIn)
            props.putBoolean("needAuthPhone", shouldAuthPhone)
            props.putBoolean("isLoginSucceed", isLoginSucceed)
            props.putBoolean("startAuthPhone", startAuthPhone)

            // Null arguments leave these keys out of the bundle instead of storing null.
            if(snsName != null) props.putString("snsName", snsName)
            if(token != null) props.putString("snsToken", token)
            rootView?.setAppProperties(props)
        }
    }

    fun handleKakaoLogin() {
        // Opens the session with the KakaoTalk auth type; the outcome arrives through
        // Session.handleActivityResult in onActivityResult and then through SessionCallback.
        Session.getCurrentSession().open(AuthType.KAKAO_TALK, this)
    }

    fun handleGoogleLogin() {
        // The result comes back to onActivityResult under googleSignInRequestCode.
        val signInIntent: Intent = googleSignInClient!!.signInIntent
        startActivityForResult(signInIntent, googleSignInRequestCode)
    }

    /**
     * Converts Kakao session events into handleLogin calls tagged "kakao".
     */
    protected inner class SessionCallback : ISessionCallback {
        override fun onSessionOpened() {
            // Each step of the chain is null-safe, so a missing token reaches handleLogin as null
            // and snsToken is left out.
            val accessToken = Session.getCurrentSession()?.getTokenInfo()?.getAccessToken()
            handleLogin(true, "kakao", accessToken)
        }

        override fun onSessionOpenFailed(exception: KakaoException?) {
            // A failure carries no provider name or token, and the exception is not passed on.
            handleLogin(false)
        }
    }
}
