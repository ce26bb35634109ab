package com.galrovia.jikbang4a.support;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.Toast;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.SplashActivity;
import com.galrovia.jikbang4a.app.activity.apt.APTDetailActivity;
import com.galrovia.jikbang4a.app.activity.apt.APTFloorPlanImageActivity;
import com.galrovia.jikbang4a.app.activity.apt.APTFloorPlansDetailActivity;
import com.galrovia.jikbang4a.app.activity.apt.APTInfoModificationActivity;
import com.galrovia.jikbang4a.app.activity.apt.APTItemDetailActivity;
import com.galrovia.jikbang4a.app.activity.apt.APTItemListMoreActivity;
import com.galrovia.jikbang4a.app.activity.apt.APTReviewDetailActivity;
import com.galrovia.jikbang4a.app.activity.apt.APTVRActivity;
import com.galrovia.jikbang4a.app.activity.apt.APTZBPriceActivity;
import com.galrovia.jikbang4a.app.activity.apt.detail.AptDetailViewListActivity;
import com.galrovia.jikbang4a.app.activity.common.ImageViewerActivity;
import com.galrovia.jikbang4a.app.activity.item.ListItemsActivity;
import com.galrovia.jikbang4a.app.activity.item.ListItemsAdActivity;
import com.galrovia.jikbang4a.app.activity.item.ListLocalItemsActivity;
import com.galrovia.jikbang4a.app.activity.item.ListUserItemsAdActivity;
import com.galrovia.jikbang4a.app.activity.item.ListUserItemsReadActivity;
import com.galrovia.jikbang4a.app.activity.item.ListUserItemsZzimActivity;
import com.galrovia.jikbang4a.app.activity.item.detail.AgentDetailActivity;
import com.galrovia.jikbang4a.app.activity.item.detail.DetailMapActivity;
import com.galrovia.jikbang4a.app.activity.item.detail.DetailViewActivity;
import com.galrovia.jikbang4a.app.activity.more.NoticeActivity;
import com.galrovia.jikbang4a.app.activity.register.RegisterAddrSearchActivity;
import com.galrovia.jikbang4a.app.activity.register.RegisterAgentListActivity;
import com.galrovia.jikbang4a.app.activity.search.SearchMapActivity;
import com.galrovia.jikbang4a.app.activity.search.SearchOfficetelMapActivity;
import com.galrovia.jikbang4a.app.fragment.TrustAgentDialogFragment;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.altatec.v2.api.ApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.altatec.analytics.AltatecAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class WebViewSupport {
    private static final String TAG = WebViewSupport.class.getSimpleName();

    /**
     * 어플이 깔려져있는지 체크하는 부분
     */
    private static boolean appInstalledOrNot(Context context, String uri) {

        // The uri argument is a package name, not a URI; getPackageInfo throws
        // NameNotFoundException when no such package is installed, so the catch block is how a
        // false answer is produced.
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed;

        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }

        return app_installed;
    }


    /**
     * Single-choice dialog over Constants.SEARCH_SUBWAY_RADIUS_ITEMS: labels come from the map's
     * keys and radius values from its values, matched by position, which relies on keySet() and
     * values() of the same map iterating in the same order. Confirming sends two analytics events
     * and opens ListItemsAdActivity with ad_id, name and the chosen radius.
     */
    public static class SelectRadiusDialog {
        /**
         * Cast to Activity when the confirm button sends analytics, so callers must pass an
         * Activity or the click throws ClassCastException.
         */
        Context context;
        String name;
        int ad_id;
        /**
         * Holds the value of the currently checked option; it changes on every list click, and
         * only its value at confirm time is used.
         */
        float radius;

        public SelectRadiusDialog(Context context, int ad_id, String name) {
            this.context = context;
            this.ad_id = ad_id;
            this.name = name;
            // show() preselects index 1, so the starting radius must be the value at that same
            // index; the map therefore needs at least two entries or this throws
            // ArrayIndexOutOfBoundsException.
            this.radius = Constants.SEARCH_SUBWAY_RADIUS_ITEMS.values().toArray(new Float[0])[1];
        }

        public void show() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // A list click only stores the value; nothing starts until the positive button, so the
            // last option checked before confirming wins.
            builder.setSingleChoiceItems(Constants.SEARCH_SUBWAY_RADIUS_ITEMS.keySet().toArray(new String[0]), 1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    radius = Constants.SEARCH_SUBWAY_RADIUS_ITEMS.values().toArray(new Float[0])[which];
                }
            });
            builder.setTitle(name);
            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // SEARCH_SUBWAY_RADIUS_KEYS is looked up with the selected Float, so it must
                    // hold every value of the items map as a key for the event label to be
                    // non-null.
                    AnalyticsManager.sendEvent((Activity) context, "메인", "역선택", Constants.SEARCH_SUBWAY_RADIUS_KEYS.get(SelectRadiusDialog.this.radius),1);

                    // 지하철역 Analytics 기본 이벤트
                    AnalyticsManager.sendEvent((Activity) context, "지하철역", "메인-역선택", name, 1);


                    Intent intent = new Intent(context, ListItemsAdActivity.class);
                    intent.putExtra("ad_id", ad_id);
                    intent.putExtra("name", name);
                    // Put as a float extra, so the receiving activity has to read it as a float.
                    intent.putExtra("radius", radius);
                    context.startActivity(intent);
                }
            });
            builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Replaces the WebView's native JavaScript alert dialog with a short toast.
     */
    public static class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            super.onJsAlert(view, url, message, result);

            // The toast needs a Context, which comes from the view; with a null view the alert is
            // still cancelled but nothing is shown.
            if (view != null) {
                Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
            }

            // the message is shown as a toast, so the JS alert is dismissed right away
            result.cancel();
            // Returning true tells the WebView the client has handled the alert, so it shows no
            // dialog of its own.
            return true;
        }
    }

    /**
     * Decides which URLs the WebView loads itself and which become native navigation; the Activity
     * given to the constructor is the one that starts every intent.
     */
    public static class WebViewClient extends android.webkit.WebViewClient {
        /**
         * Typed as Activity, not Context, because handleAltatecUrl needs startActivityForResult,
         * getWindowManager, getIntent, isFinishing and finish.
         */
        private Activity context;

        public WebViewClient(Activity context) {
            this.context = context;
        }

        /**
         * PreventDoubleTapHandler uses these codes: CLICK raises preventDoubleTapFlag and
         * schedules RESTORE 1000 ms later, and RESTORE lowers it again.
         */
        private static int MSG_PREVENT_DOUBLE_TAP_CLICK = 100;
        private static int MSG_PREVENT_DOUBLE_TAP_RESTORE = 101;
        private static boolean preventDoubleTapFlag = false;
        /**
         * The no-argument Handler constructor binds to the Looper of the thread that first loads
         * this class, so the delayed RESTORE message runs on that thread.
         */
        private static Handler preventDoubleTapHandler = new PreventDoubleTapHandler();
        /**
         * Static, so every WebViewClient reads the same cache; route 5 looks items up in it by
         * item id.
         */
        private static CacheManager CACHE = new CacheManager();
        /**
         * Static so the anonymous button listeners of the 360VR dialog can reach it; each new
         * 360VR dialog replaces the reference, and the buttons dismiss whatever dialog it points
         * to when they are clicked.
         */
        private static AlertDialog alertDialog;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d(TAG, String.format("shouldOverrideUrlLoading url=%s", url));

            // A null or empty URL skips all routing and gets the default WebViewClient behaviour.
            if (StringUtils.isNotEmpty(url)) {
                Uri uri = Uri.parse(url);
                // Returning true stops the WebView from loading an "intent" link, and nothing else
                // is launched for it.
                if ("intent".equals(uri.getScheme())) {
                    return true;
                }

                // http 링크도 altatec 호스트면 앱에서 처리
                if (uri.getScheme().startsWith("http") || "altatec".equals(uri.getScheme())) {
                    // When handleAltatecUrl returns false (no route matched, or a finishing
                    // activity for routes 3, 9999 and 10000), http links go on to the checks below
                    // and altatec-scheme links go on to the tel check and then to super.
                    if (uri.getHost().contains("altatec") || "altatec".equals(uri.getScheme())) {
                        if (handleAltatecUrl(context, uri)) {
                            return true;
                        }
                    }

                    if (uri.getScheme().startsWith("http")) {
                        if (uri.getHost().contains("altatec.com") && uri.getPath().startsWith("/event")) {
                            Intent intent = new Intent(context, NoticeActivity.class);
                            intent.putExtra("url", url);
                            context.startActivity(intent);
                            return true;
                        }

                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                        return true;
                    }
                }

                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so no call permission is needed.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    context.startActivity(intent);
                    return true;
                }

            }
            // Links with any other scheme, and those that fell through above, get the WebView's
            // default handling.
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Handles the two message codes that toggle the shared preventDoubleTapFlag, a one-second
         * window after each CLICK message.
         */
        private static class PreventDoubleTapHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_PREVENT_DOUBLE_TAP_CLICK) {
                    preventDoubleTapFlag = true;
                    // A fresh Message is built for the delayed send because msg belongs to the
                    // current dispatch and is recycled after handleMessage returns.
                    Message restoreMsg = new Message();
                    restoreMsg.what = MSG_PREVENT_DOUBLE_TAP_RESTORE;
                    sendMessageDelayed(restoreMsg, 1000L);
                }

                if (msg.what == MSG_PREVENT_DOUBLE_TAP_RESTORE) {
                    preventDoubleTapFlag = false;
                }
            }
        }

        /**
         * Returns true when the link was consumed, even if a route only logs, shows a toast or
         * does nothing because the hosting activity is of another type. It returns false for
         * unmatched paths and for routes 3, 9999 and 10000 when the activity is finishing. The
         * steps run in order: convert web links, convert data_scheme links, give an empty path the
         * value main, match, then dispatch.
         */
        public static boolean handleAltatecUrl(final Activity context, Uri uri) {
            Logger.d("asdf", String.format("handleAltatecUrl uri=%s", uri));
            Logger.d("asdf", uri.toString());
            // 웹 링크를 altatec://app 형식으로 변환
            if (uri.getHost().contains("altatec")) {
                Uri.Builder builder = new Uri.Builder();
                builder.scheme("altatec").authority("app");
                AnalyticsManager.sendEvent(context, "매물상세-진입경로", "외부링크", uri.getHost(), 1);

                for (int i = 0; i < uri.getPathSegments().size(); i++) {
                    builder.appendPath(uri.getPathSegments().get(i));
                }

                // getQueryParameter returns only the first decoded value for each name, so a
                // repeated key keeps its first value; appendQueryParameter encodes it again.
                for (String key : Helper.getQueryParameterNames(uri)) {
                    builder.appendQueryParameter(key, uri.getQueryParameter(key));
                }

                uri = builder.build();
            }

            // T전화 링크를 altatec://app 형식으로 변환
            if (StringUtils.equals(uri.getScheme(), context.getResources().getString(R.string.data_scheme))) {

                Uri.Builder builder = new Uri.Builder();
                builder.scheme("altatec").authority("app");
                AnalyticsManager.sendEvent(context, "매물상세-진입경로", "T전화링크", "", 1);

                builder.appendQueryParameter("tphone", "true");

                builder.appendQueryParameter("from", "web");

                if (uri.getQueryParameter("item_id") != null) {
                    builder.appendPath("items2");
                    builder.appendPath(uri.getQueryParameter("item_id"));
                }

                uri = builder.build();
            }

            if (uri != null && uri.getScheme().contains("altatec") && uri.getPath().isEmpty()) {
                uri = uri.buildUpon().appendPath("main").build();
            }

            Logger.d("asdf", String.format("path=%s", uri != null ? uri.getPath() : null));

            Logger.d("asdf", String.format("after conversion uri=%s", uri));

            // Built on each call. Every pattern is under authority "app"; "#" matches one numeric
            // segment and "*" any one segment. The integer is only the case label used by the
            // switch below, and some patterns share a label (items/# and items2/# give 5, two
            // image patterns give 10006, agent detail with and without a trailing segment gives
            // 911). Unlisted paths give NO_MATCH (-1) and reach the default branch.
            UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
            matcher.addURI("app", "search/map/", 2);
            matcher.addURI("app", "search/officetel", 10);
            matcher.addURI("app", "item/list", 44);
            matcher.addURI("app", "search/ad/#", 3);
            matcher.addURI("app", "search/subway", 4);
            matcher.addURI("app", "items/#", 5);
            matcher.addURI("app", "items/#/images/#", 9);
            matcher.addURI("app", "user/items/zzims", 6);
            matcher.addURI("app", "user/items/read", 7);
            matcher.addURI("app", "users/#/items/ad/#", 8);
            matcher.addURI("app", "items/#/report", 11);

            matcher.addURI("app", "items2/#", 5); // alias items/#
            matcher.addURI("app", "items2/#/map", 12);
            matcher.addURI("app", "items2/#/roadview", 311);

            matcher.addURI("app", "room/agents", 511);
            matcher.addURI("app", "room/search", 611);
            matcher.addURI("app", "main/", 411);
            matcher.addURI("app", "push/", 412);
            matcher.addURI("app", "real_price/", 711);
            matcher.addURI("app", "item/local_list/", 444);
            matcher.addURI("app", "ansim/question", 9999);
            // 10000 대역 apt와 관련된
            matcher.addURI("app", "player/360video", 10000);
            matcher.addURI("app", "apt/all", 10010); // 아파트 통합목록
            matcher.addURI("app", "apt/location", 10011);
            matcher.addURI("app", "apt/#/room_types", 10002);
            matcher.addURI("app", "apt/#/mapview", 10012); // 아파트 위치보기
            matcher.addURI("app", "apt/#/roadview", 10003);
            matcher.addURI("app", "apt/#/support", 10004);
            matcher.addURI("app", "apt/#/room_types/#", 10005);
            matcher.addURI("app", "apt/#/room_types/#/image", 10006);
            matcher.addURI("app", "apt/#/room_types/*/image", 10006);
            matcher.addURI("app", "apt/#/report", 10007); // 아파트정보수정요청
            matcher.addURI("app", "apt/#/agent/#/location", 10008); // 아파트중개무소위치보기
            matcher.addURI("app", "apt/#/review/#", 10009);
            matcher.addURI("app", "apt/review/done", 10013); // 거주민 리뷰 작성완료
            matcher.addURI("app", "apt/guide_price", 10014);
            matcher.addURI("app", "apt/detail", 10015);
            matcher.addURI("app", "apt/danji/walking", 10016); // 단지 걷기
            matcher.addURI("app", "apt/price_list/all", 10017);
            matcher.addURI("app", "apt/zb_price_unfold", 10018);
            matcher.addURI("app", "apt/real_price_unfold", 10019);
            matcher.addURI("app", "apt/item/detail", 10020);

            matcher.addURI("app", "agent/*/call", 811); // 안심번호로 문의하기
            matcher.addURI("app", "agent/*/detail/*", 911); // 추천매물 더보기
            matcher.addURI("app", "agent/*/detail", 911); // 중개사무소 정보보기

            // Matching uses the authority and path only, so query parameters never affect which
            // case runs.
            int match = matcher.match(uri);
            Logger.d("asdf", String.format("match=%d", match));

            switch (match) {


                // The whole URI is passed as intent data, so SearchMapActivity reads its own query
                // parameters.
                case 2:
                    Intent intent = new Intent(context, SearchMapActivity.class);
                    intent.setData(uri);
                    context.startActivity(intent);
                    return true;

                case 3:
                    // The cast requires the hosting activity to be a BaseActivity. A finishing
                    // activity returns false so that nothing is started from it.
                    if (((BaseActivity) context).isFinishing()) {
                        return false;
                    }

                    int ad_id = NumberUtils.toInt(uri.getPathSegments().get(2));
                    String name = uri.getQueryParameter("name");

                    // radius가 없으면 웹에서 온 경우 바로 매물리스트를, 아니면 반경 선택 다이얼로그를 보여줌
                    if (StringUtils.isEmpty(uri.getQueryParameter("radius"))) {
                        // With no radius, a link marked from=web opens the list straight away with
                        // radius 1f; any other source shows SelectRadiusDialog so the user
                        // chooses.
                        if (StringUtils.equals(uri.getQueryParameter("from"), "web")) {

                            Intent i = new Intent(context, ListItemsAdActivity.class);
                            i.putExtra("ad_id", ad_id);
                            i.putExtra("name", uri.getQueryParameter("name"));
                            i.putExtra("radius", 1f);
                            context.startActivity(i);
                        } else {
                            new SelectRadiusDialog(context, ad_id, name).show();
                        }
                    } else {

                        Intent i = new Intent(context, ListItemsAdActivity.class);
                        i.putExtra("ad_id", ad_id);
                        i.putExtra("name", uri.getQueryParameter("name"));
                        // NumberUtils.toFloat returns 0.0f when radius is not a valid number.
                        i.putExtra("radius", NumberUtils.toFloat(uri.getQueryParameter("radius")));
                        context.startActivity(i);

                    }
                    return true;

                case 4:

                    // ListItemsAdActivity를 재활용해서 매물 리스트를 출력
                    if (uri != null) {
                        String distance = uri.getQueryParameter("distance");
                        String adId = uri.getQueryParameter("ad_id");
                        String adName = uri.getQueryParameter("name");

                        // Integer division maps distance to a position in the radius map:
                        // distance=10 gives index 1, 5 gives 0 and 12 also gives 1. A missing or
                        // non-numeric distance or ad_id makes parseInt throw, and an index outside
                        // the map throws ArrayIndexOutOfBoundsException.
                        int index = (Integer.parseInt(distance) / 5) - 1;
                        float distanceToRadius = Constants.SEARCH_SUBWAY_RADIUS_ITEMS.values().toArray(new Float[0])[index];
                        Intent i = new Intent(context, ListItemsAdActivity.class);
                        i.setData(uri);
                        i.putExtra("radius", distanceToRadius);
                        i.putExtra("ad_id", Integer.parseInt(adId));
                        i.putExtra("name", adName);

                        context.startActivity(i);
                    }

                    return true;

                // Hands the URI to ListItemsActivity as data for it to parse.
                case 44:

                    intent = new Intent(context, ListItemsActivity.class);
                    intent.setData(uri);
                    context.startActivity(intent);
                    return true;


                case 5:
                    Logger.d("detail", "WebViewSupport ITEM_DETAIL IS CALLED");
                    // Segment 1 is the id for both items/# and items2/#, e.g. items2/77 gives 77.
                    int itemId = NumberUtils.toInt(uri.getPathSegments().get(1));

                    ItemsResponse.ItemWrapper item = CACHE.getItem(itemId);
                    if (!StringUtils.equals(uri.getQueryParameter("tphone"), "true")) {
                        //T전화 매물 아닐때
                        Logger.d("detail", "is Tphone false");
                        Logger.d("detail", "item == null");
                        // Non-tphone links open the detail in a new task with CLEAR_TOP, so an
                        // existing DetailViewActivity in that task is brought forward and the
                        // screens above it are cleared.
                        Intent i = new Intent(context, DetailViewActivity.class);
                        i.putExtra("item_id", itemId);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if (StringUtils.equals(uri.getQueryParameter("tphone"), "true")) {
                            Logger.d("detail", "is Tphone true");
                            i.putExtra("tphone", true);
                        }
                        context.startActivity(i);
                    } else {
                        //T전화 매물일 때
                        Logger.d("detail", "is Tphone true");
                        // Both branches open the same screen; a cache hit supplies item.item.id,
                        // and a miss uses the id from the path. NO_HISTORY keeps this detail
                        // screen off the back stack once the user leaves it.
                        if (item != null) {
                            Logger.d("detail", "item != null");
                            Intent i = new Intent(context, DetailViewActivity.class);
                            i.putExtra("item_id", item.item.id);
                            i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.putExtra("tphone", true);
                            context.startActivity(i);
                        } else {
                            Logger.d("detail", "item == null");
                            Intent i = new Intent(context, DetailViewActivity.class);
                            i.putExtra("item_id", itemId);
                            i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.putExtra("tphone", true);
                            context.startActivity(i);
                        }
                    }
                    return true;

                case 6:

                    // Opens a fixed screen; the URI carries no data for it.
                    intent = new Intent(context, ListUserItemsZzimActivity.class);
                    context.startActivity(intent);
                    return true;

                case 7:

                    intent = new Intent(context, ListUserItemsReadActivity.class);
                    context.startActivity(intent);
                    return true;

                case 8:

                    // Falls back to 1f when radius is missing or not a number.
                    float radius = NumberUtils.toFloat(uri.getQueryParameter("radius"), 1f);

                    intent = new Intent(context, ListUserItemsAdActivity.class);
                    intent.putExtra("ad_name", uri.getQueryParameter("ad_name"));
                    // For users/7/items/ad/42 the segments are [users, 7, items, ad, 42], so
                    // user_no is 7 and ad_id is 42.
                    intent.putExtra("user_no", NumberUtils.toInt(uri.getPathSegments().get(1)));
                    intent.putExtra("ad_id", NumberUtils.toInt(uri.getPathSegments().get(4)));
                    intent.putExtra("radius", radius);

                    context.startActivity(intent);
                    return true;

                case 9:
                    // For items/55/images/3?size=5, galleryItemId is 55 and index is 3; the viewer
                    // gets five URLs, for images 1 to 5, and opens at position 2.
                    int galleryItemId = Integer.parseInt(uri.getPathSegments().get(1));
                    int index = Integer.parseInt(uri.getPathSegments().get(3));

                    String size = uri.getQueryParameter("size");

                    // A missing or empty size means a single image; a non-numeric size makes
                    // parseInt throw.
                    if (TextUtils.isEmpty(size)) {
                        size = "1";
                    }

                    int numSize = Integer.parseInt(size);

                    // The empty arrays only give toArray the element type; toArray allocates
                    // arrays of the list's length.
                    String[] imgs = new String[0];
                    String[] titles = new String[0];

                    List<String> urls = new ArrayList<>();
                    List<String> titleList = new ArrayList<>();

                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                    // screen height in pixels divided by density, i.e. in dp
                    int height = (int) (displayMetrics.heightPixels / displayMetrics.density);

                    for (int i = 0; i < numSize; i++) {

                        // Image numbers passed to getImageUrl are one-based, 1 to numSize, and
                        // every title is an empty string.
                        String url = Helper.getImageUrl(galleryItemId, 0, height, i + 1);
                        urls.add(url);
                        titleList.add("");
                    }

                    intent = new Intent(context, ImageViewerActivity.class);
                    intent.putExtra("urls", urls.toArray(imgs));
                    intent.putExtra("titles", titleList.toArray(titles));
                    intent.putExtra("position", index - 1 /*0 based*/);
                    // SINGLE_TOP reuses an ImageViewerActivity already at the top instead of
                    // stacking a second one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    context.startActivity(intent);
                    return true;

                case 10:

                    intent = new Intent(context, SearchOfficetelMapActivity.class);
                    // The Uri goes in as a Parcelable extra named "uri", not as intent data, so
                    // the activity must read that extra.
                    intent.putExtra("uri", uri);
                    context.startActivity(intent);
                    return true;

                case 11:

                    // Only a DetailViewActivity host reacts; from any other activity the link is
                    // still consumed (true) and nothing happens.
                    if (context instanceof DetailViewActivity) {
                        ((DetailViewActivity) context).onReportButtonClick();
                    }
                    return true;

                case 12:

                    // Without fine-location permission the map is not opened on this tap; a
                    // permission request with code 100 goes to the hosting activity instead. A
                    // missing lat or lng makes parseDouble throw.
                    if (Helper.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {


                        // Altatec analytics
                        AltatecAnalytics.sendScreenClickEvent(context, "지도보기","",null);

                        // 지도보기 기본 이벤트 발송
                        AnalyticsManager.sendEvent(context, "매물상세", "지도보기", "", 1);

                        Intent mapIntent = new Intent(context, DetailMapActivity.class);
                        // Position 0 opens DetailMapActivity on the map tab; route 311 passes 1
                        // for the road view.
                        mapIntent.putExtra("position", 0);
                        mapIntent.putExtra("point",
                                new LatLng(Double.parseDouble(uri.getQueryParameter("lat")), Double.parseDouble(uri.getQueryParameter("lng"))));
                        mapIntent.putExtra("addr", uri.getQueryParameter("addr"));
                        context.startActivity(mapIntent);
                        Helper.setActivityTransitionModalUp(context);
                    } else {
                        Helper.requestPermission(context, Manifest.permission.ACCESS_FINE_LOCATION, 100);
                    }
                    return true;

                case 311:

                    // Same permission gate and lat/lng parsing as route 12, but it opens the road
                    // view tab.
                    if (Helper.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        AltatecAnalytics.sendScreenClickEvent(context, "로드뷰보기","",null);

                        // 로드뷰보기 기본 이벤트 발송
                        AnalyticsManager.sendEvent(context, "매물상세", "로드뷰보기", "", 1);

                        Intent roadIntent = new Intent(context, DetailMapActivity.class);
                        roadIntent.putExtra("position", 1);
                        roadIntent.putExtra("point",
                                new LatLng(Double.parseDouble(uri.getQueryParameter("lat")), Double.parseDouble(uri.getQueryParameter("lng"))));
                        roadIntent.putExtra("addr", uri.getQueryParameter("addr"));
                        context.startActivity(roadIntent);
                        Helper.setActivityTransitionModalUp(context);
                    } else {
                        Helper.requestPermission(context, Manifest.permission.ACCESS_FINE_LOCATION, 100);
                    }


                    return true;

                // There is no break or return, so after the push analytics event control falls
                // through into case 411 and also opens SplashActivity.
                case 412: // push

                    // Altatec Push analytics
                    AltatecAnalytics.sendPushClickEvent(context, "igaworks", null);

                case 411: // main

                    Intent i = new Intent(context, SplashActivity.class);
                    i.setData(uri);
                    context.startActivity(i); // pass the uri on to SplashActivity

                    return true;

                case 444:

                    // Each of local1, local2 and local3 becomes an extra only when present.
                    // getQueryParameter already decodes, and Uri.decode decodes again, so a value
                    // sent as %2520 arrives as a space.
                    if (uri != null) {
                        Intent local_intent = new Intent(context, ListLocalItemsActivity.class);
                        local_intent.setData(uri);
                        String local1 = uri.getQueryParameter("local1");
                        String local2 = uri.getQueryParameter("local2");
                        String local3 = uri.getQueryParameter("local3");
                        if (local1 != null) {
                            local1 = Uri.decode(local1);
                            local_intent.putExtra("local1", local1);
                        }
                        if (local2 != null) {
                            local2 = Uri.decode(local2);
                            local_intent.putExtra("local2", local2);
                        }
                        if (local3 != null) {
                            local3 = Uri.decode(local3);
                            local_intent.putExtra("local3", local3);
                        }
                        context.startActivity(local_intent);
                    }
                    return true;

                case 511:

                    // The location query parameter is passed under the extra name geohash.
                    context.startActivity(new Intent(context, RegisterAgentListActivity.class).putExtra("geohash", uri.getQueryParameter("location")));
                    return true;

                case 611:
                    // The result for request code 1000 goes to the hosting activity's
                    // onActivityResult.
                    context.startActivityForResult(new Intent(context, RegisterAddrSearchActivity.class), 1000);

                    return true;

                case 711:
                    AltatecAnalytics.sendScreenClickEvent(context, "실거래가확인", "",null);

                    // When the external app is installed it is launched with ACTION_SEND and
                    // text/plain plus the lot-number extras below; otherwise its store page is
                    // opened.
                    if (appInstalledOrNot(context, "kr.co.kba")) {

                        // 실거래가 기본 이벤트
                        AnalyticsManager.sendEvent(context, "매물상세", "실거래가 확인", "", 1);

                        // Executing App
                        Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage("kr.co.kba");
                        LaunchIntent.setAction(Intent.ACTION_SEND);

                        // 값이 없으면 "0"을 넘김
                        String pnu = null;
                        String bonbun = null;
                        String bubun = null;
                        String intentType = null;

                        // A missing bjd_code becomes "0".
                        if (uri.getQueryParameter("bjd_code") == null) {
                            pnu = "0";
                        } else {
                            pnu = uri.getQueryParameter("bjd_code");
                        }
                        String reg = null;
                        String eub = null;

                        // A code of at least ten characters is split into its first five and next
                        // five characters, e.g. 1234567890 gives reg 12345 and eub 67890; anything
                        // shorter, including the "0" default, sends "0" for both.
                        if (pnu.length() < 10) {
                            reg = "0";
                        } else {
                            reg = pnu.substring(0, 5);
                        }
                        if (pnu.length() < 10) {
                            eub = "0";
                        } else {
                            eub = pnu.substring(5, 10);
                        }

                        // bonbun_code, bubun_code and intent_type each default to "0" and go out
                        // as intent_bunji, intent_ho and intent_type.
                        if (uri.getQueryParameter("bonbun_code") == null) {
                            bonbun = "0";
                        } else {
                            bonbun = uri.getQueryParameter("bonbun_code");
                        }
                        String bunji = bonbun;

                        if (uri.getQueryParameter("bubun_code") == null) {
                            bubun = "0";
                        } else {
                            bubun = uri.getQueryParameter("bubun_code");
                        }
                        String ho = bubun;

                        if (uri.getQueryParameter("intent_type") == null) {
                            intentType = "0";
                        } else {
                            intentType = uri.getQueryParameter("intent_type");
                        }
                        String typeCode = intentType;

                        LaunchIntent.putExtra("intent_reg", reg);
                        LaunchIntent.putExtra("intent_eub", eub);
                        LaunchIntent.putExtra("intent_bunji", bunji);
                        LaunchIntent.putExtra("intent_ho", ho);
                        LaunchIntent.putExtra("intent_type", typeCode);
                        LaunchIntent.setType("text/plain");
                        Logger.d("asdf", "true");
                        context.startActivity(LaunchIntent);
                        Logger.d("asdf", "a = " + reg + ", b = " + eub + ", c = " + bunji + ", d = " + ho);


                    } else {
                        // Executing App Store

                        Logger.d("asdf", "false");
                        // The market: scheme is tried first; if no app handles it,
                        // ActivityNotFoundException leads to the same page over https in a
                        // browser.
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=kr.co.kba")));
                        } catch (ActivityNotFoundException anfe) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=kr.co.kba")));
                        }
                    }

                    return true;

                case 811:
                    // The hosting activity must be a DetailViewActivity for the dialog to appear;
                    // otherwise the link is consumed without effect.
                    if (context instanceof DetailViewActivity) {

                        AltatecAnalytics.sendScreenClickEvent(context, "안심번호로 문의하기");

                        ((DetailViewActivity) context).showAltatecDialog();
                    }

                    return true;

                case 911: // detail
                    intent = new Intent(context, AgentDetailActivity.class);

                    String isAction = null;

                    if (uri != null) {
                        isAction = uri.getQueryParameter("action");
                    }

                    if (uri != null) {
                        // userNo is put as the raw String from segment 1, unlike agentNo, which is
                        // an int. For agent/12/detail/34 the segments are [agent, 12, detail, 34]:
                        // userNo "12", agentNo 34. Without the fourth segment agentNo is 0.
                        intent.putExtra("userNo", uri.getPathSegments().get(1));

                        // agent/*/detail has no agent id segment
                        String agentIdString = uri.getPathSegments().size() > 3 ? uri.getPathSegments().get(3) : null;
                        if (agentIdString != null) {
                            intent.putExtra("agentNo", NumberUtils.toInt(agentIdString));
                        } else {
                            intent.putExtra("agentNo", 0);
                        }

                        // A missing action or the text "false" opens agent info; any other value,
                        // such as "true", opens the recommended-items view with isRecommendTop
                        // true.
                        if (isAction == null || StringUtils.equals(isAction, "false")) {

                            AltatecAnalytics.sendScreenClickEvent(context, "중개사무소 정보보기", "", null);

                            intent.putExtra("isRecommendTop", false);
                        } else {

                            AltatecAnalytics.sendScreenClickEvent(context, "추천매물 더보기", "", null);

                            intent.putExtra("isRecommendTop", true);
                        }
                    }

                    // Request code 911 sends the result back to the hosting activity.
                    context.startActivityForResult(intent, 911);
                    return true;

                case 9999: // 안심중개사
                    // A finishing activity cannot show the dialog fragment, so false is returned;
                    // the cast below requires an AppCompatActivity host.
                    if (context.isFinishing()) {
                        return false;
                    }

                    TrustAgentDialogFragment.showDialog((AppCompatActivity) context, false);


                    AltatecAnalytics.sendDialogShowEvent(context, "안심중개사 안내", null);

                    return true;

                case 10000:

                    // Returns false for a finishing activity, before any analytics or dialog work.
                    if (context.isFinishing()) {
                        return false;
                    }

                    AltatecAnalytics.sendScreenClickEvent(context, "360VR", "",null);

                    if (uri.getQueryParameterNames() != null) {
                        for (String key : uri.getQueryParameterNames()) {
                            Logger.d(TAG, String.format("%s=%s", key, uri.getQueryParameter(key)));
                        }
                    }

                    // Below API 19 only a toast is shown and the link is still consumed.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

                        Toast.makeText(context, "360 VR은 현재 단말에서 지원되지 않습니다. 안드로이드 4.4 버전 이상의 단말에서 사용가능합니다.", Toast.LENGTH_LONG).show();
                        return true;
                    }

                    // btn_1 is the cancel button (first label) and btn_2 the confirm button
                    // (second label) of the custom dialog view.
                    View v = Helper.createRegisterRoomDialogView(context, "", "3G/4G 환경에서는 데이터 통화료가 부과될 수 있습니다. Wi-Fi 연결이 가능한 곳에서 이용해주세요!", null, new String[]{"취소", "확인"});
                    View left = v.findViewById(R.id.btn_1);
                    View right = v.findViewById(R.id.btn_2);

                    left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (alertDialog != null) {
                                alertDialog.dismiss();
                            }
                        }
                    });

                    // uri is reassigned earlier in this method, so it is not effectively final;
                    // this final copy lets the anonymous listener capture it.
                    final Uri finalUri = uri;
                    right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The danji id comes from the hosting activity's intent extra and
                            // stays 0 when it is absent.
                            int area_danji_id = 0;

                            AltatecAnalytics.sendScreenClickEvent(context, "확인", "360VR",null);

                            if (context.getIntent() != null) {
                                area_danji_id = context.getIntent().getIntExtra("area_danji_id", 0);
                            }

                            Intent intent = new Intent(context, APTVRActivity.class);
                            intent.putExtra("area_danji_id", area_danji_id);
                            // url and title come from the link's own query, and a missing
                            // parameter gives a null extra.
                            intent.putExtra("url", finalUri != null ? finalUri.getQueryParameter("url") : "");
                            intent.putExtra("title", finalUri != null ? finalUri.getQueryParameter("title") : "");
                            context.startActivity(intent);

                            // The dialog is dismissed only after APTVRActivity is started.
                            if (alertDialog != null) {
                                alertDialog.dismiss();
                            }

                            // The report is sent with an empty callback, and any exception is
                            // swallowed so it cannot undo the navigation that already happened.
                            try {
                                ApiClient.getApiService(true).patternDanji(new Settings(context).uuid(), Integer.toString(area_danji_id), "360VR", ApiClient.CALLBACK_EMPTY);
                            } catch (Exception e) {

                            }
                        }
                    });

                    // Stored before show() so that the button listeners, which read the static
                    // field at click time, dismiss this dialog.
                    alertDialog = new AlertDialog.Builder(context).setView(v).create();
                    alertDialog.show();
                    return true;

                // 로드뷰보기
                // apt/#/roadview
                case 10003:

                    // Parsing and launching are inside one try block: a missing or bad lat or lng
                    // shows a toast instead of crashing, and true is still returned.
                    try {
                        if (context.getIntent() != null) {
                            int area_danji_id = context.getIntent().getIntExtra("area_danji_id", 0);
                            AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세", "로드뷰", "" + area_danji_id, 1);
                        } else {
                            AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세", "로드뷰", "", 1);
                        }

                        final String title = "위치보기";

                        String lat = uri.getQueryParameter("lat");
                        String lng = uri.getQueryParameter("lng");
                        String pan = uri.getQueryParameter("pan");
                        String zoom = uri.getQueryParameter("zoom");
                        // This replaces the value read on the line above, so the zoom extra is
                        // always "-3" and the zoom != null check below always passes.
                        zoom = "-3";
                        String tilt = uri.getQueryParameter("tilt");

                        LatLng point = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                        Intent roadIntent = new Intent(context, DetailMapActivity.class);
                        roadIntent.putExtra("point", point);
                        roadIntent.putExtra("addr", title);
                        roadIntent.putExtra("position", 1); // 0: map, 1: roadview
                        roadIntent.putExtra("from", "apt");

                        // pan and tilt become extras only when the link carries them.
                        if (pan != null) {
                            roadIntent.putExtra("pan", pan);
                        }

                        if (zoom != null) {
                            roadIntent.putExtra("zoom", zoom);
                        }

                        if (tilt != null) {
                            roadIntent.putExtra("tilt", tilt);
                        }
                        context.startActivity(roadIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "로드뷰를 가져올 수 없습니다.", Toast.LENGTH_SHORT).show();
                    }
                    return true;

                case 10004: // 아파트정보수정요청

                    // For apt/15/support the segments are [apt, 15, support], so apt_id is 15;
                    // toInt gives 0 for text that is not a number.
                    int apt_id1 = NumberUtils.toInt(uri.getPathSegments().get(1));
                    String title = uri.getQueryParameter("title");

                    AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세", "수정요청", "" + apt_id1, 1);

                    Intent aptInfoModifyIntent = new Intent(context, APTInfoModificationActivity.class);
                    aptInfoModifyIntent.putExtra("title", title);
                    aptInfoModifyIntent.putExtra("apt_id", apt_id1);
                    context.startActivity(aptInfoModifyIntent);
                    return true;

                case 10005:
                    // Only echoes the full URI in a toast; no screen is opened.
                    Toast.makeText(context, uri.toString(), Toast.LENGTH_SHORT).show();
                    return true;

                // apt/#/room_types/#/image
                case 10006:
                    // The apt id stays a String, and both the numeric and the "*" room-type
                    // patterns reach this case. The analytics label depends on which activity
                    // hosts the page.
                    String aptID = uri.getPathSegments().get(1);
                    String floorPlanTitle = uri.getQueryParameter("title");
                    String url = uri.getQueryParameter("url");

                    if (context instanceof APTFloorPlansDetailActivity) {
                        AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세", "면적유형상세-평면도", "" + aptID, 1);
                    } else if (context instanceof APTItemDetailActivity) {
                        AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세", "매물상세-평면도", "" + aptID, 1);
                    } else {
                        AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세", "수집안함-평면도", "" + aptID, 1);
                    }

                    Intent imageActivityIntent = new Intent(context, APTFloorPlanImageActivity.class);
                    imageActivityIntent.putExtra("title", floorPlanTitle);
                    imageActivityIntent.putExtra("url", url);
                    imageActivityIntent.putExtra("apt_id", aptID);
                    context.startActivity(imageActivityIntent);
                    Helper.setActivityTransitionModalUp(context);
                    return true;

                case 10007: // 아파트정보수정요청
                    // Only an APTItemDetailActivity host triggers the report, using its aptId
                    // extra (default 0); other hosts consume the link silently.
                    if (context instanceof APTItemDetailActivity) {
                        int value = context.getIntent().getIntExtra("aptId", 0);

                        AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세", "매물상세-정보수정요청", "" + value, 1);
                        ((APTItemDetailActivity) context).onReportButtonClick();
                    }
                    return true;

                case 10008: // 아파트중개무소위치보기
                    // Only echoes the full URI in a toast.
                    Toast.makeText(context, uri.toString(), Toast.LENGTH_SHORT).show();
                    return true;

                case 10009: // 거주민리뷰 상세
                    // For apt/8/review/21 the segments are [apt, 8, review, 21]: segment 1 goes
                    // out as area_danji_id and segment 3 as post_id; a non-numeric segment makes
                    // parseInt throw.
                    int review_id = Integer.parseInt(uri.getPathSegments().get(1));
                    int post_id = Integer.parseInt(uri.getPathSegments().get(3));

                    Intent reviewDetailIntent = new Intent(context, APTReviewDetailActivity.class);
                    reviewDetailIntent.putExtra("area_danji_id", review_id);
                    reviewDetailIntent.putExtra("post_id", post_id);
                    context.startActivity(reviewDetailIntent);
                    return true;


                // 지도보기
                // apt/#/mapview
                case 10012:

                    // As in route 10003, any failure, such as a missing lat or lng, is caught and
                    // shown as a toast, and the link is still consumed.
                    try {
                        if (context.getIntent() != null) {
                            int area_danji_id = context.getIntent().getIntExtra("area_danji_id", 0);

                            AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세", "지도", "" + area_danji_id, 1);
                        } else {
                            AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세", "지도", "", 1);
                        }

                        // Altatec analytics
                        AltatecAnalytics.sendScreenClickEvent(context, "중개사무소 위치보기");

                        final String mapTitle = "위치보기";

                        String lat = uri.getQueryParameter("lat");
                        String lng = uri.getQueryParameter("lng");

                        LatLng point = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                        Intent mapIntent = new Intent(context, DetailMapActivity.class);
                        mapIntent.putExtra("point", point);
                        mapIntent.putExtra("addr", mapTitle);
                        mapIntent.putExtra("position", 0); // 0: map, 1: roadview
                        mapIntent.putExtra("from", "apt");

                        context.startActivity(mapIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "위치정보를 가져올 수 없습니다.", Toast.LENGTH_SHORT).show();
                    }
                    return true;


                // 거주민 리뷰 작성완료
                case 10013:

                    // Stays 0 when the hosting activity has no intent or no area_danji_id extra.
                    int reviewedDanjiId = 0;

                    if (context.getIntent() != null) {
                        reviewedDanjiId = context.getIntent().getIntExtra("area_danji_id", 0);

                        AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세", "거주민리뷰-작성완료", "" + reviewedDanjiId, 1);
                    } else {
                        AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세", "거주민리뷰-작성완료", "", 1);
                    }

                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "APT_Review");
                    // A Firebase event is logged with content type APT_Review, as well as the
                    // AnalyticsManager event above.
                    analytics.logEvent("zb_process_success", bundle);

                    // Closes the hosting activity, so the review page ends once it reports
                    // completion.
                    context.finish();
                    return true;

                case 10014:

                    int id = 0;

                    // The event label is the same whichever activity hosts the page; only the
                    // value varies, between the area_danji_id extra (default 0) and an empty
                    // string when there is no intent.
                    if (context.getIntent() != null) {
                        id = context.getIntent().getIntExtra("area_danji_id", 0);

                        if (context instanceof APTFloorPlansDetailActivity) {
                            AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세", "매물상세-직방시세", "" + id, 1);
                        } else if (context instanceof APTItemDetailActivity) {
                            AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세", "매물상세-직방시세", "" + id, 1);
                        } else {
                            AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세", "매물상세-직방시세", "" + id, 1);
                        }
                    } else {
                        AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세", "매물상세-직방시세", "", 1);
                    }


                    Intent zbPriceIntent = new Intent(context, APTZBPriceActivity.class);
                    context.startActivity(zbPriceIntent);
                    Helper.setActivityTransitionModalUp(context);
                    return true;

                case 10015: // 아파트 상세
                    // Nothing is opened without danji_id, and a non-numeric value makes parseInt
                    // throw.
                    if (uri != null && uri.getQueryParameter("danji_id") != null) {
                        int danjiId = Integer.parseInt(uri.getQueryParameter("danji_id"));

                        Intent aptDetailIntent = new Intent();
                        aptDetailIntent.setClass(context, APTDetailActivity.class);
                        aptDetailIntent.putExtra("area_danji_id", danjiId);
                        context.startActivity(aptDetailIntent);
                    }
                    return true;

                case 10016: // 단지 걷기
                    if (uri != null && uri.getQueryParameter("danji_id") != null) {

                        // Altatec analytics
                        AltatecAnalytics.sendScreenClickEvent(context, "단지 걷기");

                        int danjiId = Integer.parseInt(uri.getQueryParameter("danji_id"));

                        Intent detailViewListIntent = new Intent(context, AptDetailViewListActivity.class);
                        // The danji id is passed under the extra name aptId.
                        detailViewListIntent.putExtra("aptId", danjiId);
                        context.startActivity(detailViewListIntent);
                        Helper.setActivityTransitionModalUp(context);
                    }
                    return true;

                case 10017: // 전체 매물 보기
                    // Runs only with a non-empty danji_id and a present room_type_id; a
                    // non-numeric room_type_id still makes parseInt throw.
                    if (uri != null && uri.getQueryParameter("danji_id") != null
                            && !uri.getQueryParameter("danji_id").isEmpty()
                            && uri.getQueryParameter("room_type_id") != null) {

                        // Altatec analytics
                        AltatecAnalytics.sendScreenClickEvent(context, "매물전체보기","",null);

                        int danjiId = Integer.parseInt(uri.getQueryParameter("danji_id"));
                        int type = Integer.parseInt(uri.getQueryParameter("room_type_id"));

                        Intent itemListIntent = new Intent(context, APTItemListMoreActivity.class);
                        itemListIntent.putExtra("id", danjiId);
                        itemListIntent.putExtra("type", type);
                        // filter_none is set to true on every item list opened from this route.
                        itemListIntent.putExtra("filter_none", true);
                        context.startActivity(itemListIntent);
                        Helper.setActivityTransitionModalUp(context);
                    }
                    return true;

                case 10018: // 직방시세 안내 팝업
                    // Only an analytics event is sent here; the page is expected to show the popup
                    // itself.
                    AltatecAnalytics.sendDialogShowEvent(context, "해당 면적 직방시세", null);
                    return true;

                case 10019: // 실거래가 안내 팝업
                    // As with 10018, this case only logs the popup display.
                    AltatecAnalytics.sendDialogShowEvent(context, "해당 면적 월평균 실거래가", null);

                    return true;

                case 10020: // 아파트 매물 상세
                    if (uri != null && uri.getQueryParameter("item_id") != null) {
                        // Only item_id is checked. A missing apt_id or idx makes parseInt throw,
                        // and idx is sent as the list position in the analytics event.
                        int apt_item_id = Integer.parseInt(uri.getQueryParameter("item_id"));
                        String roomTypeName = uri.getQueryParameter("name");
                        String grossArea = uri.getQueryParameter("grossArea");
                        int apt_id = Integer.parseInt(uri.getQueryParameter("apt_id"));
                        String idx = uri.getQueryParameter("idx");

                        String itemName = String.format("%sm² / %s", grossArea, roomTypeName);
                        // Altatec analytics
                        AltatecAnalytics.sendScreenListClick(context, "해당 면적유형 매물", Integer.parseInt(idx), null);
                        Intent itemDetailIntent = new Intent(context, APTItemDetailActivity.class);
                        itemDetailIntent.putExtra("item_id", apt_item_id);
                        itemDetailIntent.putExtra("apt_id", apt_id);
                        context.startActivity(itemDetailIntent);
                    }
                    return true;


                default:
                    // Unmatched codes, including NO_MATCH (-1), leave the switch and reach the
                    // false return below.
                    break;
            }

            // False tells shouldOverrideUrlLoading that no route handled the link, so its own
            // remaining checks run.
            return false;
        }

    }
}
