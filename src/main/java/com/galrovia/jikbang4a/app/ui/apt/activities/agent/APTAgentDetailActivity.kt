/*
 * Shows one agent's profile page together with the listings for one of the apartments that agent
 * handles. onCreate reads apt_id and agent_id from the intent, wires the toolbar, call button and
 * list, then fetches the profile. On success the header and adapter are filled, vaildCheckAptId
 * picks an apartment, and loadAptDetailItemList asks the presenter for listings, which return
 * through setBindAptItemRandomIds and loadItemsByIds into the adapter. Picking another apartment
 * in the select dialog clears the list and reloads, with isChangeApt requesting a scroll to the
 * first listing once data arrives. Item clicks arrive as EventBus events on an inner handler that
 * is registered only between onResume and onPause.
 */
package com.galrovia.jikbang4a.app.ui.apt.activities.agent

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PointF
import android.graphics.Rect
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.galrovia.jikbang4a.MainApplication
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.app.events.APTDetailItemClickEvent
import com.galrovia.jikbang4a.app.enums.ViewType
import com.galrovia.jikbang4a.app.interfaces.APTItemListPresenterInterface
import com.galrovia.jikbang4a.app.models.AgentProfile
import com.galrovia.jikbang4a.app.models.apt.APTItemDataResult
import com.galrovia.jikbang4a.app.network.ApiClient
import com.galrovia.jikbang4a.app.tasks.callbacks.APTItemDataCallback
import com.galrovia.jikbang4a.app.tasks.contact.APTAgentContactHandler
import com.galrovia.jikbang4a.app.tasks.contact.AgentContactParams
import com.galrovia.jikbang4a.app.tasks.contact.model.ContactRequest
import com.galrovia.jikbang4a.app.tasks.contact.startContact
import com.galrovia.jikbang4a.app.ui.apt.adapters.APTAgentDetailAdapter
import com.galrovia.jikbang4a.app.ui.apt.adapters.listener.RecyclerViewDetectScrollListener
import com.galrovia.jikbang4a.app.ui.apt.activities.APTItemDetailActivity
import com.galrovia.jikbang4a.app.ui.apt.activities.BaseAPTContactActivity
import com.galrovia.jikbang4a.app.ui.common.views.CommonSelectDialog
import com.galrovia.jikbang4a.app.ui.room.activities.item.detail.DetailMapActivity
import com.galrovia.jikbang4a.realm.dao.RealmAptItemStore
import com.galrovia.jikbang4a.support.AppUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.react.ReactInstanceManager
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.google.android.gms.maps.model.LatLng
import com.altatec.analytics.AltatecAnalytics

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

import kotlin.math.abs

