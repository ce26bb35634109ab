/*
 * A bottom bar for the apartment detail screen that inflates its own layout. It exposes its two
 * buttons and two count labels as properties for the owning screen to fill and wire.
 */
package com.galrovia.jikbang4a.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.galrovia.jikbang4a.R

class APTDetailBottomBar : FrameLayout {

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val parent = LayoutInflater.from(context).inflate(R.layout.apt_detail_bottom_bar, this, false)
        addView(parent)

        reviewButton = findViewById(R.id.btnReview)
        saleItemButton = findViewById(R.id.btnSaleItem)
        // These casts throw if either id is missing or is not a TextView, so the layout must
        // provide both.
        reviewCount = findViewById(R.id.reviewCount) as TextView
        saleItemCount = findViewById(R.id.saleItemCount) as TextView
    }

    var reviewButton: View? = null

    // The listener is handed straight to the button and not kept here.
    var reviewButtonClick: OnClickListener? = null
        set(value) {
            reviewButton?.setOnClickListener(value)
        }

    var saleItemButton: View? = null

    /**
     * Works like reviewButtonClick but hands the listener to saleItemButton; nothing happens while
     * that button is null.
     */
    var saleIemButtonClick: OnClickListener? = null
        set(value) {
            saleItemButton?.setOnClickListener(value)
        }

    var reviewCount: TextView? = null
    var saleItemCount: TextView? = null


}
