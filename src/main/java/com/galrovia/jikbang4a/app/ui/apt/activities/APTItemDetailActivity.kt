/*
 * Hosts the React Native "APTItemDetail" screen for one item inside a native activity with a
 * toolbar. The item id comes from the launching intent and is packed, with user settings, into a
 * props bundle by buildProps. Sending a new bundle to the same ReactRootView is how the screen
 * refreshes, reports a back press in landscape, or takes a transportation result. Host lifecycle
 * events go to the shared ReactInstanceManager. Once item data arrives, bindAPTItemData stores it
 * in the base class, and agent loading, the VR check, analytics, image viewers and agent contact
 * all read that stored item.
 */
package com.galrovia.jikbang4a.app.ui.apt.activities

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import com.galrovia.jikbang4a.MainApplication
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.app.enums.ViewType
import com.galrovia.jikbang4a.app.listeners.ToolbarMenuListener
import com.galrovia.jikbang4a.app.models.apt.APTItemDataResult
import com.galrovia.jikbang4a.app.tasks.AgentProfileRepository
import com.galrovia.jikbang4a.app.tasks.contact.AgentContactParams
import com.galrovia.jikbang4a.app.tasks.contact.ContactTask
import com.galrovia.jikbang4a.app.tasks.contact.requests.ContactRequest
import com.galrovia.jikbang4a.app.ui.common.activities.ImageViewerActivity
import com.galrovia.jikbang4a.realm.ContactType
import com.galrovia.jikbang4a.realm.store.RealmAptItemStore
import com.galrovia.jikbang4a.support.AppUtils
import com.galrovia.jikbang4a.support.vr.VRCompat
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.altatec.analytics.AltatecAnalytics
import org.apache.commons.lang3.ObjectUtils
import org.jetbrains.anko.custom.async
import org.jetbrains.anko.uiThread
import java.util.Random

class APTItemDetailActivity : BaseAPTContactActivity(), DefaultHardwareBackBtnHandler {

    /**
     * Taken from the application-wide instance, so it can be null; every lifecycle call below
     * checks for null first.
     */
    private var reactInstanceManager: ReactInstanceManager? = MainApplication.reactInstanceManager

