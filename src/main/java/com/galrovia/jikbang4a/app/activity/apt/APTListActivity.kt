/*
 * Shows a list of apartment complexes, loaded either for a subway station passed in the intent or
 * for a map area passed as LatLngBounds. The matching complexes come first and the non-matching
 * ones second, each under a sticky header. APTListAdapter holds the loaded result, the saved zzim
 * list, the area unit and the remote-config test type. ItemViewHolder draws each row. The activity
 * reloads whenever the stored filter query changes: through a listener while it is started, and by
 * comparing query snapshots in onResume to catch changes made while it was stopped.
 */
package com.galrovia.jikbang4a.app.activity.apt

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.CardView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import butterknife.ButterKnife

import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.app.activity.BaseActivity
import com.galrovia.jikbang4a.app.drawer.DrawerAdapter
import com.galrovia.jikbang4a.app.models.APTData
import com.galrovia.jikbang4a.app.models.APTDataResult
import com.galrovia.jikbang4a.app.models.APTFilter
import com.galrovia.jikbang4a.app.models.ApisFactory
import com.galrovia.jikbang4a.app.view.StarRatingView
import com.galrovia.jikbang4a.app.view.ZzimPopupView
import com.galrovia.jikbang4a.app.view.filter.APTFilterBarView
import com.galrovia.jikbang4a.app.view.filter.APTFilterBarViewModel
import com.galrovia.jikbang4a.firebase.ConfigKeySet
import com.galrovia.jikbang4a.firebase.remote.factory.DanjiListTestFactory
import com.galrovia.jikbang4a.firebase.remote.factory.ZBRemoteConfigFactory
import com.galrovia.jikbang4a.realm.APTFilterDAO
import com.galrovia.jikbang4a.realm.AptDanjiDAO
import com.galrovia.jikbang4a.realm.ROAptDanji
import com.galrovia.jikbang4a.support.AnalyticsManager
import com.galrovia.jikbang4a.support.Helper
import com.galrovia.jikbang4a.support.Logger
import com.galrovia.altatec.models.Subway
import com.galrovia.altatec.v2.api.ApiClient
import com.google.android.gms.maps.model.LatLngBounds
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.altatec.analytics.AltatecAnalytics
import com.altatec.apis.ZigbangapiClient

import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.ArrayList

import me.grantland.widget.AutofitTextView

import org.apache.commons.lang3.StringUtils
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.onClick

import retrofit.RetrofitError
import retrofit.client.Response

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter
import se.emilsjolander.stickylistheaders.StickyListHeadersListView

/**
 * Handles toolbar menu clicks for the unit toggle and the drawer, and watches list touches so row
 * fade-ins can resume after a unit change.
 */
class APTListActivity : BaseActivity(), Toolbar.OnMenuItemClickListener, View.OnTouchListener {

    lateinit var adapter: APTListAdapter
    var filterChangedListener: APTFilterDAO.FilterChangedListener? = null

