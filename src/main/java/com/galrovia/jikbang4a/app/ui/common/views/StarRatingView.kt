/*
 * Draws a horizontal row of five star icons followed by the score printed with one decimal. The
 * score comes from the point XML attribute or from setPoint, and each change rebuilds all children
 * through refreshView. Each star's icon depends on how much of the score remains after the stars
 * to its left, rounded to one decimal.
 */
package com.galrovia.jikbang4a.app.ui.common.views

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galrovia.jikbang4a.AppResources.PrivacyCheckStyleable
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.support.Logger

class StarRatingView : LinearLayout {
    /**
     * Assigning this field directly does not redraw; only setPoint triggers refreshView.
     */
    internal var point = 0f
    /**
     * This colour is read once from the pointTextColor attribute and falls back to the white1
     * colour.
     */
    private val pointTextColor: Int

    constructor(context: Context) : this(context, null) {
        point = 0f
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray = getContext().obtainStyledAttributes(attrs, PrivacyCheckStyleable.StarRatingView, 0, 0)
        point = typedArray.getFloat(PrivacyCheckStyleable.StarRatingView_point, 0f)
        pointTextColor = typedArray.getColor(PrivacyCheckStyleable.StarRatingView_pointTextColor, ContextCompat.getColor(getContext(), R.color.white1))
        typedArray.recycle()
        initViews()
    }

    fun getPoint(): Float {
        return point
    }

    fun setPoint(point: Float) {
        this.point = point
        refreshView(point)
    }

    private fun initViews() {
        orientation = HORIZONTAL
        refreshView(point)
    }

    /**
     * All children are removed first, so repeated calls replace the star row and text instead of
     * appending more views.
     */
    private fun refreshView(point: Float) {
        removeAllViews()
        val wrapLayoutParams1 = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        )
        wrapLayoutParams1.gravity = Gravity.CENTER_VERTICAL
        addView(createStarRow(point), wrapLayoutParams1)
        val wrapLayoutParams2 = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT)
        // These margins and paddings are raw pixels, not dp.
        wrapLayoutParams2.setMargins(8, 0, 0, 0)
        addView(createPointTextView(point), wrapLayoutParams2)
    }

    private fun createPointTextView(point: Float): View {
        val textView = TextView(context)
        // Formats with the default locale and one decimal, so 3.64 shows as 3.6.
        textView.text = String.format("%.1f", point)
        textView.setPadding(6, 0, 0, 0)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_msmall))
        textView.setTextColor(pointTextColor)
        return textView
    }

    private fun createStarRow(point: Float): View {
        Logger.debug("starview", "point : $point")
        val layout = LinearLayout(context)
        // For point 3.6 the remainders are 3.6, 2.6, 1.6, 0.6 and -0.4, which gives three full
        // stars, one half and one empty. A remainder of 0.25 rounds to 0.3 and counts as half,
        // while 0.2 stays empty.
        for (i in 0..4) {
            var state = "off"
            // 별 하나에 해당하는 남은 점수를 소수 첫째 자리로 반올림해 on/half/off 결정
            val roundPoint = Math.round((point - i) * 10) / 10.0
            if (roundPoint >= 0.8) {
                state = "on"
            }
            if (roundPoint >= 0.3 && roundPoint < 0.8) {
                state = "half"
            }
            val view = createStarView(state)
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT)
            // Every star except the last gets a 2px gap on its right.
            if (i != 4) {
                lp.setMargins(0, 0, 2, 0)
            }
            layout.addView(view, lp)
        }
        return layout
    }

    private fun createStarView(state: String): View {
        val imageView = ImageView(context)
        // createStarRow passes only "on", "off" or "half", so one of the three drawables is always
        // chosen.
        var resId = 0
        when (state) {
            "on" -> resId = R.drawable.ic_content_star_on_14x14_nor_yellow
            "off" -> resId = R.drawable.ic_content_star_off_14x14_nor_grey50
            "half" -> resId = R.drawable.ic_content_star_half_14x14_nor_yellow
        }
        imageView.setImageResource(resId)
        return imageView
    }
}
