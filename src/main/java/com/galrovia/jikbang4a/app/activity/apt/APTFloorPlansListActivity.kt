/*
 * Shows the area-type (floor plan) list of one apartment complex whose id arrives as the "apt_id"
 * extra. onCreate wires up the toolbar, the sticky-header list and the bottom bar. loadData then
 * fetches the areas on a background thread and hands the result to the adapter on the UI thread.
 * The adapter copies the rows into allData, shows one placeholder row at position 0 when the list
 * is empty, and binds each row in the unit chosen by the toolbar toggle. Row taps open the detail
 * screen, and the bottom-bar buttons open the review and sale-item screens, all keyed by aptId.
 */
package com.galrovia.jikbang4a.app.activity.apt

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.app.MainApplication
import com.galrovia.jikbang4a.app.activity.BaseActivity
import com.galrovia.jikbang4a.app.models.ApisFactory
import com.galrovia.jikbang4a.app.view.APTDetailBottomBar
import com.galrovia.jikbang4a.realm.AptDanjiDAO
import com.galrovia.jikbang4a.support.AnalyticsManager
import com.galrovia.jikbang4a.support.Logger
import com.facebook.drawee.view.SimpleDraweeView
import com.altatec.analytics.AltatecAnalytics
import com.altatec.apis.ZigbangapiClient
import com.altatec.apis.model.PropAptsIdAreasResultData
import com.altatec.apis.model.PropAptsIdAreasResultDataListItem

import java.math.BigDecimal
import java.math.RoundingMode

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.imageURI
import org.jetbrains.anko.uiThread

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter
import se.emilsjolander.stickylistheaders.StickyListHeadersListView

class APTFloorPlansListActivity : BaseActivity(), AdapterView.OnItemClickListener, Toolbar.OnMenuItemClickListener {

    class APTFloorPlanItemViewHolder(val view : View) {
        /**
         * Rewrites every field on each call, so a recycled row keeps nothing from its previous
         * item. The detail line starts as "방 N" and gains a " · " part only for each non-null bath
         * room, entrance and household value; e.g. rooms 3, bathRooms 2 and the rest null gives "방
         * 3 · 욕실 2".
         */
        fun bind(model : PropAptsIdAreasResultDataListItem, isUnitMeter : Boolean ) {
            // The fixed query ?h=540 is appended to the floor plan address exactly as the model
            // gives it.
            view.findViewById<SimpleDraweeView>(R.id.image).apply { imageURI = Uri.parse(model.floorPlan + "?h=540" ) }
            // Areas show the m2 value when isUnitMeter is true and the p value otherwise; the unit
            // label below is switched to match.
            view.findViewById<TextView>(R.id.txt_netArea).text = if ( isUnitMeter ) "${model.netArea.m2}" else "${model.netArea.p}"
            view.findViewById<TextView>(R.id.txt_grossArea).text = if ( isUnitMeter ) "${model.grossArea.m2}" else "${model.grossArea.p}"
            view.findViewById<TextView>(R.id.txt_unit).text = if ( isUnitMeter ) "(m²)" else "(평)"
            view.findViewById<TextView>(R.id.txt_detail).text = "방 ${model.rooms}"
            if ( model.bathRooms != null ) {
                view.findViewById<TextView>(R.id.txt_detail).text = String.format("%s · 욕실 ${model.bathRooms}", view.findViewById<TextView>(R.id.txt_detail).text )
            }
            if ( model.enterance != null ) {
                view.findViewById<TextView>(R.id.txt_detail).text = String.format("%s · ${model.enterance}", view.findViewById<TextView>(R.id.txt_detail).text )
            }
            if ( model.households != null ) {
                view.findViewById<TextView>(R.id.txt_detail).text = String.format("%s · ${model.households}세대", view.findViewById<TextView>(R.id.txt_detail).text )
            }

            val minSP = priceString(model.minSalesPrice)
            val maxSP = priceString(model.maxSalesPrice)

            val minRP = priceString(model.minRentPrice)
            val maxRP = priceString(model.maxRentPrice)
            // Both ranges print min and max through priceString with a 억 suffix; e.g. 123450 and
            // 150000 give "12.3억 ~ 15억".
            view.findViewById<TextView>(R.id.txt_meme).text = "" + minSP + "억 ~ " + maxSP + "억"
            view.findViewById<TextView>(R.id.txt_jeonse).text = "" + minRP + "억 ~ " + maxRP + "억"
        }

