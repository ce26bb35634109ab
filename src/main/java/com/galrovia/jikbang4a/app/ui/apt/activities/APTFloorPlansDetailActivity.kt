/*
 * Shows one room type's floor plan page for an apartment complex in a web view, built from the
 * intent extras, and finishes with a toast when the complex id, room type name or room type id is
 * missing. It can also open APTItemListActivity for the same complex and loads agent profiles.
 * showAgentContactDialog uses the profile at index 0 to build an inquiry for
 * APTAgentContactHandler. The toolbar's unit change menu switches the page between gross and net
 * area through JavaScript calls. Back presses walk the web view's history before they leave the
 * screen.
 */
package com.galrovia.jikbang4a.app.ui.apt.activities

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.ViewIds
import com.galrovia.jikbang4a.app.enums.DealType
import com.galrovia.jikbang4a.app.enums.ServiceType
import com.galrovia.jikbang4a.app.listeners.ToolbarMenuListener
import com.galrovia.jikbang4a.app.tasks.agent.AgentProfileRepository
import com.galrovia.jikbang4a.app.tasks.contact.APTAgentContactHandler
import com.galrovia.jikbang4a.app.tasks.contact.AgentContactParams
import com.galrovia.jikbang4a.app.tasks.contact.dialog.ContactRequest
import com.galrovia.jikbang4a.app.ui.common.views.ZBWebView
import com.galrovia.jikbang4a.realm.dao.RealmRepository
import com.galrovia.jikbang4a.support.AppUtils
import com.galrovia.jikbang4a.support.WebClients.ActivityWebViewClient
import com.galrovia.jikbang4a.support.baseUrl
import com.altatec.analytics.AltatecAnalytics

class APTFloorPlansDetailActivity : BaseAPTContactActivity() {

