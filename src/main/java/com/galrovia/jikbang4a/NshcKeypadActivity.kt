/*
 * Hosts an NFilter secure keypad in its own activity and relays what the user types to the
 * JavaScript side through KeypadEventModule. onCreate configures the filter from the intent's
 * public key and maximum length, registers handleFilterResult, then shows the keypad. Each click
 * event is routed by its getTimestamp() value to toolbar handling, closing, ignoring, or an
 * onInput event carrying the encoded and dummy text. Closing always emits onClosing, hides the
 * keypad and finishes the activity, and onDestroy then emits onClose. The static instance lets
 * callers outside the activity reach resetFilter and closeKeypad while it is alive.
 */
package com.galrovia.jikbang4a

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.galrovia.jikbang4a.nativemodules.KeypadEventModule
import com.facebook.react.bridge.Arguments
import com.melvivio.nfilter.NFilter
import com.melvivio.nfilter.command.view.NFilterTO
import com.melvivio.nfilter.util.NFilterUtils
import com.melvivio.nfilter.util.SecurityHelper
import timber.log.Timber

class NshcKeypadActivity : AppCompatActivity() {

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy, so getInstance() returns null whenever no
         * keypad activity is alive; a second activity would overwrite it.
         */
        private var instance: NshcKeypadActivity? = null
        fun getInstance(): NshcKeypadActivity? = instance
    }

    private var nFilter: NFilter? = null

    override fun getSystemService(name: String): Any? {
        // On API 21 and above, system services are wrapped by SecurityHelper unless
        // NFilterUtils.getInstance().isDeviceConfigMatch(this) is true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !NFilterUtils.getInstance().isDeviceConfigMatch(this)) {
            SecurityHelper.wrapService(super.getSystemService(name), name)
        } else {
            super.getSystemService(name)
        }
    }

    /**
     * Back presses also go through closeKeypad, so onClosing is emitted as it is for any other
     * close.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        closeKeypad()
    }

    /**
     * The filter is refreshed before the framework handles the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        nFilter?.refresh()
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        // FLAG_SECURE keeps the window out of screenshots, screen recordings and non-secure
        // displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.nshc_keypad_activity)

        val filter = NFilter(this).apply {
            // A missing public key becomes an empty string, and a missing maximum length defaults
            // to 32.
            val publicKey = intent.getStringExtra("nFilter_publicKey").orEmpty()
            val maxLength = intent.getIntExtra("nFilter_maxLength", 32)

            setKeepFocus(true)
            startHeadsetMonitor()
            setFlagA(true)
            setRandomSeed(44)
            setKeyBytes(publicKey)
            setInputBytes("enc")
            setMaxLength(maxLength)
            setAllowEmpty(true)

            // The listener is registered before showKeypad(...) is called.
            setClickListener { nFilterTO -> handleFilterResult(nFilterTO) }
            showKeypad(-2516352365369848050L)
        }
        nFilter = filter
    }

    override fun onDestroy() {
        // instance is cleared first, so getInstance() no longer returns a dying activity. onClose
        // is emitted on every destroy, including ones that closeKeypad did not start.
        instance = null
        nFilter?.stopHeadsetMonitor()
        KeypadEventModule.emit("onClose")
        super.onDestroy()
    }

    /**
     * Has the signature of a View click handler; it shows a toast and then closes the keypad.
     */
    fun onLayoutClick(view: View) {
        Toast.makeText(this, "onLayoutClick", Toast.LENGTH_SHORT).show()
        closeKeypad()
    }

    override fun onPause() {
        super.onPause()
        // Passing 0, 0 removes the transition animation when the activity pauses.
        overridePendingTransition(0, 0)
    }

    /**
     * Shows the keypad again with the same argument used in onCreate; any exception is only
     * logged, and the current keypad stays as it was.
     */
    fun resetFilter() {
        try {
            nFilter?.showKeypad(-2516352365369848050L)
        } catch (e: Exception) {
            Timber.w(e)
        }
    }

    fun closeKeypad() {
        KeypadEventModule.emit("onClosing")
        nFilter?.setKeypadVisibility(8)
        finish()
    }

    private fun handleFilterResult(eventInfo: NFilterTO) {
        // Three values go to handleToolbarAction, 1000L is ignored, one more value closes the
        // keypad, and every other value is treated as typed input. For example, an event whose
        // getTimestamp() is 1000L emits nothing.
        when (eventInfo.getTimestamp()) {
            660169175562888022L, 7265331176354107495L, -5743565934200411539L -> {
                handleToolbarAction(eventInfo)
            }
            1000L -> {

            }
            203009789166367937L -> {
                closeKeypad()
            }
            else -> {
                sendInputResult(eventInfo)
            }
        }
    }

    private fun sendInputResult(eventInfo: NFilterTO) {
        // encText takes getCode() and dummyText takes getHash() from the same event.
        KeypadEventModule.emit("onInput", Arguments.createMap().apply {
            putString("encText", eventInfo.getCode())
            putString("dummyText", eventInfo.getHash())
        })
    }

    private fun handleToolbarAction(eventInfo: NFilterTO) {
        val target = eventInfo.getTimestamp()
        val payload = Arguments.createMap()
        // The first two cases emit onToolbarButtonPress with target set to prev or next. The third
        // closes the keypad without emitting any toolbar event.
        when (target) {
            7265331176354107495L -> {
                payload.putString("target", "prev")
                KeypadEventModule.emit("onToolbarButtonPress", payload)
            }
            660169175562888022L -> {
                payload.putString("target", "next")
                KeypadEventModule.emit("onToolbarButtonPress", payload)
            }
            -5743565934200411539L -> {
                closeKeypad()
            }
        }
    }

}
