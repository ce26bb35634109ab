package com.galrovia.jikbang4a.app.ui.common.views

import android.content.Context
import android.util.AttributeSet
import com.edmodo.rangebar.RangeBar

class ZBYellowSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RangeBar(context, attrs, defStyle), RangeBar.OnRangeBarChangeListener {

    internal var tickCount: Int = 0
    internal var isFromUser: Boolean = true

    internal var listener: ZBOnRangeBarChangeListener? = null

    /**
     * Sets up a listener to be called when the indice(s) change.
     *
     * @param listener
     * the change listener
     */
    fun setListener(listener: ZBOnRangeBarChangeListener) {
        this.listener = listener
    }

    interface ZBOnRangeBarChangeListener {
        /**
         * Listener method to be called when the indice(s) change
         *
         * @param rangeBar
         * RangeBar that changed
         * @param left
         * new left thumb index
         * @param right
         * new right thumb index
         * @param isFromUser
         * false when the change came from setThumbIndices
         */
        fun onIndexChangeListener(rangeBar: RangeBar, left: Int, right: Int, isFromUser: Boolean)
    }

    init {
        // Listens to itself so indices are clamped before the outer listener sees them.
        setOnRangeBarChangeListener(this)
    }

    override fun setTickCount(tickCount: Int) {
        super.setTickCount(tickCount)
        this.tickCount = tickCount
    }

    override fun onIndexChangeListener(rangeBar: RangeBar, _leftThumbIndex: Int, _rightThumbIndex: Int) {
        var leftThumbIndex = _leftThumbIndex
        var rightThumbIndex = _rightThumbIndex

        // Clamping goes through setThumbIndices, which also clears isFromUser.
        if (leftThumbIndex < 0) {
            rangeBar.setThumbIndices(0, rangeBar.rightIndex)
            leftThumbIndex = 0
        }

        // A tickCount of 0 skips the upper clamp. With tickCount 5, a right index of 7 becomes 4.
        if (tickCount > 0 && rightThumbIndex > tickCount - 1) {
            rangeBar.setThumbIndices(rangeBar.leftIndex, tickCount - 1)
            rightThumbIndex = tickCount - 1
        }

        if (listener != null) {
            listener!!.onIndexChangeListener(rangeBar, leftThumbIndex, rightThumbIndex, isFromUser)
        }

        // Reset after each callback, so the next change counts as user-driven unless
        // setThumbIndices runs again.
        isFromUser = true
    }

    override fun setThumbIndices(leftThumbIndex: Int, rightThumbIndex: Int) {
        // Cleared before the super call so that any index change reported during it reaches the
        // listener with isFromUser false.
        isFromUser = false
        super.setThumbIndices(leftThumbIndex, rightThumbIndex)
    }

}