        /**
         * Divides by 10000 to one decimal place with HALF_UP, then drops trailing zeros. For
         * example, 123450 becomes 12.345 and rounds to 12.3. toPlainString keeps 100000 (10.0,
         * stripped to 1E+1) printed as "10".
         */
        fun priceString(value : BigDecimal) : String {
            return value.divide(BigDecimal.valueOf(10000), 1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
        }
    }

    /**
     * Backs the sticky-header list. It must be built with the activity as context, because the
     * listData setter casts the context to BaseActivity.
     */
    class APTFloorPlanListAdapter(val context: Context) : BaseAdapter(), StickyListHeadersAdapter {

        /**
         * A non-null value replaces allData with its list and reports the row count to analytics.
         * A null value leaves allData as it was. In both cases the list is redrawn.
         */
        var listData : PropAptsIdAreasResultData? = null
            set(value) {
                field = value
                value?.let { data ->
                    allData.clear()
                    allData.addAll(data.list)

                    AltatecAnalytics.sendScreenListStateEvent(context as BaseActivity, allData.size, allData.size, null)
                }

                notifyDataSetChanged()
            }

        var filterdHouseHolds : Int = 0
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        var unFilterdHouseHolds: Int = 0
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * Rows served by getItem; only the listData setter fills it.
         */
        val allData = ArrayList<PropAptsIdAreasResultDataListItem>()
        val layoutInflater : LayoutInflater
        /**
         * Starts in square meters; each change redraws the list so bind reformats every area.
         */
        var isUnitMeter : Boolean = true
            set(value) {
                field = value
                notifyDataSetChanged()
            }


        init {
            layoutInflater = LayoutInflater.from(context)
        }

