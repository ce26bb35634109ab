/*
 * Shows one room listing in a React Native view and handles the native actions that view calls
 * back into: contact, report, maps, images, agent pages and toggling zzim. onCreate binds views,
 * initToolbar takes the shared ReactInstanceManager and sets up the menu, and loadItem fetches the
 * item named by the "item_id" extra. bindItem then stores the wrapper, starts the React app with
 * the JSON as props, records the view and starts a self-repeating title refresh. Most actions read
 * the stored itemWrapper and do nothing or fail until bindItem has run. The single resultIntent
 * collects the "read_item", "item" and "read_ids" extras that go back to the caller.
 */
package com.galrovia.jikbang4a.app.activity.item.detail;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.os.AsyncTaskCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.MainApplication;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.models.NudgeResponse;
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.app.network.ApiClient2;
import com.galrovia.jikbang4a.app.network.apis.ApiService;
import com.galrovia.jikbang4a.app.network.apis.ApisService;
import com.galrovia.jikbang4a.app.network.exc.RetrofitException;
import com.galrovia.jikbang4a.app.network.exc.models.BaseError;
import com.galrovia.jikbang4a.app.activity.common.ImageViewerActivity;
import com.galrovia.jikbang4a.app.activity.account.AccountSignUpActivity;
import com.galrovia.jikbang4a.app.view.AltatecDialog;
import com.galrovia.jikbang4a.app.view.ZzimPopupView;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.item.EntryRoute;
import com.galrovia.jikbang4a.app.activity.item.ItemType;
import com.galrovia.jikbang4a.app.activity.ZBDialog;
import com.galrovia.jikbang4a.app.ui.room.dialog.LoginDialogHelper;
import com.galrovia.jikbang4a.firebase.ConfigKeySet;
import com.galrovia.jikbang4a.realm.ItemDAO;
import com.galrovia.jikbang4a.support.AppConstants;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.ContactMessageHelper;
import com.galrovia.jikbang4a.support.EventTracker;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.NudgeManager;
import com.galrovia.jikbang4a.support.UserSession;
import com.galrovia.jikbang4a.support.ZzimPromptHelper;
import com.galrovia.jikbang4a.support.util.BundleUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.altatec.analytics.AltatecAnalytics;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.apache.commons.lang3.SerializationUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 원룸 매물 정보 상세보기 액티비티
 *
 */
public class DetailViewActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {
    /**
     * Tag passed to every Logger and Log call in this class.
     */
    public static final String TAG = DetailViewActivity.class.getSimpleName();

    /**
     * Hosts the "OneRoomDetail" React application; bindItem sets it fully transparent and it only
     * becomes visible when the fade-in in showContentWithAnimation ends.
     */
    @BindView(R.id.container)
    ReactRootView container;
    /**
     * Parent view in which ZzimPopupView is shown after a successful add.
     */
    @BindView(R.id.frameLayout)
    android.widget.FrameLayout frameLayout;
    /**
     * Loading indicator, hidden only at the end of the fade-in animation.
     */
    @BindView(R.id.loading)
    ImageView loading;
    /**
     * Container handed to NudgeManager when a nudge response says a nudge should be shown.
     */
    @BindView(R.id.nudge_placeholder)
    android.widget.FrameLayout placeHolder;

    /**
     * Most recently started zzim request; toggleZzim cancels it before starting a new one, so only
     * the latest request can update the screen.
     */
    AsyncTask<Void, Void, Response> zzimTask;
    Thread loadingThread;
    /**
     * Shared React host taken from MainApplication in initToolbar; it may be null, so every
     * lifecycle forward and the React start in bindItem check it first.
     */
    ReactInstanceManager reactInstanceManager;
    /**
     * Drives the repeating contact-title refresh; scheduleTitleRefresh replaces it on each round
     * and onDestroy clears it so no refresh fires after the activity is gone.
     */
    Handler handler;
    /**
     * Label of the contact button, computed from displayedTime in bindItem and recomputed on each
     * refresh; contactViaTitleNudge also sends it as an analytics label.
     */
    String contactMessageTitle;
    /**
     * Id of the bound item, set as the last step of bindItem and passed to showNudge; it stays 0
     * before binding.
     */
    private int itemId;
    /**
     * Route the screen was opened from, read from the intent in sendAnalyticEvents2; a NUDGE route
     * switches the nudge to scenario 2.
     */
    private EntryRoute entryRoute;
    /**
     * Built from the scenario number in showNudge, before the nudge request returns; read by the
     * two contactVia methods.
     */
    private String nudgeKey;
    UserSession session;
    /**
     * Time that the next title refresh targets; scheduleTitleRefresh moves it forward before each
     * wait.
     */
    String currentTime;
    /**
     * Time that the currently shown contact title is based on; it catches up with currentTime only
     * when a refresh fires.
     */
    String displayedTime;
    /**
     * Bound listing; null until bindItem, and toggleZzim flips its is_zzim flag in place after a
     * successful request.
     */
    private ItemsResponse.ItemWrapper itemWrapper;
    /**
     * One Intent reused for every setResult call, so extras from reading, zzim changes and agent
     * results add up instead of replacing each other.
     */
    private Intent resultIntent = new Intent();
    /**
     * Pending item request; unsubscribed in onDestroy so a late response cannot bind into a
     * destroyed activity.
     */
    private Subscription itemSubscription;

