/*
 * Shows a small help hint for the ZZIM or BOOKMARK type, built only when a Context is given, from
 * the view that DialogUI creates. The init block sets the size, fills in the texts and wires the
 * clicks. The close button and the view tagged upsideLayout dismiss the popup; the checked view
 * sends an analytics event, saves a never-show flag in Settings and then dismisses. showAsDropDown
 * reads that flag first, so a popup the user turned off is never shown again.
 */
package com.galrovia.jikbang4a.app.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.CheckedTextView
import android.widget.PopupWindow
import android.widget.TextView
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.support.Helper
import com.galrovia.jikbang4a.support.Settings
import com.altatec.analytics.AltatecAnalytics
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.onClick
import org.jetbrains.anko.wrapContent

class HelpInfoPopup(val context: Context?, val type: HelpInfoPopup.PopupType?) : PopupWindow(context) {
    companion object {
        /**
         * These tags must match the tags on the views DialogUI creates, since every lookup here
         * goes through findViewWithTag.
         */
        val titleTag = "titleText"
        val bodyTag = "bodyText"
        val closeTag = "closeButton"
        val checkedTag = "checkedTextView"
    }

    /**
     * str is the Settings key for the never-show flag, so each type keeps its own flag.
     */
    enum class PopupType (val str: String) {
        ZZIM("Zzim"),
        BOOKMARK("Bookmark");

        fun getString() = this.str
    }

    init {
        // Context 가 있을 때만 팝업 구성
        if (context != null) {
            // 팝업 레이아웃 지정
            width = Helper.pxFromDp(150)
            height = wrapContent
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

            // UI 생성
            val ankoContext = AnkoContext.create(context, false)
            contentView = DialogUI().createView(ankoContext)

            // 컴포넌트 값 설정
            val parentView = contentView
            amendComponentValue(parentView)

            // OnClickListener 지정
            parentView.findViewWithTag<View>("upsideLayout").onClick { dismiss() }
            parentView.findViewWithTag<View>(HelpInfoPopup.Companion.closeTag).onClick { dismiss() }
            val cb = parentView.findViewWithTag<View>(checkedTag)
            // The click handler is only attached when the tagged view is a CheckedTextView.
            if (cb is CheckedTextView) {
                parentView.findViewWithTag<View>(checkedTag).onClick {
                    sendTrackingEvent()
                    cb.isSelected = true
                    setNeverShow()
                    dismiss()
                }
            }
        }
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        // Skip when the user chose not to see this popup again
        if (Settings(context).isNeverShowHelpInfoPopup(type!!.getString())) return

        super.showAsDropDown(anchor, xoff, yoff)
    }

    // private methods
    private fun setNeverShow() {
        Settings(context).setNeverShowHelpInfoPopup(type!!.getString())
    }

    private fun amendComponentValue(view: View) {
        val title = view.findViewWithTag<View>(titleTag) as TextView
        val body = view.findViewWithTag<View>(bodyTag) as TextView
        // ZZIM gets no text here, so it keeps whatever text the layout provides.
        when (type) {
            PopupType.BOOKMARK -> {
                title.text = context!!.getString(R.string.txt_agent_ansim_bookmark)
                body.text = context.getString(R.string.txt_agent_bookmark_body)
            }
            else -> {}
        }
    }

    private fun sendTrackingEvent() {
        // The cast throws if the Context is not an Activity.
        val ctx = context as Activity
        when (type) {
            PopupType.ZZIM -> AltatecAnalytics.sendScreenClickEvent(ctx, "다시보지않기", "단지 찜 안내", null)
            PopupType.BOOKMARK -> AltatecAnalytics.sendScreenClickEvent(ctx, "다시보지않기", "즐겨찾기 안내", null)
            else -> {}
        }
    }
}
