/*
 * Builds Firebase Analytics events for the app's screens, lists, maps, searches, pushes, VR views
 * and contact actions, each as a Bundle of string keys from Param. Most senders first call
 * addBaseDataToBundle, which stamps the activity's simple class name, an optional screen-name
 * string resource, the last paused activity from MainApplication and a test_type string. They then
 * add their own fields, call FirebaseAnalytics.logEvent and usually echo the bundle through
 * Logger.d. Overloads form chains that fill missing arguments with sentinels (null, "", -1 or 0),
 * and only the widest overload of each chain decides which sentinel drops a key and which is sent
 * as is. test_type comes from makeTestKey, which joins a ConfigKeySet with its current Firebase
 * Remote Config string.
 */
package com.altatec.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.enums.ZBFilterFloorType;
import com.galrovia.jikbang4a.app.enums.ZBFilterPrice;
import com.galrovia.jikbang4a.app.enums.ZBFilterRoomType;
import com.galrovia.jikbang4a.app.models.room.RoomFilter;
import com.galrovia.jikbang4a.firebase.ConfigKeySet;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Every member is static, so callers use the class without an instance; the nested Event and Param
 * classes only hold the string names that go into logEvent and into the Bundle keys.
 */
@Keep
public class AltatecAnalytics {
    /**
     * Tag passed to every Logger.d call in this class; getSimpleName gives the bare class name
     * without the package.
     */
    private static String TAG = AltatecAnalytics.class.getSimpleName();

    // Event Names
    @Keep
    public static class Event {

        /**
         * Logged with a null parameter Bundle, and only by sendAppInstallIfNecessary, which guards
         * it with the UserSession first-install flag.
         */
        @Keep
        public final static String ZB_APP_INSTALL = "zb_app_install";
        /**
         * Logged by sendScreenViewEvent, whose bundle carries item_category only when the category
         * is neither null nor empty.
         */
        @Keep
        public final static String ZB_SCREEN_VIEW = "zb_screen_view";

        /**
         * Logged by the sendScreenClickEvent chain; every overload ends in the six-argument form
         * that builds the bundle.
         */
        @Keep
        public final static String ZB_SCREEN_CLICK = "zb_screen_click";
        /**
         * Logged by the sendScreenListClick chain, where section_name, index and is_filtered are
         * each optional.
         */
        @Keep
        public final static String ZB_SCREEN_LIST_CLICK = "zb_screen_list_click";

        /**
         * Logged by the sendDialogShowEvent chain; dialog_name and item_category are always put,
         * even when null.
         */
        @Keep
        public final static String ZB_DIALOG_SHOW = "zb_dialog_show";
        @Keep
        public final static String ZB_DIALOG_HIDE = "zb_dialog_hide";

        // 목록화면의 상태
        @Keep
        public static final String ZB_SCREEN_LIST_STATE = "zb_screen_list_state";

        /**
         * Logged by sendMapClickEvent with is_filtered, button_name and a double zoom_level.
         */
        @Keep
        public static final String ZB_SCREEN_MAP_CLICK = "zb_screen_map_click";
        /**
         * Logged by sendMapStateEvent, which adds zoom_level only when the Float zoom is non-null.
         */
        @Keep
        public static final String ZB_SCREEN_MAP_STATE = "zb_screen_map_state";

        @Keep
        public static final String ZB_PROCESS_FAILURE = "zb_process_failure";
        /**
         * Logged by sendProcessSuccess with the url key always present, possibly with a null
         * value.
         */
        @Keep
        public static final String ZB_PROCESS_SUCCESS = "zb_process_success";

        // 검색 결과 확인 이벤트
        @Keep
        public static final String VIEW_SEARCH_RESULTS = "view_search_results";

        // begin ecommerce Event
        @Keep
        public static final String ADD_TO_CART = "add_to_cart";
        /**
         * Two senders log this name with different key sets: sendAddToWishEvent sends item fields,
         * while sendAddToWishList sends building_id and status, so reports on this event see both
         * shapes.
         */
        @Keep
        public static final String ADD_TO_WISHLIST = "add_to_wishlist";
        /**
         * Logged by the sendEcommercePurchaseEvent overloads; all but one store item_id as an int,
         * and one stores it as a String under the same key.
         */
        @Keep
        public static final String ECOMMERCE_PURCHASE = "ecommerce_purchase";
        /**
         * Logged only by the widest sendViewItemEvent, which the shorter overloads reach with null
         * and -1 fillers.
         */
        @Keep
        public static final String VIEW_ITEM = "view_item";
        /**
         * Logged by sendSelectContentEvent, where item_id is put as a String.
         */
        @Keep
        public static final String SELECT_CONTENT = "select_content";

        // begin filter result Event
        @Keep
        public static final String ONEROOM_FILTER_RESULTS = "oneroom_filter_results";
        /**
         * Logged by sendAPTFilterResultEvent; the price keys are scaled by 10000 there unless the
         * maximum is the unlimited value.
         */
        @Keep
        public final static String APT_FILTER_RESULTS = "apt_filter_results";

        // begin push Event
        @Keep
        public final static String ZB_PUSH_SHOW = "zb_push_show";
        /**
         * Logged by sendPushClickEvent, which builds a bare Bundle without the activity-based
         * default keys.
         */
        @Keep
        public final static String ZB_PUSH_CLICK = "zb_push_click";

        // 원룸 리스트 화면에 보이는 매물들 정보
        @Keep
        public final static String ZB_SCREEN_LIST_RESULT = "zb_screen_list_result";
        /**
         * Logged by sendWaySearching; its int arguments use 0 to mean absent.
         */
        @Keep
        public static final String ZB_WAY_SEARCHING = "zb_way_searching";
        /**
         * Shared by five apartment-detail senders; events under this name differ only in which id
         * keys are present, such as review_id, area_type_id, school_id, subway_id, vr_id or
         * local_id.
         */
        @Keep
        public static final String ZB_VIEW_CONTENTS = "zb_view_contents";
        /**
         * Logged by sendVRLoading, whose int ids use 0 to mean absent.
         */
        @Keep
        public static final String ZB_VR_LOADING = "zb_vr_loading";
        /**
         * Logged by sendVRPlayEvent with both play-time keys always present.
         */
        @Keep
        public static final String ZB_VR_PLAY = "zb_vr_play";
        /**
         * Logged by sendVRMoving with the same key rules as sendVRLoading.
         */
        @Keep
        public static final String ZB_VR_MOVING = "zb_vr_moving";


    }

    /**
     * Keys reused across many events; the same key can carry different value types depending on
     * the sender, e.g. item_id is an int in most events but a String in select_content, and
     * building_id is an int in most events but a String in the review and area-type view events.
     */
    @Keep
    public static class Param {
        // -- default params
        @Keep
        public static final String SCREEN_NAME = "screen_name";
        /**
         * Put on every bundle made by addBaseDataToBundle, taken from the activity's simple class
         * name.
         */
        @Keep
        public static final String ACTIVITY_NAME = "activity_name";
        /**
         * Added by addBaseDataToBundle only when MainApplication reports a last paused activity.
         */
        @Keep
        public static final String PREVIOUS_ACTIVITY = "previous_activity";

        // 회원가입 시점
        @Keep
        public final static String METHOD = "method";

        @Keep
        public final static String E_SCREEN_NAME = "e_screen_name";


        /**
         * Carried by list clicks and one add-to-cart overload, each time only when non-null.
         */
        @Keep
        public final static String SECTION_NAME = "section_name";


        @Keep
        public final static String VC_NAME = "vc_name";


        // 원룸 values
        @Keep
        public static final String DEAL_TYPE = "deal_type";
        @Keep
        public static final String DEPOSIT_ONLY = "deposit_only";
        /**
         * Filled from getValue() of the RoomFilter deposit and rent bounds, so these are ints in
         * whatever unit those values use.
         */
        @Keep
        public static final String DEPOSIT_MIN = "deposit_min";
        @Keep
        public static final String DEPOSIT_MAX = "deposit_max";
        @Keep
        public static final String RENT_MIN = "rent_min";
        @Keep
        public static final String RENT_MAX = "rent_max";
        /**
         * Sent as int 1 or 0 rather than a boolean.
         */
        @Keep
        public static final String MANAGE_COST_IN = "manage_cost_in"; // 관리비 포함조건.( 월세의 관리비 )
        /**
         * Also sent as int 1 or 0 from RoomFilter.getParking().
         */
        @Keep
        public static final String PARK_ONLY = "park_only";
        /**
         * In the room filter event this holds a comma-joined list of option names; in the item
         * events it is whatever room_type string the caller passes.
         */
        @Keep
        public static final String ROOM_TYPE = "room_type";
        /**
         * Comma-joined floor options from the room filter, empty string when none matched.
         */
        @Keep
        public static final String FLOOR_OPTION = "floor_option";

        // 아파트 values
        @Keep
        public final static String PRICE_MIN = "price_min";
        /**
         * For the apartment filter, both price keys are scaled by 10000 except for the unlimited
         * maximum, which keeps its raw value.
         */
        @Keep
        public final static String PRICE_MAX = "price_max";
        /**
         * Floor area bounds are sent unscaled, exactly as the Integer arguments.
         */
        @Keep
        public final static String FLOOR_AREA_MIN = "floor_area_min";
        @Keep
        public final static String FLOOR_AREA_MAX = "floor_area_max";
        /**
         * The constant is HOUSE_HOLDS but the key text sent is "households".
         */
        @Keep
        public final static String HOUSE_HOLDS = "households";
        /**
         * sendAPTFilterResultEvent fills this key from its buildYear argument.
         */
        @Keep
        public final static String BUILD_DATE = "build_date";
        @Keep
        public static final String REVIEW_SCORE = "review_score";


