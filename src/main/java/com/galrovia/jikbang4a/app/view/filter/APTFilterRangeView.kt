/*
 * Wraps a range-filter layout in a FrameLayout. The layout is inflated once in the constructor,
 * which keeps typed references to the title, two value/unit label pairs, the range bar and three
 * extra controls. RangeLabelText lets callers update all four labels in one call. The unit button,
 * rent info text and deposit-only checkbox start hidden, and callers must make them visible, as
 * the rent price menu does with deposit-only.
 */
package com.galrovia.jikbang4a.app.view.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView

import com.galrovia.jikbang4a.R

class APTFilterRangeView : FrameLayout {

    /**
     * Each reference is null only until initViews runs in the constructor. After that every one is
     * set, because each cast throws if its id is missing or has another type.
     */
    var title: TextView? = null
    var value1: TextView? = null
    var value2: TextView? = null
    var unit1: TextView? = null
    var unit2: TextView? = null
    var rangeBar: AltatecRangeBar? = null
    var unitConvertButton: Button? = null
    var rentInfo: TextView? = null
    var depositOnly: CheckBox? = null

    /**
     * Passes null attrs so that both constructors reach initViews.
     */
    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        // Inflates with a null root, so the layout's own root layout_ attributes are ignored. The
        // result is then added as a child of this frame.
        val view = LayoutInflater.from(context).inflate(R.layout.apt_filter_rangebar, null)
        addView(view)
        title        = view.findViewById<View>(R.id.title) as TextView
        value1       = view.findViewById<View>(R.id.value1) as TextView
        value2       = view.findViewById<View>(R.id.value2) as TextView
        unit1        = view.findViewById<View>(R.id.unit1) as TextView
        unit2        = view.findViewById<View>(R.id.unit2) as TextView
        rangeBar     = view.findViewById<View>(R.id.range_bar) as AltatecRangeBar
        unitConvertButton = (view.findViewById<View>(R.id.btn_unit_convert) as Button).apply { visibility = View.GONE }
        rentInfo     = (view.findViewById<View>(R.id.txt_rent_info) as TextView).apply { visibility = View.GONE }
        depositOnly  = (view.findViewById<View>(R.id.btn_deposit_only) as CheckBox).apply { visibility = View.GONE }
    }

    /**
     * A null field in texts sets that TextView's text to null, which shows as empty. Each call
     * overwrites all four labels.
     */
    fun setLabels(texts: RangeLabelText) {
        value1?.text = texts.value1
        unit1?.text  = texts.unit1
        value2?.text = texts.value2
        unit2?.text  = texts.unit2
    }

    /**
     * Fields are mutable, so one instance can be adjusted and passed to setLabels again.
     */
    data class RangeLabelText(var value1: String? = null,
                              var unit1: String? = null,
                              var value2: String? = null,
                              var unit2: String? = null)
}
