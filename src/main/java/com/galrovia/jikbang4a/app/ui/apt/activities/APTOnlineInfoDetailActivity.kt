/*
 * Hosts a React Native screen for one online-info apartment item and connects it to the native
 * toolbar, image viewer and agent-contact flow. onCreate starts the "APTItemDetail" React app with
 * props built by getProps, and the lifecycle overrides pass resume, pause and destroy to the
 * shared ReactInstanceManager. Props are pushed again when the unit setting changes or when a
 * request-12 result comes back. bindData stores the item in the base class, titles the toolbar,
 * sends a view event and loads agents. showAgentContactDialog does nothing until that agent load
 * has succeeded.
 */
package com.galrovia.jikbang4a.app.ui.apt.activities

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import com.galrovia.jikbang4a.MainApplication
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.app.listeners.ResultCallback2
import com.galrovia.jikbang4a.app.listeners.ToolbarMenuListener
import com.galrovia.jikbang4a.app.models.AgentProfile
import com.galrovia.jikbang4a.app.models.apt.APTOnlineInfo
import com.galrovia.jikbang4a.app.models.apt.Agents
import com.galrovia.jikbang4a.app.network.ApiClient
import com.galrovia.jikbang4a.app.tasks.contact.AgentContactDialogTask
import com.galrovia.jikbang4a.app.tasks.contact.AgentContactParams
import com.galrovia.jikbang4a.app.tasks.contact.agents.AgentListAdapter
import com.galrovia.jikbang4a.app.ui.common.activities.ImageViewerActivity
import com.galrovia.jikbang4a.support.AppUtils
import com.facebook.react.ReactInstanceManager
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.altatec.analytics.AltatecAnalytics
import kotlinx.android.synthetic.main.activity_apt_onlineinfo_detail.*
import org.jetbrains.anko.custom.async
import org.jetbrains.anko.uiThread
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response
import java.util.Random

class APTOnlineInfoDetailActivity : BaseAPTContactActivity(), DefaultHardwareBackBtnHandler {

    /**
     * Taken from the application when the activity is constructed. Because it is nullable, every
     * lifecycle call on it is skipped when it is null.
     */
    private var react: ReactInstanceManager? = MainApplication.reactInstanceManager

    /**
     * Yields 0 when the intent has no "item_id" extra.
     */
    fun getOnlineInfoItemId() = intent.getIntExtra("item_id", 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apt_onlineinfo_detail)
        if (intent == null) {
            showToastRes(R.string.txt_did_not_data_loaded)
            finish()
        }
        super.setApartmentId(intent.getIntExtra("", 0))

