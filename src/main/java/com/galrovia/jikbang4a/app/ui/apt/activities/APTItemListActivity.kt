/*
 * Hosts a React Native list of items for one apartment id and keeps it fed with props from the
 * native side. onCreate restores the apartment id, rect and filter type from saved state or the
 * launching intent, then starts the "APTItemList" component in the aptListContainer root view.
 * After that it may show a new-listing popup and starts the area-info and agent-profile loads.
 * Lifecycle callbacks, the unit toggle and the deal dialog each build a fresh props Bundle and
 * push it with setAppProperties. The shared reactInstanceManager is told of host resume, pause and
 * destroy in step with the activity.
 */
package com.galrovia.jikbang4a.app.ui.apt.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import com.galrovia.jikbang4a.MainApplication
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.ViewIds
import com.galrovia.jikbang4a.app.callbacks.ToolbarMenuListener
import com.galrovia.jikbang4a.app.enums.DealType
import com.galrovia.jikbang4a.app.enums.ServiceType
import com.galrovia.jikbang4a.app.models.AgentProfile
import com.galrovia.jikbang4a.app.models.apt.GrossAreaName
import com.galrovia.jikbang4a.app.network.ApiClient
import com.galrovia.jikbang4a.app.tasks.AptTasks
import com.galrovia.jikbang4a.app.tasks.contact.AgentContactParams
import com.galrovia.jikbang4a.app.tasks.contact.APTAgentContactHandler
import com.galrovia.jikbang4a.app.tasks.contact.request.ContactRequest
import com.galrovia.jikbang4a.app.ui.apt.views.filter.APTItemsFilterBarViewModel
import com.galrovia.jikbang4a.app.ui.common.views.CommonSelectDialog
import com.galrovia.jikbang4a.app.ui.common.views.ScrollImagePopup
import com.galrovia.jikbang4a.realm.ContactType
import com.galrovia.jikbang4a.support.AppUtils
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.altatec.analytics.AltatecAnalytics
import java.util.Random
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

class APTItemListActivity : BaseAPTContactActivity(), CommonSelectDialog.OnCompleteListener, DefaultHardwareBackBtnHandler {
    /**
     * Taken from the application object in init, so each instance of this activity uses the same
     * manager; the lifecycle calls use ?. and are skipped when it is null.
     */
    private val reactInstanceManager: ReactInstanceManager?

    private var rect: String? = ""
    /**
     * Falls back to "item" whenever the restored or intent value is empty, so the React side never
     * receives an empty filter type.
     */
    private var filterType: String="item"

    init {
        this.reactInstanceManager = MainApplication.reactInstanceManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apt_items_list)
        // The id is set before the toolbar and React launch because both read getAptId() when
        // building props.
        setAptId(readAptId(savedInstanceState))

        // With a saved bundle, getString with a "" default never returns null, so the intent is
        // only read on a first launch. That extra may be null, in which case rect stays null.
        rect = savedInstanceState?.getString("rect", "") ?: intent.getStringExtra("rect")
        // A first launch without the extra gets "item" here; a restored empty string is caught by
        // the check below.
        filterType = savedInstanceState?.getString("filter_type", "") ?: intent.getStringExtra("filter_type") ?: "item"
        if (filterType.isNullOrEmpty()) {
            filterType = "item"
        }

