/*
 * Builds one filter row: a header checkbox labelled with an area range and, under it, a
 * four-column grid of tappable area-type tiles, or an empty-list message instead of the grid.
 * Setting sizeResults or isUnitMeter rebuilds the tiles through onDataChanged. Each tile's
 * selection comes from selectedAreaItem, which is seeded from the stored filter; area names not
 * yet in the map take the checkbox state. Tile taps and selectAll/deselectAll write back into
 * selectedAreaItem by areaName, and a tap can flip the header checkbox. selectedItems reads the
 * selection from the tiles' isSelected flags and tags.
 */
package com.galrovia.jikbang4a.app.view.filter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.app.models.APTFilter
import com.galrovia.jikbang4a.realm.APTFilterDAO
import com.galrovia.jikbang4a.support.Helper
import com.altatec.apis.model.PropAptsIdAreasSizeResultItem

class APTFilterSizeItemLayout(context: Context?) : LinearLayout(context) {

    val checkbox: APTFilterSizeCheckBox
    /**
     * Holds one APTFilterSizeItem per result item, each tagged with its
     * PropAptsIdAreasSizeResultItem; the selection queries below count and read these children.
     */
    val gridLayout: GridLayout
    val emptyText: TextView

    /**
     * 데이터 설정
     * - 크기 범위와 크기 종류 정보, 설정 시 하위 아이템 재구성
     */
    var sizeResults: Pair<APTFilter.APTFilterSizeRange, List<PropAptsIdAreasSizeResultItem>?>? = null
        set(value) {
            field = value
            onDataChanged()
        }

    /**
     * Changing the unit rebuilds every tile label, but selections survive because selectedAreaItem
     * is keyed by areaName rather than by the displayed text.
     */
    var isUnitMeter = true
        set(value) {
            field = value
            onDataChanged()
        }

    /**
     * 옵션 선택 시 아이템 - 체크 여부를 관리
     * - [onDataChanged] 에서 사용
     * - Key: 평형 명, Value: 체크 여부
     */
    var selectedAreaItem = HashMap<String, Boolean>().also {
        // Read once at construction: every stored selected name maps to true, and names missing
        // here get their state later in onDataChanged.
        APTFilterDAO.find().selectedSizeItemsList?.forEach { item ->
            it.put(item, true)
        }
    }

    /**
     * 전체 선택 / 해제 버튼 사용자 클릭 여부
     */
    var isCheckClickFromUserInteraction = true

    init {
        orientation = LinearLayout.VERTICAL
        layoutParams = AbsListView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)

        checkbox = APTFilterSizeCheckBox(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                Helper.pxFromDp(45)).apply {
                    this.leftMargin = Helper.pxFromDp(5)
                }