    /**
     * Room type id from "room_type_id", where 0 means missing. It is sent to the page as area_type
     * and to the agent contact parameters.
     */
    private var areaId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apt_floor_plan_detail)

        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        // Finishes with the same exit transition that onBackPressed uses once the web view has no
        // history left.
        toolbar?.setNavigationOnClickListener {
            finish()
            AppUtils.finishTransition(this)
        }
        // This menu supplies the unit change item that setToolbarListener reacts to.
        toolbar?.inflateMenu(R.menu.unit_change_black)
        val webView = findViewById <ZBWebView>(ViewIds.Id.webView)
        webView.setWebViewClient(object : ActivityWebViewClient(this) {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                val progressBar = findViewById<ProgressBar>(ViewIds.Id.progressBar)
                progressBar?.visibility = View.GONE
            }
        })

        // The validity check below reads aptId after this call, so the call has to stay ahead of
        // it.
        setAptId(intent?.getIntExtra("apt_id", 0) ?: 0)
        val roomTypeName = intent?.getStringExtra("room_type_name") ?: ""
        areaId = intent?.getIntExtra("room_type_id", 0) ?: 0

        // Any one of these failing shows the toast and returns, so no URL is loaded, no button is
        // wired and no analytics are sent.
        if (this@APTFloorPlansDetailActivity.intent == null || this@APTFloorPlansDetailActivity.aptId == 0 || roomTypeName == "" || this@APTFloorPlansDetailActivity.areaId == 0) {
            showToastRes(R.string.txt_did_not_data_loaded)
            finish()
            return
        }

        // Falls back to the floor plan detail title resource when the caller passes no "title".
        val aptName = intent?.getStringExtra("title") ?: getString(R.string.title_activity_floor_plan_detail)
        setAptTitle(aptName)
        val scroll = intent?.getStringExtra("scroll") ?: ""
        val serviceDTO = RealmRepository.findService(ServiceType.APT)
        val dealType = serviceDTO?.toDTO()?.dealType
        // True only when the stored APT service's deal type is SALES. A missing service or deal
        // type gives false.
        val isSale = (dealType == DealType.SALES)
        toolbar?.title = this.aptName

        // For example, aptId 10, name "84A", isSale false, areaId 5 and no scroll give
        // ".../detail_area_type-3.html?area_danji_id=10&room_type_name=84A&is_sale=false&area_type=5&scroll=&a=true".
        // Values are inserted as they are.
        webView.loadUrl(
                baseUrl() +
                        "/detail_area_type-3.html?" +
                        "area_danji_id=$aptId" +
                        "&room_type_name=$roomTypeName" +
                        "&is_sale=$isSale" +
                        "&area_type=$areaId" +
                        "&scroll=$scroll" +
                        "&a=true"
        )

        // The default is false, so the item list button is shown unless the caller asks for it to
        // be hidden.
        if (this@APTFloorPlansDetailActivity.intent.getBooleanExtra("hide_item_list_button", false)) {
            findViewById<RelativeLayout>(ViewIds.Id.showItemListButton).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(ViewIds.Id.showItemListButton).apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    AltatecAnalytics.sendScreenClickEvent(this@APTFloorPlansDetailActivity, "매물보기")
                    // This local intent shadows the activity's intent inside the listener and
                    // carries only apt_id.
                    val intent = Intent(this@APTFloorPlansDetailActivity, APTItemListActivity::class.java)
                    intent.putExtra("apt_id", aptId)
                    startActivity(intent)
                }
            }
        }
        setToolbarListener()
        loadAgents()
        AltatecAnalytics.sendViewItemEvent(this, "아파트", null, aptId, areaId, null)
    }

    /**
     * Loads profiles for aptId into AgentProfileRepository, where showAgentContactDialog later
     * looks up the profile at index 0.
     */
    fun loadAgents() {
        AgentProfileRepository.loadProfiles(aptId)
    }

    fun showAgentContactDialog() {
        AltatecAnalytics.sendScreenClickEvent(this, "안심중개사 문의하기")
        AltatecAnalytics.sendDialogShowEvent(this, "문의하기")
        AltatecAnalytics.sendAddToCartEvent(this, "아파트", "-1", "", "문의하기", "", null)

        // The profile may be null. The safe calls keep the title text from throwing, and the
        // profile goes on to AgentContactParams as it is.
        val defaultProfile = AgentProfileRepository.findProfile(0)
        val dialogData = ContactRequest(
                ContactItem = aptName,
                ContactRequired = "" + defaultProfile?.agentContactTitle + "(" + defaultProfile?.agentContactName + ")"
        )
        val contactParams = AgentContactParams(
                defaultProfile,
                aptId,
                aptName,
                areaId
        )

        val handler = APTAgentContactHandler(this,
                dialogData,
                contactParams,
                source = APTAgentContactHandler.InqSource.ROOM_TYPE_DETAIL
        )
        // The ROOM_TYPE_DETAIL source passed above marks this inquiry as coming from the room type
        // detail screen.
        handler.sendRequest()
    }

    override fun onBackPressed() {
        val webView = findViewById  <ZBWebView>(ViewIds.Id.webView)
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
            AppUtils.finishTransition(this)
        }
    }

    fun setToolbarListener() {
        // Only the unit change callback does anything. Selecting, closing or long-pressing a menu
        // item is ignored.
        setupToolbarMenu(this, object: ToolbarMenuListener {
            override fun onMenuItemSelected(item: MenuItem) { }
            override fun onMenuClosed() { }
            override fun onMenuItemLongPressed(item: MenuItem) { }
            override fun onUnitChangeClicked() {
                // Reads the unit status from the session after the click, so the page follows
                // whatever status the session now holds.
                updateUnitChangedStatus(session.isUnitMeterStatus())
            }
        })
    }

    /**
     * true calls setGrossArea() and false calls setNetArea(). Both functions have to exist in the
     * loaded page.
     */
    fun updateUnitChangedStatus(isUnitMeterStatus: Boolean) {
        if (isUnitMeterStatus) {
            findViewById <ZBWebView>(ViewIds.Id.webView)?.loadUrl("javascript:setGrossArea()")
        } else {
            findViewById <ZBWebView>(ViewIds.Id.webView)?.loadUrl("javascript:setNetArea()")
        }
    }

}