    /**
     * 이미지 URL과 그 순서 (템플릿의 image_urls)
     */
    public static class ImageData implements Serializable {
        public String url;
        public int index;

        public ImageData(String url, int index) {
            this.url = url;
            this.index = index;
        }
    }

    ItemsResponse.ItemWrapper getItemWrapper() {
        return itemWrapper;
    }

    /**
     * Only place itemWrapper is assigned; bindItem calls it with the first element of the
     * response.
     */
    void applyWrapper(ItemsResponse.ItemWrapper wrapper) {
        itemWrapper = wrapper;
    }

    /**
     * 매물 등록자에게 문의 메시지 보내기
     */
    void openContactMessage() {
        // Does nothing until an item is bound; otherwise opens SendMessageActivity with the
        // poster's name, the item id, the direct flag and the whole wrapper.
        ItemsResponse.ItemWrapper wrapper = getItemWrapper();
        if (wrapper == null || wrapper.item == null) {
            return;
        }
        Intent intent = new Intent(this, SendMessageActivity.class);
        intent.putExtra("user_name", wrapper.item.user_name);
        intent.putExtra("item_id", wrapper.item.id);
        // Boolean.TRUE.equals turns a null is_direct into false instead of failing on unboxing.
        intent.putExtra("is_direct", Boolean.TRUE.equals(wrapper.item.is_direct));
        intent.putExtra("item", wrapper);
        startActivity(intent);
    }

    /**
     * Same action as openContactMessage, kept as a separate entry point for the title-button path.
     */
    void openContactMessageTitle() {
        openContactMessage();
    }

    /**
     * 안심번호로 문의하기 (WebViewSupport의 문의 링크)
     */
    public void showAltatecDialog() {
        // Routes the inquiry link to the message screen, the same as openContactMessage.
        openContactMessage();
    }

    /**
     * 신고하기 (WebViewSupport의 신고 링크): 선택한 내용을 신고하고 신고한 방으로 저장한다.
     */
    public void onReportButtonClick() {
        // The wrapper is captured as final so the dialog listener reports the item that was shown
        // when the dialog opened.
        final ItemsResponse.ItemWrapper wrapper = getItemWrapper();
        if (wrapper == null || wrapper.item == null) {
            return;
        }
        AltatecAnalytics.sendScreenClickEvent(this, "신고하기", "", null);
        String[] sels = {"방이 나갔음", "표시된 정보와 다름"};
        AltatecDialog dialog = new AltatecDialog(this, 3, "신고하기", "", new String[]{"중개사로부터 안내 받은 내용을 알려주세요.", "직방에 바로 반영하겠습니다."}, sels, null, null,
                new AltatecDialog.OnDialogCloseListener() {
                    @Override
                    public void onReportRequest(String sel_txt) {
                        // A null selection means the dialog closed without a choice, so nothing is
                        // saved or sent.
                        if (sel_txt == null) {
                            return;
                        }
                        // Stored locally before the network call, so the room is kept as reported
                        // even if sending fails.
                        ItemDAO.saveReport(wrapper);
                        // The first option ("방이 나갔음") is sent as "1"; any other selection is sent
                        // as "2".
                        sendReport(wrapper.item.id, TextUtils.equals("방이 나갔음", sel_txt) ? "1" : "2");
                    }
                });
        dialog.show();
    }

