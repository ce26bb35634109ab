/*
 * Base activity that the app's screens extend, sharing session, toolbar, navigation drawer and
 * dialog helpers. onCreate locks phones to portrait and creates the session, preference and
 * analytics objects; onStart calls the superclass under a try block and then fetches the signed-in
 * user, whose result flows into the session, the drawer and a follow-up room-list request.
 * onResume refreshes the unread-message menu icon, the drawer, the toolbar opacity and the
 * register button label. The shared user, roomCount and drawerAdapter fields are written by the
 * network callbacks and read by the drawer and toolbar menu code. Subclasses supply the toolbar
 * and drawerAdapter.
 */
package com.galrovia.jikbang4a.app.ui.common.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.galrovia.jikbang4a.MainApplication;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.listeners.ToolbarMenuListener;
import com.galrovia.jikbang4a.app.enums.DealType;
import com.galrovia.jikbang4a.app.enums.ServiceType;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.models.User;
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.app.network.ApiClient2;
import com.galrovia.jikbang4a.app.network.apis.MessaggingService;
import com.galrovia.jikbang4a.app.network.exc.RetrofitException;
import com.galrovia.jikbang4a.app.network.exc.models.BaseError;
import com.galrovia.jikbang4a.app.ui.apt.activities.APTDetailActivity;
import com.galrovia.jikbang4a.app.ui.apt.activities.APTZzimListActivity;
import com.galrovia.jikbang4a.app.ui.common.views.drawer.DrawerAdapter;
import com.galrovia.jikbang4a.app.ui.room.activities.item.ListRewardRequestActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.item.ListUserItemsReadActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.item.ListUserItemsZzimActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.item.detail.DetailViewActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.main.HomeActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.more.SettingActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.register.RegisterMainActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.register.RegisterRoomListActivity;
import com.galrovia.jikbang4a.realm.dao.RealmRepository;
import com.galrovia.jikbang4a.realm.dao.RealmRoomFilterStore;
import com.galrovia.jikbang4a.support.ActivityHelper;
import com.galrovia.jikbang4a.support.AppConstants;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.EventTracker;
import com.galrovia.jikbang4a.support.HandlebarsHelper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.igaworks.liveops.IgawLiveOps;
import com.altatec.analytics.AltatecAnalytics;
import com.altatec.session.AppSessionStarter;

import io.realm.r;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

import rx.schedulers.Schedulers;

