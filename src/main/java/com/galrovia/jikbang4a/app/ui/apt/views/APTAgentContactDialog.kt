/*
 * Shows a contact dialog whose texts come from a key-to-string map, and reports the user's choice
 * of calling or messaging to a listener before closing itself. Callers create it with newInstance,
 * then set the listener, the string map and an optional contact type before showing it.
 * onCreateView inflates the layout and binds texts and click handlers. onResume then sizes the
 * window. When the contact type is CALL or SMS, only the matching button stays visible.
 */
package com.galrovia.jikbang4a.app.ui.apt.views

import android.app.DialogFragment
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.ViewIds
import com.galrovia.jikbang4a.app.interfaces.ContactDialogInteface
import com.galrovia.jikbang4a.realm.ContactType
import org.jetbrains.anko.dip

class APTAgentContactDialog : DialogFragment() {

    /**
     * Keys into dialogStringSet; each key fills one text view in onBindViews.
     */
    enum class DialogStringSet {
        TITLE, SUBTITLE, HIGHLIGHT, DESCRIPTION, ADDITIONAL
    }

    var onCompleteListener: ContactDialogInteface? = null

    var dialogStringSet: Map<DialogStringSet, String>? = null

    var dialogContactType: ContactType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The listener lives only in this field, not in arguments, so an instance created without
        // one closes instead of showing buttons that report to nobody.
        if (onCompleteListener == null) {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater?.inflate(R.layout.dialog_apt_contact, container, false)

        onBindViews(view)

        // requestFeature must run before the dialog's content is set, which DialogFragment does
        // after onCreateView returns.
        dialog.setCanceledOnTouchOutside(false)
        dialog.window.requestFeature(Window.FEATURE_NO_TITLE)

        return view
    }


    companion object {
        fun newInstance() = APTAgentContactDialog().apply {
            arguments = Bundle()
        }
    }

    override fun onResume() {
        super.onResume()
        val params = WindowManager.LayoutParams()
        params.copyFrom(dialog.window.attributes)
        // The 280 dp width is scaled by screen density. For example, at density 2.0 it becomes 560
        // px.
        params.width = activity.dip(280)
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window.attributes = params
        // A transparent window background leaves only the inflated layout visible behind its
        // content.
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme)
    }

    fun onBindViews(b: View?) {

        if(b == null)
            return

        val stringSet = this.dialogStringSet

        val title = b.findViewById<TextView>(ViewIds.contactDialogtitle)
        // Title and subtitle are never hidden: a missing map or key leaves them with null, empty
        // text.
        title.text = stringSet?.get(DialogStringSet.TITLE)

        val sub = b.findViewById<TextView>(ViewIds.contactDialogSubTitle)
        val desciption = b.findViewById<TextView>(ViewIds.contactDialogDescription)

        sub.text = stringSet?.get(DialogStringSet.SUBTITLE)
        setTextOrVisibleGone(stringSet?.get(DialogStringSet.DESCRIPTION), desciption)

        val highlight = b.findViewById<TextView>(ViewIds.contactDialogHighlight)
        setTextOrVisibleGone(stringSet?.get(DialogStringSet.HIGHLIGHT), highlight)


        val additional = b.findViewById<TextView>(ViewIds.contactDialogAdditional)
        setTextOrVisibleGone(stringSet?.get(DialogStringSet.ADDITIONAL), additional)

        // Each button reports a contact type before its completion callback, then dismisses. Call
        // uses CALL with onCompleted; both message buttons use SMS with onSmsRequested.
        val callButton = b.findViewById<FrameLayout>(ViewIds.contactDialogCallButton)
                .apply {
                    setOnClickListener {
                        this@APTAgentContactDialog.onCompleteListener?.selectContactType(ContactType.CALL)
                        this@APTAgentContactDialog.onCompleteListener?.onCompleted()
                        dismiss()
                    }
                }

        val messageButton = b.findViewById<FrameLayout>(ViewIds.contactDialogMessageButton)
                .apply {
                    setOnClickListener {
                        this@APTAgentContactDialog.onCompleteListener?.selectContactType(ContactType.SMS)
                        this@APTAgentContactDialog.onCompleteListener?.onSmsRequested()
                        dismiss()
                    }
                }

        val messageOnlyButton = b.findViewById<FrameLayout>(ViewIds.contactDialogMessageOnlyButton)
                .apply {
                    setOnClickListener {
                        this@APTAgentContactDialog.onCompleteListener?.selectContactType(ContactType.SMS)
                        this@APTAgentContactDialog.onCompleteListener?.onSmsRequested()
                        dismiss()
                    }
                }

        val cancelButton = b.findViewById<ImageButton>(ViewIds.closeButton)
                .apply {
                    setOnClickListener {
                        dismiss()
                    }
                }


        checkSingleButtonVisiblePermitState(b)
    }

    /**
     * Null or empty text hides the view. It never sets VISIBLE, so shown views rely on the
     * layout's initial visibility.
     */
    private fun setTextOrVisibleGone(s: String?, v: TextView) {
        if (s.isNullOrEmpty()) {
            v.visibility = View.GONE
        } else {
            v.text = s
        }
    }

    /**
     * A null or other contact type leaves all buttons as the layout defines them.
     */
    private fun checkSingleButtonVisiblePermitState(b: View) {
        when (dialogContactType) {
            ContactType.CALL -> showOnlyCallButton(b)
            ContactType.SMS -> showOnlyMessageButton(b)
            else -> { }
        }

    }

    /**
     * For SMS, the additional text is hidden even when ADDITIONAL was supplied.
     */
    private fun showOnlyMessageButton(b: View) {
        b.findViewById<FrameLayout>(ViewIds.contactDialogCallButton).visibility = View.GONE
        b.findViewById<FrameLayout>(ViewIds.contactDialogMessageButton).visibility = View.GONE
        b.findViewById<FrameLayout>(ViewIds.contactDialogMessageOnlyButton).visibility = View.VISIBLE
        b.findViewById<TextView>(ViewIds.contactDialogAdditional).visibility = View.GONE
    }

    /**
     * For CALL, the additional view is set visible even if setTextOrVisibleGone hid it for missing
     * text.
     */
    private fun showOnlyCallButton(b: View) {
        b.findViewById<FrameLayout>(ViewIds.contactDialogCallButton).visibility = View.VISIBLE
        b.findViewById<FrameLayout>(ViewIds.contactDialogMessageButton).visibility = View.GONE
        b.findViewById<FrameLayout>(ViewIds.contactDialogMessageOnlyButton).visibility = View.GONE
        b.findViewById<TextView>(ViewIds.contactDialogAdditional).visibility = View.VISIBLE
    }
}