        override fun getItem(position: Int): Any? {
            return allData[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * A null listData counts as empty, so the count is 1 before any data arrives.
         */
        override fun getCount(): Int {
            // one extra row for the "no result" placeholder when the list is empty
            return allData.size + if ( listData?.list?.size ?: 0 == 0 ) 1 else 0
        }

        /**
         * Positions inside the list, and the placeholder at 0, get header 0; only positions past
         * them would get 1.
         */
        override fun getHeaderId(position: Int): Long {
            val filterdCount = listData?.list?.size ?: 0
            return if ( filterdCount == 0 ) {
                if ( position == 0 ) 0 else 1
            } else {
                if ( position < filterdCount ) 0 else 1
            }
        }

        /**
         * Reuses the holder stored in a recycled header's tag and inflates a new one only on first
         * use. The title puts name, typeCnt and households from listData into markup with orange
         * numbers and passes it to the holder's bind.
         */
        override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var returnView : View? = convertView
            if ( convertView == null ) {
                returnView = layoutInflater.inflate(R.layout.apt_list_header, parent, false )
                returnView?.let { it.tag = APTListActivity.HeaderViewHolder(it) }
            }


            val title  = String.format("%s <b><font color='#ff7800'>%d</font></b>타입 / <b><font color='#ff7800'>%d</font></b>세대",
                listData?.name,
                listData?.typeCnt,
                listData?.households
                )

            (returnView?.tag as APTListActivity.HeaderViewHolder).bind(title)

            return returnView
        }

        /**
         * With an empty list, position 0 returns a freshly inflated placeholder with no tag, and
         * later positions shift down by one. Item rows reuse convertView only when it has a tag,
         * so a placeholder view is never rebound as an item.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var returnView : View? = convertView
            var index = position
            val isFiltered = listData?.list?.size ?: 0 > 0
            if ( !isFiltered ) {
                if ( position == 0 ) {
                    returnView = layoutInflater.inflate(R.layout.apt_floor_plan_list_no_search, parent, false )
                    return returnView
                } else {
                    index--
                }
            }


            val data = getItem(index)
            if ( data is PropAptsIdAreasResultDataListItem ) {
                if ( convertView == null || convertView.tag == null ) {
                    returnView = layoutInflater.inflate(R.layout.apt_floor_plan_list_item, parent, false )
                    val holder = APTFloorPlanItemViewHolder(returnView)
                    returnView.tag = holder
                }

                (returnView?.tag as APTFloorPlanItemViewHolder).bind(data, isUnitMeter)
            }

            return returnView
        }

    }

    /**
     * Flips the adapter's unit and toasts the new one; e.g. from the default true, the first tap
     * switches to 평. Other menu ids do nothing, and false is returned in every case.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.change -> {
                AltatecAnalytics.sendScreenClickEvent(this, "단위환산", "툴바", null)

                val isUnitMeter = aptFloorPlanListAdapter.isUnitMeter.not()
                aptFloorPlanListAdapter.isUnitMeter = isUnitMeter
                if (isUnitMeter) {
                    Toast.makeText(this, R.string.toast_unit_change_m2, Toast.LENGTH_SHORT).show()
                }
                else {
                    Toast.makeText(this, R.string.toast_unit_change_p, Toast.LENGTH_SHORT).show()
                }
            }
        }

        return false
    }

    /**
     * Stays 0 unless the intent carries a positive apt_id; the bottom-bar buttons and row taps
     * pass it on.
     */
    var aptId : Int = 0


    /**
     * Assigned in onCreate before loadData; the UI-thread callback and the click handlers all read
     * it.
     */
    lateinit var aptFloorPlanListAdapter : APTFloorPlanListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apt_floor_plans_list)

        val toolBar = (findViewById(R.id.toolbar) as Toolbar)
        toolBar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.icon_back)
        toolBar.title = "면적 유형별 정보"
        toolBar.setOnMenuItemClickListener(this)
        toolBar.inflateMenu(R.menu.apt_item_detail)

        toolBar.setNavigationOnClickListener { finish() }

        (findViewById(R.id.list_view) as StickyListHeadersListView).setOnItemClickListener(this)
        aptFloorPlanListAdapter = APTFloorPlanListAdapter(this)
        (findViewById(R.id.list_view) as StickyListHeadersListView).apply { setAdapter(aptFloorPlanListAdapter) }
        (findViewById(R.id.list_view) as StickyListHeadersListView).divider = null
        (findViewById(R.id.list_view) as StickyListHeadersListView).dividerHeight = 0

        val intent = intent
        // Data is loaded only for a positive apt_id; otherwise the list keeps its empty state.
        if ( intent.hasExtra("apt_id") ) {
            aptId = intent.getIntExtra("apt_id", 0)
            if ( aptId > 0 ) {
                loadData(aptId)
            } else {
                Logger.d(TAG, "apt_id is zero!!")
            }
        }

        // Each count badge is shown only when its extra is above zero; otherwise it keeps its
        // layout state.
        if ( intent.hasExtra("review_count") ) {
            if ( intent.getIntExtra("review_count", -1) > 0 ) {
                (findViewById(R.id.bottom_bar) as APTDetailBottomBar).reviewCount?.run {
                    visibility = View.VISIBLE
                    text = intent.getIntExtra("review_count", 0).toString()
                }
            }
        }

        if ( intent.hasExtra("item_count") ) {
            if ( intent.getIntExtra("item_count", -1) > 0 ) {
                (findViewById(R.id.bottom_bar) as APTDetailBottomBar).saleItemCount?.run {
                    visibility = View.VISIBLE
                    text = intent.getIntExtra("item_count", 0).toString()
                }
            }
        }

