/*
 * Builds a white vertical card from a nudge's title and message and swaps it into the placeholder
 * frame, through one shared instance that holds no state. Each call clears the frame, reveals it
 * and logs the show. A tap on the card removes it, hides the frame and logs the close.
 */
package com.galrovia.jikbang4a.support

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.altatec.analytics.AltatecAnalytics
import com.galrovia.jikbang4a.app.models.NudgeResponse
import com.galrovia.jikbang4a.firebase.ConfigKeySet

/**
 * Shows the server's nudge to get in touch about a room (its title and message) in the page's
 * place holder; a tap closes it. Showing and closing are logged under the nudge's name.
 */
class NudgeManager private constructor() {

    companion object {
        private val INSTANCE = NudgeManager()

        fun getInstance(): NudgeManager = INSTANCE
    }

    fun show(activity: Activity, placeHolder: FrameLayout, data: NudgeResponse.Data,
             nudgeName: String?, configKeySet: ConfigKeySet?) {
        val padding = Helper.pxFromDp(16)
        val nudge = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(padding, padding, padding, padding)
        }
        // A null or empty text adds no view, so a nudge with neither shows an empty padded card.
        if (!data.title.isNullOrEmpty()) {
            nudge.addView(TextView(activity).apply {
                text = data.title
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                // Keeps the TextView's current typeface and only makes it bold.
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(Color.BLACK)
            })
        }
        if (!data.message.isNullOrEmpty()) {
            nudge.addView(TextView(activity).apply {
                text = data.message
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setTextColor(Color.DKGRAY)
            })
        }
        // The close event is sent with a fixed label plus the same name and key set as the show
        // event.
        nudge.setOnClickListener {
            placeHolder.removeView(nudge)
            placeHolder.visibility = View.GONE
            AltatecAnalytics.sendScreenClickEvent(activity, "닫기", nudgeName, configKeySet)
        }
        // Removing earlier children first keeps repeat calls from stacking cards.
        placeHolder.removeAllViews()
        placeHolder.addView(nudge)
        placeHolder.visibility = View.VISIBLE
        AltatecAnalytics.sendDialogShowEvent(activity, nudgeName, configKeySet)
    }
}
