/*
 * A checkbox styled for the size filter, with a custom check drawable, colour-state text and small
 * text size. It shows bold text while checked and leaves extra space between the drawable and the
 * label.
 */
package com.galrovia.jikbang4a.app.view.filter

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatCheckBox
import android.util.TypedValue
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.support.Helper

class APTFilterSizeCheckBox(context: Context?) : AppCompatCheckBox(context) {

    val checkDrawable: Drawable

    init {
        checkDrawable = ContextCompat.getDrawable(context, R.drawable.apt_filterbar_check_box)
        setButtonDrawable(checkDrawable)
        setTextColor(ContextCompat.getColorStateList(context, R.color.color_black_orange))
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_small))
    }

    override fun setChecked(checked: Boolean) {
        // Runs on every check-state change, including toggle(), so the text weight always follows
        // the state.
        typeface = if (checked) {
            Typeface.DEFAULT_BOLD
        } else {
            Typeface.DEFAULT
        }
        super.setChecked(checked)
    }

    override fun getCompoundPaddingLeft(): Int {
        // Adds 12 dp, converted to pixels, to the left padding, so the label sits further from the
        // check drawable.
        return super.getCompoundPaddingLeft() + Helper.pxFromDp(12)
    }
}