    private var isSubway = false
    /**
     * Holds the filter query last used for loading. onResume compares it with the stored filter to
     * decide whether the list is stale.
     */
    internal var q = APTFilterDAO.find().q
    private var isUnitMeter = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apt_list)
        ButterKnife.bind(this)

        if (toolbar != null) {
            toolbar!!.setNavigationIcon(R.drawable.icon_back)
            toolbar!!.title = "이 지역 단지"
            toolbar!!.setNavigationOnClickListener { finish() }

            toolbar!!.inflateMenu(R.menu.unit_change)
            toolbar!!.setOnMenuItemClickListener(this)
        }

        val model = APTFilterBarViewModel()
        val filterBarView = findViewById(R.id.filterBarView) as APTFilterBarView
        filterBarView.viewModel = model

        val listView = findViewById(R.id.list_view) as StickyListHeadersListView
        listView.setOnTouchListener(this)
        // Below Lollipop a separator line is shown here, which fits the flat, zero-elevation cards
        // that ItemViewHolder.bind draws on those versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.compat_line).visibility = View.VISIBLE
        } else {
            findViewById(R.id.compat_line).visibility = View.GONE
        }

        // onBackPressed and the menu handler use drawerAdapter with !!, so it has to be created
        // here before any user input arrives.
        drawerAdapter = DrawerAdapter(this)
        if (drawerAdapter != null) {
            drawerAdapter!!.notifyDataSetChanged()
        }
        // The adapter's init attaches itself to list_view, so setContentView and ButterKnife.bind
        // must run before it is built.
        adapter = APTListAdapter(this)

        // Starts the first load. The list stays hidden behind the progress view until a result
        // arrives.
        loadItems()
    }

    override fun onResume() {
        super.onResume()

        //zzim
        adapter.zzims = AptDanjiDAO.findAllByZzim(null)
        adapter.notifyDataSetChanged()

        // The filter listener is removed in onStop, so a filter change made while stopped is only
        // seen through this query comparison.
        if (!StringUtils.equals(q, APTFilterDAO.find().q)) {
            Logger.d(TAG, "Needs to reload")
            // Takes the new snapshot before reloading, so a later resume with the same filter does
            // not load again.
            q = APTFilterDAO.find().q
            if (isSubway) {
                // Reuses the subway extra that loadItems found, because isSubway is only set when
                // that extra exists.
                val subway = intent.getSerializableExtra("subway")
                loadItemBySubway(subway as Subway)
            } else {
                loadMarker()
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // A new listener is made on each start and removed in onStop, so only a visible or started
        // activity reacts to filter edits.
        filterChangedListener = object : APTFilterDAO.FilterChangedListener {
            override fun onChange(it: APTFilter) {
                // Updates the snapshot first so the next onResume does not trigger a second reload
                // of the same query.
                this@APTListActivity.q = APTFilterDAO.find().q
                this@APTListActivity.loadItems()
            }
        }
        APTFilterDAO.addFilterChangedListener(filterChangedListener)
    }

    override fun onStop() {
        super.onStop()
        APTFilterDAO.removeFilterChangedListener(filterChangedListener)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.change) {
            // Flips between square metres and pyeong. The filter bar and the list adapter are both
            // told, so their units stay in step.
            isUnitMeter = !isUnitMeter
            AltatecAnalytics.sendScreenClickEvent(this, "단위환산", "툴바", null)
            if (isUnitMeter) {
                Toast.makeText(this, R.string.toast_unit_change_m2, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, R.string.toast_unit_change_p, Toast.LENGTH_SHORT).show()
            }
            (findViewById(R.id.filterBarView) as APTFilterBarView).setUnitMeter(isUnitMeter)
            changeUnitList(isUnitMeter)
        } else if (item?.itemId == R.id.menu) {
            (findViewById(R.id.filterBarView) as APTFilterBarView).closeCurrentShowingMenu()
            drawerAdapter!!.openDrawer()
        }
        // Returning false reports the click as not consumed for both menu items.
        return false
    }

    override fun onBackPressed() {
        // Back closes the drawer first, then any open filter-bar menu, and only leaves the screen
        // when neither was open.
        if (!drawerAdapter!!.closeDrawer()) {
            if (!(findViewById(R.id.filterBarView) as APTFilterBarView).closeCurrentShowingMenu()) {
                super.onBackPressed()
            }
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Any new touch on the list clears isMenuClicked, so rows that bind after the user scrolls
        // fade in again.
        if (event?.actionMasked == MotionEvent.ACTION_DOWN && adapter.isMenuClicked) {
            adapter.isMenuClicked = false
        }
        return false
    }

    private fun changeUnitList(isMeter: Boolean) {
        // The adapter setter calls notifyDataSetChanged, and rows rebind on the next layout pass.
        // By then isMenuClicked is true, so the unit switch redraws rows without the fade-in.
        adapter.isUnitMeter = isMeter
        adapter.isMenuClicked = true
    }

    private fun loadItemBySubway(subway: Subway) {
        findViewById(R.id.progress).visibility = View.VISIBLE
        findViewById(R.id.list_view).visibility = View.GONE

        // The location array is read as latitude at index 0 and longitude at index 1. An empty
        // array only hides the progress view and leaves the list hidden.
        if (subway.location.isNotEmpty()) {
            val lat = subway.location[0]
            val lng = subway.location[1]

            // The API call blocks, so it runs off the main thread. Every view change goes back
            // through runOnUiThread.
            doAsync {
                try {
                    // Reads the filter query again on the worker thread, so the request always
                    // uses the stored filter rather than the activity's snapshot.
                    val q = APTFilterDAO.find().q
                    val apiClient = ApisFactory().build(ZigbangapiClient::class.java)
                    // Asks for complexes within a radius of the station point. The radius is sent
                    // as the string "1.4", and the resolution level and "small" size are passed as
                    // strings too.
                    val result = apiClient.propertyApartmentsLocationRadiusV1Get(
                            settings.userToken,
                            Helper.getResoulutionLevel(this@APTListActivity).toString(),
                            lat.toString(),
                            "small",
                            settings.uuid(),
                            lng.toString(),
                            (1.4).toString(),
                            "android",
                            q
                    )
                    runOnUiThread {
                        // The title count covers both sections. For example, 12 filtered and 5
                        // unfiltered complexes give "<station> 15분 (17개)".
                        toolbar?.title = subway.name + " 15분 (" + (result.filtered.size + result.unfiltered.size) + "개)"
                        // The raw response is wrapped in APTDataResult. The adapter's listData
                        // setter then rebuilds its flat item list from it.
                        adapter.listData = APTDataResult(result)
                        adapter.notifyDataSetChanged()
                        findViewById(R.id.progress).visibility = View.GONE
                        findViewById(R.id.list_view).visibility = View.VISIBLE
                        (findViewById(R.id.list_view) as StickyListHeadersListView).setSelection(0)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Views and toasts must be touched on the main thread
                    runOnUiThread {
                        findViewById(R.id.progress).visibility = View.GONE
                        Toast.makeText(this@APTListActivity, "정보를 가져올 수 없습니다.", Toast.LENGTH_SHORT).show()
                        // When the subway load fails, the screen shows a toast and closes instead
                        // of staying empty.
                        finish()
                    }
                }

            }
        } else {
            findViewById(R.id.progress).visibility = View.GONE
        }
    }

    fun loadMarker() {
        findViewById(R.id.progress).visibility = View.VISIBLE
        findViewById(R.id.list_view).visibility = View.GONE
        // The map area arrives as a LatLngBounds parcelable. Without the extra, no request is
        // made.
        val bounds: LatLngBounds? =
                if (intent.hasExtra("bounds")) {
                    intent.extras!!.getParcelable<LatLngBounds>("bounds")
                } else {
                    null
                }

        if (bounds != null) {
            // The bounds are split into four edge strings: east and west from the longitudes,
            // north and south from the latitudes. They are passed in the order north, west, east,
            // south.
            val e = bounds.northeast.longitude.toString()
            val w = bounds.southwest.longitude.toString()
            val s = bounds.southwest.latitude.toString()
            val n = bounds.northeast.latitude.toString()
            val q = APTFilterDAO.find().q
            Logger.d(TAG, "getResoulutionLevel " + Helper.getResoulutionLevel(this).toString())
            Logger.d(TAG, "settings.uuid() " + settings.uuid())
            Logger.d(TAG, "q " + q)

            // The Retrofit 1 callback runs on the main thread, so both handlers change views
            // directly.
            ApiClient.getApisService().onPullAPTDanji(
                    settings.userToken,
                    settings.uuid(),
                    "android",
                    Helper.getResoulutionLevel(this).toString(),
                    "small",
                    n,
                    w,
                    e,
                    s,
                    q,
                    object : retrofit.Callback<APTDataResult> {
                        override fun failure(error: RetrofitError?) {
                            // On failure only the progress view is hidden. The list keeps the
                            // visibility it had.
                            findViewById(R.id.progress).visibility = View.GONE
                        }

                        override fun success(it: APTDataResult?, response: Response?) {
                            if (it != null) {
                                // The title shows the combined count of both sections, e.g. 8
                                // filtered plus 3 unfiltered gives "(11개)".
                                toolbar?.setTitle("이 지역 단지 " + "(" + (it.filtered.size + it.unfiltered.size) + "개)")
                                adapter.listData = it
                                adapter.notifyDataSetChanged()
                                findViewById(R.id.list_view).visibility = View.VISIBLE

                                (findViewById(R.id.list_view) as StickyListHeadersListView).setSelection(0)
                            }

                            // The progress view is hidden even when the response body is null. In
                            // that case the list stays hidden.
                            findViewById(R.id.progress).visibility = View.GONE
                        }
                    }
            )
        }
    }

    private fun loadItems() {
        val intent = intent
        if (intent != null) {
            // The subway extra takes priority. Only without it does the bounds-based loadMarker
            // run.
            if (intent.hasExtra("subway")) {
                // Records the mode so that onResume reloads by the same path.
                isSubway = true
                val subway = intent.getSerializableExtra("subway") as Subway
                AltatecAnalytics.sendSearchResultEvent(this,
                        "메인-아파트",
                        subway.ad_id.toString() + "_" + subway.name,
                        "지하철", null)
                // This provisional title is replaced with one including the count once the subway
                // request succeeds.
                toolbar?.title = subway.name + " 15분"
                loadItemBySubway(subway)
            } else {
                loadMarker()
            }
        }
    }

    /**
     * Holds a section header view and renders its title as HTML, so the count inside the header
     * can be bolded and coloured.
     */
    class HeaderViewHolder(private val view: View) {
        fun bind(title: String?) {
            (view.findViewById(R.id.txt_title) as TextView).text = Helper.fromHtml(title)
        }
    }

    /**
     * An inner class, so it can use this activity for Picasso, analytics and starting screens. It
     * also keeps the adapter so it can read testType and refresh the zzim list.
     */
    inner class ItemViewHolder(val adapter: APTListAdapter, val view: View) {

        /**
         * Fills every view in one row. It runs for new and recycled views alike, so each field is
         * set on every call to overwrite a recycled row's old values.
         */
        fun bind(model: APTData, zzim: ROAptDanji?, subway: Boolean, isUnitMeter: Boolean) {

            // The per-row spinner is shown until Picasso reports success or failure for this row's
            // image.
            view.findViewById<View>(R.id.item_progress).visibility = View.VISIBLE

            // Below Lollipop the card is drawn flat, with no elevation or radius, and a bottom
            // line separates rows. From Lollipop on, a 1dp elevation does that and the line is
            // hidden.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                (view.findViewById(R.id.cardview) as CardView).cardElevation = 0f
                (view.findViewById(R.id.cardview) as CardView).radius = 0f
                (view.findViewById(R.id.cardview) as CardView).preventCornerOverlap = true
                view.findViewById<View>(R.id.bottom_line_view).visibility = View.VISIBLE
            } else {
                (view.findViewById(R.id.cardview) as CardView).cardElevation = Helper.pxFromDp(1).toFloat()
                (view.findViewById(R.id.cardview) as CardView).setContentPadding(0, 0, 0, 0)
                (view.findViewById(R.id.cardview) as CardView).radius = 0f
                (view.findViewById(R.id.cardview) as CardView).preventCornerOverlap = true
                view.findViewById<View>(R.id.bottom_line_view).visibility = View.GONE
            }
            // Builds the query "h=600&q=60" to append to the image URL.
            val params = String.format("h=%d&q=%d", 600, 60)
            // Joins the query with "&" if the image URL already has a "?", otherwise with "?". For
            // example, "a.jpg" becomes "a.jpg?h=600&q=60".
            val url = String.format("%s%s%s", model.image, if (StringUtils.contains(model.image, "?")) "&" else "?", params)
            Logger.d("APTListActivity", "url=" + url)
            Picasso.with(this@APTListActivity)
                    .load(Uri.parse(url))
                    .fit()
                    .centerCrop()
                    .into(view.findViewById(R.id.apt_image) as ImageView, object : Callback {

                        override fun onSuccess() {
                            view.findViewById<View>(R.id.item_progress).visibility = View.GONE
                        }

                        override fun onError() {
                            view.findViewById<View>(R.id.item_progress).visibility = View.GONE
                        }
                    })

            (view.findViewById(R.id.btn_zzim) as ImageButton).isSelected = zzim?.isZzim ?: false
            (view.findViewById(R.id.btn_zzim) as ImageButton).setOnClickListener {
                // Acts only when the adapter's activity is a BaseActivity, which provides
                // showAPTZzimDialog.
                val activity = adapter.activity
                if (activity is BaseActivity) {
                    AnalyticsManager.sendEvent(this@APTListActivity, "아파트-공통", "찜하기", "" + model.id, 1.toLong())
                    // The button is toggled first, and its new selected state is what gets saved.
                    view.findViewById<View>(R.id.btn_zzim).isSelected = !view.findViewById<View>(R.id.btn_zzim).isSelected
                    val isSuccess = AptDanjiDAO.zzim(this@APTListActivity, model, view.findViewById<View>(R.id.btn_zzim).isSelected)

                    // If saving fails, the button is forced to unselected and the zzim dialog
                    // explains why. The button then no longer shows a selected state that was not
                    // stored.
                    if (!isSuccess) {
                        view.findViewById<View>(R.id.btn_zzim).isSelected = false
                        activity.showAPTZzimDialog()
                    }

                    // Refreshes the adapter's zzim list so rows bound later see the new state.
                    // This does not call notifyDataSetChanged.
                    adapter.zzims = AptDanjiDAO.findAllByZzim(null)

                    // The popup appears only when the item ended up selected, that is, when a zzim
                    // was actually added.
                    if (view.findViewById<View>(R.id.btn_zzim).isSelected) {
                        AltatecAnalytics.sendScreenClickEvent(adapter.activity, "찜", "", null)
                        ZzimPopupView.show(this@APTListActivity, (adapter.activity.findViewById(R.id.layout) as FrameLayout))
                    }
                }
            }

            // Only the "A" layout has a star rating view. A score of zero or null hides it.
            if (StringUtils.equals(adapter.testType, "A")) {
                val starRatingView = view.findViewById(R.id.star_rating_view) as StarRatingView
                starRatingView.setPoint(model.score?.toFloat() ?: 0f)
                starRatingView.visibility = if ((model.score?.toFloat() ?: 0f) > 0f) View.VISIBLE else View.GONE
            }

            var itemListString: String

            // A null itemCnt counts as zero. A positive count shows the deal type with the count,
            // for example "<dealType>(7)". Otherwise a fixed label is shown.
            val itemListCount = if (model.itemCnt != null) model.itemCnt.toInt() else 0

            if (itemListCount > 0) {
                itemListString = APTFilterDAO.find().dealTypeString + "(" + model.itemCnt + ")"
            } else {
                itemListString = "매물보기"
            }

            // btn_item_list is null-checked because the inflated row layout may not contain it.
            if (view.findViewById<View>(R.id.btn_item_list) != null) {
                view.findViewById<View>(R.id.btn_item_list).let {
                    (it as TextView?)?.text = itemListString
                    it?.onClick { view ->
                        if (view != null) {
                            // The click reads the deal type from the filter again at click time,
                            // not the value used for the label.
                            AltatecAnalytics.sendScreenClickEvent(this@APTListActivity, "" + itemListCount, APTFilterDAO.find().dealTypeString, ConfigKeySet.APT_LIST_STRING_1ST)
                            // Opens the item list for this complex, passing its id and the count
                            // shown on the button.
                            val intent = Intent(this@APTListActivity, APTItemListActivity::class.java)
                                    .putExtra("area_danji_id", model.id?.toInt()!!)
                                    .putExtra("item_count", itemListCount)

                            startActivity(intent)
                        }
                    }
                }
            }

            (view.findViewById(R.id.txt_name) as TextView).setText(model.name)
            // Keeps the first four characters of buildDate as the year. A null date shows "-".
            val buildYear =
                    model.buildDate?.toString()?.substring(0..3) ?: "-"
            (view.findViewById(R.id.txt_content) as AutofitTextView).text = model.gugun + " " +
                    model.dong + " · " +
                    buildYear + " 년 준공 · " +
                    model.households +
                    "세대"

            var price: String
            // Divides price by 10000, rounds half-up to one decimal place and drops trailing zeros
            // before the "억" suffix. For example, 85000 gives "8.5" and 120000 gives "12".
            price = model.price.divide(BigDecimal.valueOf(10000), 1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
            // A price that prints as "0" is shown as "-".
            if (price.equals("0")) {
                price = "-"
            }

            // The minimum floor area is rounded half-up to a whole number. For example, 84.6 m²
            // shows as "8.5억/85m²~". The unit label after the price per area follows the same
            // toggle.
            if (isUnitMeter) {
                (view.findViewById(R.id.txt_size) as TextView).text = String.format("%s억/%sm²~", price, model.floorArea.getM2().setScale(0, RoundingMode.HALF_UP))
                (view.findViewById(R.id.txt_area_price_unit) as TextView).text = " / " + "3.3m²"
            } else {
                (view.findViewById(R.id.txt_size) as TextView).text = String.format("%s억/%s평~", price, model.floorArea.getP().setScale(0, RoundingMode.HALF_UP))
                (view.findViewById(R.id.txt_area_price_unit) as TextView).text = " / " + "평"
            }

            var pricePerArea = model.pricePerArea.toDouble()
            // Formats the price per area with the default locale's grouping, e.g. 2500.0 becomes
            // "2,500" followed by "만". A zero becomes "-".
            var areaPrice = NumberFormat.getInstance().format(pricePerArea)
            if (StringUtils.equals(areaPrice, "0")) {
                areaPrice = "-"
            }
            (view.findViewById(R.id.txt_area_price) as TextView).text = String.format("%s만", areaPrice)

            // priceChanged picks the text, colour and arrow icon together, so all three always
            // describe the same change.
            val priceChangedData = priceChanged(model.priceChange, model.percentChange)
            (view.findViewById(R.id.txt_price_changed) as TextView).text = priceChangedData.text
            (view.findViewById(R.id.txt_price_changed) as TextView).setTextColor(priceChangedData.textColor)
            (view.findViewById(R.id.txt_price_changed) as TextView).setCompoundDrawablesWithIntrinsicBounds(priceChangedData.leftDrawableResId, 0, 0, 0)

            Logger.d("APTListActivity", "txt_transaction_count : " + model.transactionCnt.toInt())
            // A count of zero hides the transaction text and its wrapper layout. The wrapper is
            // null-checked because it may be absent from the inflated layout.
            if (model.transactionCnt.toInt() == 0) {
                if (view.findViewById<View>(R.id.transaction_count_layout) != null) {
                    view.findViewById<View>(R.id.transaction_count_layout).visibility = View.GONE
                }
                (view.findViewById(R.id.txt_transaction_count) as TextView).visibility = View.GONE
            } else {
                if (view.findViewById<View>(R.id.transaction_count_layout) != null) {
                    view.findViewById<View>(R.id.transaction_count_layout).visibility = View.VISIBLE
                }
                (view.findViewById(R.id.txt_transaction_count) as TextView).visibility = View.VISIBLE
                (view.findViewById(R.id.txt_transaction_count) as TextView).setText(Helper.translateString(R.string.transaction_count, model.transactionCnt.toInt()))
            }
        }

        /**
         * Turns the change into text of the form "<percent>% (<sign><amount>만)". When either value
         * is null, it returns defaults: no text, colour 0 and no icon.
         */
        fun priceChanged(priceChange: BigDecimal?, percentChange: BigDecimal?): AptPriceChangeData {
            val aptPriceChangeData = AptPriceChangeData()
            if (priceChange != null && percentChange != null) {
                aptPriceChangeData.leftDrawableResId = R.drawable.detail_ic_graph_up
                aptPriceChangeData.textColor = Color.parseColor("#ff5200")

                // The minus sign is removed from the percentage, because direction is shown by the
                // amount's sign and the icon. For example, -3.2 becomes "3.2".
                val percentString = percentChange.toPlainString().replace("-", "")

                val builder = StringBuilder()
                builder.append(percentString + "% ")
                builder.append("(")

                // Direction comes from the integer part of priceChange. So -1500 gives "3.2%
                // (-1500만)" with the down icon, 2000 gives "(+2000만)" with the up icon, and -0.5
                // truncates to 0 and gets the neutral icon.
                if (priceChange.toInt() < 0) {
                    aptPriceChangeData.leftDrawableResId = R.drawable.detail_ic_graph_down
                    aptPriceChangeData.textColor = Color.parseColor("#4a90e2")
                } else if (priceChange.toInt() > 0) {
                    builder.append("+")
                    aptPriceChangeData.leftDrawableResId = R.drawable.detail_ic_graph_up
                    aptPriceChangeData.textColor = Color.parseColor("#ff5200")
                } else {
                    aptPriceChangeData.leftDrawableResId = R.drawable.detail_ic_graph_none
                    aptPriceChangeData.textColor = Color.parseColor("#757575")
                }

                // The amount is printed as an integer. A negative value keeps its own "-", and "+"
                // was added above only for a positive one.
                builder.append(String.format("%s만)", priceChange.toInt()))
                aptPriceChangeData.text = builder.toString()
                return aptPriceChangeData
            }
            return aptPriceChangeData
        }

        /**
         * Holds one result of priceChanged. Its defaults are drawable 0, null text and colour 0.
         */
        inner class AptPriceChangeData : Serializable {
            internal var leftDrawableResId: Int = 0
            internal var text: String? = null
            internal var textColor: Int = 0
        }
    }


    /**
     * Serves a flat list with the filtered complexes first and the unfiltered ones after. When
     * nothing matches the filter, a placeholder row sits at position 0 and shifts every item down
     * by one. It also listens for item clicks on the same list.
     */
    inner class APTListAdapter(val activity: Activity) : BaseAdapter(), StickyListHeadersAdapter, AdapterView.OnItemClickListener {

        private val items = ArrayList<APTData>()
        var listData: APTDataResult? = null
            set(value) {
                field = value
                items.clear()
                items.addAll(value?.filtered!!)
                items.addAll(value?.unfiltered!!)
            }

        /**
         * Changing the unit refreshes every visible row at once.
         */
        var isUnitMeter: Boolean = true
            set(value) {
                field = value
                notifyDataSetChanged()
            }
        /**
         * While true, getView skips the fade-in animation. changeUnitList sets it, and touching
         * the list clears it.
         */
        var isMenuClicked: Boolean = false
        var zzims: List<ROAptDanji>? = null
        var testType: String

        /**
         * Attaches itself to list_view, so the activity's layout must already be set when the
         * adapter is built.
         */
        init {
            (activity.findViewById(R.id.list_view) as StickyListHeadersListView).adapter = this
            (activity.findViewById(R.id.list_view) as StickyListHeadersListView).setOnItemClickListener(this)

            // Factory 객체를 이용하여 RemoteConfig Value 의 구현체 생성
            val remoteConfig = try {
                ZBRemoteConfigFactory.createFactory(DanjiListTestFactory::class.java)
            } catch (e: IllegalArgumentException) {
                // The factory throws for a value it does not know, including none fetched yet.
                null
            }

            // Falls back to "A" when no remote config implementation is available.
            testType = (remoteConfig?.value() ?: "A") as String
        }

        override fun getCount(): Int {
            // Adds one row for the placeholder when the filtered section is empty. For example, 0
            // filtered and 4 unfiltered give 5 rows.
            val empty = if ((listData?.filtered?.size ?: 0) == 0) 1 else 0
            return items.size + empty
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getItem(position: Int): Any? {
            val empty = if ((listData?.filtered?.size ?: 0) == 0) 1 else 0
            // Subtracts the placeholder offset, so with 0 filtered, position 1 maps to items[0].
            // With no items at all, it returns null.
            return if (items.size > 0) items.get(position - empty) else null
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var viewHolder: ItemViewHolder
            var convertView = convertView

            // The placeholder is inflated fresh each time and has no tag, so the tag check below
            // never reuses it as an item row.
            if ((listData?.filtered?.size ?: 0) == 0 && position == 0) {
                convertView = LayoutInflater.from(parent?.context).inflate(R.layout.apt_list_cant_find_apt, parent, false)
            } else {
                val data = getItem(position)

                if (data is APTData) {
                    // Inflates a new row when there is nothing to recycle or the recycled view is
                    // not an item row. The layout depends on testType.
                    if (convertView == null || convertView.tag == null || convertView.tag !is ItemViewHolder) {
                        if (StringUtils.equals(testType, "A")) {
                            convertView = LayoutInflater.from(parent?.context).inflate(R.layout.apt_list_item, parent, false)
                        } else if (StringUtils.equals(testType, "B")) {
                            convertView = LayoutInflater.from(parent?.context).inflate(R.layout.apt_list_item_b, parent, false)
                        }

                        viewHolder = ItemViewHolder(adapter = this,
                                view = convertView!!)
                        convertView.tag = viewHolder
                    } else {
                        viewHolder = convertView.tag as ItemViewHolder
                    }
                    // Rows fade in as they bind, except right after a unit switch.
                    if (!isMenuClicked) {
                        ObjectAnimator.ofFloat(convertView, "alpha", 0f, 1f).start()
                    }
                    // Finds this complex in the saved zzim list by id. A complex with a null id is
                    // compared as 0.
                    val zzim = zzims?.firstOrNull {
                        it.id == data.id?.toInt() ?: 0
                    }

                    val isSubway = activity.intent?.hasExtra("subway") ?: false
                    viewHolder.bind(data, zzim, isSubway, isUnitMeter)
                }
            }

            return convertView
        }


        /**
         * Returns 0 for the matching section and 1 for the rest. With 3 filtered and 2 unfiltered
         * items, positions 0–2 get 0 and 3–4 get 1. With none filtered, the placeholder at 0 gets
         * 0 and everything after gets 1.
         */
        override fun getHeaderId(position: Int): Long {
            val filterdCount = listData?.filtered?.size ?: 0
            return if (filterdCount == 0) {
                if (position == 0) 0L else 1L
            } else {
                if (position >= filterdCount) 1L else 0L
            }
        }

        override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            //convertView가 비어있을 경우 새로 inflate
            var holder: HeaderViewHolder? = null
            var convertView = convertView
            if (convertView == null) {
                // A view is inflated only when none is recycled, and its holder is stored in the
                // tag. Recycled header views reuse that holder.
                convertView = LayoutInflater.from(parent?.context).inflate(R.layout.apt_list_header, parent, false)
                holder = HeaderViewHolder(view = convertView!!)
                convertView.tag = holder
            }

            //데이터값들을 헤더 뷰에 추가
            var text: String? = null
            if (getHeaderId(position) == 0L) {
                // Builds HTML for the section title, with the count bolded and coloured.
                val size = "검색 조건에 맞는 단지 <b><font color='#ff7800'>" + (listData?.filtered?.size ?: 0) + "</font></b>개"
                text = String.format(size)
            }

            if (getHeaderId(position) == 1L) {
                val size = "검색 조건 외 단지 <b><font color='#ff7800'>" + (listData?.unfiltered?.size ?: 0) + "</font></b>개"
                text = String.format(size)
            }

            holder = convertView!!.tag as HeaderViewHolder
            holder.bind(text)
            return convertView
        }

        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Ignores taps on the placeholder row shown when nothing matches the filter.
            if (!((listData?.filtered?.size ?: 0) == 0 && position == 0)) {
                Logger.d(TAG, "onItemClick")

                // Sends a list-click event named after the section the tapped row belongs to.
                if (getHeaderId(position) == 0L) {
                    Logger.d(TAG, "검색 조건에 맞는 단지")
                    AltatecAnalytics.sendScreenListClick(this@APTListActivity, "검색 조건에 맞는 단지", APTFilter.isFiltered(), ConfigKeySet.APT_LIST_STRING_1ST)
                } else if (getHeaderId(position) == 1L) {
                    Logger.d(TAG, "검색 조건 외 단지")
                    AltatecAnalytics.sendScreenListClick(this@APTListActivity, "검색 조건 외 단지", APTFilter.isFiltered(), ConfigKeySet.APT_LIST_STRING_1ST)
                }

                val data = getItem(position)
                if (data != null) {
                    val item = data as APTData
                    // Saves the tapped complex asynchronously, then opens its detail screen with
                    // the complex id.
                    AptDanjiDAO.saveOrUpdateAsync(item)
                    val intent = Intent(this@APTListActivity, APTDetailActivity::class.java)
                    intent.putExtra("area_danji_id", item.id?.toInt()!!)
                    this@APTListActivity.startActivity(intent)
                }
            }
        }
    }
}