/**
 * Base class for application's Activity
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Built from the runtime class, so each subclass logs under its own simple name rather than
     * "BaseActivity".
     */
    public final String logTag = getClass().getSimpleName();

    /**
     * Created in onCreate, so it is null until then; almost every method here reads it to decide
     * between logged-in and logged-out behaviour.
     */
    public UserSession session;
    protected SharedPreferences preferences;
    protected HandlebarsHelper preferenceStore;
    protected FirebaseAnalytics analytics;
    /**
     * Holds the last successful getUserData response; it is reset to null on a 401/404 and may
     * also be null when the server returns an empty body.
     */
    public User user;
    protected Random random = new Random();

    public Intent intent = new Intent();

    public ActivityHelper helper = new ActivityHelper();

    /**
     * Filled by ButterKnife only when the subclass binds its views, so toolbar code here
     * null-checks it before use.
     */
    @BindView(R.id.toolbar) public Toolbar toolbar;

    /**
     * Cached the first time updateToolbarAlpha finds the toolbar's title view, so the view search
     * runs only once per activity.
     */
    public TextView toolbarBackIcon;

    /**
     * Last room count from loadRoomList; it stays 0 until that request succeeds, and failures
     * leave the previous value in place.
     */
    public int roomCount = 0;

    /**
     * Set false in startSafely and true in onStop.
     */
    private boolean finishing = false;

    /**
     * Assigned by subclasses that have a drawer; updateDrawer and updateRoomCount skip their work
     * while it is null, but refreshDrawer does not check it.
     */
    protected DrawerAdapter drawerAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // portrait lock
        if(getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        session = new UserSession(this);
        // One private preferences file named after the package, shared by every activity that
        // extends this class.
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        preferenceStore = new HandlebarsHelper(this);
        analytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Re-runs the superclass onStart through the same guarded path, without fetching user data
     * again.
     */
    protected void reloadOnStart() {
        startSafely();
    }

    @Override protected void onStart() {
        // Android requires super.onStart() to be called, and startSafely does that inside its try
        // block, so overriding code must keep this call.
        startSafely();

        loadUserData();
    }

    /**
     * Exceptions thrown by the superclass onStart are logged and passed to
     * AppUtils.handleException instead of crashing the activity.
     */
    private void startSafely() {
        finishing = false;

        try {
            super.onStart();
        } catch (Exception e) {
            Logger.error("exception", e.toString(), e);
            AppUtils.handleException(e);
        }
    }

    /**
     * Runs every time the screen returns to the foreground, so the badge, drawer and register
     * label reflect any login or logout made on another screen.
     */
    @Override protected void onResume() {
        super.onResume();

        // 네비게이션 드로어 뱃지 갱신
        loadUnreadStatus();

        updateDrawer();

        // APTDetailActivity and HomeActivity are left alone here; every other subclass gets its
        // toolbar forced back to fully opaque.
        if(!(this instanceof APTDetailActivity) && !(this instanceof HomeActivity)) {
            updateToolbarAlpha();
        }

        updateRegisterButtonTitle();
    }

    @Override protected void onStop() {
        super.onStop();

        finishing = true;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // close realm
        if(!r.n().k()) {
            r.n().close();
        }
    }

    /**
     * Takes a View so it can serve as a click handler; it logs the view and then runs the normal
     * back navigation.
     */
    public void onBackPressed(View v) {
        Logger.debug(logTag, String.format("onBackPressed v=%s", v));
        onBackPressed();
    }

    /**
     * Requires drawerAdapter to have been set by the subclass, because it is not null-checked
     * here.
     */
    public void refreshDrawer() {
        drawerAdapter.openDrawer();
    }

    @Override public boolean isFinishing() {
        return super.isFinishing();
    }

    /**
     * Alpha 255 on the background and 1f on the title view both mean fully opaque; nothing changes
     * unless the toolbar and its background exist.
     */
    public void updateToolbarAlpha() {
        if(toolbar != null && toolbar.getBackground() != null) {
            toolbar.getBackground().setAlpha(255);

            if(toolbarBackIcon == null) {
                toolbarBackIcon = AppUtils.findTitleView(toolbar);
            }

            if(toolbarBackIcon != null) {
                toolbarBackIcon.setAlpha(1f);
            }
        }
    }

    /**
     * Logged out, no request is made and the menu icon is set to its inactive form directly.
     */
    public void loadUnreadStatus() {
        if(session.isLoggedIn()) {
            // 읽지않은 메시지 체크
            MessaggingService service = ApiClient2.Companion.createService(MessaggingService.class);
            // The request runs on the io scheduler and the result is handled on the Android main
            // thread, because updateMenuIcon touches views.
            service.isRead()
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> updateMenuIcon(result.getItem().getHasUnread()),
                            e -> RetrofitException.Companion.handleError(e, BaseError.class, baseError -> {
                                Log.d(logTag, "There is something wrong in Nudge. message: " + ((BaseError) baseError).getMessage());
                                updateMenuIcon(false);
                                return null;
                            }));
        } else {
            updateMenuIcon(false);
        }
    }

    /**
     * hasUnread is unboxed, so a null value throws NullPointerException; callers here pass either
     * the server flag or false. Each null check lets the method do nothing on screens whose
     * toolbar lacks R.id.menu.
     */
    public void updateMenuIcon(Boolean hasUnread) {
        if(toolbar != null) {
            Menu menu = toolbar.getMenu();
            if(menu != null) {
                MenuItem menuItem = menu.findItem(R.id.menu);
                if(menuItem != null) {
                    menuItem.setEnabled(true);

                    if(hasUnread) {
                        menuItem.setIcon(R.drawable.ic_actionbar_menu_active_30x30_nor_black);
                    } else {
                        menuItem.setIcon(R.drawable.ic_actionbar_menu_30x30_nor_black);
                    }
                }
            }
        }
    }

    /**
     * Two lookups: the deal type currently chosen for the ROOM service, then the stored room
     * filter for that deal type, whose isFiltered flag is returned.
     */
    protected boolean isFilterSet() {
        DealType dealType = RealmRepository.Companion.findByServiceType(ServiceType.ROOM).toDTO().getDealType();
        return RealmRoomFilterStore.Companion.findByDealType(dealType).toDTO().isFiltered();
    }

    /**
     * Needs both a logged-in session and a non-null auth token; otherwise no request is made and
     * user keeps its current value.
     */
    public void loadUserData() {
        if(session.isLoggedIn() && session.getAuthToken() != null) {
            ApiClient.createApiService(true)
                    .getUserData(session.getAuthToken(), session.getAuthKey(), new retrofit.Callback<User>() {
                        @Override
                        public void success(User userResponse, Response response) {
                            try {
                                // Assigned before the null check, so an empty response clears the
                                // user.
                                user = userResponse;

                                if(userResponse != null) {
                                    Logger.debug(logTag, user.toString());

                                    // The profile fields are copied into the session so other
                                    // screens can read them without another request.
                                    session.setUserNo(user.user_no);
                                    session.setUserName(user.user_name);
                                    session.setEmail(user.email);
                                    session.setUserType(user.user_type);
                                    session.setPhone(user.phone);

                                    IgawLiveOps.setTargetingData(BaseActivity.this, "user_type", user.user_type);
                                    IgawLiveOps.setTargetingData(BaseActivity.this, "user_no", user.user_no);
                                }

                                // onNewUser runs even when the response was null, passing that
                                // null through to the drawer.
                                onNewUser(user);

                                updateRegisterButtonTitle();
                            } catch (Exception e) {
                                AppUtils.handleException(e);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Only HTTP 401 and 404 are handled. Other statuses and network errors
                            // without a response leave the user and session unchanged.
                            if(error != null) {
                                Response response = error.getResponse();

                                if(response != null) {
                                    switch (error.getResponse().getStatus()) {
                                        case 404:
                                        case 401:
                                            user = null;

                                            // The session is logged out and the register label
                                            // refreshed, so the screen immediately shows the
                                            // logged-out state.
                                            session.logout(BaseActivity.this);

                                            updateRegisterButtonTitle();

                                            AppSessionStarter.getInstance(BaseActivity.this).start();

                                            TypedInput body = response.getBody();
                                            // The error body is shown as a toast only when it is a
                                            // TypedByteArray; its bytes are decoded with the
                                            // platform default charset.
                                            if (body != null && body instanceof TypedByteArray) {
                                                String bodyJson = new String(((TypedByteArray) body).getBytes());
                                                Toast.makeText(BaseActivity.this, bodyJson, Toast.LENGTH_SHORT).show();
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Subclasses can override this to react to a freshly loaded user; keep the super call, because
     * it refreshes the drawer and starts the room-count request.
     */
    protected void onNewUser(User user) {
        Logger.debug(logTag, String.format("onNewUser: user=%s", user));

        // 유저 데이터가 로딩된 후 네비게이션 드로어 갱신
        updateDrawer();

        loadRoomList();
    }

    /**
     * Only a logged-in session whose user type is 3 gets the agent label; all other cases get the
     * default add-room label. Screens whose layout lacks the view are skipped.
     */
    protected void updateRegisterButtonTitle() {
        TextView tv1 = (TextView) findViewById(R.id.register_room_button_title);
        if(tv1 != null) {
            if(session.isLoggedIn() && session.getUserType() == 3) {
                tv1.setText(R.string.menu_room_agent);
            } else {
                tv1.setText(R.string.txt_addroom_bottom_title);
            }
        }
    }

    /**
     * Runs after every user load, using the session token even when the loaded user was null.
     */
    private void loadRoomList() {
        ApiClient.createApiService(true).getRoomList(session.getAuthToken(), new retrofit.Callback<List<ItemsResponse.RoomResponse>>() {
            @Override
            public void success(List<ItemsResponse.RoomResponse> roomResponseList, Response response) {
                try {
                    // This local count shadows the field; a null list counts as 0. For example, a
                    // list of 3 rooms sets the drawer badge to 3 and then stores 3 in the field.
                    int roomCount = roomResponseList != null ? roomResponseList.size() : 0;

                    updateRoomCount(roomCount);
                    BaseActivity.this.roomCount = roomCount;
                } catch (Exception e) {
                    AppUtils.handleException(e);
                }
            }

            // Failures are ignored, so the drawer and roomCount keep their previous values.
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    // 현재 액티비티의 컴포넌트 명
    public ComponentName getCurrentComponentName() {
        // Built from the runtime class, so it names the concrete subclass; the menu passes it to
        // SignUpActivity as the "activity" extra.
        return new ComponentName(this, getClass());
    }

    public void showAppDialog(CharSequence message) {
        // Uses the app name as the dialog title.
        showDialog(getResources().getString(R.string.app_name), message);
    }

    public void showDialog(CharSequence title, CharSequence message) {
        // The OK button has no listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void showToast(CharSequence message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToastRes(int messageResId) {
        showToast(getString(messageResId));
    }

    public void showCenteredToast(CharSequence message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        // Zero offsets place the toast exactly at the screen centre.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showCenteredToastRes(int messageResId) {
        showCenteredToast(getString(messageResId));
    }

    /**
     * Pushes the current user and login state into the drawer and then redraws it. The user may be
     * null after a logout or an empty response.
     */
    private void updateDrawer() {
        if (drawerAdapter != null) {
            drawerAdapter.setUser(user);
            drawerAdapter.updateLoginState();
            drawerAdapter.refresh();
        }
    }

    private void updateRoomCount(int roomCount) {
        if(drawerAdapter != null) {
            drawerAdapter.setRoomCount(roomCount);
        }
    }

    /**
     * Shows the centred notice only when isFilterSet reports an active filter for the current deal
     * type.
     */
    protected void showFilterSetToast() {
        if(isFilterSet()) {
            showCenteredToastRes(R.string.txt_filter_is_set);
        }
    }

    //
    // Toolbar Menu
    public Toolbar.OnMenuItemClickListener toolbarMenuListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            Intent intent;

            switch (item.getItemId()) {
                // 최근 본 매물
                case R.id.recent:
                    intent = new Intent(BaseActivity.this, ListUserItemsReadActivity.class);
                    EventTracker.sendEvent(BaseActivity.this, "", "", "", 1L);

                    startActivity(intent);
                    break;
                // 방 찾기
                case R.id.search_num:
                    EventTracker.sendEvent(BaseActivity.this, "", "", "", 1L);

                    // 매물번호
                    final EditText editText = new EditText(BaseActivity.this);
                    // Restricts the keyboard to digits, which makes most typed input parseable by
                    // the later toInt.
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    editText.setPadding(50, 50, 50, 50);

                    editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // The keyboard request is posted to the view's queue so it runs after
                            // the view is attached; calling showSoftInput earlier can be ignored.
                            editText.post(new Runnable() {
                                @Override
                                public void run() {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                                }
                            });
                        }
                    });
                    editText.requestFocus();

                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                    builder.setTitle("등록번호를 입력해주세요.");
                    builder.setView(editText);
                    builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            EventTracker.sendEvent(BaseActivity.this, "", "", "", 1L);

                            // open detail window
                            Intent intent = new Intent(BaseActivity.this, DetailViewActivity.class);
                            // NumberUtils.toInt returns 0 instead of throwing, so "12345" becomes
                            // item_id 12345 while empty or non-numeric text becomes 0.
                            intent.putExtra("item_id", org.apache.commons.lang3.math.NumberUtils.toInt(editText.getText().toString()));

                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                    break;
                // 이벤트
                case R.id.event:
                    EventTracker.sendEvent(BaseActivity.this, "", "", "", 1L);
                    startActivity(new Intent(BaseActivity.this, BannerActivity.class));
                    break;
                // 찜목록
                case R.id.zzim:
                    EventTracker.sendEvent(BaseActivity.this, "", "", "", 1L);

                    // Logged-out users are sent to sign-up with the current component name so that
                    // screen knows where the request came from.
                    if(!session.isLoggedIn()) {
                        // 로그인 액티비티
                        startActivity(new Intent(BaseActivity.this, SignUpActivity.class)
                                .putExtra("activity", getCurrentComponentName()));
                        break;
                    } else {
                        intent = new Intent(BaseActivity.this, ListUserItemsZzimActivity.class);
                        startActivity(intent);
                    }

                    break;
                // 회원가입, 회원정보
                case R.id.settings:
                    if(!session.isLoggedIn()) {
                        // 회원가입
                        EventTracker.sendEvent(BaseActivity.this, "", "", "", 1L);

                        // 로그인 액티비티
                        startActivity(new Intent(BaseActivity.this, SignUpActivity.class)
                                .putExtra("activity", getCurrentComponentName()));
                    } else {
                        // 마이메뉴
                        EventTracker.sendEvent(BaseActivity.this, "", "", "", 1L);
                        startActivity(new Intent(BaseActivity.this, SettingActivity.class));
                    }
                    break;
                // 방 관리
                case R.id.room:
                    EventTracker.sendEvent(BaseActivity.this, "", "", "", 1L);

                    // Logged-out users go to RegisterMainActivity with the fromMain flag set.
                    if(!session.isLoggedIn()) {
                        startActivity(new Intent(BaseActivity.this, RegisterMainActivity.class)
                                .putExtra("fromMain", true));
                        break;
                    }

                    // With no loaded user nothing opens. Type 1 goes to RegisterMainActivity, type
                    // 2 to RegisterRoomListActivity, and type 3 to the browser; any other type
                    // does nothing.
                    if(user != null) {
                        switch (user.user_type) {
                            case 1:
                                startActivity(new Intent(BaseActivity.this, RegisterMainActivity.class)
                                        .putExtra("fromMain", true));
                                break;

                            case 2:
                                startActivity(new Intent(BaseActivity.this, RegisterRoomListActivity.class));
                                break;

                            case 3: {
                                // Formats WEB_BASE_URL, then "/sso?token=", then the user's
                                // secure_token, and opens that address through any app that
                                // handles ACTION_VIEW.
                                Intent implicitIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s/sso?token=%s", AppConstants.WEB_BASE_URL, user.secure_token)));
                                startActivity(implicitIntent);
                                break;
                            }
                        }
                    }
                    break;

                case R.id.contact_room:
                    EventTracker.sendEvent(BaseActivity.this, "", "", "", 1L);
                    startActivity(new Intent(BaseActivity.this, ListRewardRequestActivity.class));
                    break;

                // 환경 설정
                case R.id.setting:
                    EventTracker.sendEvent(BaseActivity.this, "", "", "", 1L);
                    startActivity(new Intent(BaseActivity.this, SettingActivity.class));
                    break;
            }

            return false;
        }
    };

    /**
     * 전화걸기
     *
     * @param phoneNumber 전화번호
     * @return 전화 걸기 실패 시 False 리턴
     */
    public boolean callPhone(String phoneNumber) {
        // Both CALL_PHONE and READ_PHONE_STATE must be granted before a call is attempted.
        int permissionResult = AppUtils.checkPermissions(this, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE});
        if(permissionResult == PackageManager.PERMISSION_GRANTED) {
            if(StringUtils.isNotEmpty(phoneNumber)) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse(String.format("", phoneNumber)));

                // resolveActivity guards against devices with no dialer, where startActivity would
                // throw ActivityNotFoundException.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        } else {
            // Request code 104 identifies this request in the permission result callback; false
            // tells the caller no call was attempted.
            AppUtils.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE}, 104);

            return false;
        }

        // Returns true whenever the permission check passed, even if the number was empty or no
        // app handled the intent.
        return true;
    }

    /**
     * 문자 보내기
     *
     * @param phoneNumber 전화번호
     * @param message 전송할 메시지
     */
    @Deprecated
    public void sendSms(String phoneNumber, String message) {
        // Builds an smsto: URI for the number and puts the text in the sms_body extra, then starts
        // it only if an app can handle it.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(String.format("smsto:%s", phoneNumber)));
        sendIntent.putExtra("sms_body", message);
        if (sendIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(sendIntent);
        }
    }

    public void showRoomLimitDialog() {
        AltatecAnalytics.sendDialogShowEvent(this, "", null);
        // The dialog is created before the buttons are wired so both click listeners can dismiss
        // this same instance.
        final AlertDialog finalAlertDialog = new AlertDialog.Builder(this).create();

        View contentView = AppUtils.createDialogView(this, "", "찜한 단지가 가득 찼습니다.\n찜한 단지 목록을 확인해주세요.", null, new String[]{"", ""});

        // Assumes the view from createDialogView contains btn_1 and btn_2; a missing id would make
        // the listener calls below throw.
        View btn1 = contentView.findViewById(R.id.btn_1);
        View btn2 = contentView.findViewById(R.id.btn_2);

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(finalAlertDialog != null) {
                    finalAlertDialog.dismiss();
                }
            }
        });

        // The second button records a click and opens the APT favourites list before dismissing.
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AltatecAnalytics.sendScreenClickEvent(BaseActivity.this, "", "", null);
                startActivity(new Intent(BaseActivity.this, APTZzimListActivity.class));
                if(finalAlertDialog != null) {
                    finalAlertDialog.dismiss();
                }
            }
        });

        finalAlertDialog.setView(contentView);
        finalAlertDialog.show();
    }

    public void setStatusBar(int statusBarColor, int backKeyColor, boolean backKey) {
        // Below Marshmallow (API 23) only a single colour is applied: backKeyColor, with any
        // negative value replaced by R.color.black1.
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            if(backKeyColor < 0) {
                backKeyColor = R.color.black1;
            }

            applyStatusBarColor(backKeyColor);
        } else {
            Window window = applyStatusBarColor(statusBarColor);
            // The light status bar flag, which exists from API 23, switches the status bar icons
            // to dark; it is OR-ed so existing UI flags are kept.
            if(backKey) {
                View decor = window.getDecorView();
                int flags = decor.getSystemUiVisibility();
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decor.setSystemUiVisibility(flags);
            }
        }
    }

    /**
     * Takes a colour resource id. It returns null below Lollipop (API 21), where nothing is
     * changed; setStatusBar calls it on API 23+ before using the window, so the window is not null
     * there.
     */
    public Window applyStatusBarColor(int backKeyColor) {
        Window window = null;

        if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            window = getWindow();
            // The status bar colour only takes effect while the window draws system bar
            // backgrounds and is not translucent, hence both flag changes.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, backKeyColor));
        }

        return window;
    }

    /**
     * Replaces the toolbar's click handler with one that sends subscribe, favourite, unit and menu
     * clicks to clickInterface; a null listener is tolerated in each case.
     */
    protected void setupToolbarMenu(final Activity activity, final ToolbarMenuListener clickInterface) {
        if (toolbar != null) {
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                     final WeakReference<Activity> reference = new WeakReference<Activity>(activity);

                    switch (item.getItemId()) {
                        case R.id.subscribe:
                            if (clickInterface != null) {
                                clickInterface.onSubscribeClicked(item);
                            }
                            break;
                        case R.id.zzim:
                            if (clickInterface != null) {
                                clickInterface.onZzimClicked(item);
                            }
                            break;
                        // 평, 제곱미터 변환
                        case R.id.change:
                            // Flips the stored unit preference. The toast is chosen by the value
                            // before the flip, and clickInterface is then asked to redraw its
                            // figures.
                            boolean isPyeong = session.isPyeongUnit();
                            session.setPyeongUnit(!isPyeong);

                            AltatecAnalytics.sendScreenClickEvent(reference.get(), "", "");

                            if (isPyeong) {
                                Toast.makeText(reference.get(), R.string.toast_unit_change_p, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(reference.get(), R.string.toast_unit_change_m2, Toast.LENGTH_SHORT).show();

                            }
                            if (clickInterface != null) {
                                clickInterface.onUnitChanged();
                            }
                            break;

                        case R.id.menu:
                            // The click is recorded only when a listener exists.
                            if (clickInterface != null) {
                                AltatecAnalytics.sendScreenClickEvent(reference.get(), "", "");
                                clickInterface.onMenuClicked();
                            }
                            break;
                    }

                    return false;
                }
            });
        }
    }

    protected String getPrefix() {
        return session.isPyeongUnit() ? "" : "";
    }

    /**
     * True while the activity is not finishing, which helps callbacks decide whether the screen is
     * still worth updating.
     */
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_MENU) {
            if(MainApplication.instance != null) {

            }
        }

        // The key is always passed on to the superclass, so the default menu-key behaviour still
        // applies.
        return super.onKeyUp(keyCode, event);
    }
}