        initToolbar()
        initReactView()
    }

    override fun onResume() {
        super.onResume()
        // Passing this as the back-button handler lets React call invokeDefaultOnBackPressed when
        // the JavaScript side does not handle back.
        react?.onHostResume(this, this)
    }

    override fun onPause() {
        super.onPause()
        react?.onHostPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        val reactRootView = aptOnlineInfoDetailReactContainer
        // The React root is unmounted before the host is told about the destroy.
        reactRootView.unmountReactApplication()
        react?.onHostDestroy(this)
    }

    override fun invokeDefaultOnBackPressed() {
        // Runs the superclass back behaviour, which is the fallback React asks for.
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Props are rebuilt from the intent, then the transportation choice returned in
                // data is added when present.
                12 -> {
                    val bundle = getProps()

                    data?.let {
                        it.getStringExtra("selectedTransportationInfo")?.let {
                            bundle.putString("selectedTransportationInfo", it)
                        }
                    }

                    val random = Random()
                    // Gives a value in [0, Integer.MAX_VALUE), so successive bundles differ even
                    // when the selected transportation info is unchanged.
                    val randomInt = random.nextInt(Integer.MAX_VALUE)
                    bundle.putInt("random", randomInt)

                    val reactRootView = aptOnlineInfoDetailReactContainer
                    // The selected transportation info exists only in this bundle. A later
                    // onUnitChanged push uses getProps alone and leaves it out.
                    reactRootView?.setAppProperties(bundle)
                }
            }
        }
    }

    private fun initToolbar() {
        // Fills the toolbar property held by the base class, which bindData later titles.
        toolbar = findViewById(R.id.toolbar) as Toolbar
        toolbar?.let { toolbar ->
            toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black)
            toolbar.inflateMenu(R.menu.apt_item_detail)
            toolbar.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
            // The menu listener is attached only when the toolbar was found.
            setToolbarListener()
        }
    }

    private fun setToolbarListener() {
        setupToolbarMenu(this, object : ToolbarMenuListener {
            override fun onMenuItemUpdated(item: MenuItem) {

            }

            override fun onUnitChanged() {
                val reactRootView = aptOnlineInfoDetailReactContainer
                // Sends fresh props so that "unitMeter" picks up the current FirstRunFlags value.
                reactRootView?.setAppProperties(getProps())
            }

            override fun onMenuItemClicked(item: MenuItem) {

            }

            override fun onMenuPrepared() {

            }
        })
    }

    private fun initReactView() {
        val reactRootView = aptOnlineInfoDetailReactContainer
        reactRootView.startReactApplication(react, "APTItemDetail", getProps())
    }

    private fun getProps(): Bundle {
        // Null when the extra is absent, and putString then stores null.
        val filterType = intent.getStringExtra("filter_type")
        return Bundle().apply {
            putInt("item_id", getOnlineInfoItemId())
            putBoolean("isOnlineInfo", true)
            putBoolean("unitMeter", FirstRunFlags.isUnitMeter())
            putString("filter_type", filterType)
        }
    }

    fun bindData(aptOnlineInfo: APTOnlineInfo) {
        // The background block only switches to the UI thread, so all of this work runs on the
        // main thread.
        async {
            uiThread {
                // The item and apartment id are stored first, because the analytics call and
                // pullAllAgentList below both read getApartmentId().
                super.setAptOnlineInfo(aptOnlineInfo)
                super.setApartmentId(aptOnlineInfo.apartmentId)
                super.setApartmentName(aptOnlineInfo.apartmentName)
                toolbar?.let {
                    it.setTitle("${aptOnlineInfo.apartmentName} ${aptOnlineInfo.unitName}")
                }

                AltatecAnalytics.sendViewItemEvent(
                    this@APTOnlineInfoDetailActivity,
                    "",
                    getAnalyticsItemId(),
                    getApartmentId(),
                    aptOnlineInfo.areaId?.toInt() ?: 0,
                    null
                )

                // A null itemId is sent as 0.
                pullAllAgentList(aptOnlineInfo.itemId?.toInt() ?: 0)
            }
        }
    }

    private fun pullAllAgentList(itemId: Int) {
        // The filter string carries the item, so itemId 57 gives "onlineInfo=true|itemId=57".
        // Failures are ignored, so the agents stay unset and the contact dialog does nothing.
        ApiClient.getApiService().pullAPTAgentQuotaList(getApartmentId(), "onlineInfo=true|itemId=$itemId", object : Callback<Agents> {
            override fun success(t: Agents?, response: Response?) {
                if (t != null) {
                    setAgents(t)
                }
            }

            override fun failure(error: RetrofitError?) {
            }
        })
    }

    fun onTopImageClicked(position: Int) {
        // The position is the index into the item's image list at which the viewer opens.
        AltatecAnalytics.sendScreenClickEvent(this, "")

        val intent = Intent(this, ImageViewerActivity::class.java)
        intent.putExtra("title", getAptOnlineInfo()?.apartmentName)
        intent.putExtra("urls", getAptOnlineInfo()?.images)
        intent.putExtra("position", position)
        startActivity(intent)
        AppUtils.applyOpenTransition(this)
    }

    fun onFloorImageClicked() {
        val intent = Intent(this, ImageViewerActivity::class.java)
        // The title falls back to an empty string when the info or its area name is null.
        intent.putExtra("title", getAptOnlineInfo()?.grossAreaName?.m2 ?: "")
        // A one-element array is sent. Its element is null if no info has been bound yet.
        intent.putExtra("urls", arrayOf(getAptOnlineInfo()?.floorPlan))
        startActivity(intent)
        AppUtils.applyOpenTransition(this)
    }

    fun showAgentContactDialog() {
        val agentList = super.getAgents()
        // Returns before any analytics event is sent when no agents have been loaded.
        if (agentList == null || agentList.isEmpty()) {
            return
        }
        AltatecAnalytics.sendScreenClickEvent(this, "")
        AltatecAnalytics.sendDialogShowEvent(this, "")

        val contactParams = AgentContactParams(
            super.getAptOnlineInfo(),
            super.getAptOnlineInfo()?.apartmentId ?: 0
        )

        AgentContactDialogTask(
            this,
            AgentListAdapter(getAgents()?.agents),
            contactParams,
            object : ResultCallback2<AgentProfile> {
                override fun call(t: AgentProfile) {
                    // The agent picked in the dialog is handed to the base class's contact flow.
                    super@APTOnlineInfoDetailActivity.contactAgent(t)
                }
            }
        ).show(getContactSource())
    }
}
