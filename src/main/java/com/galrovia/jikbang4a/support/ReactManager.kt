/*
 * Serves as a React Native bridge module: each @ReactMethod can be called from JavaScript under
 * the name getName returns. Most calls read currentActivity when they run and branch on its
 * concrete type. They then either invoke a method of that screen or start another screen through
 * an Intent with string-keyed extras, so one script call may act differently, or not at all,
 * depending on the screen in front. Answers return through a Callback or Promise, or to the
 * launching screen via setResult before finish. Persistent state lives in UserSession and
 * AptRealmStore, and many navigations also send analytics events.
 */
package com.galrovia.jikbang4a.support

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Toast

import com.galrovia.jikbang4a.MainApplication
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.app.models.apt.APTData
import com.galrovia.jikbang4a.app.models.apt.APTItemDataResult
import com.galrovia.jikbang4a.app.models.apt.APTOnlineInfo
import com.galrovia.jikbang4a.app.network.ApiClient
import com.galrovia.jikbang4a.app.network.apis.MessaggingService
import com.galrovia.jikbang4a.app.network.RxApiClient
import com.galrovia.jikbang4a.app.activity.apt.APTDetailActivity
import com.galrovia.jikbang4a.app.ui.apt.activities.APTDetailViewListActivity
import com.galrovia.jikbang4a.app.activity.apt.APTInfoModificationActivity
import com.galrovia.jikbang4a.app.activity.apt.APTItemDetailActivity
import com.galrovia.jikbang4a.app.activity.apt.APTItemListActivity
import com.galrovia.jikbang4a.app.ui.apt.activities.APTLocalDetailActivity
import com.galrovia.jikbang4a.app.ui.apt.activities.APTOnlineInfoDetailActivity
import com.galrovia.jikbang4a.app.ui.apt.activities.APTRegisterRoomActivity
import com.galrovia.jikbang4a.app.activity.apt.APTReviewActivity
import com.galrovia.jikbang4a.app.ui.apt.activities.APTSchoolInfoDetailActivity
import com.galrovia.jikbang4a.app.ui.apt.activities.APTTrafficInformationActivity
import com.galrovia.jikbang4a.app.ui.apt.activities.APTTransportationSearchActivity
import com.galrovia.jikbang4a.app.ui.apt.activities.APTTypedListActivity
import com.galrovia.jikbang4a.app.ui.apt.activities.APTVRTourListActivity
import com.galrovia.jikbang4a.app.activity.apt.APTZBPriceActivity
import com.galrovia.jikbang4a.app.activity.apt.APTZzimListActivity
import com.galrovia.jikbang4a.app.ui.apt.activities.agent.APTAgentDetailActivity
import com.galrovia.jikbang4a.app.ui.common.activities.APTItemListFilterActivity
import com.galrovia.jikbang4a.app.ui.common.activities.APTPopulationFilterActivity
import com.galrovia.jikbang4a.app.ui.common.activities.APTPriceRateFilterActivity
import com.galrovia.jikbang4a.app.ui.common.activities.APTSubscribeActivity
import com.galrovia.jikbang4a.app.activity.BaseActivity
import com.galrovia.jikbang4a.app.ui.common.activities.BigLabFilterActivity
import com.galrovia.jikbang4a.app.ui.common.activities.BigLabMapActivity
import com.galrovia.jikbang4a.app.activity.common.ImageViewerActivity
import com.galrovia.jikbang4a.app.ui.common.activities.InternalWebActivity
import com.galrovia.jikbang4a.app.activity.IntroActivity
import com.galrovia.jikbang4a.app.ui.common.activities.SignUpActivity
import com.galrovia.jikbang4a.app.activity.item.detail.DetailMapActivity
import com.galrovia.jikbang4a.app.activity.item.detail.DetailViewActivity
import com.galrovia.jikbang4a.app.activity.ZBDialog
import com.galrovia.jikbang4a.app.ui.room.dialog.LoginDialogHelper
import com.galrovia.jikbang4a.firebase.ConfigKeySet
import com.galrovia.jikbang4a.realm.ContactType
import com.galrovia.jikbang4a.realm.store.AptRealmStore
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.NoSuchKeyException
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.altatec.analytics.AltatecAnalytics

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONException

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * React Native 에서 접근하는 네이티브 모듈.
 * React Native 스크립트 상에서 Native 에 접근하기 위해 구현된 함수들.
 *
 */