        @Keep
        public final static String ITEM_CATEGORY = "item_category"; // 매물 타입 구분
        /**
         * Put as an int by most senders, as a String by sendAPTReviewListItemViewContents and
         * sendAPTAreaTypeTabViewContents.
         */
        @Keep
        public final static String BUILDING_ID = "building_id";
        /**
         * Int in view_item and ecommerce_purchase, String in sendAPTAreaTypeTabViewContents.
         */
        @Keep
        public final static String AREA_TYPE_ID = "area_type_id";



        // Altatec params
        @Keep
        public final static String IS_ZB_AGENT = "is_zb_agent";
        /**
         * Sent only by the widest purchase overload, and only when the Integer is non-null.
         */
        @Keep
        public final static String AGENT_ID = "agent_id";

        /**
         * Type varies by event: int in view_item, add_to_cart, wishlist and most purchases, String
         * in select_content and one purchase overload.
         */
        @Keep
        public final static String ITEM_ID = "item_id";
        @Keep
        public final static String ITEM_NAME = "item_name";
        @Keep
        public final static String ITEM_PRICE = "item_price";
        /**
         * Int key; senders that guard it treat -1 as absent.
         */
        @Keep
        public final static String ITEM_DEPOSIT = "item_deposit";
        /**
         * Used by search results, select_content, add_to_cart and ecommerce_purchase.
         */
        @Keep
        public final static String CONTENT_TYPE = "content_type";
        @Keep
        public final static String CONTENT_NAME = "content_name";
        @Keep
        public final static String CONTENT_ID = "content_id";
        @Keep
        public final static String REVIEW_ID = "review_id";
        @Keep
        public final static String SCHOOL_ID = "school_id";
        /**
         * Only the widest purchase overload writes this key, and only when non-null.
         */
        @Keep
        public final static String SEND_TYPE = "send_type";
        @Keep
        public final static String DIALOG_NAME = "dialog_name";

        /**
         * The three region keys; several senders skip each when null, while add_to_cart and list
         * results always put them.
         */
        @Keep
        public final static String LOCAL1 = "local1";
        @Keep
        public final static String LOCAL2 = "local2";
        @Keep
        public final static String LOCAL3 = "local3";
        /**
         * Optional string key; the item senders skip it when null.
         */
        @Keep
        public final static String NEAR_SUBWAY = "near_subway";

        @Keep
        public final static String EVENT_NAME = "event_name";
        @Keep
        public final static String APP_PLATFORM = "app_platform";
        @Keep
        public final static String APP_VERSION = "app_version";

        /**
         * Filled by sendAPTLocalDetailViewContents when localId is non-null.
         */
        @Keep
        public final static String LOCAL_ID = "local_id";
        /**
         * Put by both push senders even when the category is null.
         */
        @Keep
        public final static String PUSH_CATEGORY = "push_category";
        /**
         * Written on every base bundle and push bundle; its value is null whenever no ConfigKeySet
         * was passed.
         */
        @Keep
        public final static String TEST_TYPE = "test_type";

        @Keep
        public static final String SECTION_INDEX = "section_index";
        @Keep
        public static final String TAB_INDEX = "tab_index";
        /**
         * Paired with total_play_time in sendVRPlayEvent; both are put unconditionally.
         */
        @Keep
        public static final String LAST_PLAY_TIME = "last_play_time";
        /**
         * A String key, set only when the VR id is non-null.
         */
        @Keep
        public static final String VR_ID = "vr_id";
        /**
         * Set unconditionally by both sendSearchResultEvent overloads.
         */
        @Keep
        public static final String SEARCH_TERM = "search_term";


        /**
         * Put alongside last_play_time with no sentinel check, so 0 is sent.
         */
        @Keep
        public final static String TOTAL_PLAY_TIME = "total_play_time";


        /**
         * Int key from sendWaySearching, skipped when 0.
         */
        @Keep
        public final static String FROM_BUILDING_ID = "from_building_id";
        /**
         * Unlike from_building_id, this one is a String and is skipped only when null.
         */
        @Keep
        public final static String TO_BUILDING_ID = "to_building_id";
        /**
         * Skipped when 0 in sendWaySearching.
         */
        @Keep
        public final static String SHORTEST_TIME = "shortest_time";


        /**
         * Only sendProcessSuccess writes this key.
         */
        @Keep
        public final static String URL = "url";

        // 매물 list 정보
        @Keep
        public final static String TOTAL_COUNT = "total_count";
        /**
         * Skipped when the caller passes -1; 0 is a real count and is sent.
         */
        @Keep
        public final static String NUM_OF_ITEMS = "num_of_items";
        /**
         * A boolean key; list senders skip it when their Boolean is null, map senders always send
         * it.
         */
        @Keep
        public final static String IS_FILTERED = "is_filtered";

        // 버튼 이름, 지도 레벨.
        @Keep
        public final static String BUTTON_NAME = "button_name";
        /**
         * Stored with putDouble, including when the caller has a Float.
         */
        @Keep
        public final static String ZOOM_LEVEL = "zoom_level";

        /**
         * Set by sendAddToWishList only when status is not -1.
         */
        @Keep
        public final static String STATUS = "status";

        /**
         * Set by sendScreenListClick only when index is not -1, so index 0 is still sent.
         */
        @Keep
        public final static String INDEX = "index";


    }

