/*
 * Hosts a React Native screen for one apartment complex and surrounds it with a native toolbar, an
 * interest toggle, agent contact, VR and review entry points. onCreate reads the complex id from
 * the intent, marks it viewed and starts the React app with props from buildReactProps. Public
 * methods such as bindData, onScrollViewDidMount and showAgentContactDialog are not called from
 * inside this class. Scroll events drive updateToolbarAlpha, which fades the toolbar in and swaps
 * icons between white and black sets. Interest state is kept in isSubscribing and in the subscribe
 * menu item's checked flag, and updateSubscriptionStatus syncs both and pushes fresh props to
 * React.
 */
package com.galrovia.jikbang4a.app.ui.apt.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.support.design.widget.CoordinatorLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.galrovia.jikbang4a.MainApplication
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.app.listeners.ToolbarMenuListener
import com.galrovia.jikbang4a.app.models.apt.APTData
import com.galrovia.jikbang4a.app.models.messagging.SubscriptionResult
import com.galrovia.jikbang4a.app.network.ApiClient2
import com.galrovia.jikbang4a.app.network.apis.MessaggingService
import com.galrovia.jikbang4a.app.tasks.agent.AgentProfileRepository
import com.galrovia.jikbang4a.app.tasks.contact.APTAgentContactHandler
import com.galrovia.jikbang4a.app.tasks.contact.AgentContactParams
import com.galrovia.jikbang4a.app.tasks.contact.ContactTasks
import com.galrovia.jikbang4a.app.tasks.contact.request.ContactRequest
import com.galrovia.jikbang4a.app.ui.common.activities.SignUpActivity
import com.galrovia.jikbang4a.app.ui.common.views.AdditionExplainPopup
import com.galrovia.jikbang4a.app.ui.common.views.BGWhiteToolbar
import com.galrovia.jikbang4a.app.ui.common.views.ZzimPopupView
import com.galrovia.jikbang4a.app.ui.room.dialog.LoginDialogHelper
import com.galrovia.jikbang4a.realm.ContactType
import com.galrovia.jikbang4a.realm.queries.AptRealmStore
import com.galrovia.jikbang4a.support.AppUtils
import com.galrovia.jikbang4a.support.Logger
import com.galrovia.jikbang4a.support.version.UnsupportedVersionNotice
import com.facebook.react.ReactInstanceManager
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.views.scroll.ReactScrollView
import com.facebook.react.views.view.ReactViewGroup
import com.altatec.analytics.AltatecAnalytics
import kotlinx.android.synthetic.main.activity_apt_detail.*
import org.apache.commons.lang3.ObjectUtils
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.l
import org.jetbrains.anko.uiThread
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import java.util.Random

/**
 * Implements the back-button handler so the React instance can fall back to the activity's own
 * back handling through invokeDefaultOnBackPressed.
 */
class APTDetailActivity : BaseAPTContactActivity(), DefaultHardwareBackBtnHandler {

    /**
     * Only used in onCreate to read the display size.
     */
    var dm: DisplayMetrics? = null
    /**
     * Set by attachScrollListener; while it is non-null, onScrollViewDidMount skips scanning the
     * view tree again.
     */
    var scrollView: ReactScrollView? = null
    /**
     * Once set, attachScrollListener still records later ReactScrollViews in scrollView but never
     * adds a second listener.
     */
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    private var aptDetailData: APTData? = null

    /**
     * Last offset handled by updateToolbarAlpha; onResume replays it to restore the toolbar look.
     */
    var scrollY: Int = 0
    /**
     * Holds a quarter of the display height in pixels, the scroll distance at which the toolbar
     * becomes fully opaque; if it stays 0 the fade never starts.
     */
    var screenHeight: Int = 0
    /**
     * Kept between 0 and 1; updateSubscriptionStatus uses black icons only when this is exactly 1.
     */
    var toolbarAlpha: Float = 0f
    /**
     * Becomes true when the complex has no intro image, after which updateToolbarAlpha returns at
     * once and the toolbar stays opaque.
     */
    var toolbarAlwaysVisibleStatus: Boolean = false
    /**
     * Default used when the intent carries no "filter_type"; passed through to React as a prop.
     */
    private var filterType: String = "item"