    /**
     * Sends the report on an AsyncTask background thread; failures are only logged and nothing
     * reports back to the UI.
     */
    void sendReport(final int item_id, final String option2) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The installed version name goes with the report; if the package lookup
                    // fails, the report is not sent.
                    String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    ApiClient.createApiService(false).report(item_id, false, "1", option2, getPackageName(), version, settings.getUserToken(), null, settings.uuid());
                } catch (PackageManager.NameNotFoundException e) {
                    AppUtils.logError(e);
                } catch (RetrofitError e) {
                    AppUtils.logError(e);
                }
                return null;
            }
        }.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound and the session created before initToolbar and loadItem, because the
        // response callbacks use container, session and the React manager that initToolbar
        // fetches.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_view);
        ButterKnife.bind(this);
        session = new UserSession(this);

        initToolbar();
        loadItem();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards host resume to React Native so the JS side knows this activity is in the
        // foreground.
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Interrupts the loading thread when the screen is no longer visible, unless it is already
        // interrupted.
        if (loadingThread != null && !loadingThread.isInterrupted()) {
            loadingThread.interrupt();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling the item request first keeps bindItem from running while the views below are
        // torn down.
        if (itemSubscription != null) {
            itemSubscription.unsubscribe();
        }

        if (container != null) {
            // Unmounts the React app before telling the host this activity is destroyed.
            container.unmountReactApplication();
        }
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
        }

        if (handler != null) {
            // Drops any pending title refresh so its runnable never touches the destroyed
            // activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG, String.format(Locale.KOREA, "onActivityResult requestCode=%d resultCode=%d data=%s", requestCode, resultCode, data));
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 100 opens the item's map; random_location must be "lat,lng", e.g.
                // "37.5,127.0" gives latitude 37.5 and longitude 127.0, and any other shape throws
                // while parsing.
                case 100:
                    // 지도 액티비티 진입
                    ItemsResponse.ItemWrapper wrapper = getItemWrapper();
                    if (wrapper != null && wrapper.item != null) {
                        double lattude = Double.parseDouble(wrapper.item.random_location.split(",")[0]);
                        double longitude = Double.parseDouble(wrapper.item.random_location
                            .split(",")[1]);

                        Intent intent = new Intent(this, DetailMapActivity.class);
                        intent.putExtra("position", 0);
                        intent.putExtra("point", new LatLng(lattude, longitude));
                        intent.putExtra("addr", wrapper.item.address1);
                        startActivity(intent);
                    }
                    break;

                // Request code 911 comes from openAgentDetailActivity and carries the ids the
                // agent screen marked as read.
                case 911:
                    if (data != null && data.hasExtra("read_ids")) {
                        try {
                            // The serialize and deserialize round trip makes a deep copy, which is
                            // then put into a HashSet on resultIntent for this activity's own
                            // caller.
                            Collection readIds = (Collection) SerializationUtils.deserialize(
                                    SerializationUtils.serialize(data.getSerializableExtra("read_ids")));
                            // Any failure in the copy is swallowed, so the result stays as it was
                            // before.
                            setResult(Activity.RESULT_OK, resultIntent.putExtra("read_ids", new HashSet(readIds)));
                        } catch (Exception e) {
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            onBackPressed();
        }
    }


    /**
     * Also fetches the React manager, which may be null; the title stays at the loading text until
     * bindItem replaces it with the address.
     */
    void initToolbar() {
        reactInstanceManager = MainApplication.Companion.getReactInstanceManager();
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            toolbar.inflateMenu(R.menu.detail);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.share: {
                            ItemsResponse.ItemWrapper wrapper = getItemWrapper();
                            // Sharing only works once an item is bound; before that the click is
                            // consumed and does nothing.
                            if (wrapper != null && wrapper.item != null) {

                                // 공유하기 이벤트 전송
                                AltatecAnalytics.sendScreenClickEvent(
                                        DetailViewActivity.this,
                                        "",
                                        "",
                                        null
                                );
                                EventTracker.trackEvent(
                                        DetailViewActivity.this,
                                        "",
                                        "",
                                        "",
                                        1L
                                );

                                // Share link made from the base URL and the item id, e.g. id 123
                                // gives baseUrl + "/items2/123".
                                String url = String.format("%s/items2/%d", AppConstants.baseUrl, wrapper.item.id);
                                String share = String.format("", wrapper.item.local1,
                                        wrapper.item.local2, wrapper.item.deposit,
                                        wrapper.item.rent, wrapper.item.room_type, url);
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra(Intent.EXTRA_TEXT, share);
                                startActivity(Intent.createChooser(intent, ""));
                            }
                            break;
                        }

                        case R.id.zzim:
                            toggleZzim();
                            break;
                    }
                    // Every menu click is reported as handled, including ids not matched above.
                    return true;
                }
            });
            toolbar.setTitle("로딩 중입니다.");
        }
    }


    /**
     * Reads the item id and finishes at once when it is missing or 0; otherwise the request runs
     * on the io scheduler and its results come back on the main thread.
     */
    void loadItem() {
        Logger.d(TAG, "load()");


        Intent intent = getIntent();
        // 매물 ID 추출
        int itemId = 0;
        if (intent != null) {
            // A missing "item_id" extra falls back to 0, which closes the screen below.
            itemId = BundleUtils.getInt(intent.getExtras(), "item_id", 0);
        }

        Logger.d(TAG, String.format("load(): item_id=%d", itemId));

        if (itemId == 0) {
            finish();
        } else {

            // 매물 조회

            final int requestedId = itemId;
            // The id is sent as a decimal string, e.g. 123 becomes "123".
            itemSubscription = ApiClient2.INSTANCE.create(ApiService.class).roomItemWithCancel(String.format("%d", itemId))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            onResponse((ItemsResponse) o);
                        }

                        // Only the first element is used; it is bound if its status is non-empty,
                        // treated as deleted if status is null or empty, and a null or empty list
                        // means not found. Every branch except binding finishes the activity.
                        public void onResponse(ItemsResponse response) {
                            // items 객체 리스트가 존재하는 경우
                            if (response != null && response.items != null
                                    && response.items.size() > 0) {
                                ItemsResponse.Item item = response.items.get(0).item;
                                if (item != null && item.status != null && !"".equals(item.status)) {
                                    // status 필드가 있다면 bind()
                                    bindItem(response);
                                } else {
                                    // status 필드가 없다면 삭제된 매물로 처리
                                    ItemDAO.saveView(response.items.get(0));
                                    showToast(String.format(Locale.KOREAN, "등록번호[%d]는 삭제된 매물입니다", requestedId));
                                    finish();
                                }
                            } else {
                                // null이면 매물 정보 조회가 완료되지 않았음을 알림.
                                showToast(String.format(Locale.KOREAN, "등록번호[%d]는 존재하지 않는 매물이거나 매물 정보 조회가 완료되지 않았습니다. 다시 한번 시도해주세요.", requestedId));
                                finish();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onError(throwable);
                        }

                        // Converts the failure into a BaseError; a 404 shows the not-found message
                        // and any other status shows the retry message, and both close the screen.
                        public void onError(Throwable throwable) {
                            RetrofitException.Companion.errorHandling(throwable, BaseError.class, new Function1<BaseError, Unit>() {
                                @Override
                                public Unit invoke(BaseError error) {
                                    return handleError(error);
                                }

                                public Unit handleError(BaseError error) {
                                    if (error.getStatusCode() == BaseError.HttpStatus.NOT_FOUND.getCode()) {
                                        showToast(String.format(Locale.KOREAN, "등록번호[%d]는 존재하지 않는 매물입니다.", requestedId));
                                        finish();
                                    } else {
                                        showToast(String.format(Locale.KOREAN, "등록번호[%d] 매물 정보 조회가 완료되지 않았습니다. 다시 한번 시도해주세요.", requestedId));
                                        finish();
                                    }
                                    // Function1 must return Unit; the handler has no value to pass
                                    // back.
                                    return null;
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Sets nudgeKey before the request, so it is set even if the nudge fails; the nudge is shown
     * only when data is present and isNudge is true, and errors are only logged, so the detail
     * screen stays open.
     */
    void showNudge(int itemId, final int scenario, final String nudgeStringKey) {
        nudgeKey = String.format(Locale.KOREAN, "문의유도팝업%d", scenario);
        ApisService nudgeService = ApiClient2.INSTANCE.create(ApisService.class);
        nudgeService.fetchNudge(itemId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        onResponse((NudgeResponse) o);
                    }

                    public void onResponse(NudgeResponse mResponse) {
                        // Stamps the scenario chosen by the caller onto the response before
                        // NudgeManager gets it.
                        mResponse.setScenario(scenario);
                        if (mResponse.getData() != null && mResponse.getData().isNudge())
                            NudgeManager.Companion.getInstance().show(DetailViewActivity.this, placeHolder, mResponse.getData(), nudgeStringKey, ConfigKeySet.ROOM_NUDGE_STRING_2ND);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) {
                        RetrofitException.Companion.errorHandling(throwable, BaseError.class, new Function1<BaseError, Unit>() {
                            @Override
                            public Unit invoke(BaseError error) {
                                return handleError(error);
                            }

                            public Unit handleError(BaseError error) {
                                Log.d(TAG, "There is something wrong in Nudge. message: " + error.getMessage());
                                return null;
                            }
                        });
                    }
                });
    }

    /**
     * Stores the wrapper, builds the React props, records the view, sends analytics, syncs the
     * zzim icon and title, then starts the title refresh; itemId is set only at the end.
     */
    void bindItem(ItemsResponse response) {
        Logger.d(TAG, "bind()");

        final ItemsResponse.ItemWrapper wrapper = response.items.get(0);

        applyWrapper(wrapper);

        // 현재 시간을 받아온다.
        displayedTime = response.korea_local_time;
        // When the server sends no local time, JodaTime is initialised first because the helper
        // then computes the time on the device.
        if (TextUtils.isEmpty(displayedTime)) {
            net.danlew.android.joda.JodaTimeAndroid.init(this);
            displayedTime = ContactMessageHelper.getStore(this).getTime(ContactMessageHelper.getCurrentTime());
        }
        // Starts the refresh chain from the displayed time, so the first scheduleTitleRefresh
        // advances from the same moment the title shows.
        currentTime = displayedTime;
        Gson gson = new Gson();
        // The whole response becomes one JSON tree; two extra properties are added for the React
        // screen and the result goes in as a single "items" string prop.
        JsonElement json = gson.toJsonTree(response);
        contactMessageTitle = ContactMessageHelper.getTitle(this, displayedTime);
        json.getAsJsonObject().addProperty("contactMessageButtonTitle", contactMessageTitle);
        json.getAsJsonObject().addProperty("dismissedReservationMessageTooltip", Boolean.valueOf(session.isReservationTooltipDismissed()));

        Bundle props = new Bundle();
        props.putString("items", gson.toJson(json));

        // V1의 앱에는 React Native 호스트가 없을 수 있다 (reactInstanceManager == null)
        if (reactInstanceManager != null) {
            container.startReactApplication(reactInstanceManager, "OneRoomDetail", props);
        }
        // Kept invisible until showContentWithAnimation fades it in; this runs even when no React
        // app was started.
        container.setAlpha(0);
        sendItemRead2(wrapper);
        sendAnalyticEvents2(wrapper);
        // Passing false means the initial sync never shows the zzim popup.
        updateZzimMenu(wrapper, /* animate */ false);
        if (loadingThread != null && !loadingThread.isInterrupted()) {
            // 로딩 중지
            loadingThread.interrupt();
        }
        if (toolbar != null) {
            toolbar.setTitle(wrapper.item.address1);
        }

        scheduleTitleRefresh();
        // Set last, so showNudge sees the bound item's id rather than 0 only if the fade-in ends
        // after this.
        this.itemId = wrapper.item.id;
    }

    /**
     * Saving locally is guarded separately, so a storage error does not stop the result or the
     * server read mark.
     */
    void sendItemRead2(ItemsResponse.ItemWrapper wrapper) {
        Logger.d(TAG, "sendItemRead()");

        if (wrapper != null && wrapper.item != null) {
            try {
                ItemDAO.saveView(wrapper);
            } catch (Exception e) {
                AppUtils.logError(e);
            }

            // 읽음 처리 결과를 콜백
            // REVIEW 읽음처리 결과를 받지 않도록 수정 권장
            Intent intent = resultIntent;
            // The caller gets RESULT_OK with the viewed wrapper even if the server read mark later
            // fails.
            intent.putExtra("read_item", wrapper);
            setResult(Activity.RESULT_OK, intent);

            final ApiService mApiService = ApiClient2.INSTANCE.create(ApiService.class);
            // Fire-and-forget read mark: the success body is ignored and failures are only
            // reported.
            mApiService.roomReadMark(wrapper.item.id, settings.uuid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        onResponse((String) o);
                    }

                    public void onResponse(String s) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) {
                        RetrofitException.Companion.reportException(throwable, (Function1) null);
                    }
                });
        }
    }

    /**
     * Besides sending events, this sets the entryRoute field that showContentWithAnimation later
     * uses to choose the nudge scenario.
     */
    void sendAnalyticEvents2(ItemsResponse.ItemWrapper wrapper) {
        Logger.d(TAG, "sendAnalyticEvents()");

        if (wrapper != null && wrapper.item != null) {
            ItemsResponse.Item item = wrapper.item;

            Logger.d(TAG, "sendAnalyticEvents(): " + (item.is_status_close ? "close" : "not close"));

            // 상세 화면 진입 이벤트
            AltatecAnalytics.sendViewItemEvent(this, "",
                    item.id,
                    item.title,
                    item.local1,
                    item.local2,
                    item.local3,
                    item.rent,
                    item.deposit,
                    item.room_type,
                    item.near_subways,
                    null
            );

            Intent intent = getIntent();
            // Route and item type are stored in the intent under their enum class's simple name;
            // either one being absent skips the tracking event below.
            entryRoute = intent.hasExtra(EntryRoute.class.getSimpleName()) ? (EntryRoute) intent.getSerializableExtra(EntryRoute.class.getSimpleName()) : null;
            ItemType itemType = intent.hasExtra(ItemType.class.getSimpleName()) ? (ItemType) intent.getSerializableExtra(ItemType.class.getSimpleName()) : null;
            // A null address becomes an empty string so the event label is never null.
            String address = StringUtils.defaultString(item.address1, "");
            if (itemType != null && entryRoute != null) {
                EventTracker.trackEvent(
                        DetailViewActivity.this,
                        "",
                        entryRoute.name() + "" + itemType.name(),
                        address,
                        1L);
            }

        }
    }

    /**
     * The menu checked state mirrors is_zzim and the icon follows the checked state; the popup
     * appears only when the item is now zzim and the caller passed true, which only a successful
     * toggle does.
     */
    void updateZzimMenu(ItemsResponse.ItemWrapper wrapper, boolean isItemMengected) {
        if (wrapper == null || wrapper.item == null) {
            return;
        }

        MenuItem menuItem = null;

        if (toolbar != null) {
            menuItem = toolbar.getMenu().findItem(R.id.zzim);
        }

        if (menuItem != null) {
            menuItem.setChecked(wrapper.item.is_zzim);
            menuItem.setIcon(menuItem.isChecked() ? R.drawable.ic_actionbar_heart_30x30_sel_red : R.drawable.ic_actionbar_heart_30x30_nor_black);

            if (wrapper.item.is_zzim && isItemMengected) {
                ZzimPopupView.show(this, frameLayout, false);
            }
        }

    }

    void toggleZzim() {
        // Without a login, any dismissal of the login dialog opens sign-up with the current top
        // activity attached.
        if (!session.isLoggedIn()) {
            LoginDialogHelper.showLoginDialog(this, "", "이 방을 찜하기 위해서는\n로그인이 필요합니다", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    startActivity(new Intent(DetailViewActivity.this, AccountSignUpActivity.class)
                            .putExtra("activity", getTopActivity()));
                }
            });
        } else {
            if (zzimTask != null) {
                // cancel(true) interrupts the older request, and a cancelled AsyncTask never
                // reaches onPostExecute, so only the newest toggle updates state.
                zzimTask.cancel(true);
            }

            android.os.AsyncTask<Void, Void, Response> task = new android.os.AsyncTask<Void, Void, Response>() {

                @Override
                protected Response doInBackground(Void... voids) {
                    Response response = null;
                    try {
                        // 찜 상태 변경
                        ItemsResponse.ItemWrapper wrapper = getItemWrapper();

                        if (wrapper != null && wrapper.item != null) {
                            // The state sent is the reverse of the current flag: "0" removes an
                            // existing zzim and "1" adds one.
                            String state = wrapper.item.is_zzim ? "0" : "1";

                            if (wrapper.item.is_zzim) {
                                AltatecAnalytics.sendScreenClickEvent(DetailViewActivity.this, "", "", null);
                            } else {
                                ItemsResponse.Item item = wrapper.item;
                                AltatecAnalytics.sendScreenClickEvent(DetailViewActivity.this, "", "", null);
                                AltatecAnalytics.sendAddToWishEvent(DetailViewActivity.this, "", item.id, item.title, item.rent, item.local1, item.local2, item.local3, item.deposit, item.room_type, item.near_subways, null);
                            }
                            // The response stays null when there is no bound item or the request
                            // throws, which onPostExecute treats as failure.
                            response = ApiClient.createApiService(true).updateZzimState(settings.getUserToken(), wrapper.item.id, state);
                        }
                    } catch (RetrofitError e) {
                        AppUtils.logError(e);
                    }

                    return response;
                }

                @Override
                protected void onPostExecute(Response response) {
                    // 찜 처리 결과를 처리
                    if (response != null && response.getStatus() == HttpURLConnection.HTTP_OK) {
                        // 성공했으므로 정보를 바꿔주고 메뉴를 바꿔준다.
                        ItemsResponse.ItemWrapper wrapper = getItemWrapper();
                        if (wrapper != null && wrapper.item != null) {
                            ItemsResponse.Item item = wrapper.item;

                            // Flipping the flag here keeps the local copy in step with the state
                            // just sent to the server.
                            item.is_zzim = !item.is_zzim;

                            // 로컬 캐시도 업데이트
                            if (item.is_zzim) {
                                // The local zzim cache follows the new flag: saved when added,
                                // deleted when removed.
                                ItemDAO.saveZzim(wrapper);
                            } else {
                                ItemDAO.deleteZzim(wrapper);
                            }

                            // 메뉴 업데이트
                            updateZzimMenu(wrapper, true);

                            // 상태 변경을 알림
                            Intent intent = resultIntent;
                            // The updated wrapper goes back to the caller under "item", next to
                            // any earlier result extras.
                            intent.putExtra("item", wrapper);
                            setResult(Activity.RESULT_OK, intent);

                            if (item.is_zzim && ZzimPromptHelper.shouldPrompt(user)) {
                                // The prompt is marked as shown before it appears, and it is only
                                // considered after an add, never after a removal.
                                session.markZzimPromptShown();
                                ZzimPromptHelper.showPrompt(DetailViewActivity.this);
                            }
                        }
                    } else {
                        // Shown for a null response or any status other than 200.
                        AppUtils.showMessage(DetailViewActivity.this, "찜 처리가 완료되지 않았습니다. 다시 한번 시도해주세요.", (ViewGroup) findViewById(R.id.crouton));
                    }
                }
            };

            zzimTask = task;
            // executeParallel runs on the thread-pool executor, so this request is not queued
            // behind serial AsyncTasks such as sendReport.
            AsyncTaskCompat.executeParallel(task, new Void[0]);
        }
    }

    /**
     * Shows the login prompt and logs that the agent info dialog was shown.
     */
    public void showSafeAgentInfo() {
        LoginDialogHelper.showLoginPrompt(this);

        AltatecAnalytics.sendDialogShowEvent(this, "안심중개사 안내", null);
    }

    /**
     * Posts to the UI thread so callers on any thread can trigger the reveal; a 100 ms fade-in
     * ends by making the React view opaque, hiding the loader and requesting the nudge.
     */
    public void showContentWithAnimation() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YoYo.with(Techniques.FadeIn)
                        .duration(100)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                container.setAlpha(1);
                                loading.setVisibility(View.GONE);

                                // 문의유도팝업 진입 시나리오 구분 (1: 일반, 2: 문의유도 경로로 진입)
                                Integer scenario = 1;
                                String nudgeStringKey = "";

                                if (entryRoute != null && entryRoute == EntryRoute.NUDGE) {
                                    scenario = 2;
                                    nudgeStringKey = "";
                                }
                                showNudge(itemId, scenario, nudgeStringKey);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .playOn(container);
            }
        });
    }

    /**
     * Without location permission it only requests it with code 100 and opens nothing; with
     * permission it opens the map on the agent's point at position 0, using the agent's address
     * when present. It needs a bound item.
     */
    public void openAgentAddressMap(double lat, double lon) {
        if (AppUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            AppUtils.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, 100);
        } else {
            AltatecAnalytics.sendScreenClickEvent(this, "", "", null);
            EventTracker.trackEvent(
                    DetailViewActivity.this,
                    "",
                    "",
                    "",
                    1L
            );
            Intent intent = new Intent(this, DetailMapActivity.class);
            intent.putExtra("position", 0);
            intent.putExtra("point", new LatLng(lat, lon));

            if (getItemWrapper().item.agent_address1 != null) {
                intent.putExtra("addr", getItemWrapper().item.agent_address1);
            }

            startActivity(intent);
            AppUtils.applyActivityAnimation(this);
        }
    }

    /**
     * Same permission flow, but marks the map as opened from the agent and labels it with the
     * item's own address.
     */
    public void openMapFromAgent(double lat, double lon) {
        if (AppUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            AppUtils.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, 100);
        } else {
            AltatecAnalytics.sendScreenClickEvent(this, "", "", null);
            EventTracker.trackEvent(
                    DetailViewActivity.this,
                    "",
                    "",
                    "",
                    1L
            );
            Intent intent = new Intent(this, DetailMapActivity.class);
            intent.putExtra("position", 0);
            intent.putExtra("point", new LatLng(lat, lon));
            intent.putExtra("from", "agent");

            if (getItemWrapper().item.address1 != null) {
                intent.putExtra("addr", getItemWrapper().item.address1);
            }

            startActivity(intent);
            AppUtils.applyActivityAnimation(this);
        }
    }

    /**
     * Same permission flow, opening the map on its second position (index 1) with the item's
     * address.
     */
    public void openLocationDetailMap(double lat, double lon) {
        if (AppUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            AppUtils.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, 100);
        } else {
            AltatecAnalytics.sendScreenClickEvent(this, "", "", null);
            EventTracker.trackEvent(
                    DetailViewActivity.this,
                    "",
                    "",
                    "",
                    1L
            );
            Intent intent = new Intent(this, DetailMapActivity.class);
            intent.putExtra("position", 1);
            intent.putExtra("point", new LatLng(lat, lon));

            if (getItemWrapper().item.address1 != null) {
                intent.putExtra("addr", getItemWrapper().item.address1);
            }

            startActivity(intent);
            AppUtils.applyActivityAnimation(this);
        }
    }

    /**
     * 안심번호로 문의하기
     */

    public void contactSafeNumber() {
        // Logs the click, then opens the same message screen as the other contact paths.
        AltatecAnalytics.sendScreenClickEvent(this, "안심번호로 문의하기");
        openContactMessage();
    }

    public void contactViaNudge() {
        // The key falls back to nudgeKey when the remote config value for the second nudge string
        // is empty.
        String nudgeStringKey = FirebaseRemoteConfig.getInstance().getString(ConfigKeySet.ROOM_NUDGE_STRING_2ND.getKey()).equals("") ? nudgeKey : "";
        // The click event is tagged with the remote config key, then the message screen opens.
        AltatecAnalytics.sendScreenClickEvent(this, "", "", ConfigKeySet.ROOM_NUDGE_STRING_2ND);
        openContactMessage();
    }

    public void contactViaTitleNudge() {
        String nudgeStringKey = FirebaseRemoteConfig.getInstance().getString(ConfigKeySet.ROOM_NUDGE_STRING_2ND.getKey()).equals("") ? nudgeKey : "";
        // The analytics label is the contact title as shown at this moment, so it follows the
        // latest timer refresh.
        AltatecAnalytics.sendScreenClickEvent(this, contactMessageTitle, "", ConfigKeySet.ROOM_NUDGE_STRING_2ND);
        openContactMessageTitle();
    }



    /**
     * 공인중개사정보보기
     */

    public void openAgentDetail(String userNo, String agentNo) {
        // Plain agent info entry, opened without the recommended-top flag.
        openAgentDetailActivity(userNo, agentNo, false);
    }

    /**
     * 추천매물 더보기
     */
    public void openRecommendedAgentDetail(String userNo, String agentNo) {
        // Recommended listings entry, opened with the recommended-top flag.
        openAgentDetailActivity(userNo, agentNo, true);
    }

    void openAgentDetailActivity(String userNo, String agentNo, boolean isRecommendTop) {
        Intent intent = new Intent(this, AgentDetailActivity.class);
        intent.putExtra("userNo", userNo);
        // NumberUtils.toInt gives 0 for a null or non-numeric agentNo instead of throwing.
        intent.putExtra("agentNo", NumberUtils.toInt(agentNo));

        if (!isRecommendTop) {
            AltatecAnalytics.sendScreenClickEvent(this, "중개사무소 정보보기", "", null);
            intent.putExtra("isRecommendTop", false);
        } else {
            AltatecAnalytics.sendScreenClickEvent(this, "추천매물 더보기", "", null);
            intent.putExtra("isRecommendTop", true);
        }

        // Request code 911 routes the returned read ids to the 911 case in onActivityResult.
        startActivityForResult(intent, 911);
    }

    /**
     * Collects image URLs in their stored order, so position indexes that array; it needs a bound
     * item with a non-null image list.
     */
    public void openImageViewer(int position) {
        ItemsResponse.ItemWrapper wrapper = getItemWrapper();
        List<String> list = new ArrayList<>();

        for (ItemsResponse.Item.ItemImage image : wrapper.item.images) {
            list.add(image.url);
        }

        Intent intent = new Intent(this, ImageViewerActivity.class);
        intent.putExtra("urls", list.toArray(new String[]{}));
        intent.putExtra("position", position);
        // SINGLE_TOP reuses a viewer already on top instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Drops the event without error when React has no current context, e.g. before the app starts
     * or with no host at all.
     */
    private void emitJsEvent(ReactContext context, String eventName, WritableMap params) {
        if (context != null) {
            DeviceEventManagerModule.RCTDeviceEventEmitter emitter = context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
            if (emitter != null) {
                emitter.emit(eventName, params);
            }
        }
    }

    /**
     * Advances currentTime to the next title change, waits the helper's delay in seconds, then
     * pushes the new title to JS and schedules itself again. The chain runs until onDestroy
     * removes it.
     */
    private void scheduleTitleRefresh() {
        String previous = currentTime;
        currentTime = ContactMessageHelper.getNextTime(this, previous);

        // Only one refresh may be pending, so the old handler is cleared before a new one is made.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // The delay is measured from the previous to the next time; e.g. 30 seconds posts the
        // runnable after 30 * 1000 = 30000 ms.
        int delay = ContactMessageHelper.getDelaySeconds(this, previous, currentTime);
        Logger.d(TAG, "previous: " + previous + " next:" + currentTime + " executed in " + delay + "");

        handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The shown time catches up to the target only now, when the new title is actually
                // sent.
                displayedTime = currentTime;
                WritableMap params = Arguments.createMap();
                contactMessageTitle = ContactMessageHelper.getTitle(DetailViewActivity.this, currentTime);
                params.putString("title", contactMessageTitle);
                params.putBoolean("tooltip", session.isReservationTooltipDismissed());
                // The title and tooltip state go to JS as "setContactMessageTitle"; with no React
                // context the event is dropped but the chain still continues.
                emitJsEvent(reactInstanceManager != null ? reactInstanceManager.getCurrentReactContext() : null, "setContactMessageTitle", params);
                scheduleTitleRefresh();
            }
        }, delay * 1000);
    }

    /**
     * Simple dialog with the given subtitle and a single confirm button.
     */
    public void showDialog(String subtitle){
        new ZBDialog.Builder(this)
                .setSubTitleText(subtitle)
                .setLeftButtonText(getString(R.string.txt_confirm))
                .build()
                .show();
    }
}