        (findViewById(R.id.bottom_bar) as APTDetailBottomBar).reviewButtonClick = View.OnClickListener {
            AltatecAnalytics.sendScreenClickEvent(this@APTFloorPlansListActivity, "거주민리뷰보기")
            val reveiwListIntent = Intent(this@APTFloorPlansListActivity, APTReviewActivity::class.java)
            reveiwListIntent.putExtra("area_danji_id", aptId )
            // The complex name is looked up locally by aptId at tap time rather than taken from
            // the loaded data.
            reveiwListIntent.putExtra("area_danji_name", AptDanjiDAO.findById(aptId).name )
            startActivity(reveiwListIntent)
        }

        (findViewById(R.id.bottom_bar) as APTDetailBottomBar).saleIemButtonClick = View.OnClickListener {
            AltatecAnalytics.sendScreenClickEvent(this@APTFloorPlansListActivity, "매물보기")
            val saleItemListIntent = Intent(this@APTFloorPlansListActivity, APTItemListActivity::class.java)
            saleItemListIntent.putExtra("area_danji_id", aptId )
            startActivity(saleItemListIntent)
        }
    }

    /**
     * Shows the progress bar and hides the list, then calls the areas endpoint off the main thread
     * with the id, device uuid, user token and platform string. On success the data goes to the
     * adapter and the list becomes visible.
     */
    fun loadData(aptId : Int) {
        Logger.d(TAG, "loadData: aptId=$aptId")

        (findViewById(R.id.progress) as ProgressBar).visibility = View.VISIBLE
        (findViewById(R.id.list_view) as StickyListHeadersListView).visibility = View.GONE

        doAsync {
            try {
                val apiClient = ApisFactory().build(ZigbangapiClient::class.java)
                val response = apiClient.propertyApartmentsApartmentIdAreasV1Get(
                    aptId.toString(),
                    settings.uuid(),
                    settings.getUserToken(),
                    "android"
                )

                val responseData = response.data
                Logger.d(TAG, "list=${responseData.list}")
                Logger.d(TAG, "list=${responseData.name}")

                // Adapter and view changes go through uiThread because this block runs on a
                // background thread.
                uiThread {
                    aptFloorPlanListAdapter.listData = responseData
                    (findViewById(R.id.list_view) as StickyListHeadersListView).visibility = View.VISIBLE
                }

            } catch (e : Exception) {
                // Failures are printed and reported to the user. The list stays hidden.
                e.printStackTrace()
                uiThread {
                    Toast.makeText(this@APTFloorPlansListActivity, "면적 정보를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show()
                }
            } finally {
                // Posted after the success or failure block from the same thread, so the progress
                // bar is hidden last on either path.
                uiThread {
                    (findViewById(R.id.progress) as ProgressBar).visibility = View.GONE

                }
            }
        }
    }

    /**
     * Logs every tap to analytics, then maps the list position to a data index.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val eventName = "아파트상세"
        val eventAction = "면적유형상세"
        val eventLabel = "${aptId}"
        AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), eventName, eventAction, eventLabel, 1)

        var positionBy = position

        // When the list is empty, the only row is the placeholder at 0, which maps to -1 and opens
        // nothing.
        positionBy -= if ( aptFloorPlanListAdapter.listData?.list?.size ?: 0 == 0 ) 1 else 0

        if ( positionBy >= 0 ) {
            AltatecAnalytics.sendScreenListClick(this, "면적유형", position, null)
            val intent = Intent(this, APTFloorPlansDetailActivity::class.java)
            intent.putExtra("area_danji_id", aptId)
            // Title and room type are added only when the row is a list item; the detail screen is
            // started with area_danji_id in any case.
            val row = parent?.getItemAtPosition( positionBy )
            if ( row != null ) {
                if ( row is PropAptsIdAreasResultDataListItem ) {
                    intent.putExtra("title", aptFloorPlanListAdapter.listData?.name)
                    intent.putExtra("room_type_name", row.roomTypeName )
                }
            }

            startActivity(intent)
        }
    }
}