    // 찜하기 여부
    private var isSubscribing: Boolean = false

    /**
     * Shared React instance from the application; this activity reports its lifecycle to it but
     * does not create it.
     */
    private var reactInstanceManager: ReactInstanceManager? = MainApplication.reactInstanceManager

    // 설명팝업
    var zzimInfoDialog: AdditionExplainPopup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apt_detail)

        // 인텐트로 진입한 경우
        val aptId = ObjectUtils.firstNonNull(intent.getStringExtra("apt_id"), intent.getStringExtra("danji_id"))
        // "apt_id" wins over "danji_id" when both are present.
        filterType = ObjectUtils.firstNonNull(intent.getStringExtra("filter_type"), filterType)

        // Without an id the activity shows an error and finishes before the toolbar or React view
        // are set up.
        if (aptId == null) {
            showMessage(R.string.txt_network_error)
            finish()
        } else {
            // The extra must be a decimal integer string, since parseInt throws otherwise.
            this.aptId = Integer.parseInt(aptId)

            AptRealmStore.setViewed(this.aptId, true)
            AltatecAnalytics.sendViewItemEvent(this, "아파트", this.aptId, null)

            // Example: a 1920-pixel-high display gives screenHeight 480, so the toolbar is fully
            // opaque after 480 pixels of scroll.
            dm = DisplayMetrics()
            dm?.let {
                windowManager.defaultDisplay.getMetrics(it)
                screenHeight = it.heightPixels / 4
            }

            // The toolbar starts fully transparent here, before React content is mounted.
            this.initToolbar()
            this.initReactView()
        }
    }

    override fun onResume() {
        super.onResume()
        reactInstanceManager?.onHostResume(this, this)

        // Reapplies the alpha for the last scroll offset and re-syncs the interest icon without
        // the popup.
        updateToolbarAlpha(scrollY)
        updateSubscriptionStatus(this.isSubscribing, false)
    }

    override fun onPause() {
        super.onPause()
        reactInstanceManager?.onHostPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The React view is unmounted before the host is destroyed on the shared instance manager.
        aptDetailReactContainer.unmountReactApplication()
        reactInstanceManager?.onHostDestroy(this)
    }

    /**
     * Called back by React when the JS side does not consume the back press.
     */
    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Logger.debug(logTag, "onActivityResult()")

        // Results are ignored unless the other screen returned RESULT_OK with a data intent.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                // Reloads interest state from the local store, but only when the result carries a
                // "zzim" extra.
                11 -> {
                    val apt = AptRealmStore.findDanji(aptId)
                    if (apt != null && data.getStringExtra("zzim") != null) {
                        this.updateSubscriptionStatus(apt.zzim, false)
                    }
                }
                // Rebuilds props and adds the selected transportation info when one was returned,
                // with a new random value.
                12 -> {
                    val bundle = buildReactProps()
                    val transportationInfo = data.getStringExtra("selectedTransportationInfo")
                    if (transportationInfo != null) {
                        bundle.putString("selectedTransportationInfo", transportationInfo)
                    }
                    bundle.putInt("random", Random().nextInt(Integer.MAX_VALUE))
                    aptDetailReactContainer?.setAppProperties(bundle)
                }
                // 13 is the request code onClickToLike uses for the sign-up screen; if login
                // succeeded, the interest toggle is retried.
                13 -> {
                    if (userPreferences.isLoggedIn()) {
                        setSubscriptionSatus(true)
                    }
                }
            }
        }
    }

    /**
     * 툴바 초기화
     */
    private fun initToolbar() {
        toolbar = findViewById(R.id.toolbar) as Toolbar
        toolbar?.let {
            it.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black)
            it.inflateMenu(R.menu.apt_detail_white)
            it.setNavigationOnClickListener { finish() }
            // Routes menu clicks to setToolbarListener's handlers.
            setToolbarListener()
            it.setTitleTextColor(ContextCompat.getColor(this, R.color.black1))
            it.title = "단지상세"

            (it.menu?.findItem(R.id.subscribe))?.let {
                it.isChecked = this.isSubscribing
            }
        }

        toolbar?.let { toolbar ->
            titleView = AppUtils.getTitleView(toolbar)
        }

        // Starts transparent; scrolling or checkSubscriptionApart changes this later.
        updateToolbarAlpha(0)
    }

    /**
     * 툴바 리스너 설정
     */
    private fun setToolbarListener() {
        setToolbarMenuListener(this, object : ToolbarMenuListener {
            // Refresh re-sends current props to React; menu and navigation clicks are left as
            // no-ops here.
            override fun onRefresh() {
                val bundle = buildReactProps()
                aptDetailReactContainer?.setAppProperties(bundle)
            }

            override fun onSubscribeClicked(menuItem: MenuItem) {
                onClickToLike(menuItem)
            }

            override fun onMenuItemClicked(menuItem: MenuItem) {
            }

            override fun onNavigationClicked() {
            }
        })

    }

    /**
     * 관심 아파트 설정/해제
     */
    private fun onClickToLike(menuItem: MenuItem? = null) {
        // Logged-out users get a login prompt, and whenever it is dismissed the sign-up screen
        // opens with request code 13.
        if (!userPreferences.isLoggedIn()) {
            LoginDialogHelper.show(this, "", "관심 아파트로 설정하려면\n로그인이 필요합니다", DialogInterface.OnDismissListener {
                val nextIntent = Intent(this, SignUpActivity::class.java)
                nextIntent.putExtra("activity", activityType as Parcelable?)
                this@APTDetailActivity.startActivityForResult(nextIntent, 13)
            })
        } else {
            AltatecAnalytics.sendScreenClickEvent(this, "관심 추가", "")
            // The menu item's checked flag, not isSubscribing, decides whether to remove or add;
            // this assumes initToolbar has run.
            val interestMenuItem = toolbar!!.menu.findItem(R.id.subscribe)
            val api = ApiClient2.createService(MessaggingService::class) as MessaggingService
            if (interestMenuItem.isChecked) {
                // The request runs on the io scheduler and its callback on the main thread;
                // removal passes 0 to the wish-list event.
                api.removeSubscription("apartment", aptId.toString()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(Action1<Any> {
                    this.updateSubscriptionStatus(false)
                    AltatecAnalytics.sendAddToWishList(this@APTDetailActivity, "아파트", aptId, 0)

                }, StackTraceLogger.INSTANCE)
            } else {
                // Addition passes 1; updateSubscriptionStatus(true) animates by default, so the
                // interest popup appears.
                api.addSubscription("apartment", aptId.toString()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(Action1<Any> {
                    this.updateSubscriptionStatus(true)
                    AltatecAnalytics.sendAddToWishList(this@APTDetailActivity, "아파트", aptId, 1)

                }, StackTraceLoggerAlt.INSTANCE)
            }
        }
    }

    /**
     * Picks one of four icons: selected or not, black only when toolbarAlpha is exactly 1, white
     * otherwise.
     */
    private fun updateSubscriptionStatus(isSubscribing: Boolean, animate: Boolean = true) {
        val menuItem = toolbar?.menu?.findItem(R.id.subscribe)
        menuItem?.isChecked = isSubscribing
        this.isSubscribing = isSubscribing
        menuItem?.setIcon(if (menuItem.isChecked) {
            if (this.toolbarAlpha == 1F) R.drawable.ic_actionbar_interest_30x30_sel_black else R.drawable.ic_actionbar_interest_30x30_sel_white
        } else {
            if (this.toolbarAlpha == 1F) R.drawable.ic_actionbar_interest_30x30_nor_black else R.drawable.ic_actionbar_interest_30x30_nor_white
        })

        // The popup shows only when turning interest on with animate true; the refresh paths all
        // pass false.
        if (isSubscribing && animate) {
            ZzimPopupView.showZzimPopup(this, rootView, false, false)
        }

        // Props are always rebuilt so React sees the new isSubscribing value.
        val bundle = buildReactProps()
        aptDetailReactContainer?.setAppProperties(bundle)
    }

    /**
     * React View 초기화
     */
    private fun initReactView() {
        val mReactRootView = aptDetailReactContainer
        // "APTDetail" is the React module name; initial props come from the current activity
        // state.
        mReactRootView.startReactApplication(reactInstanceManager, "APTDetail", buildReactProps())
    }

    /**
     * Reads current state on each call, so any caller gets up-to-date props; the random value in
     * [0, Int.MAX_VALUE) makes consecutive bundles almost always differ.
     */
    private fun buildReactProps() = Bundle().apply {
        putInt("apt_id", aptId)
        putBoolean("unitMeter", userPreferences.isUnitMeter())
        putString("filter_type", filterType)
        putInt("random", Random().nextInt(Integer.MAX_VALUE))
        putBoolean("subscribeTooltip", userPreferences.shouldShowSubscribeTooltip())
        putBoolean("isSubscribing", this@APTDetailActivity.isSubscribing)
    }

    fun bindData(result: APTData?) {
        // A null result is ignored completely: nothing is saved and the toolbar is not updated.
        result?.let {
            aptDetailData = result
            super.setAptName(aptDetailData?.name)

            // Saves the complex to the local store before the toolbar and agents are updated.
            AptRealmStore.save(arrayOf(result))
            setToolbarDataBinding()
            loadAgents()
        }
    }

    /**
     * 툴바에 데이터 바인딩
     */
    fun setToolbarDataBinding() {
        // doAsync followed by uiThread moves the update back onto the UI thread, after the current
        // call returns.
        doAsync {
            uiThread {
                toolbar?.title = aptDetailData?.name
                checkSubscriptionApart()
            }
        }
    }

    private fun loadAgents() {
        // Clears earlier profiles, then loads the ones for this aptId.
        AgentProfileRepository.clear()
        AgentProfileRepository.load(aptId)
    }

    /**
     * 문의하기 다이얼로그 보여주기
     */
    fun showAgentContactDialog(contactType: ContactType?) {
        // Only the profile at index 0 is used; without it a network error is shown and no contact
        // flow starts.
        val currentAgent = AgentProfileRepository.getProfile(0)

        if (currentAgent == null) {
            l.b(this, R.string.txt_network_error)
        } else {
            // Only CALL and SMS send a click event; any other or null type still continues to the
            // dialog.
            if (contactType == ContactType.CALL) {
                AltatecAnalytics.sendScreenClickEvent(this, "전화하기")
            } else if (contactType == ContactType.SMS) {
                AltatecAnalytics.sendScreenClickEvent(this, "문자하기")
            }

            AltatecAnalytics.sendDialogShowEvent(this, "문의하기")
            AltatecAnalytics.sendAddToCartEvent(this, "아파트", "-1", "", "문의하기", "", null)

            // The agent label is built as title followed by the name in parentheses.
            val contactRequest = ContactRequest(aptDetailData?.name, "${currentAgent.agentContactTitle}(${currentAgent.agentContactName})", contactType)
            val params = AgentContactParams(currentAgent, aptId, aptDetailData?.name)
            ContactTasks.start(APTAgentContactHandler(this, contactRequest, params, APTAgentContactHandler.InqSource.DANJI_DETAIL))
        }
    }

    /**
     * vr 화면으로 이동
     */
    fun startVRContents(housekey: String, area: String) {
        AltatecAnalytics.sendScreenClickEvent(this, "목록", "VR홈투어")
        // VR needs Lollipop or later; older devices only see a notice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            UnsupportedVersionNotice.show(this)
        } else {
            val intent = Intent()
            intent.setClass(this, APTItemVRHorizontalActivity::class.java)
            intent.putExtra("house_key", housekey)
            intent.putExtra("area", area)
            intent.putExtra("apt_id", aptId)
            startActivity(intent)
        }
    }

    /**
     * 툴바를 사용하기 위한 스크롤 처리
     */
    fun onScrollViewDidMount() {
        // Scans only while no scroll view has been found, beginning at the React container's first
        // child.
        if (scrollView == null) {
            val container = aptDetailReactContainer.getChildAt(0)
            container?.let {
                attachScrollListener(it as ViewGroup)
            }
        }
    }

    /**
     * Depth-first search through ReactViewGroups for a ReactScrollView; the range reaches
     * childCount, whose getChildAt is null and is skipped.
     */
    fun attachScrollListener(container: ViewGroup) {
        (0..container.childCount).forEach { i ->
            val child = container.getChildAt(i)
            if (child != null) {
                if (child is ReactScrollView) {
                    this.scrollView = child

                    // forEach is inline, so this return leaves the current attachScrollListener
                    // call and stops scanning at that level.
                    if (scrollChangedListener != null) {
                        return
                    }

                    val listener = ScrollChangeListener(child, this)
                    this.scrollChangedListener = listener
                    child.viewTreeObserver.addOnScrollChangedListener(listener)
                } else if (child is ReactViewGroup) {
                    attachScrollListener(child)
                }
            }
        }
    }

    /**
     * 스크롤에 따라 toolbar alpha 조절
     */
    fun updateToolbarAlpha(scrollY: Int) {
        // An always-opaque toolbar ignores scrolling.
        if (toolbarAlwaysVisibleStatus == true)
            return

        doAsync {
            uiThread {
                this@APTDetailActivity.scrollY = scrollY
                var threshold = 0f

                if (screenHeight != 0) {
                    // Negative offsets count as 0 and the ratio is capped at 1; e.g. scrollY 240
                    // with screenHeight 480 gives 0.5.
                    threshold = Math.min(1f, Math.max(scrollY, 0) / screenHeight.toFloat())
                }

                toolbarAlpha = threshold
                // The border argument differs between fully opaque and partly transparent states.
                if (threshold >= 1f && toolbar is BGWhiteToolbar) {
                    (toolbar as BGWhiteToolbar).initBorder(true, null)
                } else {
                    (toolbar as BGWhiteToolbar).initBorder(true, "00000000")
                }

                // Above 0.2 black icons are used, at 0.2 or below white; e.g. scrollY 96 of 480
                // gives exactly 0.2 and keeps white icons.
                if (threshold > 0.2f) {
                    toolbar?.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black)
                    toolbar?.menu?.findItem(R.id.change)?.setIcon(R.drawable.ic_actionbar_unit_30x30_nor_black)
                    if (toolbar?.menu?.findItem(R.id.subscribe)!!.isChecked) {
                        toolbar?.menu?.findItem(R.id.subscribe)?.setIcon(R.drawable.ic_actionbar_interest_30x30_sel_black)
                    } else {
                        toolbar?.menu?.findItem(R.id.subscribe)?.setIcon(R.drawable.ic_actionbar_interest_30x30_nor_black)
                    }
                } else {
                    toolbar?.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_white)
                    toolbar?.menu?.findItem(R.id.change)?.setIcon(R.drawable.ic_actionbar_unit_30x30_nor_white)
                    if (toolbar?.menu?.findItem(R.id.subscribe)!!.isChecked) {
                        toolbar?.menu?.findItem(R.id.subscribe)?.setIcon(R.drawable.ic_actionbar_interest_30x30_sel_white)
                    } else {
                        toolbar?.menu?.findItem(R.id.subscribe)?.setIcon(R.drawable.ic_actionbar_interest_30x30_nor_white)
                    }
                }
                // For threshold 0.5, background alpha is 127 and the title alpha is 0.45, so the
                // title never passes 0.9 here.
                val alpha = (255 * 1 * threshold).toInt()
                val alpha_text = threshold * 1 * 0.9f
                toolbar?.background?.alpha = alpha
                titleView?.alpha = alpha_text
            }
        }
    }

    private fun checkSubscriptionApart() {
        // Does nothing until bindData has stored data.
        aptDetailData?.let {
            // A missing or empty intro image locks the toolbar opaque for the rest of the screen's
            // life.
            if (it.introImg.isNullOrEmpty()) {
                this.toolbarAlwaysVisibleStatus = true
                switchToOpaqueToolbar()
            }

            // Interest state is queried only for logged-in users; others keep the unchecked icon.
            if (userPreferences.isLoggedIn()) {
                loadSubscriptionStatus()
            }
        }
    }

    private fun switchToOpaqueToolbar() {
        toolbarAlpha = 1f
        toolbar?.background?.alpha = 255
        titleView?.alpha = 1f
        (toolbar as BGWhiteToolbar).initBorder(true, null)
        toolbar?.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black)
        toolbar?.menu?.findItem(R.id.change)?.setIcon(R.drawable.ic_actionbar_unit_30x30_nor_black)
        // Sets the unchecked icon whatever the state; loadSubscriptionStatus later sets the right
        // one through updateSubscriptionStatus.
        toolbar?.menu?.findItem(R.id.subscribe)?.setIcon(R.drawable.ic_actionbar_interest_30x30_nor_black)

        // Pushes the React container down by the status bar height so the opaque toolbar does not
        // cover the content.
        val params = aptDetailReactContainer?.layoutParams as CoordinatorLayout.LayoutParams
        params.setMargins(0, AppUtils.getStatusBarHeight(this), 0, 0)
        aptDetailReactContainer?.setLayoutParams(params)
    }

    /**
     * Dismisses the popup only if it is showing, then drops the reference either way.
     */
    private fun dismissZzimInfoPopup() {
        zzimInfoDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        zzimInfoDialog = null
    }

    /**
     * 찜했는지 조회
     */
    private fun loadSubscriptionStatus() {
        val api = ApiClient2.createService(MessaggingService::class) as MessaggingService
        // Success with a non-null item means subscribed; any other result, or an error, resets to
        // not subscribed, and none of these paths shows the popup.
        api.isSubscribing("apartment", aptId.toString()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(Action1<Any> {
            val result = it as SubscriptionResult
            if (result.success && result.item != null) {
                this.isSubscribing = true
                this.updateSubscriptionStatus(this.isSubscribing, false)
            } else {
                this.isSubscribing = false
                this.updateSubscriptionStatus(this.isSubscribing, false)
            }
        }, Action1<Throwable> {
            it.printStackTrace()
            this.isSubscribing = false
            this.updateSubscriptionStatus(this.isSubscribing, false)
        })
    }

    /**
     * Holds the activity so scroll changes can drive its toolbar fade.
     */
    internal class ScrollChangeListener : ViewTreeObserver.OnScrollChangedListener {
        private val activity: APTDetailActivity
        val view: View

        constructor(view: View, activity: APTDetailActivity) {
            this.view = view
            this.activity = activity
        }

        override fun onScrollChanged() {
            activity.updateToolbarAlpha((view as ReactScrollView).scrollY)
            // Once scrolled away from the top, any open interest info popup is closed.
            if ((view as ReactScrollView).scrollY != 0 && activity.zzimInfoDialog != null) {
                activity.dismissZzimInfoPopup()
            }
        }
    }

    fun startAPTReviewWriteActivity() {
        AltatecAnalytics.sendScreenClickEvent(this, "작성하기")
        // Passes the complex name, which is null until bindData has run.
        APTReviewWriteActivity.start(this, aptId, aptDetailData?.name)
    }

    fun setSubscriptionSatus(status: Boolean) {
        // Runs only when the requested state differs from the current one.
        if (status != this.isSubscribing) {
            doAsync {
                uiThread {
                    if (userPreferences.isLoggedIn()) {
                        // Only logged-in users get the new state; onClickToLike then acts on the
                        // menu item's checked flag.
                        this@APTDetailActivity.isSubscribing = status
                    }
                    onClickToLike()
                }
            }
        }
    }

    /**
     * Error handler for the removal request; it prints the stack trace and nothing more.
     */
    private class StackTraceLogger : Action1<Throwable> {

        fun logError(e: Throwable) {
            e.printStackTrace()
        }

        override fun call(t: Throwable) {
            this.logError(t)
        }

        companion object {
            val INSTANCE = StackTraceLogger()
        }
    }

    /**
     * Same handling as StackTraceLogger, used for the addition request.
     */
    private class StackTraceLoggerAlt : Action1<Throwable> {

        fun logError(e: Throwable) {
            e.printStackTrace()
        }

        override fun call(t: Throwable) {
            this.logError(t)
        }

        companion object {
            val INSTANCE = StackTraceLoggerAlt()
        }
    }
}
