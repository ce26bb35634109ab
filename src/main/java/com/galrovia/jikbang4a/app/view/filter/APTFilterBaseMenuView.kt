package com.galrovia.jikbang4a.app.view.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.galrovia.jikbang4a.R

/**
 * One drop-down menu of the filter bar: the content layout of the subclass above a confirm button.
 * Nothing is saved until confirm is pressed; then the subclass hands its choice to the model.
 */
abstract class APTFilterBaseMenuView<T : APTFilterBaseMenuModel>(context: Context?) : FrameLayout(context) {

    /**
     * A menu whose texts follow the area unit (m2 or pyeong) of the bar.
     */
    interface UnitChangable {
        fun onUnitChanged(isUnitMeter: Boolean)
    }

    var model: T? = null
    var aptId: Int = 0
    var onConfirmListener: (() -> Unit)? = null
    lateinit var contentView: View

    abstract fun createViewByResId(): Int

    abstract fun onBindView(view: View, model: T?)

    abstract fun onConfirmClick(view: View?)

    /**
     * Inflates the menu and binds the model to it.
     */
    fun bind(model: T?) {
        this.model = model
        removeAllViews()
        val frame = LayoutInflater.from(context).inflate(R.layout.apt_filterbar_menu_view, this, true)
        contentView = LayoutInflater.from(context).inflate(createViewByResId(), frame.findViewById(R.id.menu_content), false)
        frame.findViewById<FrameLayout>(R.id.menu_content).addView(contentView)
        frame.findViewById<View>(R.id.btn_confirm).setOnClickListener { v ->
            onConfirmClick(v)
            onConfirmListener?.invoke()
        }
        onBindView(contentView, model)
    }
}