            // The 5dp left margin and the 5dp cut from the left padding roughly cancel, so the
            // checkbox content keeps its x position while the view itself starts 5dp in.
            this.setPadding(this.paddingLeft - (5 * Helper.getDensity()).toInt(),
                this.paddingTop,
                this.paddingRight,
                this.paddingBottom)
        }.also {
            this.addView(it)
        }

        // Stacks the grid and the empty message at the same top-left spot; once data with a list
        // arrives, onDataChanged shows one of them and hides the other.
        val relativeLayout = RelativeLayout(context)

        gridLayout = GridLayout(context).apply {
            this.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            this.columnCount = 4
            this.setBackgroundColor(Color.WHITE)
        }.also {
            relativeLayout.addView(it)
        }

        emptyText = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            text = "해당 면적대의 면적유형이 없습니다"
            this.setTextColor(ContextCompat.getColor(context, R.color.gray28))
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.resources.getDimension(R.dimen.text_msmall))
        }.also {
            relativeLayout.addView(it)
        }

        addView(relativeLayout, LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // Indents the grid so it lines up with the checkbox text: the check drawable's width
            // plus 12dp.
            this.leftMargin = checkbox.checkDrawable.intrinsicWidth + Helper.pxFromDp(12)
            this.bottomMargin = Helper.pxFromDp(12)
        })
    }

    /**
     * 하위 아이템 전체 선택
     */
    fun selectAll() = onSizeDataSelectChange(true)

    /**
     * 하위 아이템 전체 선택 해제
     */
    fun deselectAll() = onSizeDataSelectChange(false)

    /**
     * 하위 아이템 선택 / 해제
     * @param isSelected : 선택 여부 / true - 선택, false - 해제
     */
    fun onSizeDataSelectChange(isSelected: Boolean) {
        // Setting isSelected restyles each tile, and each tagged area name is recorded in
        // selectedAreaItem. The header checkbox is not touched here.
        for (i in 0 .. gridLayout.childCount - 1) {
            gridLayout.getChildAt(i).apply {
                this.isSelected = isSelected
                (this.tag as? PropAptsIdAreasSizeResultItem)?.let {
                    selectedAreaItem.put(it.areaName, isSelected)
                }
            }
        }
    }

    /**
     * 하위 아이템 전체가 선택되어 있는지
     */
    fun isSelectedAll() = selectedItems().size == gridLayout.childCount
    /**
     * 하위 아이템 전체가 해제되어 있는지
     */
    fun isDeselectedAll() = selectedItems().size == 0
    /**
     * 선택된 하위 아이템 리스트 가져오기
     */
    fun selectedItems() : List<PropAptsIdAreasSizeResultItem> {
        // Selection is taken from the tile views, not from selectedAreaItem, so it reflects only
        // the areas currently shown; untagged children are skipped.
        var result = listOf<PropAptsIdAreasSizeResultItem>()
        (0 .. gridLayout.childCount - 1).map {
            gridLayout.getChildAt(it)
        }.filter {
            it.isSelected
        }.forEach {
            (it.tag as? PropAptsIdAreasSizeResultItem)?.let { item ->
                result += item
            }
        }
        return result
    }

    /**
     * 데이터 설정에 따라 하위 아이템 구성
     */
    private fun onDataChanged() {
        // Does nothing while sizeResults is null. If the list part is null, only the checkbox
        // label is updated, and the old tiles and visibility stay as they were.
        sizeResults?.let { data ->
            checkbox.apply {
                text = getAptSizeString(data.first, isUnitMeter)
            }

            data.second?.let {
                if (it.isEmpty()) {
                    emptyText.visibility = View.VISIBLE
                    gridLayout.visibility = View.GONE
                }
                else {
                    emptyText.visibility = View.GONE
                    gridLayout.visibility = View.VISIBLE
                }

                // Clears the old tiles first, so a unit switch or new data replaces the tiles
                // instead of appending duplicates.
                gridLayout.removeAllViews()
                it.forEachIndexed { index, pair ->
                    APTFilterSizeItem(context).apply {
                        this.tag = pair
                        if (isUnitMeter) {
                            this.text = String.format("%s%s",
                                pair.grossAreaName.m2,
                                APTFilter.UNIT_SIZE_METER)
                        }
                        else {
                            this.text = String.format("%s%s",
                                pair.grossAreaName.p,
                                APTFilter.UNIT_SIZE_PYONG)
                        }

                        // A known name restores its saved state. For example, a new name that
                        // arrives while the checkbox is checked becomes selected and is stored as
                        // true, so later rebuilds keep it.
                        if (selectedAreaItem.containsKey(pair.areaName)) {
                            this.isSelected = selectedAreaItem[pair.areaName]!!
                        }
                        else {
                            this.isSelected = checkbox.isChecked
                            selectedAreaItem.put(pair.areaName, checkbox.isChecked)
                        }
                    }.also {
                        it.setOnClickListener {
                            val isSelected = !it.isSelected
                            it.isSelected = isSelected
                            (it.tag as? PropAptsIdAreasSizeResultItem)?.let { item ->
                                selectedAreaItem.put(item.areaName, isSelected)
                            }

                            // Selecting a tile while the enabled checkbox is unchecked checks the
                            // checkbox, so one picked tile marks the whole range as active.
                            if (isSelected && checkbox.isEnabled && !checkbox.isChecked) {
                                isCheckClickFromUserInteraction = false
                                checkbox.isChecked = true
                            }

                            // Deselecting the last selected tile unchecks the checkbox. Both this
                            // check and the one above run after the tile's own state is updated.
                            if (checkbox.isEnabled && isDeselectedAll()) {
                                isCheckClickFromUserInteraction = false
                                checkbox.isChecked = false
                            }
                        }

                        val param = GridLayout.LayoutParams()
                        param.width = Helper.pxFromDp(65)
                        param.height = Helper.pxFromDp(25)
                        // With four columns, index 4 starts the second row, so tiles from index 4
                        // on get a 10dp top gap. Every tile gets a 10dp right gap.
                        param.setMargins(0, if (index >= 4) Helper.pxFromDp(10) else 0, Helper.pxFromDp(10), 0)
                        gridLayout.addView(it, param)
                    }


                }
            }
        }
    }

    /**
     * 크기 정보에 따른 문자열 변환
     * @param range : 크기 종류
     * @param isUnitMeter : 크기 단위 정보
     */
    fun getAptSizeString(range: APTFilter.APTFilterSizeRange, isUnitMeter: Boolean) : String? {
        // Start and end are tested in meters even when pyong is shown. A zero start gives
        // "<end><unit> 미만", a start of Int.MAX_VALUE at the end gives "<start><unit> 이상", and
        // anything else gives "start ~ end".
        val startMeter = range.start.getMeter()
        val endMeter = range.end.getMeter()

        val start = if (isUnitMeter) startMeter else range.start.getPyong()
        val end = if (isUnitMeter) endMeter else range.end.getPyong()
        val unit = if (isUnitMeter) APTFilter.UNIT_SIZE_METER else APTFilter.UNIT_SIZE_PYONG

        var result =
            if (startMeter == 0) {
                "${end}${unit} 미만"
            }
            else if (endMeter == Int.MAX_VALUE) {
                "${start}${unit} 이상"
            }
            else {
                "${start}${unit} ~ ${end}${unit}"
            }

        // In pyong mode the range text above is discarded: a zero start gives the fixed "10평대",
        // and any other start gives "<start><unit>대".
        if (!isUnitMeter) {
            result = if (startMeter == 0) {
                "10평대"
            } else {
                "${start}${unit}대"
            }
        }

        return result
    }

    /**
     * 크기 선택 아이템 View
     * - 직사각형 형태로 아이템을 선택/해제 할 수 있음
     */
    inner class APTFilterSizeItem(context: Context?) : TextView(context) {

        /**
         * Colours are resolved once per tile. The selected colour is used for both the outline and
         * the bold text.
         */
        val colorSelected = ContextCompat.getColor(context, R.color.orange_main)
        val colorDeselected = ContextCompat.getColor(context, R.color.gray13)
        val textColorDeselected = ContextCompat.getColor(context, R.color.gray10)

        /**
         * Builds a 2dp stroke-only paint for the outline of an unselected tile.
         */
        fun getPaintDeselect() = Paint().apply {
            color = colorDeselected
            strokeWidth = Helper.pxFromDp(2).toFloat()
            style = Paint.Style.STROKE
        }

        fun getPaintSelect() = Paint().apply {
            color = colorSelected
            strokeWidth = Helper.pxFromDp(2).toFloat()
            style = Paint.Style.STROKE
        }

        init {
            setBackgroundColor(Color.WHITE)
            setTextColor(textColorDeselected)
            setTextSize(TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(R.dimen.text_msmall).toFloat())
            this.gravity = Gravity.CENTER
        }

        override fun onDraw(canvas: Canvas?) {
            super.onDraw(canvas)

            val paint = if (isSelected) getPaintSelect() else getPaintDeselect()
            // Draws the outline over the whole view bounds after the text is drawn; its colour
            // follows isSelected.
            canvas?.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        }

        /**
         * Sets the text colour and weight before calling super, which stores the new state and
         * triggers a redraw when it changes, so onDraw picks the matching outline.
         */
        override fun setSelected(isSelected: Boolean) {
            if (isSelected) {
                setTextColor(colorSelected)
                typeface = Typeface.DEFAULT_BOLD
            }
            else {
                setTextColor(textColorDeselected)
                typeface = Typeface.DEFAULT
            }
            super.setSelected(isSelected)
        }
    }
}
