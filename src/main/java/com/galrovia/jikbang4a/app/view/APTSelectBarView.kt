/*
 * A bar of selectable text buttons under a title. Assigning data builds one row with a button per
 * string, and a later layout pass splits the available width among them. The selected index is the
 * shared state. A click or an assignment to selected clears the selected buttons, then marks and
 * bolds the one at that index, and a click also reports the button's label to listener. Widths are
 * computed on the first layout pass after the buttons exist and never again.
 */
package com.galrovia.jikbang4a.app.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup.LayoutParams as LP
import android.widget.LinearLayout
import android.widget.TextView
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.support.Helper
import com.galrovia.jikbang4a.support.Logger

class APTSelectBarView : LinearLayout {
    var buttons: ArrayList<TextView>? = null
    /**
     * Setting this restyles buttons only once a row exists; before that, addSelectBar reads the
     * value to mark the matching button as selected.
     */
    var selected = 0
        set(value) {
            field = value
            if (buttons != null) {
                deselectAll()
                select(value)
            }
        }

    var data: Array<String>? = null
        set(value) {
            field = value
            // Each non-null assignment builds a new row and appends it below whatever the view
            // already holds.
            addSelectBar(value)
        }


    var titleView: TextView? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        addTitleTextView()
    }

    interface SelectBarViewListener {
        fun onSelectedBarItem(selectBar: APTSelectBarView, title: String)
    }

    var listener: SelectBarViewListener? = null

    var buttonsLayout: LinearLayout? = null

    var didLayout: Boolean = false


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // r - l is this view's own width, which layoutButtons divides among the buttons.
        layoutButtons(r - l, data)
    }

    fun addSelectBar(barData: Array<String>?) {
        if (barData != null) {
            buttonsLayout = LinearLayout(context)
            buttonsLayout?.orientation = LinearLayout.HORIZONTAL
            buttonsLayout?.setBackgroundColor(ContextCompat.getColor(context, R.color.red))

            buttons = ArrayList<TextView>()
            for ((index, value) in barData.withIndex()) {
                val button = selectButton(value)
                if (index == selected) {
                    button.isSelected = true
                }
                // Each button takes the bar's enabled state as it is when the row is built.
                button.isEnabled = isEnabled
                buttonsLayout?.addView(button)
                buttons?.add(button)
                button.setOnClickListener { view ->
                    deselectAll()
                    (view as? TextView)?.isSelected = true
                    // The index comes from matching the clicked text in data. Assigning selected
                    // runs its setter, which clears the row again and bolds the button at that
                    // index.
                    this.data?.indexOf((view as? TextView)?.text)?.let { selected = it }

                    // The tag holds the same string as the label, set in selectButton, and is what
                    // the listener receives.
                    val selectedData = button.tag as? String
                    if (selectedData != null) {
                        listener?.onSelectedBarItem(this, selectedData)
                    }
                }
            }

            val margin = Helper.pxFromDp(20f).toInt()
            val lp = LinearLayout.LayoutParams(LP.WRAP_CONTENT, LP.WRAP_CONTENT)
            // The top margin is 23dp plus 4dp, and the 20dp side margins match the margin
            // subtracted in layoutButtons.
            lp.setMargins(margin, Helper.pxFromDp(23f + 4f).toInt(), margin, Helper.pxFromDp(22f).toInt())
            addView(buttonsLayout, lp)
        }

    }

    // Buttons are sized only once, on the first layout pass that has buttons and data.
    fun layoutButtons(frameWidth: Int, barData: Array<String>?) {
        if (buttons != null && barData != null) {
            if (!didLayout) {
                didLayout = true

                val margin = Helper.pxFromDp(20f).toInt()
                // Example: if 20dp is 60 px and the frame is 1080 px wide with 3 items, each
                // button gets (1080 - 120) / 3 = 320 px. Integer division drops any remainder,
                // such as 1 px with 7 items.
                val selectButtonWidth = (frameWidth - margin * 2) / barData.count()
                val selectButtonHeight = Helper.pxFromDp(32f).toInt()
                for ((index, button) in buttons!!.withIndex()) {
                    var lp = button.layoutParams as LinearLayout.LayoutParams
                    lp.width = selectButtonWidth
                    lp.height = selectButtonHeight
                    if (index != 0) {
                        // Every button after the first moves 1dp to the left, so neighbouring
                        // backgrounds overlap by 1dp.
                        lp.leftMargin = (lp.leftMargin - Helper.pxFromDp(1)).toInt()
                    }

                    button.layoutParams = lp
                }
            }
        }
    }

    fun deselectAll() {
        if (buttons != null) {
            for (button in buttons!!) {
                if (button.isSelected) {
                    button.isSelected = false
                    button.setTypeface(null, Typeface.NORMAL)
                    button.invalidate()
                }
            }
        }

    }

    fun select(index: Int) {
        Logger.d("APTSelectBarView", "index=${index}")
        if (buttons != null) {
            // The index must lie within the row. Bold is applied here, and deselectAll undoes both
            // the selected state and the style.
            buttons!![index].isSelected = true
            buttons!![index].setTypeface(null, Typeface.BOLD)
        }

    }

    fun selectButton(data: String?): TextView {
        val button = TextView(context)
        button.setBackgroundResource(R.drawable.apt_filter_selectbar_bg)
        button.setTextColor(ContextCompat.getColorStateList(context, R.drawable.apt_filter_select_bar_txt))
        // getDimension already returns pixels, so the px unit keeps the size from being scaled
        // again.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_msmall))
        button.text = data
        button.tag = data
        button.gravity = Gravity.CENTER

        return button
    }


    /**
     * Called from the constructor with an empty title, so titleView exists from the start and can
     * be filled in later.
     */
    fun addTitleTextView(titleString: String = "") {
        titleView = titleTextView(titleString)

        val lp = LinearLayout.LayoutParams(LP.WRAP_CONTENT, LP.WRAP_CONTENT)
        val leftMargin = Helper.pxFromDp(20f).toInt()
        val topMargin = Helper.pxFromDp(24f - 7f).toInt()
        val rightMargin = 0
        val bottomMargin = 0
        lp.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
        addView(titleView, lp)
    }

    fun titleTextView(titleString: String = ""): TextView {
        val titleView = TextView(context)
        titleView.text = titleString
        titleView.setTextColor(Color.parseColor("#E6000000"))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_small))
        return titleView

    }
}