class ReactManager(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    fun ReactManager(reactContext: ReactApplicationContext) {
        super.getReactApplicationContext()
    }

    /**
     * React Native registers the module under this string, so scripts reach every method here as
     * NativeModules.ReactManager; changing it breaks all script calls.
     */
    override fun getName(): String {
        return "ReactManager"
    }

    /**
     * 간단한 토스트 메시지를 보여준다.
     *
     * @param message   표시할 메시지
     */
    @ReactMethod
    fun toast(reactTag: Int, message: String) {
        // Delegates with "normal", which matches none of the cases in toastPosition, so the toast
        // keeps the platform's default placement.
        toastPosition(reactTag, message, "normal")
    }

    /**
     * Maps position case-insensitively to a Gravity constant; an unknown value yields 0 and
     * setGravity is skipped. Example: "TOP" lowercases to "top" and gives Gravity.TOP with zero x
     * and y offsets, while "left" leaves the default placement. The toast is built on the
     * application context, so it does not depend on which activity is in front.
     */
    @ReactMethod
    fun toastPosition(reactTag: Int, message: String, position: String) {
        val positionEnum = position.toLowerCase()

        val gravity: Int = when (positionEnum) {
            "center" -> Gravity.CENTER
            "top" -> Gravity.TOP
            "bottom" -> Gravity.BOTTOM
            else -> 0
        }

        val toast = Toast.makeText(reactApplicationContext, message, Toast.LENGTH_SHORT)
        if (gravity != 0) {
            toast.setGravity(gravity, 0, 0)
        }
        toast.show()
    }

    /**
     * Signals that the script finished loading. A DetailViewActivity in front reveals its content
     * with animation. Any other screen, or none, causes an app-wide broadcast of the intro loading
     * action from the application instance, which any receiver registered for that action can
     * handle.
     */
    @ReactMethod
    fun loadingDone(reactTag: Int) {
        val currentActivity = currentActivity
        if (currentActivity is DetailViewActivity) {
            currentActivity.showContentWithAnimation()
        } else {
            val intent = Intent("com.galrovia.jikbang4a.ACTION_INTRO_LOADING_DONE")
            MainApplication.getInstance().sendBroadcast(intent)
        }
    }

    /**
     * 상단 탭 선택을 네이티브에 전달한다.
     *
     * @param menu      메뉴 타입값 (1 = 원룸, 그 외 = 아파트)
     */
    @ReactMethod
    fun selectMain(reactTag: Int, menu: Int, cancel: Boolean) {
        // Only menu 1 counts as ROOM; every other value, including 0 or negative numbers, falls to
        // APT.
        val selectedMenu: String = if (menu == 1) "ROOM" else "APT"
        Logger.log("showMain: ", selectedMenu)

        // Nothing is stored if no activity is in front. The start tab is written only when cancel
        // is false: APT maps to tab 1 and ROOM to tab 0. The per-type selected flag always
        // receives cancel itself. Example: menu 2 with cancel false stores start tab 1 and then
        // calls setAptSelected(false).
        currentActivity?.run {
            with(UserSession(this)) {
                if (!cancel) {
                    val startTab: Int = if (selectedMenu == "APT") 1 else 0
                    setStartTab(startTab)
                }
                if (selectedMenu == "APT") {
                    setAptSelected(cancel)
                } else {
                    setRoomSelected(cancel)
                }
            }
        }
    }

    /**
     * Acts only while a DetailViewActivity is in front; from any other screen the call is silently
     * dropped. The short DetailViewActivity delegates below follow the same rule through a safe
     * cast.
     */
    @ReactMethod
    fun showAnsimPopup(reactTag: Int) {
        val view = currentActivity
        if (view is DetailViewActivity) {
            view.showSafeAgentInfo()
        }
    }

    /**
     * A DetailViewActivity opens its own agent address map. An APTDetailActivity first checks fine
     * location. Only a result of 0 logs the click and starts DetailMapActivity with position 0 and
     * the point. Any other result requests the permission with request code 100 and opens no map,
     * so the script has to call again once the permission is granted.
     */
    @ReactMethod
    fun showMapView(reactTag: Int, lat: Double, lng: Double) {
        val currentActivity = currentActivity
        if (currentActivity is DetailViewActivity) {
            currentActivity.openAgentAddressMap(lat, lng)
        } else if (currentActivity is APTDetailActivity) {
            val result = AppUtils.checkPermission(currentActivity, Manifest.permission.ACCESS_FINE_LOCATION)
            if (result == 0) {
                val latLng = LatLng(lat, lng)
                AltatecAnalytics.sendScreenClickEvent(currentActivity, "지도보기", "", null)
                EventTracker.sendEvent(currentActivity, "매물상세", "지도보기", "", 1)

                val intent = Intent(currentActivity, DetailMapActivity::class.java)

                val position = 0

                intent.putExtra("position", position)
                intent.putExtra("point", latLng)
                currentActivity.startActivity(intent)
                AppUtils.transitionIn(currentActivity)
            } else {
                AppUtils.requestPermission(currentActivity, Manifest.permission.ACCESS_FINE_LOCATION, 100)
            }
        }
    }

    /**
     * Follows the same flow as showMapView. It differs only in the DetailViewActivity method
     * called, the analytics labels, and position 1 instead of 0. DetailMapActivity receives that
     * value in the same extra that launchAPTSchoolMapView names a tab index.
     */
    @ReactMethod
    fun showRoadMapView(reactTag: Int, lat: Double, lng: Double) {
        val currentActivity = currentActivity
        if (currentActivity is DetailViewActivity) {
            currentActivity.openLocationDetailMap(lat, lng)
        } else if (currentActivity is APTDetailActivity) {
            val result = AppUtils.checkPermission(currentActivity, Manifest.permission.ACCESS_FINE_LOCATION)
            if (result == 0) {
                val latLng = LatLng(lat, lng)
                AltatecAnalytics.sendScreenClickEvent(currentActivity, "로드뷰보기", "", null)

                EventTracker.sendEvent(currentActivity, "매물상세", "로드뷰보기", "", 1)

                val intent = Intent(currentActivity, DetailMapActivity::class.java)

                val position = 1

                intent.putExtra("position", position)
                intent.putExtra("point", latLng)
                currentActivity.startActivity(intent)
                AppUtils.transitionIn(currentActivity)
            } else {
                AppUtils.requestPermission(currentActivity, Manifest.permission.ACCESS_FINE_LOCATION, 100)
            }
        }
    }

    /**
     * Sends the road-view event whether or not an APTDetailActivity is in front, labelled with the
     * apt id when one is available and with an empty label otherwise. It then opens
     * DetailMapActivity with camera pan, zoom and tilt extras. Any exception while building or
     * starting the intent is printed and reported with a short toast instead of reaching the
     * bridge.
     */
    @ReactMethod
    fun showAPTRoadMapView(reactTag: Int, lat: Double, lng: Double, pan: Double, zoom: Double, tilt: Double) {
        val currentActivity = currentActivity

        val activity = currentActivity as? APTDetailActivity
        val aptId = activity?.getAptId()
        if (aptId != null) {
            EventTracker.sendEvent(activity, "아파트상세", "로드뷰", aptId.toString(), 1)
        } else {
            EventTracker.sendEvent(activity, "아파트상세", "로드뷰", "", 1)
        }

        try {
            var zoom = zoom

            // A zoom of exactly 0.0 is replaced before it is sent. Example: zoom 0.0 goes out as
            // -3.0, while 0.5 or -1.0 pass through unchanged.
            if (zoom == 0.0) {
                zoom = -3.0
            }

            val latLng = LatLng(lat, lng)

            val intent = Intent(activity, DetailMapActivity::class.java)

            // Position 1 matches showRoadMapView. The from "apt" marker, the fixed address label
            // and the three camera extras are sent only by this method.
            val position = 1
            val detailAddress = "위치보기"
            val from = "apt"

            intent.putExtra("point", latLng)
            intent.putExtra("addr", detailAddress)
            intent.putExtra("position", position)
            intent.putExtra("from", from)
            intent.putExtra("pan", pan)
            intent.putExtra("zoom", zoom)
            intent.putExtra("tilt", tilt)

            activity?.startActivity(intent)
            AppUtils.transitionIn(activity)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(activity, "로드뷰를 가져올 수 없습니다.", Toast.LENGTH_SHORT).show()
        }
    }

    @ReactMethod
    fun call(reactTag: Int) {
        (currentActivity as? DetailViewActivity)?.contactViaNudge()
    }

    @ReactMethod
    fun ansimCall(reactTag: Int) {
        (currentActivity as? DetailViewActivity)?.contactSafeNumber()
    }

    @ReactMethod
    fun message(reactTag: Int, buttonTitle: String) {
        (currentActivity as? DetailViewActivity)?.contactViaTitleNudge()
    }

    @ReactMethod
    fun showRoomAgentInfo(reactTag: Int, agentUserNo: String, agentNo: String) {
        (currentActivity as? DetailViewActivity)?.openAgentDetail(agentUserNo, agentNo)
    }

    @ReactMethod
    fun showRoomAgentRecommand(reactTag: Int, agentUserNo: String, agentNo: String) {
        (currentActivity as? DetailViewActivity)?.openRecommendedAgentDetail(agentUserNo, agentNo)
    }

    @ReactMethod
    fun showReportPopup(reactTag: Int) {
        (currentActivity as? DetailViewActivity)?.showReportPopup()
    }

    @ReactMethod
    fun showImages(reactTag: Int, index: Int) {
        (currentActivity as? DetailViewActivity)?.openImageViewer(index)
    }

    /**
     * Writes the dismissed flag through the detail activity's own session object; with another
     * screen in front the safe call yields null and nothing is stored.
     */
    @ReactMethod
    fun dismissReservationMessageTooltip(reactTag: Int) {
        val session = (currentActivity as? DetailViewActivity)?.session
        session?.setTooltipDismissed(true)
    }

    @ReactMethod
    fun showRoomAgentAddress(reactTag: Int, address: String) {
        (currentActivity as? DetailViewActivity)?.showDialog(address)
    }

    @ReactMethod
    fun showAgentMapView(reactTag: Int, lat: Double, lng: Double) {
        (currentActivity as? DetailViewActivity)?.openMapFromAgent(lat, lng)
    }

    /**
     * Resolves the promise with the value that createSubwayMarker returns for text; no path in
     * this method rejects the promise.
     */
    @ReactMethod
    fun getLargeSubwayMarkerAsDataURI(text: String, promise: Promise) {
        promise.resolve(IconFactory.getInstance(currentActivity).createSubwayMarker(text))
    }

    /**
     * Starts the filter screen for a result with request code 11, so the BaseActivity in front
     * receives the filter's outcome in its onActivityResult under that code.
     */
    @ReactMethod
    fun presentBigLabFilter(reactTag: Int) {
        val currentActivity = currentActivity as? BaseActivity
        currentActivity?.startActivityForResult(Intent(currentActivity, BigLabFilterActivity::class.java), 11)
        AppUtils.transitionIn(currentActivity)
    }

    /**
     * 뷰를 닫고 토스트 메시지를 표시한다.
     *
     * @param update    결과 인텐트에 담을 업데이트 여부
     * @param data      결과 인텐트에 담을 데이터
     * @param message   표시할 메시지
     */
    @ReactMethod
    fun dismissWithToast(reactTag: Int, update: Boolean, data: String?, message: String) {
        // Ends the current screen like dismiss, then shows message with the activity as context.
        // IntroActivity moves to home instead of finishing. BaseActivity and SignUpActivity return
        // RESULT_OK with the update and data extras. Any other screen only gets the toast. The
        // result is set before finish because Android delivers only a result set before the
        // activity finishes.
        currentActivity.run {
            when (this) {
                is IntroActivity -> {
                    launchHomeActivity()
                }
                is BaseActivity -> {
                    with(Intent().putExtra("update", update).putExtra("data", data)) {
                        setResult(Activity.RESULT_OK, this)
                    }
                    finish()
                }
                is SignUpActivity -> {
                    with(Intent().putExtra("update", update).putExtra("data", data)) {
                        setResult(Activity.RESULT_OK, this)
                    }
                    finish()
                }
            }

            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 뷰를 닫는다.
     *
     * @param update    결과 인텐트에 담을 업데이트 여부
     * @param data      결과 인텐트에 담을 데이터
     */
    @ReactMethod
    fun dismiss(reactTag: Int, update: Boolean, data: String?) {
        // IntroActivity launches home rather than finishing. BaseActivity or SignUpActivity set
        // RESULT_OK carrying update and data, finish, then apply the exit transition. Any other
        // screen finishes without a result, so its caller sees RESULT_CANCELED. Example:
        // dismiss(tag, true, null) on a BaseActivity delivers update true and a null data extra.
        val currentActivity = currentActivity
        if (currentActivity is IntroActivity) {
            currentActivity.launchHomeActivity()
        } else if (currentActivity is BaseActivity) {
            currentActivity?.setResult(Activity.RESULT_OK, Intent().putExtra("update", update).putExtra("data", data))
            currentActivity?.finish()
            AppUtils.transitionOut(currentActivity)
        } else if (currentActivity is SignUpActivity) {
            currentActivity?.setResult(Activity.RESULT_OK, Intent().putExtra("update", update).putExtra("data", data))
            currentActivity?.finish()
            AppUtils.transitionOut(currentActivity)
        } else {
            currentActivity?.finish()
        }
    }

    /**
     * Only an IntroActivity acts on this. The message goes to DismissAppRunnable, which is posted
     * to the UI thread because bridge methods run on React Native's native-modules thread, not the
     * main thread.
     */
    @ReactMethod
    fun dismissApp(reactTag: Int, message: String?) {
        val currentActivity = currentActivity
        if (currentActivity is IntroActivity) {
            currentActivity.runOnUiThread(DismissAppRunnable(currentActivity, message))
        }
    }

    @ReactMethod
    fun pop(reactTag: Int) {
        currentActivity?.finish()
    }

    /**
     * Passes the school code, numeric id, name and filter type as extras. The same screen is also
     * opened by launchSchoolDetailView, which sends apt_id instead of filter_type.
     */
    @ReactMethod
    fun launchSchoolInfo(reactTag: Int, schoolCode: String, schoolId: Int, schoolName: String, filter_type: String) {
        val currentActivity = currentActivity

        val intent = Intent(currentActivity, APTSchoolInfoDetailActivity::class.java)
        intent.putExtra("school_code", schoolCode)
        intent.putExtra("school_id", schoolId)
        intent.putExtra("school_name", schoolName)
        intent.putExtra("filter_type", filter_type)

        currentActivity?.startActivity(intent)
    }

    /**
     * Opens the traffic information screen; subwayId travels as an Int under
     * traffic_information_id together with the filter type.
     */
    @ReactMethod
    fun launchSubwayInfo(reactTag: Int, subwayId: Int, filter_type: String) {
        val currentActivity = currentActivity

        val intent = Intent(currentActivity, APTTrafficInformationActivity::class.java)
        intent.putExtra("traffic_information_id", subwayId)
        intent.putExtra("filter_type", filter_type)

        currentActivity?.startActivity(intent)
    }

    /**
     * Maps a named script event to one AltatecAnalytics call, reading its parameters from map. A
     * null eventName sends nothing, and ZB_VIEW_CONTENTS and unlisted names send nothing either.
     * Every exception, including a missing required key, ends in AppUtils.logError rather than
     * reaching the bridge.
     */
    @ReactMethod
    fun sendGTMEvent(reactTag: Int?, eventName: String?, map: ReadableMap?) {
        val currentActivity = currentActivity

        eventName?.run {
            try {
                when (eventName) {
                    "SIGN_UP" -> {
                        // The testKey is optional: if any key read inside the first call is
                        // missing, the catch sends the event without a test key. Example: a map
                        // with method but no testKey lands in the catch and sends null. A map
                        // without method throws again inside the catch and is logged by the outer
                        // handler.
                        try {
                            AltatecAnalytics.sendSignUpEvent(currentActivity, map?.getString("method"), ConfigKeySet.resolveTestKey(map?.getString("testKey")))
                        } catch (e: NoSuchKeyException) {
                            AltatecAnalytics.sendSignUpEvent(currentActivity, map?.getString("method"), null)
                        }
                    }
                    "VIEW_SEARCH_RESULTS" -> {
                        AltatecAnalytics.sendSearchResultEvent(currentActivity, map?.getString("contentType"), map?.getString("searchTerm"), map?.getString("itemCategory"), null)
                    }
                    "ZB_SCREEN_CLICK" -> {
                        try {
                            AltatecAnalytics.sendScreenClickEvent(currentActivity, map?.getString("buttonName"), map?.getString("dialogName"), ConfigKeySet.resolveTestKey(map?.getString("testKey")))
                        } catch (e: NoSuchKeyException) {
                            AltatecAnalytics.sendScreenClickEvent(currentActivity, map?.getString("buttonName"), map?.getString("dialogName"))
                        }
                    }
                    "ZB_SCREEN_VIEW" -> {
                        AltatecAnalytics.sendScreenViewEvent(currentActivity, map?.getString("category"), null)
                    }
                    "ZB_DIALOG_SHOW" -> {
                        try {
                            AltatecAnalytics.sendDialogShowEvent(currentActivity, map?.getString("dialogName"), ConfigKeySet.resolveTestKey(map?.getString("testKey")))
                        } catch (e: NoSuchKeyException) {
                            AltatecAnalytics.sendDialogShowEvent(currentActivity, map?.getString("dialogName"))
                        }
                    }
                    "ZB_VIEW_CONTENTS" -> {
                    }
                    "ZB_WAY_SEARCHING" -> {
                        // A null map short-circuits getInt to null, so both numeric fields fall
                        // back to 0 only when the whole map is absent. A missing key still throws
                        // NoSuchKeyException to the outer handler.
                        AltatecAnalytics.sendWaySearching(currentActivity, map?.getInt("fromBuildingId") ?: 0, map?.getString("toBuildingId"), map?.getInt("shortestTime") ?: 0)
                    }
                    "ADD_TO_WISHLIST" -> {
                        try {
                            AltatecAnalytics.sendAddToWishList(currentActivity, "아파트", map?.getInt("buildingId")!!, map?.getInt("status")!!)
                        } catch (e: NoSuchKeyException) {
                            AltatecAnalytics.sendAddToWishList(currentActivity, "아파트", map?.getInt("buildingId")!!, map?.getInt("status")!!)
                        }
                    }
                }
            } catch (e: Exception) {
                AppUtils.logError(e)
            }
        }
    }

    /**
     * Only an APTItemListActivity can open an item detail from here; isOnlineInfo is passed
     * through unchanged with the id.
     */
    @ReactMethod
    fun showAPTItemDetailView(reactTag: Int, itemId: Int, isOnlineInfo: Boolean) {
        val currentActivity = currentActivity
        val activity = currentActivity as? APTItemListActivity
        activity?.openItemDetail(itemId, isOnlineInfo)
    }

    /**
     * The same call means different things per screen. The item list passes selectedItem to its
     * trade type dialog, while the map screen applies selectedItem directly without a dialog.
     */
    @ReactMethod
    fun showTradeTypeDialog(reactTag: Int, selectedItem: String) {
        val currentActivity = currentActivity

        currentActivity.run {
            when (this) {
                is APTItemListActivity -> {
                    this.showTradeTypeDialog(selectedItem)
                }
                is BigLabMapActivity -> {
                    this.setTradeType(selectedItem)
                }
            }
        }
    }

    /**
     * contactType is converted with ContactType.findByValue before dispatch. The list screen also
     * receives aptName and the detail screen does not.
     */
    @ReactMethod
    fun showAPTContactAgentDialog(reactTag: Int, contactType: Int, aptName: String) {
        val currentActivity = currentActivity
        if (currentActivity is APTItemListActivity) {
            currentActivity.showAgentContactDialog(ContactType.findByValue(contactType), aptName)
        } else if (currentActivity is APTDetailActivity) {
            currentActivity.showAgentContactDialog(ContactType.findByValue(contactType))
        }
    }

    /**
     * Title and description both come from AppConstants keyed by sectionType. The description
     * lookup also receives the activity, which is null when the screen in front is not an
     * AppCompatActivity.
     */
    @ReactMethod
    fun showSectionDialog(reactTag: Int, sectionType: String) {
        val currentActivity = currentActivity
        val context = currentActivity as? AppCompatActivity

        LoginDialogHelper.showDialog(context, AppConstants.sectionTitle(sectionType), AppConstants.sectionDescription(context, sectionType))
    }

    /**
     * 필터뷰를 띄운다.
     */
    @ReactMethod
    fun launchFilterView(reactTag: Int) {
        // Both the item list and the map screen open the same APTItemListFilterActivity with a
        // plain start, not for a result; other screens ignore the call.
        currentActivity.run {
            when (this) {
                is APTItemListActivity -> {
                    val intent = Intent(this, APTItemListFilterActivity::class.java)
                    startActivity(intent)
                    AppUtils.transitionIn(this)
                }
                is BigLabMapActivity ->  {
                    val intent = Intent(this, APTItemListFilterActivity::class.java)
                    startActivity(intent)
                    AppUtils.transitionIn(this)
                }
            }
        }
    }

    /**
     * Price rate and population filters are reachable only from the map screen; from any other
     * activity these two calls do nothing.
     */
    @ReactMethod
    fun launchPriceRateFilterView(reactTag: Int) {
        val currentActivity = currentActivity
        if (currentActivity is BigLabMapActivity) {
            val intent = Intent(currentActivity, APTPriceRateFilterActivity::class.java)
            currentActivity.startActivity(intent)
            AppUtils.transitionIn(currentActivity)
        }
    }

    @ReactMethod
    fun launchPopulationFilterView(reactTag: Int) {
        val currentActivity = currentActivity
        if (currentActivity is BigLabMapActivity) {
            val intent = Intent(currentActivity, APTPopulationFilterActivity::class.java)
            currentActivity.startActivity(intent)
            AppUtils.transitionIn(currentActivity)
        }
    }

    /**
     * doAsync followed by uiThread moves the drawer call onto the main thread, since bridge
     * methods arrive on a background thread and views may be changed only from the main thread.
     */
    @ReactMethod
    fun openDrawer(reactTag: Int) {
        val currentActivity = currentActivity
        if (currentActivity is BigLabMapActivity) {
            doAsync {
                uiThread {
                    currentActivity.openDrawer()
                }
            }
        }
    }

    /**
     * For both screens position is the index of the tapped top image, and each screen opens it
     * through its own method.
     */
    @ReactMethod
    fun launchImageDetailView(reactTag: Int, position: Int) {
        val currentActivity = currentActivity

        currentActivity.run {
            when (this) {
                is APTItemDetailActivity -> {
                    openImageViewer(position)
                }
                is APTOnlineInfoDetailActivity -> {
                    onTopImageClicked(position)
                }
            }
        }
    }

    /**
     * The item detail resolves contactType through ContactType.findByValue, while the online info
     * screen ignores it and shows its single dialog.
     */
    @ReactMethod
    fun showAPTItemDetailAgentContactDialog(reactTag: Int, contactType: Int) {
        val currentActivity = currentActivity

        currentActivity.run {
            when (this) {
                is APTItemDetailActivity -> {
                    val isBrokerContact = ContactType.findByValue(contactType)
                    showAgentContactDialog(isBrokerContact)
                }
                is APTOnlineInfoDetailActivity -> {
                    showAgentContactDialog()
                }
            }
        }
    }

    /**
     * The cast is unchecked, so this must be called only while an APTItemDetailActivity is in
     * front; toggleVrMode below has the same precondition.
     */
    @ReactMethod
    fun showReportDialog(reactTag: Int) {
        val currentActivity = currentActivity as APTItemDetailActivity
        currentActivity.showReportDialog()
    }

    @ReactMethod
    fun launchAPTRoomTypeImageView(reactTag: Int) {
        val currentActivity = currentActivity

        currentActivity.run {
            when (this) {
                is APTItemDetailActivity -> {
                    openFloorPlanViewer()
                }
                is APTOnlineInfoDetailActivity -> {
                    onFloorImageClicked()
                }
            }
        }
    }

    /**
     * Unlike launchAPTRoomTypeImageView, this works from any screen. The single floor plan URL
     * becomes a one-element urls array for ImageViewerActivity, with a fixed from label.
     */
    @ReactMethod
    fun launchAPTRoomTypeImageViewForData(reactTag: Int, floorPlan: String, title: String) {
        val currentActivity = currentActivity
        val intent = Intent(currentActivity, ImageViewerActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("urls", arrayOf(floorPlan))
        intent.putExtra("from", "아파트 평면도")

        currentActivity?.startActivity(intent)
        AppUtils.transitionIn(currentActivity)
    }

    /**
     * List, VR tour list and local detail screens route through their own methods with the id and
     * filter. The other detail screens start a fresh APTDetailActivity, so a call from an
     * APTDetailActivity stacks a second detail screen. The apt_id extra is a String here and in
     * launchAptInfo but an Int in launchAPTItemList.
     */
    @ReactMethod
    fun launchAPTDetailView(reactTag: Int, aptId: Int, filter_type: String) {
        val currentActivity = currentActivity

        currentActivity.run {
            when (this) {
                is APTTypedListActivity -> {
                    showDetail(aptId, filter_type)
                }
                is APTVRTourListActivity -> {
                    showDetail(aptId, filter_type)
                }
                is APTDetailActivity -> {
                    val intent = Intent(currentActivity, APTDetailActivity::class.java)
                    intent.putExtra("apt_id", aptId.toString())
                    intent.putExtra("filter_type", filter_type)

                    currentActivity?.startActivity(intent)
                }
                is APTLocalDetailActivity -> {
                    openAPTDetail(aptId, filter_type)
                }
                is APTSchoolInfoDetailActivity -> {
                    val intent = Intent(currentActivity, APTDetailActivity::class.java)
                    intent.putExtra("apt_id", aptId.toString())
                    intent.putExtra("filter_type", filter_type)

                    currentActivity?.startActivity(intent)
                }
                is APTTrafficInformationActivity -> {
                    val intent = Intent(currentActivity, APTDetailActivity::class.java)
                    intent.putExtra("apt_id", aptId.toString())
                    intent.putExtra("filter_type", filter_type)

                    currentActivity?.startActivity(intent)
                }
                is APTLocalDetailActivity -> {
                    val intent = Intent(currentActivity, APTDetailActivity::class.java)
                    intent.putExtra("apt_id", aptId.toString())
                    intent.putExtra("filter_type", filter_type)

                    currentActivity?.startActivity(intent)
                }
                is APTItemDetailActivity -> {
                    val intent = Intent(currentActivity, APTDetailActivity::class.java)
                    intent.putExtra("apt_id", aptId.toString())
                    intent.putExtra("filter_type", filter_type)

                    currentActivity?.startActivity(intent)
                }
                is APTOnlineInfoDetailActivity -> {
                    val intent = Intent(currentActivity, APTDetailActivity::class.java)
                    intent.putExtra("apt_id", aptId.toString())
                    intent.putExtra("filter_type", filter_type)

                    currentActivity?.startActivity(intent)
                }
            }
        }
    }

    @ReactMethod
    fun toggleVrMode(reactTag: Int) {
        val currentActivity = currentActivity as APTItemDetailActivity
        currentActivity.toggleVrMode()
    }

    /**
     * Converts the script's ReadableMap to a JSONObject through MapUtil, then Gson parses that
     * JSON text into the model of whichever screen is in front. The item detail stores the parsed
     * item before binding it to its views.
     */
    @ReactMethod
    @Throws(JSONException::class)
    fun sendAPTItemDetailData(reactTag: Int, result: ReadableMap) {
        val currentActivity = currentActivity
        val gson = Gson()
        val json = MapUtil.toJSONObject(result)

        currentActivity.run {
            when (this) {
                is APTItemDetailActivity -> {
                    val aptDetailItem = gson.fromJson(json.toString(), APTItemDataResult.AptDetailItem::class.java)
                    setAptDetailItem(aptDetailItem)
                    bindAPTItemData(aptDetailItem)
                }
                is APTOnlineInfoDetailActivity -> {
                    val aptOnlineInfoData = gson.fromJson(json.toString(), APTOnlineInfo::class.java)
                    bindData(aptOnlineInfoData)
                }
                is APTDetailActivity -> {
                    val aptData = gson.fromJson(json.toString(), APTData::class.java)
                    bindData(aptData)
                }
            }
        }
    }

    /**
     * Opens DetailMapActivity on tab index 0 for a school location, from any screen, with a fixed
     * address label and hideToggleButton set to true.
     */
    @ReactMethod
    fun launchAPTSchoolMapView(reactTag: Int, lat: Double, lng: Double) {
        val currentActivity = currentActivity
        val latLng = LatLng(lat, lng)
        val detailAddress = "위치보기"
        val detailMapTabIndex = 0

        val intent = Intent(currentActivity, DetailMapActivity::class.java)
        intent.putExtra("point", latLng)
        intent.putExtra("addr", detailAddress)
        intent.putExtra("position", detailMapTabIndex)
        intent.putExtra("hideToggleButton", true)

        currentActivity?.startActivity(intent)
        AppUtils.transitionIn(currentActivity)
    }

    /**
     * Loads pageUrl inside the app's own web screen rather than an external browser, with the
     * toolbar title taken from a string resource.
     */
    @ReactMethod
    fun launchAPTSchoolHomepageView(reactTag: Int, pageUrl: String) {
        val currentActivity = currentActivity

        val intent = Intent(currentActivity, InternalWebActivity::class.java)
        intent.putExtra("link_url", pageUrl)
        intent.putExtra("title", currentActivity?.getString(R.string.txt_apt_school_homepage_base_toolbar_title))

        currentActivity?.startActivity(intent)
        AppUtils.transitionIn(currentActivity)
    }

    /**
     * ACTION_DIAL only fills the dialer and leaves placing the call to the user, so no call
     * permission is needed. Unlike launchControlOfficeTel, "tel:" is always prepended and empty
     * numbers are not filtered.
     */
    @ReactMethod
    fun launcAPTSchoolCall(reactTag: Int, telNumber: String) {
        val currentActivity = currentActivity

        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$telNumber"))
        currentActivity?.startActivity(intent)
    }

    /**
     * All five strings travel as extras to APTTypedListActivity; the VR tour list variant below
     * sends the same extras without order.
     */
    @ReactMethod
    fun launchAPTListView(reactTag: Int, type: String, id: String, order: String, title: String, filter_type: String) {
        val currentActivity = currentActivity

        val intent = Intent(currentActivity, APTTypedListActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("id", id)
        intent.putExtra("order", order)
        intent.putExtra("title", title)
        intent.putExtra("filter_type", filter_type)
        currentActivity?.startActivity(intent)
    }

    @ReactMethod
    fun launchAPTVRTourListView(reactTag: Int, type: String, id: String, title: String, filter_type: String) {
        val currentActivity = currentActivity

        val intent = Intent(currentActivity, APTVRTourListActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("id", id)
        intent.putExtra("title", title)
        intent.putExtra("filter_type", filter_type)

        currentActivity?.startActivity(intent)
    }

    /**
     * Forwards the title only to an APTLocalDetailActivity in front; other screens ignore it.
     */
    @ReactMethod
    fun sendLocalDetailTitle(reactTag: Int, title: String) {
        val currentActivity = currentActivity
        if (currentActivity is APTLocalDetailActivity) {
            currentActivity.sendLocalDetailTitle(title)
        }
    }

    /**
     * Started for a result with request code 12. bjdCode is added only when non-null, so otherwise
     * the search screen finds no such extra. The search screen hands its selection back through
     * closeAPTTransportationSearch.
     */
    @ReactMethod
    fun launchAPTTransportationSearch(reactTag: Int, bjdCode: String?) {
        val currentActivity = currentActivity
        val intent = Intent(currentActivity, APTTransportationSearchActivity::class.java)
        if (bjdCode != null) {
            intent.putExtra("bjdCode", bjdCode)
        }

        currentActivity?.startActivityForResult(intent, 12)
        AppUtils.transitionIn(currentActivity)
    }

    /**
     * Passes the raw string from the script to the search screen's setSelectedTransportation, and
     * only when that screen is in front.
     */
    @ReactMethod
    fun closeAPTTransportationSearch(reactTag: Int, selectedTransportationInfo: String) {
        val currentActivity = currentActivity
        if (currentActivity is APTTransportationSearchActivity) {
            currentActivity.setSelectedTransportation(selectedTransportationInfo)
        }
    }

    /**
     * Builds a one-button ZBDialog with the limit message as its subtitle and the confirm text on
     * the left button.
     */
    @ReactMethod
    fun showTransportationLimitDialog(reactTag: Int) {
        val currentActivity = currentActivity
        ZBDialog.Builder(currentActivity)
                .setSubTitle(currentActivity?.getString(R.string.txt_apt_transportation_limit_dialog_message))
                .setLeftButtonText(currentActivity?.getString(R.string.txt_confirm))
                .build()
                .show()
    }

    @ReactMethod
    fun launchLocalInfo(reactTag: Int, localId: String, filter_type: String) {
        val currentActivity = currentActivity
        val activity = currentActivity

        val intent = Intent(activity, APTLocalDetailActivity::class.java)
        intent.putExtra("local_id", localId)
        intent.putExtra("filter_type", filter_type)

        currentActivity?.startActivity(intent)
    }

    /**
     * apt_id is converted to a String here, matching launchAPTDetailView's detail intents.
     */
    @ReactMethod
    fun launchAptInfo(reactTag: Int, aptId: Int, filter_type: String) {
        val currentActivity = currentActivity
        val activity = currentActivity

        val intent = Intent(activity, APTDetailActivity::class.java)
        intent.putExtra("apt_id", aptId.toString())
        intent.putExtra("filter_type", filter_type)

        currentActivity?.startActivity(intent)
    }

    /**
     * apt_id stays an Int here, unlike launchAptInfo, so the item list reads an integer extra;
     * launchAptList opens the same list with a rect string instead.
     */
    @ReactMethod
    fun launchAPTItemList(reactTag: Int, aptId: Int, filter_type: String) {
        val currentActivity = currentActivity
        val activity = currentActivity

        val intent = Intent(activity, APTItemListActivity::class.java)
        intent.putExtra("apt_id", aptId)
        intent.putExtra("filter_type", filter_type)

        currentActivity?.startActivity(intent)
    }

    @ReactMethod
    fun launchAptList(reactTag: Int, rect: String, filter_type: String) {
        val currentActivity = currentActivity
        val activity = currentActivity

        val intent = Intent(activity, APTItemListActivity::class.java)
        intent.putExtra("rect", rect)
        intent.putExtra("filter_type", filter_type)

        currentActivity?.startActivity(intent)
    }

    /**
     * The click event is sent even when no APTDetailActivity is in front. The review screen opens
     * only when both the id and the name are available.
     */
    @ReactMethod
    fun launchReviewListView(reactTag: Int) {
        val activity = currentActivity as? APTDetailActivity

        AltatecAnalytics.sendScreenClickEvent(activity, "전체보기", "거주민리뷰", null)

        val aptId = activity?.getAptId()
        val aptname = activity?.getAptName()

        if (aptId != null && aptname != null) {
            val intent = Intent(activity, APTReviewActivity::class.java)
            intent.putExtra("apt_id", aptId)
            intent.putExtra("apt_name", aptname)

            activity?.startActivity(intent)
        }
    }

    /**
     * Opens the field research list with the id under the camel-case key aptId, not the apt_id key
     * used by the other launches.
     */
    @ReactMethod
    fun launchAPTFieldResearchDetailView(reactTag: Int) {
        val activity = currentActivity as? APTDetailActivity
        AltatecAnalytics.sendScreenClickEvent(activity, "전체보기", "현장투어")

        val aptId = activity?.getAptId()
        if (aptId != null) {
            val intent = Intent(activity, APTDetailViewListActivity::class.java)

            intent.putExtra("aptId", aptId)
            activity?.startActivity(intent)
        }
    }

    /**
     * The market price event, labelled with the apt id, is sent only from an APTDetailActivity.
     * The price screen itself is started from whatever screen is in front.
     */
    @ReactMethod
    fun launchZBMarketPriceView(reactTag: Int) {
        val currentActivity = currentActivity
        if (currentActivity is APTDetailActivity) {
            val aptId = currentActivity.getAptId()

            EventTracker.sendEvent(currentActivity, "아파트상세", "매물상세-직방시세", "" + aptId, 1)
        }
        val intent = Intent(currentActivity, APTZBPriceActivity::class.java)
        currentActivity?.startActivity(intent)
        AppUtils.transitionIn(currentActivity)
    }

    /**
     * Every step, analytics included, runs only when an APTDetailActivity is in front; the
     * modification screen receives the apartment name as its title.
     */
    @ReactMethod
    fun launchAPTInfoEditView(reactTag: Int) {
        val activity = currentActivity as? APTDetailActivity

        if (activity != null) {
            val aptId = activity.getAptId()
            val aptName = activity.getAptName()

            EventTracker.sendEvent(activity, "아파트상세", "수정요청", "" + aptId, 1)

            AltatecAnalytics.sendScreenClickEvent(activity, "단지정보 수정 요청하기")

            val intent = Intent(activity, APTInfoModificationActivity::class.java)
            intent.putExtra("title", aptName)
            intent.putExtra("apt_id", aptId)
            activity.startActivity(intent)
        }
    }

    @ReactMethod
    fun launchRegisterAPTView(reactTag: Int) {
        val currentActivity = currentActivity
        currentActivity?.startActivity(Intent(currentActivity, APTRegisterRoomActivity::class.java))
    }

    /**
     * All ids are nullable. A null Int stores a null extra, which Bundle integer reads treat as
     * missing and replace with the caller's default.
     */
    @ReactMethod
    fun launchSchoolDetailView(reactTag: Int, schoolCode: String?, schoolId: Int?, name: String?, aptId: Int?) {
        val currentActivity = currentActivity
        val intent = Intent(currentActivity, APTSchoolInfoDetailActivity::class.java)
        intent.putExtra("school_code", schoolCode)
        intent.putExtra("school_id", schoolId)
        intent.putExtra("school_name", name)
        intent.putExtra("apt_id", aptId)

        currentActivity?.startActivity(intent)
    }

    /**
     * Starts VR contents only when both house_key and area are non-null and an APTDetailActivity
     * is in front.
     */
    @ReactMethod
    fun launchVRItemDetailView(reactTag: Int, house_key: String?, area: String?, aptId: Int?) {
        val activity = currentActivity as? APTDetailActivity

        if (house_key != null && area != null) {
            activity?.startVRContents(house_key, area)
        }
    }

    /**
     * user_no is passed under agent_id. The click event and the start happen from any screen.
     */
    @ReactMethod
    fun launchAgentDetailView(reactTag: Int, user_no: Int?, aptId: Int?, filter_type: String) {
        val activity = currentActivity
        AltatecAnalytics.sendScreenClickEvent(activity, "중개사무소 정보 보기")

        val intent = Intent(activity, APTAgentDetailActivity::class.java)
        intent.putExtra("apt_id", aptId)
        intent.putExtra("agent_id", user_no)
        intent.putExtra("filter_type", filter_type)
        activity?.startActivity(intent)
    }

    /**
     * Called by the script once its scroll view has mounted, so the detail screen attaches its
     * scroll listener only after that signal.
     */
    @ReactMethod
    fun onScrollViewDidMount(reactTag: Int) {
        val currentActivity = currentActivity
        if (currentActivity is APTDetailActivity) {
            currentActivity.initScrollListener()
        }
    }

    /**
     * All three share methods build the same URL from the apt id. This method and launchShareKakao
     * hand it to an IntentShareManager with a different target, and that manager is created only
     * when a detail screen is in front.
     */
    @ReactMethod
    fun launchShareFacebook(reactTag: Int) {
        val activity = currentActivity as? APTDetailActivity
        AltatecAnalytics.sendScreenClickEvent(activity, "페이스북 공유")

        val shareURL = "https://m.realestate.example/app/v2/temp/share/detail.html?area_danji_id=" + activity?.getAptId()

        val intentShareManager = activity?.let { IntentShareManager(it) }
        intentShareManager?.shareTo(IntentShareManager.ShareAppInfo.FACEBOOK, shareURL)
    }

    @ReactMethod
    fun launchShareKakao(reactTag: Int) {
        val activity = currentActivity as? APTDetailActivity
        AltatecAnalytics.sendScreenClickEvent(activity, "카카오톡 공유")

        val shareURL = "https://m.realestate.example/app/v2/temp/share/detail.html?area_danji_id=" + activity?.getAptId()

        val intentShareManager = activity?.let { IntentShareManager(it) }
        intentShareManager?.shareTo(IntentShareManager.ShareAppInfo.KAKAOTALK, shareURL)
    }

    /**
     * Copies the URL as plain text to the system clipboard. The click event and the confirmation
     * toast are issued whether or not a clipboard was obtained.
     */
    @ReactMethod
    fun launchShareUrl(reactTag: Int) {
        val activity = currentActivity as? APTDetailActivity
        AltatecAnalytics.sendScreenClickEvent(activity, "URL 복사")

        val shareURL = "https://m.realestate.example/app/v2/temp/share/detail.html?area_danji_id=" + activity?.getAptId()

        val clip = ClipData.newPlainText("RealEstateAPTLink", shareURL)
        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

        clipboard?.setPrimaryClip(clip)
        Toast.makeText(activity, R.string.txt_copy_shared_url, Toast.LENGTH_SHORT).show()
    }

    /**
     * An empty number is ignored. The prefix is added only when missing. Example: "123" dials
     * tel:123, while "tel:123" is parsed unchanged.
     */
    @ReactMethod
    fun launchControlOfficeTel(reactTag: Int, officeNumber: String) {
        val currentActivity = currentActivity
        if (!TextUtils.isEmpty(officeNumber)) {
            val uri = Uri.parse(if (!officeNumber.contains("tel:")) "tel:$officeNumber" else officeNumber)
            val intent = Intent(Intent.ACTION_DIAL, uri)
            currentActivity?.startActivity(intent)
        }
    }

    /**
     * Answers synchronously from the local Realm store; an itemId with no record reports false. A
     * React Native callback may be invoked only once, and this path invokes it exactly once.
     */
    @ReactMethod
    fun getZzimAptItem(reactTag: Int, itemId: Int, callback: Callback) {
        val item = AptRealmStore.findDanji(itemId)
        callback.invoke(item?.zzim ?: false)
    }

    /**
     * Reads the token through the application context, so it answers even with no activity in
     * front.
     */
    @ReactMethod
    fun getUserToken(reactTag: Int, callback: Callback) {
        val userToken = UserSession(reactApplicationContext).userToken
        callback.invoke(userToken)
    }

    /**
     * Logout, the login methods and setUserToken act only when a SignUpActivity or IntroActivity
     * is in front, passing that activity into UserSession.
     */
    @ReactMethod
    fun logout(reactTag: Int) {
        val currentActivity = currentActivity

        currentActivity.run {
            when (this) {
                is SignUpActivity -> {
                    UserSession(this).logout(this)
                }
                is IntroActivity -> {
                    UserSession(this).logout(this)
                }
            }
        }
    }

    /**
     * Checks RECEIVE_SMS and READ_SMS together. If they are granted the callback gets true at
     * once. Otherwise the system request is raised with code 106, the outcome arrives at the
     * activity's onRequestPermissionsResult, and the callback is not invoked here. Other screens
     * never invoke it.
     */
    @ReactMethod
    fun requestPermission(reactTag: Int, callback: Callback) {
        val currentActivity = currentActivity
        val permissions = arrayOf(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS)

        currentActivity.run {
            when (this) {
                is SignUpActivity -> {
                    if (AppUtils.checkPermissions(this, permissions) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 106)
                    } else
                        callback.invoke(true)
                }
                is IntroActivity -> {
                    if (AppUtils.checkPermissions(this, permissions) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 106)
                    } else
                        callback.invoke(true)
                }
            }
        }
    }

    /**
     * Not exposed to the bridge; setZzimAptItem calls it when AptRealmStore.setZzim returns false.
     * Cancel dismisses through ZzimMaxDialogCancelListener. Confirm rereads the current activity
     * at click time, logs the click, opens APTZzimListActivity and then dismisses the dialog.
     */
    fun showAPTZzimMaxDialog() {
        val activity = currentActivity as? BaseActivity
        AltatecAnalytics.sendDialogShowEvent(activity, "찜 개수 제한", null)

        val alertDialog = AlertDialog.Builder(activity).create()
        val message = "찜한 단지가 가득 찼습니다.\n찜한 단지 목록을 확인해주세요."
        val view = AppUtils.createButtonDialogView(activity, "", message, null, "취소", "확인")

        val btnCancel = view.findViewById<View>(R.id.btn_1)
        val btnConfirm = view.findViewById<View>(R.id.btn_2)

        btnCancel.setOnClickListener(ZzimMaxDialogCancelListener(alertDialog))
        btnConfirm.setOnClickListener {
            val activity = currentActivity as? BaseActivity

            AltatecAnalytics.sendScreenClickEvent(activity, "확인", "찜 개수 제한", null)

            activity?.startActivity(Intent(activity, APTZzimListActivity::class.java))
            alertDialog?.dismiss()
        }

        alertDialog.setView(view)
        alertDialog.show()
    }

    /**
     * zzim is the item's current state, and the store is asked for its opposite. Example: zzim
     * false requests true; if setZzim returns false the limit dialog appears, otherwise
     * ZzimRunnable is posted to the UI thread. Clearing the flag posts nothing. A logged-out user
     * in a BaseActivity gets the login prompt instead and the store is not touched.
     */
    @ReactMethod
    fun setZzimAptItem(reactTag: Int, itemId: Int, zzim: Boolean) {
        val currentActivity = currentActivity
        val activity = currentActivity as? BaseActivity

        if (activity is BaseActivity && !UserSession(activity).isLoggedIn()) {
            LoginDialogHelper.showDialog(activity as? AppCompatActivity, "", "관심 아파트 서비스를 사용하려면\n로그인이 필요합니다.", LoginPromptDismissListener(activity))
        } else {
            val setResult: Boolean = AptRealmStore.setZzim(activity, itemId, !zzim)

            if (!setResult) {
                showAPTZzimMaxDialog()
            } else {
                if (!zzim && activity != null) {
                    activity.runOnUiThread(ZzimRunnable(activity))
                }
            }
        }
    }

    /**
     * The ReadableMap goes to SetAptItemViewRunnable and runs on the UI thread of a BaseActivity;
     * with any other screen nothing happens.
     */
    @ReactMethod
    fun setAptItemView(reactTag: Int, data: ReadableMap) {
        val activity = currentActivity as? BaseActivity
        activity?.runOnUiThread(SetAptItemViewRunnable(data))
    }

    /**
     * The detail screen accepts either status value. The subscribe screen reacts only to true,
     * running SubscribeSuccessRunnable on its UI thread.
     */
    @ReactMethod
    fun setSubscriptionStatus(reactTag: Int, status: Boolean) {
        val currentActivity = currentActivity
        currentActivity.run {
            when (this) {
                is APTDetailActivity -> {
                    setSubscriptionSatus(status)
                }
                is APTSubscribeActivity -> {
                    if (status) {
                        runOnUiThread(SubscribeSuccessRunnable(this))
                    }
                }
            }
        }
    }

    /**
     * A logged-out user gets false immediately, with no network call. Otherwise the request runs
     * on the IO scheduler and its result or error is delivered on the main thread.
     * SubscribeSuccessAction and SubscribeErrorAction each hold the same callback, and only one of
     * them receives the outcome.
     */
    @ReactMethod
    fun getSubscriptionStatus(reactTag: Int, areaDanjiID: String, callback: Callback) {
        val session = UserSession(reactApplicationContext)
        if (session.isLoggedIn()) {
            RxApiClient.getService(MessaggingService::class).isSubscribing("apartment", areaDanjiID)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(SubscribeSuccessAction(callback), SubscribeErrorAction(callback))
        } else {
            callback.invoke(false)
        }
    }

    @ReactMethod
    fun launchReviewWriteView(reactTag: Int) {
        val currentActivity = currentActivity

        currentActivity.run {
            when (this) {
                is APTDetailActivity -> {
                    startAPTReviewWriteActivity()
                }
            }
        }
    }

    /**
     * Kakao and Google login are delegated to the screen's own method; only the sign-up and intro
     * screens respond to these calls.
     */
    @ReactMethod
    fun loginKakao(reactTag: Int) {
        val currentActivity = currentActivity

        currentActivity.run {
            when (this) {
                is SignUpActivity -> {
                    loginWithKakao()
                }
                is IntroActivity -> {
                    loginWithKakao()
                }
            }
        }
    }

    @ReactMethod
    fun logoutKakao(reactTag: Int) {
    }

    @ReactMethod
    fun signUpKakao(reactTag: Int) {
    }

    @ReactMethod
    fun loginGoogle(reactTag: Int) {
        val currentActivity = currentActivity

        currentActivity.run {
            when (this) {
                is SignUpActivity -> {
                    loginWithGoogle()
                }
                is IntroActivity -> {
                    loginWithGoogle()
                }
            }
        }
    }

    /**
     * Saves the token, null included, through a session bound to the sign-up or intro screen;
     * getUserToken reads it back through the application context.
     */
    @ReactMethod
    fun setUserToken(reactTag: Int, userToken: String?) {
        val currentActivity = currentActivity
        currentActivity.run {
            when (this) {
                is SignUpActivity -> {
                    UserSession(this).saveToken(userToken)
                }
                is IntroActivity -> {
                    UserSession(this).saveToken(userToken)
                }
            }
        }
    }

    /**
     * Persists the subscribe tooltip as hidden, but only when called from an APTDetailActivity.
     */
    @ReactMethod
    fun neverShowSubscribeTooltip(reactTag: Int) {
        val currentActivity = currentActivity
        if (currentActivity is APTDetailActivity) {
            val session = UserSession(currentActivity)
            session.setSubscribeTooltipVisible(false)
        }
    }

    /**
     * Creates an API service with the flag true and signs in with the given credentials;
     * SignInSuccessCallback holds the calling activity.
     */
    @ReactMethod
    fun loginEmail(reactTag: Int, email: String, password: String) {
        val currentActivity = currentActivity
        currentActivity.run {
            when (this) {
                is SignUpActivity -> {
                    val api = ApiClient.createApiService(true)
                    api.signin(email, password, SignInSuccessCallback(this))
                }
                is IntroActivity -> {
                    val api = ApiClient.createApiService(true)
                    api.signin(email, password, SignInSuccessCallback(this))
                }
            }
        }
    }

    /**
     * ACTION_VIEW hands the fixed agreement page to whichever app handles web links; launchPrivacy
     * does the same with a URL read from a string resource.
     */
    @ReactMethod
    fun launchServiceAgreement(reactTag: Int) {
        val currentActivity = currentActivity
        currentActivity?.startActivity(Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("https://s.realestate.example/agree/location-agreement-last.html")))
    }

    @ReactMethod
    fun launchPrivacy(reactTag: Int) {
        val currentActivity = currentActivity
        currentActivity?.startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(currentActivity.getString(R.string.agreement_user_privacy_link_url))))
    }

    /**
     * Intro moves on to home, sign-up simply finishes, and any other screen in front is finished
     * as well.
     */
    @ReactMethod
    fun dismissTutorial(reactTag: Int) {
        val currentActivity = currentActivity

        currentActivity.run {
            when (this) {
                is IntroActivity -> {
                    launchHomeActivity()
                }
                is SignUpActivity -> {
                    finish()
                }
                else -> {
                    currentActivity?.finish()
                }
            }
        }
    }

    /**
     * Fetches remote config through MainApplication, handing the key, the callback and the
     * FirebaseRemoteConfig instance to RemoteConfigFetchListener. The lookup and the callback
     * therefore happen when that listener is notified, not during this call.
     */
    @ReactMethod
    fun getFirRemoteConfigString(reactTag: Int, key: String, callback: Callback) {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        MainApplication.fetchRemoteConfig(RemoteConfigFetchListener(key, callback, firebaseRemoteConfig))
    }
}