        // launchReactApp relies on rect and filterType having been set above, since it copies them
        // into the initial props.
        initToolbar()
        launchReactApp()
        showNotiPopup()
        loadAreaInfo()
        loadAptData()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // The "rect" and "filter_type" keys must match those read back in onCreate.
        outState.putInt("apt_id", getAptId())
        outState.putString("rect", rect)
        outState.putString("filter_type", filterType)
        super.onSaveInstanceState(outState)
    }

    /**
     * The persistable variant writes the same three values, so either save path restores
     * identically.
     */
    public override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        outState.putInt("apt_id", getAptId())
        outState.putString("rect", rect)
        outState.putString("filter_type", filterType)
        super.onSaveInstanceState(outState, outPersistentState)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                else -> {

                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // setAppProperties hands the root view this whole bundle, so unitMeter, dealType and
        // random from earlier pushes are not part of it. Only the resume flag is true here.
        val bundle = Bundle().also {
            it.putInt("apt_id", getAptId())
            it.putString("rect", rect)
            it.putString("filter_type", filterType)
            it.putBoolean("destroy", false)
            it.putBoolean("resume", true)
        }
        // The safe call means a missing container view skips the props push rather than throwing.
        findViewById<ReactRootView>(ViewIds.aptListContainer)?.setAppProperties(bundle)
        reactInstanceManager?.onHostResume(this, this)
    }

    override fun onPause() {
        super.onPause()
        // Same props as on resume, except both resume and destroy are false.
        val bundle = Bundle().also {
            it.putInt("apt_id", getAptId())
            it.putString("rect", rect)
            it.putString("filter_type", filterType)
            it.putBoolean("destroy", false)
            it.putBoolean("resume", false)
        }
        findViewById<ReactRootView>(ViewIds.aptListContainer)?.setAppProperties(bundle)
        reactInstanceManager?.onHostPause(this)
    }

    override fun onDestroy() {
        // The destroy flag is pushed while the React app is still mounted, then it is unmounted,
        // then the manager is told the host is gone; this order lets the component see
        // destroy=true.
        super.onDestroy()
        val bundle = Bundle().also {
            it.putInt("apt_id", getAptId())
            it.putString("rect", rect)
            it.putString("filter_type", filterType)
            it.putBoolean("resume", false)
            it.putBoolean("destroy", true)
        }
        findViewById<ReactRootView>(ViewIds.aptListContainer)?.setAppProperties(bundle)
        (findViewById<ReactRootView>(ViewIds.aptListContainer))?.unmountReactApplication()
        reactInstanceManager?.onHostDestroy(this)
    }


    /**
     * React Native calls this when the JS side leaves back handling to the host; it goes straight
     * to the superclass back behaviour.
     */
    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    private fun initToolbar() {
        title = getString(R.string.title_activity_apt_item_list)

        // The unit_change menu is inflated so the unit toggle is available, while the item with id
        // menu is hidden.
        toolbar = (findViewById<View>(R.id.toolbar) as Toolbar).apply {
            setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black)
            inflateMenu(R.menu.unit_change)
            setNavigationOnClickListener { finish() }
            setTitle(R.string.title_activity_apt_item_list)
            menu?.findItem(R.id.menu)?.isVisible = false
        }

        // Of these callbacks, only onUnitChanged does any work.
        setToolbarListener(this, object: ToolbarMenuListener {
            override fun onMenuItemClick(item: MenuItem) {
            }
            override fun onMenuItemLongClick(item: MenuItem) {
            }

            // Re-sends the props so the React list picks up the current area unit
            override fun onUnitChanged() {
                // Read after the toggle, so this is the newly chosen unit.
                val unitMeter = firstRunFlags.isUnitMeter
                val bundle = Bundle().also {
                    it.putInt("apt_id", getAptId())
                    it.putString("rect", rect)
                    it.putString("filter_type", filterType)
                    it.putBoolean("unitMeter", unitMeter)
                    // A random value in [0, Int.MAX_VALUE) gives each push a fresh value, so the
                    // props differ even when every other value is unchanged.
                    it.putInt("random", Random().nextInt(Int.MAX_VALUE))
                }
                findViewById<ReactRootView>(ViewIds.aptListContainer)?.setAppProperties(bundle)
            }

            override fun onMenuClosed() {
            }
        })
    }

    // 거래 Dialog 노출
    fun showTradeTypeDialog(selectedItem: String) {
        // A single-choice dialog whose items come from the APT deal types; the lowercased current
        // selection is added to its items list.
        var dialog = CommonSelectDialog.factory.create(
                title = getString(R.string.txt_apt_item_list_deal_dialog_title),
                dialogType = CommonSelectDialog.DialogType.SINGLE
        ).apply {
            setItems(DealType.get(ServiceType.APT, false, false))
            items.add(selectedItem.toLowerCase())
            // The DEAL menu type is what routes the result to the matching branch in onComplete.
            menuType = APTItemsFilterBarViewModel.MenuType.DEAL
            setOnCompleteListener(this@APTItemListActivity)
        }
        dialog.show(fragmentManager, "dealDialog")
    }

    /**
     * The DEAL branch reads selectItems[0], so it expects at least one selection; an empty list
     * would throw.
     */
    override fun onComplete(selectItems: MutableList<String>, menuType: Any?) {
        when (menuType) {
            APTItemsFilterBarViewModel.MenuType.DEAL -> {
                // Maps the chosen key back to a DealType and sends its string form as the dealType
                // prop.
                val changeTradeType = DealType.get(selectItems[0]).toString()
                val bundle = Bundle().also {
                    it.putString("dealType", changeTradeType)
                    it.putInt("apt_id", getAptId())
                    it.putString("rect", rect)
                    it.putString("filter_type", filterType)
                    it.putInt("random", Random().nextInt(Int.MAX_VALUE))
                }
                findViewById<ReactRootView>(ViewIds.aptListContainer)?.setAppProperties(bundle)
            }
            else -> {

            }
        }
    }

    /**
     * Initial props for the "APTItemList" component. findViewById is not null-checked here, so the
     * layout must contain aptListContainer.
     */
    private fun launchReactApp() {
        val unitMeter = firstRunFlags.isUnitMeter
        val bundle = Bundle().also {
            it.putInt("apt_id", getAptId())
            it.putString("rect", rect)
            it.putString("filter_type", filterType)
            it.putBoolean("unitMeter", unitMeter)
            it.putInt("random", Random().nextInt(Int.MAX_VALUE))
        }
        findViewById<ReactRootView>(ViewIds.aptListContainer).startReactApplication(reactInstanceManager, "APTItemList", bundle)
    }

    /**
     * The message is built before the flag is checked; a missing apartment name formats as the
     * text "null" inside the bold tag.
     */
    private fun showNotiPopup() {
        val isShow = intent.getBooleanExtra("noti_popup_show", false)
        val aptName = intent.getStringExtra("noti_popup_apt_name")
        val text = AppUtils.toSpanned(String.format("<b>%s</b>에 신규 매물이 등록되었습니다. 검색 조건을 변경하여 신규 매물을 살펴보세요.", aptName))
        if (isShow) {
            ScrollImagePopup(this).show(text, 1)
            AltatecAnalytics.sendDialogShowEvent(this, "신규매물안내", null)
        }
    }

    private fun loadAreaInfo() {
        // Only the failure path acts, showing a network-failure message; the returned area list is
        // not used here.
        ApiClient.getApisService().aptItemsFilterArea(getAptId(), object : Callback<List<GrossAreaName.Item>> {
            override fun success(items: List<GrossAreaName.Item>?, response: Response?) {}
            override fun failure(error: RetrofitError?) {
                showMessage(R.string.txt_apt_item_list_area_info_network_fail)
            }
        })
    }

    private fun loadAptData() {
        // Fills the agent-profile repository for this apartment; showAgentContactDialog later
        // reads its entry 0.
        AptTasks.AgentProfileRepository.load(getAptId())
    }

    fun showAgentContactDialog(type: ContactType?, aptName: String) {
        AltatecAnalytics.sendScreenClickEvent(this, "안심중개사 문의하기")
        // The profile can be null; the contact title then reads "null(null)", since string
        // templates print null.
        val agentProfile: AgentProfile? = AptTasks.AgentProfileRepository.getProfile(0)
        // Neither analytics event is sent when type is null or any other contact type.
        if (type == ContactType.CALL) {
            AltatecAnalytics.sendScreenClickEvent(this, "전화하기")
        } else if (type == ContactType.SMS) {
            AltatecAnalytics.sendScreenClickEvent(this, "문자하기")
        }
        AltatecAnalytics.sendDialogShowEvent(this, "문의하기")
        AltatecAnalytics.sendAddToCartEvent(this, "아파트", "-1", "", "문의하기", "", null)
        val request = ContactRequest(
                aptName,
                "${agentProfile?.agentContactTitle}(${agentProfile?.agentContactName})",
                type
        )
        // The request, profile and apartment id go to the contact handler with DANJI_DETAIL as the
        // inquiry source; send() starts the contact flow.
        APTAgentContactHandler(this, request,
                AgentContactParams(agentProfile, getAptId(), aptName), APTAgentContactHandler.InqSource.DANJI_DETAIL
        ).send()
    }

    /**
     * Online-info items open a separate detail screen; both receive the same extras. Request code
     * 1000 returns to onActivityResult, which only acts on RESULT_OK.
     */
    fun openItemDetail(itemId: Int, isOnlineInfo: Boolean) {
        val intent = Intent()
        if (isOnlineInfo) {
            intent.setClass(this, APTOnlineInfoDetailActivity::class.java)
        } else {
            intent.setClass(this, APTItemDetailActivity::class.java)
        }

        intent.putExtra("apt_id", getAptId())
        intent.putExtra("item_id", itemId)
        intent.putExtra("isOnlineInfo", isOnlineInfo)
        intent.putExtra("filter_type", filterType)
        startActivityForResult(intent, 1000)
    }
}