class APTAgentDetailActivity :
        BaseAPTContactActivity(),
        APTItemListPresenterInterface.View,
        RecyclerViewDetectScrollListener.OnEndlessScrollListener,
        APTAgentDetailAdapter.OnAptAgentItemClickListener,
        CommonSelectDialog.OnCompleteListener,
        DefaultHardwareBackBtnHandler {

    /**
     * Request code passed to startActivityForResult when a listing click opens the item detail
     * screen.
     */
    private val RESULT_READ_APT_ITEM: Int = 1000
    /**
     * Replaced in onCreate by the agent_id extra, which is 0 when absent; the value is sent as-is
     * to agentDetail and into the presenter's "agentId=" filter.
     */
    private var agentId: Int? = 0

    private val agentAdapter = APTAgentDetailAdapter(this)
    /**
     * The presenter reports back through this activity's View methods: setBindAptItemRandomIds,
     * afterRandomIds, updateMoreLoadingIndicator and error.
     */
    private var presenter = APTItemListPresenter(this)

    lateinit var agentProfile: AgentProfile
    /**
     * Set by onComplete when the user switches apartment and cleared after the next successful
     * page load, so only the first page after a switch scrolls the list.
     */
    var isChangeApt = false

    /**
     * Taken from MainApplication when the activity is built and may be null, which is why every
     * lifecycle call uses ?.
     */
    private var reactInstanceManager: ReactInstanceManager? = MainApplication.reactInstanceManager

    //EventBus
    private val handlers = HashMap<Activity, EventHandler>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apt_agent_detail)

        intent?.let {
            // A missing apt_id gives 0, which vaildCheckAptId later replaces with the agent's
            // first apartment.
            super.setAptId(it.getIntExtra("apt_id", 0))
            agentId = it.getIntExtra("agent_id", 0)
        }

        setToolbar()
        setCallLayout()
        setRecyclerView()

        // Must run after setRecyclerView, because the success callback fills agentAdapter and the
        // list must already be attached to show it.
        loadAgentProfile()
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause means listing-click events are handled
        // only while this screen is in the foreground.
        registerEventBus()

        reactInstanceManager?.onHostResume(this, this)
    }

    override fun onPause() {
        super.onPause()
        unregisterEventBus()

        reactInstanceManager?.onHostPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The handler was already unregistered in onPause; this only drops the map entry for this
        // activity.
        handlers.remove(this)

        reactInstanceManager?.onHostDestroy(this)
    }

    /**
     * Called by React Native when its JavaScript does not consume back, falling through to the
     * normal activity back behaviour.
     */
    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    private fun setToolbar() {
        toolbar = findViewById<Toolbar>(R.id.toolbar) as Toolbar
        toolbar?.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black)
        toolbar?.setNavigationOnClickListener { finish() }

        // Fades the title in and swaps the back icon and border line as the app bar collapses
        val appbarLayout = findViewById<AppBarLayout>(R.id.aptOfficeAppBarLayout)
        appbarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Skips the fade when the app bar cannot scroll, which would otherwise divide by
                // zero.
                if (appBarLayout.totalScrollRange != 0) {
                    val title = findViewById<TextView>(R.id.aptOfficeToolbarTitle)
                    // Alpha grows with collapse: range 400 and offset -200 give 200/400*1.2 = 0.6,
                    // and the title reaches 1.0 once five sixths of the range is scrolled.
                    title.alpha = abs(verticalOffset).toFloat() / abs(appBarLayout.totalScrollRange) * 1.2f
                }

                // This is the distance still left before full collapse, as a negative number. With
                // range 400, offset 0 gives -400 and a white icon, offset -100 gives -300 and a
                // black icon, and only offset -400 gives 0 and shows the border line.
                val scrollRange = abs(verticalOffset) - appBarLayout.totalScrollRange
                if (scrollRange < -350) {
                    toolbar?.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_white)
                } else {
                    toolbar?.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black)
                }
                if (scrollRange < 0) {
                    findViewById<View>(R.id.toolbarBorderLine).visibility = View.GONE
                } else {
                    findViewById<View>(R.id.toolbarBorderLine).visibility = View.VISIBLE
                }
            }
        })
    }

    private fun setCallLayout() {
        val callBtn = findViewById<RelativeLayout>(R.id.aptOfficeCallLayout)
        callBtn.setOnClickListener { showCallDialog() }
    }

    private fun setRecyclerView() {
        agentAdapter.setOnAptAgentItemClickListener(this)

        // This layout manager makes smoothScrollToPosition align the target with the top. The
        // scroll listener also uses it to detect the list end and call onLoadMore.
        val layoutManager = LinearLayoutManagerWithSmoothScroller(this)

        val recyclerView = findViewById<RecyclerView>(R.id.aptOfficeAdList)
        recyclerView.adapter = agentAdapter
        recyclerView.layoutManager = layoutManager
        recyclerView.addOnScrollListener(RecyclerViewDetectScrollListener(layoutManager, this))
        recyclerView.addItemDecoration(SpacesItemDecoration())
    }

    /**
     * Adds 5dp above the first listing position and 58dp below the last item. The two when blocks
     * are separate, so a single item that is both gets both offsets.
     */
    inner class SpacesItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State) {
            when (parent.getChildAdapterPosition(view)) {
                agentAdapter.getItemStartPosition() ->
                    outRect.top = AppUtils.dpToPx(5)
            }
            when (parent.getChildAdapterPosition(view)) {
                state.itemCount - 1 ->
                    outRect.bottom = AppUtils.dpToPx(58)
            }
        }
    }

    /**
     * A vertical LinearLayoutManager whose smooth scroll stops with the target's top at the list
     * top, instead of scrolling only until the target is visible.
     */
    inner class LinearLayoutManagerWithSmoothScroller(context: Context) : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
            val smoothScroller = TopSnappedSmoothScroller(recyclerView.context)
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }

        private inner class TopSnappedSmoothScroller(context: Context) : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }

            /**
             * Delegates the direction lookup to the enclosing layout manager; the labelled this is
             * needed because the scroller is an inner class.
             */
            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                return this@LinearLayoutManagerWithSmoothScroller.computeScrollVectorForPosition(targetPosition)
            }
        }
    }

    private fun loadAgentProfile() {
        showLoadingProgress()

        // Any failure or a null body ends in showNotFoundToastFinish, so the screen never stays
        // open without a profile.
        ApiClient.getApisService().agentDetail(agentId, object : Callback<AgentProfile?> {
            override fun success(profile: AgentProfile?, response: Response?) {
                if (profile == null) {
                    showNotFoundToastFinish()
                    return
                } else {
                    // agentProfile is lateinit and set only here. onComplete and vaildCheckAptId
                    // read it, so they rely on this callback having run; showCallDialog checks it.
                    agentProfile = profile
                }

                agentAdapter.setAgentProfile(agentProfile)
                agentAdapter.setUser(session.getUser())

                setAgentHomeView()
                agentAdapter.refresh()

                // Example: intent apt 12 with agent apartments [5, 9] gives 5. An empty apartment
                // list gives 0, and then loading is hidden without requesting listings.
                val aptId = vaildCheckAptId()
                if (aptId != 0) {
                    loadAptDetailItemList(aptId)
                } else {
                    hideLoadingProgress()
                }
            }

            override fun failure(error: RetrofitError?) {
                hideLoadingProgress()
                showNotFoundToastFinish()
            }

        })
    }

    fun loadAptDetailItemList(id: Int) {
        // The new id is stored first, so the dialog preselection, the call dialog and listing
        // clicks all refer to the apartment now being loaded.
        super.setAptId(id)
        agentAdapter.setSelectedAptId(id)

        // For agentId 37 the filter string is "agentId=37".
        presenter.loadItemList(session.getUserId(), id, "agentId=" + agentId, false)
    }

    override fun getContext(): Context {
        return this
    }

    override fun showEmptyView() {
    }

    override fun showDataView() {
        agentAdapter.showData()
    }

    override fun showLoadingProgress() {
        if (isActive()) {
            val progressBar = findViewById<ProgressBar>(R.id.baseProgressbar)
            if (progressBar != null) progressBar.visibility = View.VISIBLE
        }
    }

    override fun hideLoadingProgress() {
        val progressBar = findViewById<ProgressBar>(R.id.baseProgressbar)
        if (progressBar != null) progressBar.visibility = View.GONE
    }

    override fun error(error: RetrofitError?) {
        hideLoadingProgress()
        showToastRes(R.string.txt_network_error)
    }

    /**
     * The presenter first supplies id lists (vritems, items, citems and sequence markers); this
     * asks it to fetch the full items for those ids and appends them to the adapter.
     */
    override fun setBindAptItemRandomIds(
            vritems: List<APTItemDataResult.APTItem>,
            items: List<APTItemDataResult.APTItem>,
            citems: List<APTItemDataResult.APTItem>,
            sequence: Int,
            seq: String?) {
        presenter.loadItemsByIds(object : APTItemDataCallback {
            override fun onSuccess(item: APTItemDataResult) {
                agentAdapter.addItems(item.vritems, item.items)

                if (isChangeApt) {
                    // After an apartment switch, scrolls so the first listing sits at the top; the
                    // null state is accepted because the override above ignores it.
                    findViewById<RecyclerView>(R.id.aptOfficeAdList).layoutManager.smoothScrollToPosition(findViewById<RecyclerView>(R.id.aptOfficeAdList), null, agentAdapter.getItemStartPosition())
                }

                // Cleared after every successful page, whether or not a switch occurred.
                isChangeApt = false

                updateMoreLoadingIndicator(false)
                agentAdapter.notifyDataSetChanged()
            }

            override fun onFailure() {
                // A failure only hides the indicator; isChangeApt stays set, so the next
                // successful page still scrolls.
                updateMoreLoadingIndicator(false)
            }
        },
                vritems,
                items,
                citems,
                sequence,
                seq,
                session.getUserId()
        )
    }

    override fun afterRandomIds(item: APTItemDataResult?) {
        // A null result sets both counts to 0.
        agentAdapter.setSalesItemCount(item?.salesItemCount ?: 0)
        agentAdapter.setRentItemCount(item?.rentItemCount ?: 0)
    }

    override fun updateMoreLoadingIndicator(show: Boolean) {
        // This is the same progress bar used for the initial loading, so either path can hide the
        // other's indicator.
        val bar = findViewById<ProgressBar>(R.id.baseProgressbar)
        bar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onLoadMore(v: View, position: Int) {
        // Called by RecyclerViewDetectScrollListener near the list end; the presenter decides
        // which page comes next.
        presenter.loadMore()
    }

    // Apt select dialog event
    override fun onComplete(selectedItems: List<String>, obj: Any?) {
        // The dialog is single-select and keyed by apartment id, so the first entry is parsed as
        // an id. An empty list or a non-numeric key throws.
        val selectedId = Integer.parseInt(selectedItems[0])

        // Re-selecting the current apartment does nothing, so the list is not cleared and
        // refetched.
        if (selectedId == getAptId()) {
            return
        }

        // The !! throws if the profile has no apartment list. Each matching apartment triggers a
        // clear and reload, so duplicate ids would reload twice.
        for (apt in agentProfile.apartmentList!!) {
            if (apt.id != null && apt.id == selectedId) {
                isChangeApt = true

                showLoadingProgress()
                agentAdapter.clearItems()
                agentAdapter.refresh()

                loadAptDetailItemList(apt.id!!)
            }
        }
    }

    // Returns the current apt id if the agent has it, else the agent's first apt id, or 0 without apts
    private fun vaildCheckAptId(): Int {
        // 0 serves as the "not found" marker, so an apartment whose id is 0 can never be matched
        // here.
        var validId = 0
        val apartments = agentProfile.apartmentList

        if (apartments == null || apartments.size == 0) {
            return 0
        }

        for (apt in apartments) {
            if (apt.id != null && apt.id == getAptId()) {
                validId = apt.id!!
            }
        }

        if (validId == 0) {
            // Falls back to the first apartment; the !! throws if that apartment's id is null.
            validId = apartments[0].id!!
        }
        return validId
    }

    /**
     * Reads agentProfile, so it may only be called after the success callback has assigned it.
     */
    fun setAgentHomeView() {
        val title = findViewById<TextView>(R.id.aptOfficeToolbarTitle)
        title.text = agentProfile.agentName

        val agentTitleImage = findViewById<SimpleDraweeView>(R.id.apt_agent_detail_title_image)
        agentTitleImage.setImageURI(agentProfile.profileUrl)

        val name = findViewById<TextView>(R.id.apt_agent_detail_name)
        name.text = agentProfile.agentName

        val ceoName = findViewById<TextView>(R.id.apt_agent_detail_ceo_name)
        ceoName.text = agentProfile.userName

        val phone = findViewById<TextView>(R.id.apt_agent_detail_ceo_phone)
        phone.text = agentProfile.agentPhone
    }

    /**
     * Shared exit for a null profile and a network failure; hiding progress first keeps the bar
     * from lingering during finish.
     */
    fun showNotFoundToastFinish() {
        hideLoadingProgress()
        showToast(getString(R.string.txt_agent_not_found))
        finish()
    }

    override fun onAptMapClicked(agentProfile: AgentProfile) {
        // Without location permission, this requests it with code 100 and returns, so the map does
        // not open on this tap.
        if (AppUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            AppUtils.requestPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION, 100)

            return
        }

        AltatecAnalytics.sendScreenClickEvent(this, "지도")

        // The !! assertions throw if the profile carries no coordinates.
        val lat = agentProfile.lat!!
        val lng = agentProfile.lng!!
        val point = LatLng(lat, lng)
        val addr = agentProfile.address
        val detailMapIntent = Intent(this, DetailMapActivity::class.java)
        detailMapIntent.putExtra("point", point)
        detailMapIntent.putExtra("addr", addr)
        detailMapIntent.putExtra("position", 0)
        detailMapIntent.putExtra("from", "agent")
        startActivity(detailMapIntent)
        AppUtils.applyStartTransition(this)
    }
    override fun onAptSelectorClicked(agentProfile: AgentProfile) {
        showAptSelectDialog(agentProfile)

        AltatecAnalytics.sendScreenClickEvent(this, "아파트 선택")
    }

    private fun showAptSelectDialog(agentProfile: AgentProfile?) {
        val title = getString(R.string.txt_apt_agent_detail_apt_selector_dialog_title)
        val aptDialog = CommonSelectDialog.newInstance(title, dialogType = CommonSelectDialog.DialogType.SINGLE)
        // Maps apartment id to name; associateBy keeps the last name for a duplicate id, and a
        // null profile or list passes null.
        aptDialog.setItems(agentProfile?.apartmentList?.associateBy({it.id}, {it.name}))

        // Preselects the current apartment, as a string, in the same form onComplete parses back.
        aptDialog.getSelectedItems().add(getAptId().toString())

        aptDialog.setMenuType(ViewType.APT.getValue())
        aptDialog.setOnCompleteListener(this)
        aptDialog.show(fragmentManager, "aptSelectorDialog")
    }

    // Call Event
    private fun showCallDialog() {
        // The call button is active before the profile request finishes, so taps made before then
        // are ignored.
        if (!::agentProfile.isInitialized) {
            return
        }

        val selectedAgent = agentProfile

        // Stores the current apartment's name in the base class; if no apartment matches, the
        // previous name is kept.
        selectedAgent.apartmentList.orEmpty()
                .filter { getAptId() == it.id }
                .forEach { super.setAptName(it.name) }

        // selectedAgent is the same object as agentProfile, so these assignments write the contact
        // fields onto the shared profile.
        selectedAgent.agentContactTitle = selectedAgent.agentName
        selectedAgent.agentContactName = selectedAgent.userName
        selectedAgent.agentContactPhone = selectedAgent.ansimPhone
        selectedAgent.agentContactCellPhone = selectedAgent.mobilePhone

        AltatecAnalytics.sendScreenClickEvent(this,"안심중개사 문의하기")
        AltatecAnalytics.sendDialogShowEvent(this, "문의하기")
        AltatecAnalytics.sendAddToCartEvent(this, "아파트",
                "-1", "", "문의하기", "",null)

        val title = super.getAptName()
        // Title "A" and name "B" give "A(B)".
        val agentName = "${agentProfile.agentContactTitle}(${agentProfile.agentContactName})"


        val contactRequest = ContactRequest(title, agentName)
        // The params capture the apartment id and name that are current at the moment of the tap.
        val agentContactParams = AgentContactParams(agentProfile, getAptId(), super.getAptName())

        startContact(APTAgentContactHandler(
                this,
                contactRequest,
                agentContactParams,
                APTAgentContactHandler.InqSource.AGENT_DETAIL)
        )
    }

    // Event Bus
    private fun registerEventBus() {
        // Reusing the stored handler lets unregisterEventBus pass EventBus the same instance that
        // was registered.
        var handler = handlers[this]
        if (handler == null) {
            handler = EventHandler()
            handlers.put(this, handler)
        }
        EventBus.getDefault().register(handler)
    }

    private fun unregisterEventBus() {
        val handler = handlers[this]
        if (handler != null) {
            EventBus.getDefault().unregister(handler)
        }
    }

    private inner class EventHandler {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onMessageReceive(aptDetailItemClickEvent: APTDetailItemClickEvent) {
            AltatecAnalytics.sendScreenListClick(this@APTAgentDetailActivity, "매물", aptDetailItemClickEvent.getPosition(), null)

            // The event's item must be an APTItem, otherwise the cast throws ClassCastException.
            val selectedItem = aptDetailItemClickEvent.getItem() as APTItemDataResult.APTItem
            // Records the listing as read under the current apartment id.
            RealmAptItemStore.saveReadItem(selectedItem, getAptId())

            agentAdapter.setSelectedPosition(aptDetailItemClickEvent.getPosition())
            // Here intent is still the activity's own intent; the local val declared on the next
            // line shadows it only from that point on.
            val filterType = intent.getStringExtra("filter_type")

            val intent = Intent()
            intent.setClass(this@APTAgentDetailActivity, APTItemDetailActivity::class.java)
            intent.putExtra("item_id", selectedItem.itemId)
            intent.putExtra("apt_id", getAptId())
            intent.putExtra("filter_type", filterType)

            // Uses request code 1000 from RESULT_READ_APT_ITEM.
            this@APTAgentDetailActivity.startActivityForResult(intent, this@APTAgentDetailActivity.RESULT_READ_APT_ITEM)
        }
    }
}
