/*
 * Builds and shows a small explanation bubble: a PopupWindow whose title and body each come from
 * either a string resource id or a literal String. The companion helpers only forward to the
 * constructor. The constructor inflates the layout, applies the bubble background, fills the text
 * and wires every tap to dismiss. The never-show checkbox stores the popup type's value in
 * UserSession, and showAsDropDown reads that same stored flag, skipping display once it is set.
 */
package com.galrovia.jikbang4a.app.ui.common.views

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.galrovia.jikbang4a.AppResources.ViewIds
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.support.UserSession
import com.altatec.analytics.AltatecAnalytics
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.wrapContent

/**
 * 추가 설명 팝업을 구현한 클래스
 */
class AdditionExplainPopup(val context : Context?, val type : PopupType, val title : Any?, val desc : Any?, bgType : BackgroundType): PopupWindow(context){

    /**
     * Each helper only constructs the popup; nothing appears until the caller invokes
     * showAsDropDown.
     */
    companion object {

        @JvmStatic
        fun bookmarkShow(c : Context, type : PopupType) : AdditionExplainPopup {
            return show(c, type, R.string.txt_agent_ansim_bookmark, R.string.txt_agent_bookmark_body)
        }

        fun manageCostshow(c : Context, type : PopupType) : AdditionExplainPopup {
            return show(c ,type, R.string.txt_filter_manage_help_title, R.string.txt_filter_manage_help_message)
        }

        fun show(c : Context, type: PopupType = PopupType.DEFAULT, title : Any?, desc: Any?,
                 bgType: BackgroundType = BackgroundType.TOP) : AdditionExplainPopup {
            return AdditionExplainPopup(c, type, title, desc, bgType)
        }
    }

    /**
     * resId is assigned to contentView.backgroundResource in init; RIGHT carries 0 as its
     * resource.
     */
    enum class BackgroundType(val resId:Int) {
        LEFT(R.drawable.bg_content_dialog_bubble_left_52_47_nor),
        RIGHT(0),
        TOP(R.drawable.bg_content_dialog_bubble_52x47_nor)
    }

    /**
     * value is the key saved by setNeverShow and looked up in showAsDropDown, so changing a value
     * changes which stored opt-outs match.
     */
    enum class PopupType(val value : String) {
        ZZIM("Zzim"),
        BOOKMARK("Bookmark"),
        MANAGE_COST("IncludeManageCost"),
        DEFAULT("Default")
    }

    init {
        if (title == null || desc == null || context == null) {
            dismiss()
        }

        // The width is fixed at 150dp converted to pixels for the device; the height follows the
        // inflated content.
        width = context!!.dip(150)
        height = wrapContent
        // A transparent window background leaves the bubble drawable as the only visible frame.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val popupView = LayoutInflater.from(context).inflate(R.layout.popup_addtion_explain, null)
        contentView = popupView

        contentView.backgroundResource = bgType.resId

        contentView.setPadding(context.dip(15), context.dip(2), context.dip(15), context.dip(2))
        (contentView.findViewById<TextView>(ViewIds.titleTextView)).text = updateText(context, title!!)
        (contentView.findViewById<TextView>(ViewIds.bodyTextView)).text = updateText(context, desc!!)

        // Only ZZIM and BOOKMARK keep the never-show row, so only those types can store an opt-out
        // through the checkbox.
        if(type == PopupType.MANAGE_COST || type == PopupType.DEFAULT){
            (contentView.findViewById<LinearLayout>(ViewIds.neverShowContainer)).visibility = View.GONE
        }

        (contentView.findViewById<Button>(ViewIds.closeButton)).setOnClickListener { _ ->
            dismiss()
        }

        (contentView.findViewById<LinearLayout>(ViewIds.contentContainer)).setOnClickListener { _ ->
            dismiss()
        }

        // The order on tap is analytics, then the saved opt-out, then dismiss; after that,
        // showAsDropDown for this type does nothing.
        val checkTextView = contentView.findViewById<CheckedTextView>(ViewIds.checkedTextView)
        checkTextView.setOnClickListener {
            sendAnalyticsMessage(context)
            it.isSelected = true
            setNeverShow(context)
            dismiss()
        }
    }

    /**
     * Int values are resolved as string resource ids and String values are used unchanged; any
     * other type, such as a Long, yields an empty string.
     */
    private fun updateText(context: Context, value: Any): String {
        return when (value) {
            is Int -> context.getString(value)
            is String -> value
            else -> ""
        }
    }

    private fun setNeverShow(c: Context) {
        val session = UserSession(c)
        session.setAdditionPopupNeverShow(type.value)
    }

    /**
     * Only ZZIM and BOOKMARK send a screen click event; the other types send nothing.
     */
    private fun sendAnalyticsMessage(c: Context) {
        val activity = c as Activity
        if (type === PopupType.ZZIM) {
            AltatecAnalytics.sendScreenClickEvent(activity, "다시보지않기", "단지 찜 안내", null)
        } else if (type === PopupType.BOOKMARK) {
            AltatecAnalytics.sendScreenClickEvent(activity, "다시보지않기", "즐겨찾기 안내", null)
        }
    }

    /**
     * Returns without showing when context is null or the user has opted out for this type;
     * otherwise it shows normally.
     */
    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        context ?: return
        val session = UserSession(context)
        if (!session.isAdditionPopupNeverShow(type.value))
            super.showAsDropDown(anchor, xoff, yoff)
    }
}