    /**
     * 회원가입.
     *
     * @param activity
     * @param method
     */
    public static void sendSignUpEvent(@NonNull Activity activity,
                                       @NonNull String method,
                                       @Nullable ConfigKeySet configKeySet) {
        // Uses Firebase's predefined SIGN_UP event name rather than a constant from Event, with
        // the sign-up method under the key "method".
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), configKeySet);
        // 이벤트 타입 values
        bundle.putString(Param.METHOD, method);
        // getInstance returns the shared FirebaseAnalytics object for the application, so creating
        // it on each call costs no new client.
        FirebaseAnalytics.getInstance(activity)
                .logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
        // The bundle echoed here is the same object just passed to logEvent.
        Logger.d(TAG, bundle.toString());

    }

    /**
     * 원룸 검색 시 이벤트
     *
     * @param activity
     * @param roomFilter
     */
    public static void sendRoomFilterResultEvent(@NonNull Activity activity, @NonNull RoomFilter roomFilter) {


        // begin event builder
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), null);

        // Starts empty so any deal type not matched by the three cases below is sent as an empty
        // deal_type.
        String searchDealType = "";
        // Switching on an enum reference throws NullPointerException if getDealType() returns
        // null, so the filter must always have a deal type set.
        switch (roomFilter.getDealType()) {
            // The broadest choice maps to "rent", while the narrower choices get suffixed names.
            case ROOM_ALL:
                searchDealType = "rent";
                break;
            // Monthly rent maps to "rent_monthly".
            case ROOM_RENT:
                searchDealType = "rent_monthly";
                break;
            // JUNSE maps to "rent_deposit_only".
            case JUNSE:
                searchDealType = "rent_deposit_only";
                break;
        }

        // Always present, even as the empty string from the default above.
        bundle.putString(Param.DEAL_TYPE, searchDealType);
        // Each bound object must be non-null since getValue() is called on it directly.
        bundle.putInt(Param.DEPOSIT_MIN, roomFilter.getDepositStart().getValue());
        bundle.putInt(Param.DEPOSIT_MAX, roomFilter.getDepositEnd().getValue());
        // Rent bounds are sent as their getValue() ints, just like the deposit bounds.
        bundle.putInt(Param.RENT_MIN, roomFilter.getRentStart().getValue());
        bundle.putInt(Param.RENT_MAX, roomFilter.getRentEnd().getValue());

        // Booleans become 1 or 0 so the key always holds an int.
        bundle.putInt(Param.MANAGE_COST_IN, roomFilter.getIncludeManageCost() ? 1 : 0);
        // Parking flag, encoded the same way.
        bundle.putInt(Param.PARK_ONLY, roomFilter.getParking() ? 1 : 0);

        // 원룸 type filter
        ArrayList<ZBFilterRoomType> roomTypeList = roomFilter.getElementsRoomTypes();

        // Raw list reused below for floor options; the output order follows these if statements,
        // not the filter's list, e.g. types THREE and ONE_OPEN give "one_open,three".
        ArrayList optionsData = new ArrayList();
        // Each known room type adds one fixed string; types not named in these checks add nothing.
        if (roomTypeList.contains(ZBFilterRoomType.ONE_OPEN)) {
            optionsData.add("one_open");
        }
        if (roomTypeList.contains(ZBFilterRoomType.ONE_SEP)) {
            optionsData.add("one_seperate");
        }
        if (roomTypeList.contains(ZBFilterRoomType.ONE_MULT)) {
            optionsData.add("one_double");
        }
        // Two-room option.
        if (roomTypeList.contains(ZBFilterRoomType.TWO)) {
            optionsData.add("two");
        }
        // Three-room option.
        if (roomTypeList.contains(ZBFilterRoomType.THREE)) {
            optionsData.add("three");
        }


        // TextUtils.join returns "" for an empty list, so room_type is the empty string when no
        // listed type is selected.
        bundle.putString(Param.ROOM_TYPE, TextUtils.join(",", optionsData));

        // A fresh list keeps room-type strings out of the floor option value.
        optionsData = new ArrayList();
        ArrayList<ZBFilterFloorType> floorTypeList = roomFilter.getElementsFloorTypes();
        // UP_FLOOR adds "ground"; with both floor types selected the value is
        // "ground,underground-rooftop".
        if (floorTypeList.contains(ZBFilterFloorType.UP_FLOOR)) {
            optionsData.add("ground");
        }
        // NOT_UP_FLOOR adds the combined basement and rooftop option.
        if (floorTypeList.contains(ZBFilterFloorType.NOT_UP_FLOOR)) {
            optionsData.add("underground-rooftop");
        }
        // Empty string when neither floor type is selected.
        bundle.putString(Param.FLOOR_OPTION, TextUtils.join(",", optionsData));

        // Logged under the room filter event name with the base keys plus the filter keys above.
        FirebaseAnalytics.getInstance(activity)
                .logEvent(Event.ONEROOM_FILTER_RESULTS, bundle);
        Logger.d(TAG, bundle.toString());
    }

    /**
     * 아파트 검색 시 이벤트
     *
     * @param activity
     */
    public static void sendAPTFilterResultEvent(@NonNull Activity activity,
                                                @NonNull String dealType,
                                                @NonNull Double priceMin, @NonNull Double priceMax,
                                                @NonNull Integer floorArea_min, @NonNull Integer floorArea_max,
                                                @NonNull Integer buildYear, @NonNull Integer houseHolds,
                                                @NonNull Integer reviewScore, @Nullable ConfigKeySet configKeySet) {
        // Every Integer argument is unboxed by putInt below, so a null one throws
        // NullPointerException despite the boxed types.
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), configKeySet);
        // dealType is sent as given, with no mapping like the one in the room filter.
        bundle.putString(Param.DEAL_TYPE, dealType);
        // intValue truncates before scaling, e.g. priceMin 3.7 becomes 3 and then 30000; values
        // above 214748 overflow int when multiplied.
        bundle.putInt(Param.PRICE_MIN, priceMin.intValue() * 10000);
        // When priceMax equals the unlimited value it is sent unscaled so it stays recognizable;
        // otherwise it is scaled like priceMin, e.g. 12.0 becomes 120000.
        bundle.putInt(Param.PRICE_MAX, (priceMax == ZBFilterPrice._UN_LIMITED.getValue() ? priceMax.intValue() : priceMax.intValue() * 10000));

        // Area, year, household and score values go in unchanged.
        bundle.putInt(Param.FLOOR_AREA_MIN, floorArea_min);
        bundle.putInt(Param.FLOOR_AREA_MAX, floorArea_max);
        // The year argument is stored under build_date.
        bundle.putInt(Param.BUILD_DATE, buildYear);
        bundle.putInt(Param.HOUSE_HOLDS, houseHolds);
        bundle.putInt(Param.REVIEW_SCORE, reviewScore);


        // Logged under the apartment filter event name.
        FirebaseAnalytics.getInstance(activity).logEvent(Event.APT_FILTER_RESULTS, bundle);
        Logger.d(TAG, bundle.toString());
    }

    /**
     * 화면진입시에 지정하는 이벤트 명
     * 화면의 버튼이벤트가외에 위치 상태.
     *
     * @param activity
     */
    public static void sendScreenViewEvent(@NonNull Activity activity,
                                           @Nullable String itemCategory,
                                           @Nullable ConfigKeySet configKeySet) {
        // The caller's ConfigKeySet decides whether test_type holds a value or null.
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), configKeySet);
        // TextUtils.isEmpty covers both null and "", so neither adds item_category.
        if (!TextUtils.isEmpty(itemCategory)) {
            bundle.putString(Param.ITEM_CATEGORY, itemCategory);
        }
        // Logged under the screen view event name.
        FirebaseAnalytics.getInstance(activity).logEvent(Event.ZB_SCREEN_VIEW, bundle);
        Logger.d(TAG, bundle.toString());
    }

    /**
     * 유저이벤트 중 버튼 클릭이벤트 기록
     *
     * @param activity
     * @param buttonName
     */
    public static void sendScreenClickEvent(@NonNull Activity activity, @NonNull String buttonName) {
        // Passes "" as dialog name, and the widest overload only drops null, so this path sends
        // dialog_name as an empty string.
        sendScreenClickEvent(activity, buttonName, "");
    }

    /**
     * No ConfigKeySet here, so test_type ends up null.
     */
    public static void sendScreenClickEvent(@NonNull Activity activity, @NonNull String buttonName, String dialogName) {
        sendScreenClickEvent(activity, buttonName, dialogName, null);
    }

    /**
     * Keeps the ConfigKeySet but fills the dialog name with "".
     */
    public static void sendScreenClickEvent(@NonNull Activity activity,
                                            @NonNull String buttonName, @Nullable ConfigKeySet configKeySet) {
        // The "" dialog name is sent as an empty dialog_name.
        sendScreenClickEvent(activity, buttonName, "", configKeySet);
    }

    /**
     * Adds an empty item category before reaching the widest form.
     */
    public static void sendScreenClickEvent(@NonNull Activity activity,
                                            @NonNull String buttonName, String dialogName, @Nullable ConfigKeySet configKeySet) {
        // The "" item category is sent, since item_category is put unconditionally below.
        sendScreenClickEvent(activity, buttonName, dialogName, "", configKeySet);
    }

    /**
     * Fills itemId with null so item_id is left out.
     */
    public static void sendScreenClickEvent(@NonNull Activity activity,
                                            @NonNull String buttonName, String dialogName, @Nullable String itemCategory, @Nullable ConfigKeySet configKeySet) {
        sendScreenClickEvent(activity, buttonName, dialogName, itemCategory, configKeySet, null);
    }

    /**
     * Widest form; the only place that builds and logs the click bundle.
     */
    public static void sendScreenClickEvent(@NonNull Activity activity, @NonNull String buttonName, @Nullable String dialogName, @Nullable String itemCategory, @Nullable ConfigKeySet configKeySet, @Nullable Integer itemId) {
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), configKeySet);
        // 이벤트 타입 values
        bundle.putString(Param.BUTTON_NAME, buttonName);
        // Only null skips dialog_name; the "" passed by shorter overloads is still sent.
        if (dialogName != null) {
            bundle.putString(Param.DIALOG_NAME, dialogName);
        }
        // Put even when null, unlike the guarded keys around it.
        bundle.putString(Param.ITEM_CATEGORY, itemCategory);
        // The Integer is unboxed only after the null check.
        if (itemId != null) {
            bundle.putInt(Param.ITEM_ID, itemId);
        }

        // Logged under the screen click event name.
        FirebaseAnalytics.getInstance(activity).logEvent(Event.ZB_SCREEN_CLICK, bundle);
        Logger.d(TAG, bundle.toString());
    }


    /**
     * Takes a Context rather than an Activity and skips addBaseDataToBundle, so the push event has
     * no screen, activity or previous-activity keys.
     */
    public static void sendShowPushEvent(@NonNull Context context,
                                         @Nullable String pushCategory, @Nullable ConfigKeySet configKeySet) {

        // A bare Bundle, holding just the two keys below.
        Bundle bundle = new Bundle();

        String testType = null;
        // Without a ConfigKeySet, test_type stays null but is still put as a key.
        if (configKeySet != null) {
            testType = makeTestKey(configKeySet);
        }

        // Both keys are always put, with null values when the inputs are null.
        bundle.putString(Param.PUSH_CATEGORY, pushCategory);
        bundle.putString(Param.TEST_TYPE, testType);

        // Logged under the push show event name.
        FirebaseAnalytics.getInstance(context).logEvent(Event.ZB_PUSH_SHOW, bundle);
        // The log line carries the event name as a prefix since the bundle itself has no activity
        // key.
        Logger.d(TAG, Event.ZB_PUSH_SHOW + " : " + bundle.toString());
    }

    /**
     * Same shape as sendShowPushEvent but logs the push click event name.
     */
    public static void sendPushClickEvent(@NonNull Context context,
                                          @Nullable String pushCategory, @Nullable ConfigKeySet configKeySet) {

        // Bare bundle again, without the activity-based defaults.
        Bundle bundle = new Bundle();

        String testType = null;
        // makeTestKey is only reached when a ConfigKeySet is given.
        if (configKeySet != null) {
            testType = makeTestKey(configKeySet);
        }

        // push_category and test_type are always present, possibly null.
        bundle.putString(Param.PUSH_CATEGORY, pushCategory);
        bundle.putString(Param.TEST_TYPE, testType);

        // Logged under the push click event name.
        FirebaseAnalytics.getInstance(context).logEvent(Event.ZB_PUSH_CLICK, bundle);
        // Prefixed with the event name, as in the show event.
        Logger.d(TAG, Event.ZB_PUSH_CLICK + " : " + bundle.toString());
    }

    /**
     * 매물 클릭 이벤트
     *
     * @param activity
     */

    public static void sendScreenListClick(@NonNull Activity activity, @Nullable ConfigKeySet configKeySet) {
        // Fills every optional field with its absent value: null section, index -1 and null
        // isFiltered.
        sendScreenListClick(activity, null, -1, null, configKeySet);
    }

    /**
     * Adds a section but keeps the index sentinel -1.
     */
    public static void sendScreenListClick(@NonNull Activity activity, @Nullable String sectionName, @Nullable ConfigKeySet configKeySet) {
        // The null isFiltered leaves is_filtered out.
        sendScreenListClick(activity, sectionName, -1, null, configKeySet);
    }

    /**
     * A bare null third argument cannot bind to int, so it resolves to the String overload above,
     * not this one.
     */
    public static void sendScreenListClick(@NonNull Activity activity, int index, @Nullable ConfigKeySet configKeySet) {
        // Index only; section and filter flag left out.
        sendScreenListClick(activity, null, index, null, configKeySet);
    }

    /**
     * With an int third argument this overload is chosen over the Boolean one below.
     */
    public static void sendScreenListClick(@NonNull Activity activity, @Nullable String sectionName, int index, @Nullable ConfigKeySet configKeySet) {
        // Passes null isFiltered so is_filtered is skipped.
        sendScreenListClick(activity, sectionName, index, null, configKeySet);
    }

    /**
     * A bare null third argument here would match this Boolean overload only when a fourth
     * argument is given, since null cannot be an int.
     */
    public static void sendScreenListClick(@NonNull Activity activity, @Nullable String sectionName, @Nullable Boolean isFiltered, @Nullable ConfigKeySet configKeySet) {
        // The -1 index keeps index out of the bundle.
        sendScreenListClick(activity, sectionName, -1, isFiltered, configKeySet);
    }

    /**
     * Widest form; the only one that builds and logs the list click bundle.
     */
    public static void sendScreenListClick(@NonNull Activity activity, @Nullable String sectionName, int index, @Nullable Boolean isFiltered, @Nullable ConfigKeySet configKeySet) {
        // Base keys come first so the event-specific keys below are added on top.
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), configKeySet);

        // 이벤트 타입 values
        if (sectionName != null) {
            // Skipped when null.
            bundle.putString(Param.SECTION_NAME, sectionName);
        }
        if (isFiltered != null) {
            // Boolean is unboxed only after the null check.
            bundle.putBoolean(Param.IS_FILTERED, isFiltered);
        }
        // -1 is the only index value treated as absent; 0 and other negatives are sent.
        if (index != -1) {
            bundle.putInt(Param.INDEX, index);
        }

        // Logged under the list click event name.
        FirebaseAnalytics.getInstance(activity).logEvent(Event.ZB_SCREEN_LIST_CLICK, bundle);
        Logger.d(TAG, bundle.toString());
    }

    /**
     * Search result with type, term and category only; all three are put unconditionally.
     */
    public static void sendSearchResultEvent(@NonNull Activity activity,
                                             @NonNull String type,
                                             @NonNull String term,
                                             @NonNull String category, @Nullable ConfigKeySet configKeySet) {

        // firebase analytics bundle OB utility.
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), configKeySet);
        // 이벤트 타입 values
        bundle.putString(Param.CONTENT_TYPE, type);
        // Search term stored as given.
        bundle.putString(Param.SEARCH_TERM, term);
        // Category stored as given.
        bundle.putString(Param.ITEM_CATEGORY, category);

        // Logged under the search results event name, also used by the overload below.
        FirebaseAnalytics.getInstance(activity)
                .logEvent(Event.VIEW_SEARCH_RESULTS, bundle);
        Logger.d(TAG, bundle.toString());
    }

    /**
     * Same event as the overload above, with the three region strings added.
     */
    public static void sendSearchResultEvent(@NonNull Activity activity,
                                             @NonNull String type,
                                             @NonNull String google_local_1,
                                             @NonNull String google_local_2,
                                             @NonNull String google_local_3,
                                             @NonNull String search_term,
                                             @NonNull String category,
                                             @Nullable ConfigKeySet configKeySet) {

        // firebase analytics bundle OB utility.
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), configKeySet);
        // 이벤트 타입 values
        bundle.putString(Param.CONTENT_TYPE, type);
        // Region values are put unconditionally, so a null argument becomes a null value under its
        // key.
        bundle.putString(Param.LOCAL1, google_local_1);
        bundle.putString(Param.LOCAL2, google_local_2);
        bundle.putString(Param.LOCAL3, google_local_3);
        // Search term follows the regions; key order inside a Bundle does not matter.
        bundle.putString(Param.SEARCH_TERM, search_term);
        // Category stored as given.
        bundle.putString(Param.ITEM_CATEGORY, category);


        // Logged under the search results event name.
        FirebaseAnalytics.getInstance(activity)
                .logEvent(Event.VIEW_SEARCH_RESULTS, bundle);
        Logger.d(TAG, bundle.toString());
    }

    /**
     * Passes "" as item category and no ConfigKeySet, so item_category is an empty string and
     * test_type null.
     */
    public static void sendDialogShowEvent(@NonNull Activity activity,
                                           @Nullable String dialogName) {
        // Routes through the four-argument form.
        sendDialogShowEvent(activity, dialogName, "", null);
    }

    /**
     * Keeps the ConfigKeySet but still sends an empty item_category.
     */
    public static void sendDialogShowEvent(@NonNull Activity activity,
                                           @Nullable String dialogName, @Nullable ConfigKeySet configKeySet) {
        // Routes through the four-argument form.
        sendDialogShowEvent(activity, dialogName, "", configKeySet);
    }

    /**
     * Fills itemId with null so item_id is left out.
     */
    public static void sendDialogShowEvent(@NonNull Activity activity,
                                           @Nullable String dialogName, @Nullable String itemCategory, @Nullable ConfigKeySet configKeySet) {
        // Reaches the widest form.
        sendDialogShowEvent(activity, dialogName, itemCategory, configKeySet, null);
    }

    /**
     * Widest form; dialog_name and item_category are not guarded against null.
     */
    public static void sendDialogShowEvent(@NonNull Activity activity, @Nullable String dialogName, @Nullable String itemCategory, @Nullable ConfigKeySet configKeySet, @Nullable Integer itemId) {
        // Base keys first, then the dialog fields.
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), configKeySet);
        // 이벤트 타입 values
        bundle.putString(Param.DIALOG_NAME, dialogName);
        // Put even when null.
        bundle.putString(Param.ITEM_CATEGORY, itemCategory);
        // Only item_id is optional in this event.
        if (itemId != null) {
            bundle.putInt(Param.ITEM_ID, itemId);
        }
        // Logged under the dialog show event name.
        FirebaseAnalytics.getInstance(activity).logEvent(Event.ZB_DIALOG_SHOW, bundle);
        Logger.d(TAG, bundle.toString());
    }


    /**
     * numOfItems -1 keeps num_of_items out of the bundle.
     */
    public static void sendScreenListStateEvent(@NonNull Activity activity, int totalCount, @Nullable ConfigKeySet configKeySet) {
        // Routes through the four-argument form.
        sendScreenListStateEvent(activity, totalCount, -1, configKeySet);
    }

    /**
     * isFiltered null keeps is_filtered out.
     */
    public static void sendScreenListStateEvent(@NonNull Activity activity, int totalCount, int numOfItems, @Nullable ConfigKeySet configKeySet) {
        // Routes through the five-argument form.
        sendScreenListStateEvent(activity, totalCount, numOfItems, null, configKeySet);
    }

    /**
     * All three regions null, so no region keys are sent.
     */
    public static void sendScreenListStateEvent(@NonNull Activity activity, int totalCount, int numOfItems, @Nullable Boolean isFiltered, @Nullable ConfigKeySet configKeySet) {
        // Reaches the widest form.
        sendScreenListStateEvent(activity, totalCount, numOfItems, isFiltered, null, null, null, configKeySet);
    }

    /**
     * Widest form; total_count is always sent, every other key is optional.
     */
    public static void sendScreenListStateEvent(@NonNull Activity activity, int totalCount, int numOfItems, @Nullable Boolean isFiltered, @Nullable String local1, @Nullable String local2, @Nullable String local3, @Nullable ConfigKeySet configKeySet) {
        // Base keys first.
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), configKeySet);

        // 이벤트 타입 values
        bundle.putInt(Param.TOTAL_COUNT, totalCount);

        // -1 is the absent value; 0 is sent.
        if (numOfItems != -1) {
            bundle.putInt(Param.NUM_OF_ITEMS, numOfItems);
        }
        // Boolean unboxed only after the null check.
        if (isFiltered != null) {
            bundle.putBoolean(Param.IS_FILTERED, isFiltered);
        }
        // Each region key is skipped when null.
        if (local1 != null) {
            bundle.putString(Param.LOCAL1, local1);
        }
        if (local2 != null) {
            bundle.putString(Param.LOCAL2, local2);
        }
        if (local3 != null) {
            bundle.putString(Param.LOCAL3, local3);
        }

        // Logged under the list state event name.
        FirebaseAnalytics.getInstance(activity).logEvent(Event.ZB_SCREEN_LIST_STATE, bundle);
        Logger.d(TAG, bundle.toString());
    }


    /**
     * All three event keys are always put here: boolean filter flag, button name and double zoom.
     */
    public static void sendMapClickEvent(@NonNull Activity activity,
                                         boolean isFiltered,
                                         @NonNull String buttonName,
                                         double zoomLevel,
                                         @Nullable ConfigKeySet configKeySet) {

        // firebase analytics bundle OB utility.
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), configKeySet);
        // 이벤트 타입 values
        bundle.putBoolean(Param.IS_FILTERED, isFiltered);
        // Button name stored as given.
        bundle.putString(Param.BUTTON_NAME, buttonName);
        // Stored as a double.
        bundle.putDouble(Param.ZOOM_LEVEL, zoomLevel);


        // Logged under the map click event name.
        FirebaseAnalytics.getInstance(activity)
                .logEvent(Event.ZB_SCREEN_MAP_CLICK, bundle);
        Logger.d(TAG, bundle.toString());
    }

    /**
     * zoom is a boxed Float so callers can omit it with null.
     */
    public static void sendMapStateEvent(@NonNull Activity activity,
                                         boolean isFiltered, Float zoom,
                                         @Nullable ConfigKeySet configKeySet) {
        // firebase analytics bundle OB utility.
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), configKeySet);

        // 이벤트 타입 values
        bundle.putBoolean(Param.IS_FILTERED, isFiltered);
        // When present, the Float is unboxed and widened to double for putDouble.
        if (zoom != null) {
            bundle.putDouble(Param.ZOOM_LEVEL, zoom);
        }
        // Logged under the map state event name.
        FirebaseAnalytics.getInstance(activity).logEvent(Event.ZB_SCREEN_MAP_STATE, bundle);
    }

    //region begin  Begin Ecommerce Event

    public static void sendSelectContentEvent(@NonNull Activity activity,
                                              @NonNull String content_type,
                                              @NonNull String item_id,
                                              @Nullable ConfigKeySet configKeySet) {
        // Passes null item name so item_name is left out.
        sendSelectContentEvent(activity, content_type, item_id, null, configKeySet);
    }

    /**
     * The ids here are Strings and are stored with putString.
     */
    public static void sendSelectContentEvent(@NonNull Activity activity,
                                              @NonNull String content_type,
                                              @NonNull String item_id,
                                              @Nullable String item_name,
                                              @Nullable ConfigKeySet configKeySet) {
        // firebase analytics bundle OB utility.
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), configKeySet);
        // 이벤트 타입 values
        bundle.putString(Param.CONTENT_TYPE, content_type);
        // Stored as a String, unlike the int item_id in other events.
        bundle.putString(Param.ITEM_ID, item_id);
        // Only the name is optional.
        if (item_name != null) {
            bundle.putString(Param.ITEM_NAME, item_name);
        }

        // Logged under the select_content event name.
        FirebaseAnalytics.getInstance(activity)
                .logEvent(Event.SELECT_CONTENT, bundle);
        Logger.d(TAG, bundle.toString());
    }


    /**
     * The third argument lands in the building_id slot; item_id and area_type_id are null.
     */
    public static void sendViewItemEvent(@NonNull Activity activity,
                                         @Nullable String item_category,
                                         @Nullable Integer building_id,
                                         @Nullable ConfigKeySet configKeySet) {
        // Routes through the six-argument form.
        sendViewItemEvent(activity, item_category, null, building_id, null, configKeySet);
    }

    /**
     * Item id plus area type; building_id is filled with null.
     */
    public static void sendViewItemEvent(@NonNull Activity activity,
                                         @Nullable String item_category,
                                         @Nullable Integer item_id,
                                         @Nullable Integer area_type_id,
                                         @Nullable ConfigKeySet configKeySet) {
        // Routes through the six-argument form.
        sendViewItemEvent(activity, item_category, item_id, null, area_type_id, configKeySet);
    }

    /**
     * Ids only; every descriptive field is null and price and deposit are -1, so none of them is
     * sent.
     */
    public static void sendViewItemEvent(@NonNull Activity activity,
                                         @Nullable String item_category,
                                         @Nullable Integer item_id,
                                         @Nullable Integer building_id,
                                         @Nullable Integer area_type_id,
                                         @Nullable ConfigKeySet configKeySet) {
        // Argument order follows the widest signature: ids, name, three regions, price, deposit,
        // room type, subway, VR id.
        sendViewItemEvent(activity, item_category, item_id, building_id, area_type_id, null, null, null, null, -1, -1, null, null, null, configKeySet);
    }

    /**
     * Descriptive item view without building or area ids and without a VR id.
     */
    public static void sendViewItemEvent(@NonNull Activity activity, @Nullable String item_category, @Nullable Integer item_id, @Nullable String item_name, @Nullable String local1, @Nullable String local2, @Nullable String local3, int item_price, int item_deposit, @Nullable String room_type, @Nullable String near_subway, @Nullable ConfigKeySet configKeySet) {
        // Fills building_id and area_type_id with null before item_name, matching the widest
        // order.
        sendViewItemEvent(activity, item_category, item_id, null, null, item_name, local1, local2, local3, item_price, item_deposit, room_type, near_subway, null, configKeySet);

    }

    /**
     * Widest form and the only one that logs view_item; item_category is the only key put without
     * a check.
     */
    public static void sendViewItemEvent(@NonNull Activity activity, @Nullable String item_category, @Nullable Integer item_id, @Nullable Integer building_id, @Nullable Integer area_type_id, @Nullable String item_name, @Nullable String local1, @Nullable String local2, @Nullable String local3, int item_price, int item_deposit, @Nullable String room_type, @Nullable String near_subway, @Nullable String vr_id, @Nullable ConfigKeySet configKeySet) {
        // Base keys first.
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), configKeySet);
        // 이벤트 타입 values
        bundle.putString(Param.ITEM_CATEGORY, item_category);
        // Each Integer id is unboxed only after its null check.
        if (item_id != null) {
            bundle.putInt(Param.ITEM_ID, item_id);
        }
        // Building id stays an int here.
        if (building_id != null) {
            bundle.putInt(Param.BUILDING_ID, building_id);
        }
        // Area type id as an int.
        if (area_type_id != null) {
            bundle.putInt(Param.AREA_TYPE_ID, area_type_id);
        }
        // Name and regions are each skipped when null.
        if (item_name != null) {
            bundle.putString(Param.ITEM_NAME, item_name);
        }
        // First region key.
        if (local1 != null) {
            bundle.putString(Param.LOCAL1, local1);
        }
        // Second region key.
        if (local2 != null) {
            bundle.putString(Param.LOCAL2, local2);
        }
        // Third region key.
        if (local3 != null) {
            bundle.putString(Param.LOCAL3, local3);
        }
        // -1 is the absent value for price and deposit; 0 is sent.
        if (item_price != -1) {
            bundle.putInt(Param.ITEM_PRICE, item_price);
        }
        // Same rule for deposit.
        if (item_deposit != -1) {
            bundle.putInt(Param.ITEM_DEPOSIT, item_deposit);
        }
        // Room type skipped when null.
        if (room_type != null) {
            bundle.putString(Param.ROOM_TYPE, room_type);
        }
        // Subway skipped when null.
        if (near_subway != null) {
            bundle.putString(Param.NEAR_SUBWAY, near_subway);
        }
        // VR id skipped when null.
        if (vr_id != null) {
            bundle.putString(Param.VR_ID, vr_id);
        }

        // Logged under the view_item event name.
        FirebaseAnalytics.getInstance(activity)
                .logEvent(Event.VIEW_ITEM, bundle);
        Logger.d(TAG, bundle.toString());
    }

    /**
     * The item_id String is forwarded to the overload that parses it, so it must hold a decimal
     * int.
     */
    public static void sendAddToCartEvent(@NonNull Activity activity,
                                          @NonNull String item_category,
                                          @Nullable String item_id,
                                          @Nullable String item_name,
                                          @Nullable String content_type,
                                          @Nullable ConfigKeySet configKeySet) {

        // Blank regions become "" rather than null, and the widest overload puts them
        // unconditionally, so the event carries three empty region values.
        sendAddToCartEvent(activity, item_category,
                item_id, item_name,
                "", "", "",
                content_type, configKeySet);
    }

    /**
     * Parses item_id before delegating; Integer.parseInt throws NumberFormatException for null or
     * non-numeric text, so callers must pass a decimal id.
     */
    public static void sendAddToCartEvent(@NonNull Activity activity,
                                          @NonNull String item_category,
                                          @Nullable String item_id,
                                          @Nullable String item_name,
                                          @NonNull String local1,
                                          @NonNull String local2,
                                          @NonNull String local3,
                                          @NonNull String content_type,
                                          @Nullable ConfigKeySet configKeySet) {

        // A parsed value of -1 would make the widest form leave item_id out.
        sendAddToCartEvent(activity, item_category,
                Integer.parseInt(item_id), item_name,
                local1, local2, local3,
                content_type, configKeySet);
    }

    /**
     * @param activity      현재 화면 액티비티.
     * @param item_category 매물의 유형.
     * @param item_id       매물 아이디.
     * @param item_name     매물의 이름.
     * @param local1        지역2
     * @param local2        지역3
     * @param local3        지역4
     * @param content_type  컨텐츠 액션 유형
     */
    public static void sendAddToCartEvent(@NonNull Activity activity,
                                          @NonNull String item_category,
                                          int item_id,
                                          @Nullable String item_name,
                                          @NonNull String local1,
                                          @NonNull String local2,
                                          @NonNull String local3,
                                          @NonNull String content_type,
                                          @Nullable ConfigKeySet configKeySet) {

        // Price and deposit -1 are skipped downstream, and null room type, subway and section are
        // skipped too.
        sendAddToCartEvent(activity, item_category,
                item_id, item_name,
                -1, local1, local2, local3,
                content_type, -1,
                null, null, null, configKeySet);
    }

    /**
     * The same String id rule applies: the text must parse as an int.
     */
    public static void sendAddToCartEvent(@NonNull Activity activity,
                                          @NonNull String item_category,
                                          @Nullable String item_id,
                                          @Nullable String item_name,
                                          @Nullable String content_type,
                                          @Nullable String section_name,
                                          @Nullable ConfigKeySet configKeySet) {

        // Regions are "" here, so they are sent as empty strings, while section_name comes from
        // the caller.
        sendAddToCartEvent(activity, item_category,
                Integer.parseInt(item_id), item_name,
                -1, "", "", "",
                content_type, -1,
                null, null, section_name, configKeySet);
    }

    /**
     * @param activity      현재 화면 액티비티.
     * @param item_category 매물의 유형.
     * @param item_id       매물 아이디.
     * @param item_name     매물의 이름.
     * @param item_price    매물의 가격.
     * @param local1        지역2
     * @param local2        지역3
     * @param local3        지역4
     * @param content_type  컨텐츠 액션 유형
     */
    public static void sendAddToCartEvent(@NonNull Activity activity,
                                          @NonNull String item_category,
                                          int item_id,
                                          @Nullable String item_name,
                                          int item_price,
                                          @NonNull String local1,
                                          @NonNull String local2,
                                          @NonNull String local3,
                                          @NonNull String content_type,
                                          int item_deposit,
                                          @Nullable String room_type,
                                          @Nullable String near_subway,
                                          @Nullable String section_name,
                                          @Nullable ConfigKeySet configKeySet) {

        // firebase analytics bundle OB utility.

        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), configKeySet);
        // 이벤트 타입 values
        bundle.putString(Param.ITEM_CATEGORY, item_category);
        // -1 is the absent item id.
        if (item_id != -1) {
            bundle.putInt(Param.ITEM_ID, item_id);
        }
        // Put even when null.
        bundle.putString(Param.ITEM_NAME, item_name);
        // Region values go in unchanged, including "" from the shorter overloads.
        bundle.putString(Param.LOCAL1, local1);
        bundle.putString(Param.LOCAL2, local2);
        bundle.putString(Param.LOCAL3, local3);
        // Content type always present.
        bundle.putString(Param.CONTENT_TYPE, content_type);
        // -1 is the absent price; 0 is sent.
        if (item_price != -1) {
            bundle.putInt(Param.ITEM_PRICE, item_price);
        }
        // Same rule for deposit.
        if (item_deposit != -1) {
            bundle.putInt(Param.ITEM_DEPOSIT, item_deposit);
        }
        // Room type skipped when null.
        if (room_type != null) {
            bundle.putString(Param.ROOM_TYPE, room_type);
        }
        // Subway skipped when null.
        if (near_subway != null) {
            bundle.putString(Param.NEAR_SUBWAY, near_subway);
        }

        // Section name skipped when null.
        if (section_name != null) {
            bundle.putString(Param.SECTION_NAME, section_name);
        }
        // Logged under the add_to_cart event name.
        FirebaseAnalytics.getInstance(activity)
                .logEvent(Event.ADD_TO_CART, bundle);
        Logger.d(TAG, bundle.toString());
    }

    /**
     * @param activity      현재 화면 액티비티.
     * @param item_category 매물의 유형.
     * @param item_id       매물 아이디.
     * @param item_name     매물의 이름.
     * @param item_price    매물의 가격.
     * @param local1        지역2
     * @param local2        지역3
     * @param local3        지역4
     */
    public static void sendAddToWishEvent(@NonNull Activity activity,
                                          @NonNull String item_category,
                                          int item_id,
                                          @Nullable String item_name,
                                          int item_price,
                                          @NonNull String local1,
                                          @NonNull String local2,
                                          @NonNull String local3,
                                          int item_deposit,
                                          @Nullable String room_type,
                                          @Nullable String near_subway,
                                          @Nullable ConfigKeySet configKeySet) {
        // Base keys first.
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), configKeySet);

        // 이벤트 타입 values
        bundle.putString(Param.ITEM_CATEGORY, item_category);
        // Put unconditionally, so unlike add_to_cart a -1 id is sent as is.
        bundle.putInt(Param.ITEM_ID, item_id);

        // Each optional string key is skipped when null.
        if (item_name != null) {
            bundle.putString(Param.ITEM_NAME, item_name);
        }
        // First region key.
        if (local1 != null) {
            bundle.putString(Param.LOCAL1, local1);
        }
        // Second region key.
        if (local2 != null) {
            bundle.putString(Param.LOCAL2, local2);
        }
        // Third region key.
        if (local3 != null) {
            bundle.putString(Param.LOCAL3, local3);
        }
        // -1 is the absent price.
        if (item_price != -1) {
            bundle.putInt(Param.ITEM_PRICE, item_price);
        }
        // -1 is the absent deposit.
        if (item_deposit != -1) {
            bundle.putInt(Param.ITEM_DEPOSIT, item_deposit);
        }
        // Room type skipped when null.
        if (room_type != null) {
            bundle.putString(Param.ROOM_TYPE, room_type);
        }
        // Subway skipped when null.
        if (near_subway != null) {
            bundle.putString(Param.NEAR_SUBWAY, near_subway);
        }


        // Logged under the wishlist event name, which sendAddToWishList also uses with other keys.
        FirebaseAnalytics.getInstance(activity).logEvent(Event.ADD_TO_WISHLIST, bundle);
        Logger.d(TAG, bundle.toString());
    }

    /**
     * status -1 leaves the status key out.
     */
    public static void sendAddToWishList(@NonNull Activity activity, @NonNull String item_category, int building_id){
        // Routes through the four-argument form.
        sendAddToWishList(activity, item_category, building_id, -1);
    }

    /**
     * Wishlist event keyed by building instead of item, always without a ConfigKeySet.
     */
    public static void sendAddToWishList(@NonNull Activity activity,
                                         @NonNull String item_category,
                                         int building_id,
                                         int status) {

        // No ConfigKeySet, so test_type is null.
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), null);
        // Empty or null category is left out.
        if (!TextUtils.isEmpty(item_category)) {
            bundle.putString(Param.ITEM_CATEGORY, item_category);
        }
        // -1 is the absent building id.
        if (building_id != -1) {
            bundle.putInt(Param.BUILDING_ID, building_id);
        }
        // -1 is the absent status; 0 is sent.
        if (status != -1) {
            bundle.putInt(Param.STATUS, status);
        }
        // Same event name as sendAddToWishEvent, with a different key set.
        FirebaseAnalytics.getInstance(activity).logEvent(Event.ADD_TO_WISHLIST, bundle);
        Logger.d(TAG, bundle.toString());

    }

    /**
     * Six-argument overloads also exist with an Integer or a String third argument; a bare null
     * there can match more than one, so callers pass typed values.
     */
    public static void sendEcommercePurchaseEvent(@NonNull Activity activity,
                                                  @NonNull String item_category,
                                                  @Nullable String content_type,
                                                  @Nullable Boolean isZbAgent,
                                                  @Nullable Integer agent_id,
                                                  @Nullable ConfigKeySet configKeySet) {
        // Fills item_id with null and reaches the seven-argument form.
        sendEcommercePurchaseEvent(activity, item_category, null, content_type, isZbAgent, agent_id, configKeySet);
    }


    /**
     * Adds an item id; building and area type remain null.
     */
    public static void sendEcommercePurchaseEvent(@NonNull Activity activity,
                                                  @NonNull String item_category,
                                                  @Nullable Integer item_id,
                                                  @Nullable String content_type,
                                                  @Nullable Boolean isZbAgent,
                                                  @Nullable Integer agent_id,
                                                  @Nullable ConfigKeySet configKeySet) {
        // Fills building_id with null.
        sendEcommercePurchaseEvent(activity, item_category, item_id, content_type, isZbAgent, agent_id, null, configKeySet);
    }


    /**
     * Adds building id; area type remains null.
     */
    public static void sendEcommercePurchaseEvent(@NonNull Activity activity, @NonNull String item_category,
                                                  @Nullable Integer item_id,
                                                  @Nullable String content_type,
                                                  @Nullable Boolean isZbAgent,
                                                  @Nullable Integer agent_id,
                                                  @Nullable Integer building_id,
                                                  @Nullable ConfigKeySet configKeySet) {
        // Fills area_type_id with null.
        sendEcommercePurchaseEvent(activity, item_category, item_id, content_type, isZbAgent, agent_id, building_id, null, configKeySet);

    }

    /**
     * Ids and agent fields only; descriptive fields are filled with null and price and deposit
     * with -1.
     */
    public static void sendEcommercePurchaseEvent(@NonNull Activity activity,
                                                  @NonNull String item_category,
                                                  @Nullable Integer item_id,
                                                  @Nullable String content_type,
                                                  @Nullable Boolean isZbAgent,
                                                  @Nullable Integer agent_id,
                                                  @Nullable Integer building_id,
                                                  @Nullable Integer area_type_id,
                                                  @Nullable ConfigKeySet configKeySet) {
        // Positional fill for the widest signature: send_type null, then ids, then null name,
        // price -1, null regions, deposit -1, null room type and subway.
        sendEcommercePurchaseEvent(activity, item_category, item_id, content_type, null, isZbAgent, agent_id, building_id, area_type_id, null, -1, null, null, null, -1, null, null, configKeySet);
    }


    /**
     * Descriptive purchase with agent fields but without send_type, building or area type.
     */
    public static void sendEcommercePurchaseEvent(@NonNull Activity activity,
                                                  @NonNull String item_category,
                                                  @Nullable Integer item_id,
                                                  @Nullable String content_type,
                                                  @Nullable Boolean isZbAgent,
                                                  @Nullable Integer agent_id,
                                                  @Nullable String item_name,
                                                  int item_price,
                                                  @Nullable String local1,
                                                  @Nullable String local2,
                                                  @Nullable String local3,
                                                  int item_deposit,
                                                  @Nullable String room_type,
                                                  @Nullable String near_subway,
                                                  @Nullable ConfigKeySet configKeySet) {
        // Inserts null send_type after content_type and null building and area ids before
        // item_name, matching the widest order.
        sendEcommercePurchaseEvent(activity, item_category, item_id, content_type, null, isZbAgent, agent_id, null, null, item_name, item_price, local1, local2, local3, item_deposit, room_type, near_subway, configKeySet);
    }


    /**
     * Same as the overload above with a caller-given send_type.
     */
    public static void sendEcommercePurchaseEvent(@NonNull Activity activity,
                                                  @NonNull String item_category,
                                                  @Nullable Integer item_id,
                                                  @Nullable String content_type,
                                                  @Nullable String send_type,
                                                  @Nullable Boolean isZbAgent,
                                                  @Nullable Integer agent_id,
                                                  @Nullable String item_name,
                                                  int item_price,
                                                  @Nullable String local1,
                                                  @Nullable String local2,
                                                  @Nullable String local3,
                                                  int item_deposit,
                                                  @Nullable String room_type,
                                                  @Nullable String near_subway,
                                                  @Nullable ConfigKeySet configKeySet) {
        // Building and area ids filled with null.
        sendEcommercePurchaseEvent(activity, item_category, item_id, content_type, send_type, isZbAgent, agent_id, null, null, item_name, item_price, local1, local2, local3, item_deposit, room_type, near_subway, configKeySet);
    }

    /**
     * Widest purchase form; item_category, item_name and content_type are always put, the rest
     * only when present.
     */
    public static void sendEcommercePurchaseEvent(@NonNull Activity activity,
                                                  @NonNull String item_category,
                                                  @Nullable Integer item_id,
                                                  @Nullable String content_type,
                                                  @Nullable String send_type,
                                                  @Nullable Boolean isZbAgent,
                                                  @Nullable Integer agent_id,
                                                  @Nullable Integer building_id,
                                                  @Nullable Integer area_type_id,
                                                  @Nullable String item_name,
                                                  int item_price,
                                                  @Nullable String local1,
                                                  @Nullable String local2,
                                                  @Nullable String local3,
                                                  int item_deposit,
                                                  @Nullable String room_type,
                                                  @Nullable String near_subway,
                                                  @Nullable ConfigKeySet configKeySet) {

        // firebase analytics bundle OB utility.
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), configKeySet);
        // 이벤트 타입 values
        bundle.putString(Param.ITEM_CATEGORY, item_category);
        // Name and content type are put even when null.
        bundle.putString(Param.ITEM_NAME, item_name);
        // Content type always present.
        bundle.putString(Param.CONTENT_TYPE, content_type);

        // Skipped when null.
        if (send_type != null) {
            bundle.putString(Param.SEND_TYPE, send_type);
        }
        // Item id as an int, unboxed after the null check.
        if (item_id != null) {
            bundle.putInt(Param.ITEM_ID, item_id);
        }
        // Region keys skipped when null.
        if (local1 != null) {
            bundle.putString(Param.LOCAL1, local1);
        }
        // Second region key.
        if (local2 != null) {
            bundle.putString(Param.LOCAL2, local2);
        }
        // Third region key.
        if (local3 != null) {
            bundle.putString(Param.LOCAL3, local3);
        }
        // -1 is the absent price.
        if (item_price != -1) {
            bundle.putInt(Param.ITEM_PRICE, item_price);
        }
        // -1 is the absent deposit.
        if (item_deposit != -1) {
            bundle.putInt(Param.ITEM_DEPOSIT, item_deposit);
        }

        // Room type skipped when null.
        if (room_type != null) {
            bundle.putString(Param.ROOM_TYPE, room_type);
        }

        // Subway skipped when null.
        if (near_subway != null) {
            bundle.putString(Param.NEAR_SUBWAY, near_subway);
        }

        // Agent flag unboxed only after its null check.
        if (isZbAgent != null) {
            bundle.putBoolean(Param.IS_ZB_AGENT, isZbAgent);
        }
        // Agent id skipped when null.
        if (agent_id != null) {
            bundle.putInt(Param.AGENT_ID, agent_id);
        }
        // Building id skipped when null.
        if (building_id != null) {
            bundle.putInt(Param.BUILDING_ID, building_id);
        }
        // Area type id skipped when null.
        if (area_type_id != null) {
            bundle.putInt(Param.AREA_TYPE_ID, area_type_id);
        }
        // Logged under the ecommerce_purchase event name.
        FirebaseAnalytics.getInstance(activity)
                .logEvent(Event.ECOMMERCE_PURCHASE, bundle);
        Logger.d(TAG, bundle.toString());
    }

    /** A call or message about an item, with its id and name only. */
    public static void sendEcommercePurchaseEvent(@NonNull Activity activity,
                                                  @NonNull String item_category,
                                                  @Nullable Integer item_id,
                                                  @Nullable String item_name,
                                                  @Nullable String content_type,
                                                  @Nullable ConfigKeySet configKeySet) {
        // Note the order change: here item_name comes before content_type, while the widest form
        // expects content_type fourth and item_name tenth.
        sendEcommercePurchaseEvent(activity, item_category, item_id, content_type, null, null, null, null, null, item_name, -1, null, null, null, -1, null, null, configKeySet);
    }

    /** A call to an agent, whose id is its e-mail account. */
    public static void sendEcommercePurchaseEvent(@NonNull Activity activity,
                                                  @NonNull String item_category,
                                                  @Nullable String item_id,
                                                  @Nullable String item_name,
                                                  @Nullable String content_type,
                                                  @Nullable ConfigKeySet configKeySet) {
        // Builds its own bundle instead of delegating, so none of the agent, region or price keys
        // appear.
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), configKeySet);
        // Category, name and content type always put.
        bundle.putString(Param.ITEM_CATEGORY, item_category);
        bundle.putString(Param.ITEM_NAME, item_name);
        bundle.putString(Param.CONTENT_TYPE, content_type);
        // Only the id is optional here.
        if (item_id != null) {
            // Stored as a String, so item_id has a different type than in the other purchase
            // overloads.
            bundle.putString(Param.ITEM_ID, item_id);
        }
        // Logged under the same ecommerce_purchase name.
        FirebaseAnalytics.getInstance(activity).logEvent(Event.ECOMMERCE_PURCHASE, bundle);
        Logger.d(TAG, bundle.toString());
    }

    /** A message about a room: its price, place and type, without agent or building. */
    public static void sendEcommercePurchaseEvent(@NonNull Activity activity,
                                                  @NonNull String item_category,
                                                  @Nullable Integer item_id,
                                                  @Nullable String item_name,
                                                  int item_price,
                                                  @Nullable String local1,
                                                  @Nullable String local2,
                                                  @Nullable String local3,
                                                  @Nullable String content_type,
                                                  int item_deposit,
                                                  @Nullable String room_type,
                                                  @Nullable String near_subway,
                                                  @Nullable ConfigKeySet configKeySet) {
        // content_type moves from ninth place here to fourth in the widest form; agent, building
        // and area fields are null.
        sendEcommercePurchaseEvent(activity, item_category, item_id, content_type, null, null, null, null, null, item_name, item_price, local1, local2, local3, item_deposit, room_type, near_subway, configKeySet);
    }

    //endregion end  Begin Ecommerce Event


    /**
     * 아파트 상세 > 리뷰 화면에서 진입 시에 이벤트
     *
     * @param activity
     * @param reviewId
     * @param buildingId
     */
    public static void sendAPTReviewListItemViewContents(@NonNull Activity activity,
                                                         @Nullable String reviewId,
                                                         @Nullable String buildingId) {

        // No ConfigKeySet, so test_type is null in all apartment view-contents events.
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), null);
        // Review id skipped when null.
        if (reviewId != null) {
            bundle.putString(Param.REVIEW_ID, reviewId);
        }

        // Building id stored as a String in this event.
        if (buildingId != null) {
            bundle.putString(Param.BUILDING_ID, buildingId);
        }

        // Logged under the shared view-contents event name.
        FirebaseAnalytics.getInstance(activity).logEvent(Event.ZB_VIEW_CONTENTS, bundle);
        Logger.d(TAG, bundle.toString());
    }

    /**
     * 아파트 상세 > 면적 화면에서 진입 시에 이벤트
     *
     * @param activity
     * @param areaTypeId
     * @param buildingId
     */
    public static void sendAPTAreaTypeTabViewContents(@NonNull Activity activity,
                                                      @Nullable String areaTypeId,
                                                      @Nullable String buildingId) {

        // Base keys with a null test_type.
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), null);
        // Area type id as a String here.
        if (areaTypeId != null) {
            bundle.putString(Param.AREA_TYPE_ID, areaTypeId);
        }

        // Building id also as a String.
        if (buildingId != null) {
            bundle.putString(Param.BUILDING_ID, buildingId);
        }

        // Shared view-contents event name.
        FirebaseAnalytics.getInstance(activity).logEvent(Event.ZB_VIEW_CONTENTS, bundle);
        Logger.d(TAG, bundle.toString());
    }

    /**
     * 아파트 상세 > 학군 화면에서 진입 시에 이벤트
     *
     * @param activity
     * @param schoolId
     * @param buildingId
     */
    public static void sendAPTSchoolInfoViewContents(@NonNull Activity activity,
                                                     @Nullable String schoolId,
                                                     int buildingId) {

        // Base keys with a null test_type.
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), null);
        // School id skipped when null.
        if (schoolId != null) {
            bundle.putString(Param.SCHOOL_ID, schoolId);
        }

        // For int ids 0 is the absent value, so a building id of 0 is never sent.
        if (buildingId != 0) {
            bundle.putInt(Param.BUILDING_ID, buildingId);
        }

        // Shared view-contents event name.
        FirebaseAnalytics.getInstance(activity).logEvent(Event.ZB_VIEW_CONTENTS, bundle);
        Logger.d(TAG, bundle.toString());
    }

    /**
     * 아파트 상세 > 교통 화면에서 진입 시에 이벤트
     *
     * @param activity
     * @param subwayId
     */
    public static void sendAPTTrafficInfoViewContents(@NonNull Activity activity,
                                                      int subwayId) {

        // Base keys with a null test_type.
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), null);
        // 0 means no subway id.
        if (subwayId != 0) {
            // Key text written inline rather than taken from Param.
            bundle.putInt("subway_id", subwayId);
        }

        // Shared view-contents event name.
        FirebaseAnalytics.getInstance(activity).logEvent(Event.ZB_VIEW_CONTENTS, bundle);
        Logger.d(TAG, bundle.toString());
    }

    /**
     * 아파트 상세 > VR화면에서 진입 시에 이벤트
     *
     * @param activity
     * @param vrId
     * @param buildingId
     */
    public static void sendAPTVRViewContents(@NonNull Activity activity,
                                             @Nullable String vrId,
                                             int buildingId) {

        // Base keys with a null test_type.
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), null);
        // VR id skipped when null.
        if (vrId != null) {
            bundle.putString(Param.VR_ID, vrId);
        }

        // 0 means no building id.
        if (buildingId != 0) {
            bundle.putInt(Param.BUILDING_ID, buildingId);
        }

        // Shared view-contents event name.
        FirebaseAnalytics.getInstance(activity).logEvent(Event.ZB_VIEW_CONTENTS, bundle);
        Logger.d(TAG, bundle.toString());
    }


    /**
     * 아파트 상세 > 교통인프라 상세 화면에서 진입 시에 이벤트
     *
     * @param activity
     * @param localId
     */
    public static void sendAPTLocalDetailViewContents(@NonNull Activity activity,
                                                      @Nullable String localId) {

        // Base keys with a null test_type.
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), null);
        // Local id skipped when null.
        if (localId != null) {
            bundle.putString(Param.LOCAL_ID, localId);
        }

        // Shared view-contents event name.
        FirebaseAnalytics.getInstance(activity).logEvent(Event.ZB_VIEW_CONTENTS, bundle);
        Logger.d(TAG, bundle.toString());
    }

    /**
     * Records a completed flow by its URL.
     */
    public static void sendProcessSuccess(@NonNull Activity activity,
                                          @Nullable String uiUrl,
                                          @Nullable ConfigKeySet configKeySet) {
        // The caller's ConfigKeySet sets test_type.
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), configKeySet);
        // Put even when null.
        bundle.putString(Param.URL, uiUrl);
        // Logged under the process success event name.
        FirebaseAnalytics.getInstance(activity).logEvent(Event.ZB_PROCESS_SUCCESS, bundle);
        Logger.d(TAG, bundle.toString());
    }

    /**
     * 원룸 매물 리스트에 보이는 매물에 대한 이벤트 정리
     *
     * @param activity      현재 화면 액티비티.
     * @param item_category 매물의 유형.
     * @param item_id       매물 아이디.
     * @param item_name     매물의 이름.
     * @param local1        지역2
     * @param local2        지역3
     * @param local3        지역4
     */
    public static void sendScreenListResult(@NonNull Activity activity,
                                            @NonNull String item_category,
                                            int item_id,
                                            @Nullable String item_name,
                                            int item_price,
                                            @NonNull String local1,
                                            @NonNull String local2,
                                            @NonNull String local3,
                                            int item_deposit,
                                            @Nullable String room_type,
                                            @Nullable String near_subway,
                                            @Nullable ConfigKeySet configKeySet) {

        // firebase analytics bundle OB utility.

        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), configKeySet);
        // 이벤트 타입 values
        bundle.putString(Param.ITEM_CATEGORY, item_category);
        // Item id always sent.
        bundle.putInt(Param.ITEM_ID, item_id);
        // Name put even when null.
        bundle.putString(Param.ITEM_NAME, item_name);
        // Price always sent.
        bundle.putInt(Param.ITEM_PRICE, item_price);
        // Region values go in unchanged.
        bundle.putString(Param.LOCAL1, local1);
        bundle.putString(Param.LOCAL2, local2);
        bundle.putString(Param.LOCAL3, local3);
        // Deposit always sent.
        bundle.putInt(Param.ITEM_DEPOSIT, item_deposit);

        // Room type and subway are put even when null.
        bundle.putString(Param.ROOM_TYPE, room_type);
        bundle.putString(Param.NEAR_SUBWAY, near_subway);

        // Logged under the list result event name.
        FirebaseAnalytics.getInstance(activity)
                .logEvent(Event.ZB_SCREEN_LIST_RESULT, bundle);
        Logger.d(TAG, bundle.toString());

    }

    /**
     * Reports a VR load; the ids use 0 to mean absent.
     */
    public static void sendVRLoading(@NonNull Activity activity,
                                     @Nullable String vrId,
                                     int itemId, int buildingId) {

        // No ConfigKeySet, so test_type is null.
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), null);

        // VR id skipped when null.
        if (vrId != null) {
            bundle.putString(Param.VR_ID, vrId);
        }
        // 0 means no item id.
        if (itemId != 0) {
            bundle.putInt(Param.ITEM_ID, itemId);
        }

        // 0 means no building id.
        if (buildingId != 0) {
            bundle.putInt(Param.BUILDING_ID, buildingId);
        }
        // Logged under the VR loading event name.
        FirebaseAnalytics.getInstance(activity).logEvent(Event.ZB_VR_LOADING, bundle);
        Logger.d(TAG, bundle.toString());

    }

    /** The 360 video's length and how far it was played, in seconds. */
    public static void sendVRPlayEvent(@NonNull Activity activity, int totalPlayTime, int lastPlayTime,
                                       @Nullable ConfigKeySet configKeySet) {
        // The caller's ConfigKeySet sets test_type here, unlike the other VR senders.
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), configKeySet);
        // Both times are always sent, including 0.
        bundle.putInt(Param.TOTAL_PLAY_TIME, totalPlayTime);
        bundle.putInt(Param.LAST_PLAY_TIME, lastPlayTime);
        // Logged under the VR play event name.
        FirebaseAnalytics.getInstance(activity).logEvent(Event.ZB_VR_PLAY, bundle);
        Logger.d(TAG, bundle.toString());
    }

    /**
     * Same key rules as sendVRLoading, under a different event name.
     */
    public static void sendVRMoving(@NonNull Activity activity,
                                    @Nullable String vrId,
                                    int itemId, int buildingId) {

        // No ConfigKeySet, so test_type is null.
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), null);

        // VR id skipped when null.
        if (vrId != null) {
            bundle.putString(Param.VR_ID, vrId);
        }
        // 0 means no item id.
        if (itemId != 0) {
            bundle.putInt(Param.ITEM_ID, itemId);
        }

        // 0 means no building id.
        if (buildingId != 0) {
            bundle.putInt(Param.BUILDING_ID, buildingId);
        }
        // Logged under the VR moving event name.
        FirebaseAnalytics.getInstance(activity).logEvent(Event.ZB_VR_MOVING, bundle);
        Logger.d(TAG, bundle.toString());

    }

    public static void sendWaySearching(@NonNull Activity activity,
                                        @Nullable int fromBuildingId,
                                        @Nullable String toBuildingId,
                                        @Nullable int shortestTime) {

        // No ConfigKeySet, so test_type is null.
        Bundle bundle = addBaseDataToBundle(activity, new Bundle(), null);

        // 0 means no origin building.
        if (fromBuildingId != 0) {
            bundle.putInt(Param.FROM_BUILDING_ID, fromBuildingId);
        }
        // The destination is a String and skipped only when null.
        if (toBuildingId != null) {
            bundle.putString(Param.TO_BUILDING_ID, toBuildingId);
        }

        // 0 means no shortest time.
        if (shortestTime != 0) {
            bundle.putInt(Param.SHORTEST_TIME, shortestTime);
        }

        // Logged under the way searching event name.
        FirebaseAnalytics.getInstance(activity).logEvent(Event.ZB_WAY_SEARCHING, bundle);
        Logger.d(TAG, bundle.toString());

    }


    /**
     * 최초 설치 사용자일 때만 설치 이벤트를 한 번 보낸다.
     */
    public static void sendAppInstallIfNecessary(Context context) {
        // A new UserSession is made from the context on each call and used both to read and to
        // clear the first-install flag.
        UserSession s = new UserSession(context);
        // Marks the start of the install check in the debug log.
        Logger.d(TAG, "------ZB_APP_FIRST_INSTALL START------");
        // Only the first-install branch sends anything.
        if (s.isFirstAppInstall()) {
            // Logged with a null bundle, so none of the base keys or test_type appear; the flag is
            // cleared right after, so later calls take the else branch.
            FirebaseAnalytics.getInstance(context).logEvent(Event.ZB_APP_INSTALL, null);
            // 최초설치유저, 설치이력 갱신.
            s.setFirstAppInstall(false);

            // Confirms that the event went out and the flag was cleared.
            Logger.d(TAG, "ZB_APP_INSTALL Event Send && isFirstAppInstall false Setting");
        } else {
            // Reached whenever the flag is already false; nothing is logged to Firebase.
            Logger.d(TAG, "App Update User & isFirstAppInstall false User");

        }
        // Marks the end of the install check.
        Logger.d(TAG, "------ZB_APP_FIRST_INSTALL END------");

    }

    /********************************************************************************
     *
     * UTIL Functions
     *
     ********************************************************************************/

    private static Bundle addBaseDataToBundle(Activity activity, Bundle bundle, @Nullable ConfigKeySet configKeySet) {
        // Stays null without a ConfigKeySet, yet the key is still put below with a null value.
        String testType = null; // nullable
        // makeTestKey reads Remote Config only when a key set is given.
        if (configKeySet != null) {
            testType = makeTestKey(configKeySet);
        }

        // begin default param.( firebase 식별자 값.)

        int screenNameResId = activity.getResources().getIdentifier(activity.getClass().getSimpleName(),
                "string", activity.getPackageName());
        // getIdentifier returns 0 when no string resource named after the activity's simple class
        // name exists, e.g. an activity class named MapActivity needs a string resource named
        // MapActivity; otherwise screen_name is left out.
        if (screenNameResId != 0) {
            bundle.putString(Param.SCREEN_NAME, activity.getResources().getString(screenNameResId));
        }

        // Always put, so every base bundle names the activity class.
        bundle.putString(Param.ACTIVITY_NAME, activity.getClass().getSimpleName());

        // Put even when null, so the key is always present on base bundles.
        bundle.putString(Param.TEST_TYPE, testType);

        // 최근에 pause걸린 화면 파라미터값... 으로 토대로 제작.
        String previousActivityName = null;
        // Guards against MainApplication.instance being null; then whatever getLastPausedActivity
        // returns is used.
        Activity previousActivity = MainApplication.instance != null ? MainApplication.instance.getLastPausedActivity() : null;
        // A null result leaves previous_activity out.
        if (previousActivity != null) {
            previousActivityName = previousActivity.getClass().getSimpleName();
        }

        // Only a non-null name is written.
        if (previousActivityName != null) {
            bundle.putString(Param.PREVIOUS_ACTIVITY, previousActivityName);
        }
        // Returns the same Bundle it was given, after filling it in place; callers pass a new
        // Bundle each time.
        return bundle;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Helper Function.
    ///////////////////////////////////////////////////////////////////////////

    private static String makeTestKey(ConfigKeySet configKeySet) {
        // Default joins the two parts with an underscore.
        return makeTestKey(configKeySet, "%s_%s");
    }

    /**
     * Locale.KOREAN fixes the formatting locale so the output does not depend on the device
     * locale, and Remote Config is read at each call, so test_type reflects the value active at
     * send time.
     */
    private static String makeTestKey(ConfigKeySet configKeySet, String format) {
        // The key is the string form of configKeySet and the remote config string for
        // configKeySet.getKey(), joined by the format. With the default "%s_%s" that is
        // "<configKeySet>_<value>".
        return String.format(Locale.KOREAN, format, configKeySet,
                FirebaseRemoteConfig.getInstance().getString(configKeySet.getKey()));
    }
}
