package com.galrovia.jikbang4a

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.galrovia.jikbang4a.firebase.fcm.AppStatusChecker
import com.galrovia.jikbang4a.support.Logger
import com.galrovia.jikbang4a.support.destUri
import com.galrovia.jikbang4a.support.log

class DeepLinkDispatchActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the "altatec" scheme goes through the marketing routing below; every other scheme
        // is dispatched straight away.
        if (intent.scheme == "altatec") {
            openMarketing()
        } else {
            DeepLinkDelegate(AppDeepLinkModule()).dispatchFrom(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // This activity has no screen of its own, so it closes on its first resume, after onCreate
        // has already dispatched or started the target.
        finish()
    }

    private fun openMarketing() {
        // An intent with no data opens nothing, and the activity still finishes in onResume.
        if (intent.data != null) {
            val path = intent.data.path
            val isAppRunning = (MainApplication.appStatus != AppStatusChecker.AppStatus.UNKNOWN)
            when {
                // A /main link or a running app dispatches directly, except when both hold: then
                // the main screen is already open and nothing is dispatched.
                path.startsWith("/main") || isAppRunning -> {
                    when {
                        path.startsWith("/main") && isAppRunning -> {
                            // 앱 활성화 상태, 마케팅 URI 경로 /main 일 경우.
                            Logger.of(this).log("main deep link is not running because of already open mainActivity")
                        }
                        else -> {
                            // 마케팅 URI 딥링크.
                            DeepLinkDelegate(AppDeepLinkModule()).dispatchFrom(this)
                        }
                    }
                }
                else -> {
                    // 앱 상태 UNKNOWN, /main 이 아닌 마케팅 URI 딥링크는 MainActivity를 거쳐 연다.
                    Logger.of(this).log("app run after HomeActivity, DeepLink screen")

                    val intent = Intent(this, MainActivity::class.java)
                    intent.data = this.intent.data
                    intent.putExtra("dest_uri", this.intent.destUri())
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            }
        }
    }
}
