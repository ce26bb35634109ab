/*
 * Shows the apartment listings kept in the local Realm store as a list grouped under day headers,
 * or an empty view when there are none. On create, updateDrawer loads the stored items into
 * APTDetailAdapter, which interleaves a formatted-day string before each new day, and then asks
 * the server which items are closed so they can be flagged as sold. Row clicks arrive through
 * EventBus: startSafely registers an EventHandler in onResume and loadRoomList unregisters it in
 * onPause, so clicks are handled only while the screen is in front. A scroll listener slides a
 * bottom layout out of view on downward scrolls and back in on upward scrolls.
 */
package com.galrovia.jikbang4a.app.ui.apt.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.AppResources.ViewIds
import com.galrovia.jikbang4a.app.events.APTDetailItemClickEvent
import com.galrovia.jikbang4a.app.events.APTDetailItemRequestRewardClickEvent
import com.galrovia.jikbang4a.app.enums.APTItemStatus
import com.galrovia.jikbang4a.app.enums.ViewType
import com.galrovia.jikbang4a.app.network.ApiClient
import com.galrovia.jikbang4a.app.ui.apt.views.viewholders.APTItemViewHolder
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity
import com.galrovia.jikbang4a.app.ui.common.activities.RewardRequestIntroActivity
import com.galrovia.jikbang4a.realm.dao.RealmAptItemStore
import com.galrovia.jikbang4a.realm.`object`.ROAptItem
import com.galrovia.jikbang4a.support.Logger
import com.tonicartos.superslim.GridSLM
import com.tonicartos.superslim.LayoutManager
import com.tonicartos.superslim.LinearSLM
import com.altatec.analytics.AltatecAnalytics
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dip
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class APTContactItemListActivity : BaseActivity() {

    /**
     * Filled lazily by findCachedViewById; maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var adapter = APTDetailAdapter(this)
    /**
     * Keyed by the activity, so each instance reuses one EventHandler across resume and pause
     * cycles; onDestroy drops the entry.
     */
    private val handlers = HashMap<Activity, EventHandler>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_apt_contact_item_list)

        toolbar = findViewById(R.id.toolbar) as Toolbar
        toolbar?.apply {
            setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black)
            setNavigationOnClickListener { finish() }
            setTitle(R.string.title_activity_apt_contact_item_list)
        }
        (findCachedViewById(ViewIds.emptyView) as LinearLayout).visibility = View.INVISIBLE

        adapter = APTDetailAdapter(this)
        (findCachedViewById(ViewIds.listview) as RecyclerView).apply {
            // The SuperSLim LayoutManager reads the GridSLM LayoutParams that onBindViewHolder
            // sets on every row, so each row must get those params before layout.
            layoutManager = LayoutManager(this@APTContactItemListActivity)
            addOnScrollListener(ListScrollListener())
            adapter = this@APTContactItemListActivity.adapter
        }

        // Runs after the adapter is attached, so setData and the status request below update a
        // list that is already showing.
        updateDrawer()
    }

    override fun onResume() {
        super.onResume()

        // Registration happens before the refresh below, so click events from rebound rows reach a
        // live handler.
        startSafely()

        // Rebinds the rows, so sold flags that changed while the screen was paused are shown.
        adapter.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with startSafely in onResume, so the handler is registered at most once at a time
        // while the activity is in the foreground.
        loadRoomList()
    }

    override fun onDestroy() {
        super.onDestroy()
        handlers.remove(this)
    }

    /**
     * Chooses between the list and the empty view based on what the store returns for a null
     * argument. The progress bar is hidden in both cases.
     */
    private fun updateDrawer() {
        val ownedItems = RealmAptItemStore.getItems(null)
        if (ownedItems.isNotEmpty()) {
            (findCachedViewById(ViewIds.listview) as RecyclerView).visibility = View.VISIBLE
            (findCachedViewById(ViewIds.emptyView) as LinearLayout).visibility = View.GONE

            adapter.setData(ownedItems)

            // The server check runs only when there are items, so an empty store makes no network
            // call.
            loadItemsStatus(ownedItems)
        } else {
            (findCachedViewById(ViewIds.listview) as RecyclerView).visibility = View.GONE
            (findCachedViewById(ViewIds.emptyView) as LinearLayout).visibility = View.VISIBLE
        }
        (findCachedViewById(ViewIds.progressBar) as ProgressBar).visibility = View.GONE
    }

    /**
     * Sends the ids of the given items as one compact list and marks as sold each item the server
     * reports as closed.
     */
    private fun loadItemsStatus(b: List<ROAptItem>) {

        val ids = ArrayList<Int>()
        for (item in b) {
            ids.add(item.itemId)
        }

        if (ids.isNotEmpty()) {
            // ArrayList.toString gives "[12, 34]", and removing spaces sends "[12,34]" as the
            // query value.
            ApiClient.getApisService().getAptItemsStatus(ids.toString().replace(" ", ""), object : Callback<Map<String, String>> {
                override fun success(stringStringMap: Map<String, String>?, response: Response?) {
                    if (stringStringMap != null) {
                        var itemId: Int = 0
                        // Keeps only the map entries whose status string equals the name of
                        // APTItemStatus.closed. Keys are item ids in text form.
                        val closedItems = stringStringMap.filterValues { it == APTItemStatus.closed.name }

                        for ((key) in closedItems) {
                            // Integer.parseInt throws NumberFormatException if a key is not a
                            // plain decimal number.
                            itemId = Integer.parseInt(key)
                            for (item in b) {
                                if (item.itemId == itemId) {
                                    // Every item in the given list with this id is updated, so
                                    // duplicate ids are all marked sold.
                                    RealmAptItemStore.setSoldStatus(item, true)
                                }
                            }
                        }
                        // Runs on the Retrofit callback once every closed item has been written,
                        // so the rebound rows show the updated sold state.
                        adapter.notifyDataSetChanged()
                    }
                }

                override fun failure(error: RetrofitError?) {

                }
            })
        }
    }

    fun convertDateFormat(milliseconds: Long): String {
        // The result is used both as header text and as the grouping key, so any two timestamps on
        // the same local day produce the same string.
        return SimpleDateFormat("yyyy. MM. dd").format(Date(milliseconds))
    }

    fun startSafely() {
        // Reuses the handler stored for this activity, so the same object goes to EventBus on
        // every resume.
        var handler = handlers[this]
        if (handler == null) {
            handler = EventHandler(this)
            handlers.put(this, handler)
        }
        EventBus.getDefault().register(handler)
    }

    fun loadRoomList() {
        // Only unregisters when a handler was stored, which startSafely ensures after the first
        // resume.
        val handler = handlers[this]
        if (handler != null) {
            EventBus.getDefault().unregister(handler)
        }
    }

    // Looks up a view once and keeps it for later calls
    fun findCachedViewById(id: Int): View? {
        // The map is created on first use. A null lookup result is stored but does not count as
        // cached, so the next call searches again.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!!.put(id, view)
        }
        return view
    }

    private inner class EventHandler(private val activity: Activity) {

        /**
         * Both subscribers run on the main thread, because they show toasts and start activities.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onMessageReceive(event: APTDetailItemClickEvent) {
            // Sold items only show a toast. Unsold items send a list-click analytics event with
            // the row position and then open the detail screen with the item and apartment ids.
            val item = event.getItem() as ROAptItem
            if (item.soldStatus) {
                showToastRes(R.string.toast_apt_item_sold_out)
            } else {
                AltatecAnalytics.sendScreenListClick(this@APTContactItemListActivity, "매물", event.getPosition(), null)
                Intent().apply {
                    setClass(this@APTContactItemListActivity, APTItemDetailActivity::class.java)
                    putExtra("item_id", item.itemId)
                    putExtra("apt_id", item.aptId)
                    startActivity(this)
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onMessageReceive(event: APTDetailItemRequestRewardClickEvent) {
            // Analytics: Screen Click
            AltatecAnalytics.sendScreenClickEvent(this@APTContactItemListActivity, "헛걸음 보상 신청")

            // Opens the reward request intro for the clicked item and passes "apart" as its "from"
            // extra.
            Intent().apply {
                setClass(this@APTContactItemListActivity, RewardRequestIntroActivity::class.java)
                putExtra("item_id", event.getItemId())
                putExtra("from", "apart")
                startActivity(this)
            }
        }
    }


    inner class APTDetailAdapter (private var activity: Activity
                                 ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Holds ROAptItem rows and String day headers in display order; the element type decides
         * the row's view type.
         */
        private val items = ArrayList<Any>()

        /**
         * A header is added only when an item's formatted day differs from the previous item's.
         * Grouping therefore follows the input order. For example, items on day A, day A and day B
         * give [A, item1, item2, B, item3], which is five rows.
         */
        fun setData(data: List<ROAptItem>) {
            var category = ""
            items.clear()
            for (newItem in data) {
                val newCategory = convertDateFormat(newItem.updatedAt)
                if (category != newCategory) {
                    category = newCategory
                    items.add(category)
                }
                items.add(newItem)
            }

            notifyDataSetChanged()
        }

        /**
         * The three premium recommend types share one layout, the premium normal type has its own
         * layout, and headers use the header layout. Any other view type returns no holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
            Logger.d(logTag, String.format("onCreateViewHolder: viewType=%d", viewType))

            return when {
                viewType == ViewType.premiumRecommendType() || viewType == ViewType.premiumRecommendSecondType() || viewType == ViewType.premiumRecommendThirdType() ->  {
                    val itemView = LayoutInflater.from(activity).inflate(R.layout.listitem_apt_premium_recommend, parent, false)
                    APTItemViewHolder(itemView, activity)
                }

                viewType == ViewType.premiumNormalType() ->  {
                    val itemView = LayoutInflater.from(activity).inflate(R.layout.listitem_apt_premium_normal, parent, false)
                    APTItemViewHolder(itemView, activity)
                }

                viewType == ViewType.headerType() -> {
                    val itemView = LayoutInflater.from(activity).inflate(R.layout.apt_list_header, parent, false)
                    HeaderViewHolder(itemView)
                }
                else -> null
            }

        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewType = getItemViewType(position)
            Logger.d(logTag, String.format("onBindViewHolder: holder=%s, position=%d, viewType=%d, item=%s",
                    holder, position, viewType, items[position].toString()))

            // Type -1 comes from getItemViewType for elements that are neither items nor strings,
            // and those rows are hidden.
            holder.itemView.visibility = if (viewType == -1) View.GONE else View.VISIBLE

            // Every row is forced into a linear section. The section's first position is corrected
            // below once the row's header is known.
            val lp = GridSLM.LayoutParams.from(holder.itemView.layoutParams)
            lp.setSlm(LinearSLM.ID)
            lp.setFirstPosition(0)

            when {
                viewType == ViewType.premiumRecommendType() || viewType == ViewType.premiumRecommendSecondType() || viewType == ViewType.premiumRecommendThirdType() || viewType == ViewType.premiumNormalType() -> {
                    val item = items[position] as ROAptItem
                    // Neighbours decide spacing: a header or the list end comes after the row, or
                    // a header comes before it.
                    val nextItem:Any? = if (position+1 <  items.size) items[position+1] else null
                    val prevItem:Any? = if (position-1 > 0) items[position-1] else null

                    if (items.contains(item)) {
                        // set list animationing
                        (holder as APTItemViewHolder).setListAnimationing(true)

                        val options = APTItemViewHolder.Options(false, session.getUser())
                        holder.setOptions(options)
                        holder.bind(item, position)
                        val category = items.indexOf(convertDateFormat(item.updatedAt))

                        if(nextItem is String) {
                            Logger.d(logTag, "nextItem : "+ nextItem)
                            // The last row of a day gets 5dp of bottom space before the next
                            // header. The very last row gets 55dp, which leaves room at the list
                            // end. Rows inside a group get 0.
                            lp.bottomMargin = dip(5)

                        } else if (nextItem == null) {
                            lp.bottomMargin = dip(55)
                        }
                        else {
                            lp.bottomMargin = 0
                        }
                        // A row directly after another item gets no top margin. A row after a
                        // header, or one with no earlier neighbour, gets 5dp.
                        if (prevItem != null && prevItem !is String) {
                            lp.topMargin = 0
                        }
                        else {
                            Logger.d(logTag, "prevItem : "+ prevItem)
                            lp.topMargin = dip(5)
                        }

                        // indexOf finds the first header with this item's day string, so the row
                        // joins that header's section. If no header matches, the section starts at
                        // 0.
                        lp.setFirstPosition(if (category != -1) category else 0)
                        holder.itemView.layoutParams = lp
                    }
                    else {
                        holder.itemView.layoutParams = lp
                    }
                }

                viewType == ViewType.headerType() -> {
                    // For a header, the section starts at the first position holding the same day
                    // string.
                    val category = items[position] as String
                    val categoryPosition = items.indexOf(category)

                    (holder as HeaderViewHolder).bind(category)

                    lp.setFirstPosition(categoryPosition)
                    holder.itemView.layoutParams = lp
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            Logger.d(logTag, String.format("getItemViewType: position=%d", position))

            // An ROAptItem reports its own viewType, so the premium types used in
            // onCreateViewHolder come from the stored item.
            val item = items[position]
            return when (item) {
                is ROAptItem -> item.viewType
                is String -> ViewType.headerType()
                else -> -1
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    inner class ListScrollListener : RecyclerView.OnScrollListener() {

        /**
         * Two density-independent pixels converted to pixels; smaller scroll steps are ignored.
         */
        private val touchSlop: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics).toInt()
        private var listSlideUp: Animation
        private var listSlideDown: Animation
        /**
         * True while either slide animation runs, so onScrolled does not restart an animation
         * midway.
         */
        var listAnimationing: Boolean = false

        init {
            // The bottom layout becomes visible when the slide-up animation starts. It is hidden
            // again only when the slide-down animation ends.
            listSlideUp = AnimationUtils.loadAnimation(this@APTContactItemListActivity, R.anim.slide_up)
            listSlideUp.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    (findCachedViewById(ViewIds.bottomLayout) as RelativeLayout).visibility = View.VISIBLE
                    listAnimationing = true
                }

                override fun onAnimationEnd(animation: Animation?) {
                    listAnimationing = false
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })

            listSlideDown = AnimationUtils.loadAnimation(this@APTContactItemListActivity, R.anim.slide_down)
            listSlideDown.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    listAnimationing = true
                }

                override fun onAnimationEnd(animation: Animation?) {
                    (findCachedViewById(ViewIds.bottomLayout) as RelativeLayout).visibility = View.GONE
                    listAnimationing = false
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })
        }

        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            if (recyclerView != null) {
                // Acts only on scroll steps of at least touchSlop, in either direction.
                if (Math.abs(dy) >= touchSlop && recyclerView.computeVerticalScrollOffset() >= 0) {
                    if (dy > 0) {
                        // Scrolling down (positive dy) hides the layout, but only if it is
                        // currently visible.
                        if((findCachedViewById(ViewIds.bottomLayout) as RelativeLayout).visibility == View.VISIBLE && !listAnimationing) {
                            (findCachedViewById(ViewIds.bottomLayout) as RelativeLayout).startAnimation(listSlideDown)
                        }
                    }
                    else if (dy < 0) {
                        // Scrolling up (negative dy) shows the layout again, but only if it is not
                        // already visible.
                        if((findCachedViewById(ViewIds.bottomLayout) as RelativeLayout).visibility != View.VISIBLE && !listAnimationing) {
                            (findCachedViewById(ViewIds.bottomLayout) as RelativeLayout).startAnimation(listSlideUp)
                        }
                    }
                }
            }
        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Sets the day text and puts a date icon to its left, with 18dp between the icon and the
         * text.
         */
        fun bind(category: String) {
            (itemView.findViewById(ViewIds.txt_title) as TextView?)?.text = category
            (itemView.findViewById(ViewIds.txt_title) as TextView?)?.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(itemView.context, R.drawable.ic_title_date_20x20_nor_black), null, null, null)
            (itemView.findViewById(ViewIds.txt_title) as TextView?)?.compoundDrawablePadding = dip(18)
        }
    }
}