    val aptItemDetailId: Int
        get() {
            try {
                // getIntExtra returns 0 when the extra is missing or is not an Int. An id sent as
                // the String "1234" falls through to the parse and gives 1234.
                var id = intent.getIntExtra("item_id", 0)
                if (id == 0) {
                    // A missing or non-numeric String makes Integer.valueOf throw, and the catch
                    // turns that into 0, the value onCreate treats as invalid.
                    id = Integer.valueOf(intent.getStringExtra("item_id"))
                }
                return id
            } catch (e: Exception) {
                return 0
            }

        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apt_item_detail)
        if (intent != null && aptItemDetailId != 0) {
            // Restores the apt id from saved state or starts at 0; bindAPTItemData later replaces
            // it with the intent's "apt_id".
            super.setAptId(if (savedInstanceState != null) savedInstanceState.getInt("apt_id") else 0)
            initToolbar()
            initReactView()
        } else {
            showToastRes(R.string.txt_did_not_data_loaded)
            finish()
        }
    }


    override fun onResume() {
        super.onResume()
        if (reactInstanceManager != null) {
            // Passes this activity as the back-button handler, so React can hand unhandled back
            // presses to invokeDefaultOnBackPressed.
            reactInstanceManager!!.onHostResume(this, this)
        }
    }

    override fun onPause() {
        super.onPause()
        if (reactInstanceManager != null) {
            reactInstanceManager!!.onHostPause(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The React app is unmounted before the host is destroyed.
        val rootView = findViewById<View>(R.id.aptItemDetailReactContainer) as ReactRootView
        rootView.unmountReactApplication()
        if (reactInstanceManager != null) {
            reactInstanceManager!!.onHostDestroy(this)
        }
    }

    override fun onBackPressed() {
        // In landscape, leave full screen and tell the React view that back was pressed
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // The back press is used up here and the activity stays open; only the React side is
            // told, through the "backKeyPressed" prop.
            exitLandscapeMode()
            val props = buildProps()
            props.putBoolean("backKeyPressed", true)
            val rootView = findViewById<ReactRootView>(R.id.aptItemDetailReactContainer)
            rootView?.setAppProperties(props)
        } else {
            super.onBackPressed()
        }
    }

    override fun invokeDefaultOnBackPressed() {
        // Calls the platform back handling directly, skipping the landscape branch of
        // onBackPressed.
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Request code 12 is the only result handled; any other code, or a result that is
                // not OK, is ignored.
                12 -> {
                    val props = buildProps()
                    if (data != null) {
                        val selectedTransportationInfo = data.getStringExtra("selectedTransportationInfo")
                        if (selectedTransportationInfo != null) {
                            props.putString("selectedTransportationInfo", selectedTransportationInfo)
                        }
                    }
                    // Replaces the random value buildProps set, so the React side gets a changed
                    // prop even when no transportation info came back.
                    props.putInt("random", Random().nextInt(Integer.MAX_VALUE))
                    val rootView = findViewById<ReactRootView>(R.id.aptItemDetailReactContainer)
                    rootView?.setAppProperties(props)
                }
            }
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait shows the toolbar and leaves full screen; landscape hides it and goes full
        // screen. Other orientations change nothing.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                toolbar?.visibility = View.VISIBLE
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                toolbar?.visibility = View.GONE
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }

    }

    private fun initToolbar() {
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar?.let {
            it.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black)
            it.inflateMenu(R.menu.apt_item_detail)
            it.setNavigationOnClickListener { this.finish() }
            // Called after the menu is inflated, so the menu items exist when the listener is
            // attached.
            setToolbarListener()
        }
    }

    private fun setToolbarListener() {
        setupToolbarMenu(this, object : ToolbarMenuListener{
            override fun onPrimaryItemClicked(item: MenuItem) {

            }

            override fun onSecondaryItemClicked(item: MenuItem) {

            }

            override fun onRefresh() {
                val actionRefresh = findViewById<ReactRootView>(R.id.aptItemDetailReactContainer)
                // A refresh just resends fresh props; the new random value makes it differ from
                // the last bundle.
                actionRefresh?.setAppProperties(buildProps())
            }

            override fun onCancel() {

            }
        })

    }

    private fun initReactView() {
        val rootView = findViewById<ReactRootView>(R.id.aptItemDetailReactContainer)
        // Starts the React app once with the initial props; later updates go through
        // setAppProperties on this same view.
        rootView.startReactApplication(reactInstanceManager, "APTItemDetail", buildProps())
    }

    private fun buildProps(): Bundle {
        val filterType = intent.getStringExtra("filter_type")
        // Falls back to "item" when the launching intent sent no "filter_type".
        val resolvedFilterType = ObjectUtils.firstNonNull(filterType, "item")
        val props = Bundle()
        props.putInt("item_id", aptItemDetailId)
        props.putBoolean("isOnlineInfo", false)
        props.putBoolean("unitMeter", FirstRunFlags.isUnitMeter())
        // A new random number on each call keeps every bundle distinct from the one before it.
        props.putInt("random", Random().nextInt(Integer.MAX_VALUE))
        props.putString("userToken", FirstRunFlags.getUserToken())
        props.putString("filter_type", resolvedFilterType)
        return props
    }

    fun saveReadItem(item: APTItemDataResult.AptDetailItem?) {
        item?.let {
            it.apartId?.let { apartId ->
                val id = Integer.valueOf(apartId)
                RealmAptItemStore.saveReadItem(it, id)
            }

        }
    }

    fun bindAPTItemData(item: APTItemDataResult.AptDetailItem?) {
        // The background block does no work and only switches to the UI thread, where the toolbar
        // and base-class state are updated.
        async {
            uiThread {
                item?.let {
                    // Must come before the calls below, since the VR check and analytics read
                    // aptItem and would do nothing without it.
                    super.setAptItem(it)
                    // Overrides the id restored in onCreate; without an "apt_id" extra it becomes
                    // 0, which showAgentContactDialog later replaces with the item's apartId.
                    val apartId = intent.getIntExtra("apt_id", 0)

                    super.setAptId(apartId)
                    super.setAptName(it.aptName)
                    toolbar?.title = "${it.aptName} ${it.dong}"

                    loadAgents()
                    checkVRConstraintStatus()
                    sendAltatecAnalyticsViewItemEvent()
                }
            }
        }

    }

    private fun loadAgents() {
        AgentProfileRepository.loadAgents(super.getAptId())
    }

    private fun checkVRConstraintStatus() {
        val item = aptItem
        val viewType = item?.viewType ?: -1
        // VR items on devices below Lollipop get a not-supported notice; a null item maps to -1
        // and never matches.
        if (viewType == ViewType.VR.code && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            VRCompat.notifyUnsupported(this)
        }
    }

    private fun sendAltatecAnalyticsViewItemEvent() {
        aptItem?.let {
            if (it.viewType == ViewType.VR.code) {
                // A roomTypeId of 0 is sent as -1. Only VR items send vrHouseKey in the longer
                // form.
                AltatecAnalytics.sendViewItemEvent(this, "아파트", itemListId, aptId, if (it?.roomTypeId != 0) it.roomTypeId else -1, null, null, null, null, -1, -1, null, null, it.vrHouseKey, null)
            } else {
                AltatecAnalytics.sendViewItemEvent(this, "아파트", itemListId, aptId, if (it?.roomTypeId != 0) it.roomTypeId else -1, null)
            }
        }
    }

    fun openImageViewer(index: Int) {
        AltatecAnalytics.sendScreenClickEvent(this, "이미지")
        val intent = Intent(this, ImageViewerActivity::class.java)
        intent.putExtra("title", aptItem?.aptName)
        intent.putExtra("urls", aptItem?.itemImage)
        intent.putExtra("position", index)
        startActivity(intent)
        AppUtils.applyOpenTransition(this)
    }

    fun openFloorPlanViewer() {
        val intent = Intent(this, ImageViewerActivity::class.java)
        intent.putExtra("title", "${aptItem?.grossAreaName?.m2}㎡ 평면도")
        // Wraps the single floor-plan URL in an array so it uses the same "urls" extra as the
        // image viewer. A missing item gives an array holding one null.
        val strings = arrayOf(aptItem?.floorPlan)
        intent.putExtra("urls", strings)
        startActivity(intent)
        AppUtils.applyOpenTransition(this)
    }

    fun showAgentContactDialog(contactType: ContactType) {

        AltatecAnalytics.sendScreenClickEvent(this, "안심중개사 문의하기", "", "등록매물", null)
        AltatecAnalytics.sendDialogShowEvent(this, "문의하기", "등록매물", null)
        AltatecAnalytics.sendAddToCartEvent(this, "아파트", aptItem?.itemId.toString(), aptItem?.title, "문의하기", "등록매물", null)
        var aptId = aptId
        // When no apt id was set, the item's apartId is used, and 0 if that is also missing.
        if (aptId == 0) {
            if (super.getAptItem()?.apartId != null) {
                aptId = super.getAptItem()?.apartId?: 0
            }
        }
        val request = ContactRequest(aptItem?.aptName, "${aptItem?.aptName}(${aptItem?.agentUserName})", contactType)

        val params = AgentContactParams(super.getAptItem(), aptId)

        // ContactTask receives both the display request and the item parameters, and is run
        // against contactTarget from the base class.
        ContactTask(this, request, params).execute(contactTarget)
    }


    fun sendVRLoadingAnalytics() {
        // A missing item id is sent as 0.
        AltatecAnalytics.sendVRLoading(this, aptItem?.vrHouseKey, aptItem?.itemId ?: 0, aptId)
    }

    fun sendVRMoveAnalytics() {
        AltatecAnalytics.sendVRMoving(this, aptItem?.vrHouseKey, aptItem?.itemId ?: 0, aptId)
    }

}
