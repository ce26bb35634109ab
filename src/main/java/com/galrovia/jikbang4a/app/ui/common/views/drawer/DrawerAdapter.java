package com.galrovia.jikbang4a.app.ui.common.views.drawer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.User;
import com.galrovia.jikbang4a.app.models.messagging.FeedReadResult;
import com.galrovia.jikbang4a.app.network.apis.MessaggingService;
import com.galrovia.jikbang4a.app.network.ApiClient2;
import com.galrovia.jikbang4a.app.network.exc.RetrofitException;
import com.galrovia.jikbang4a.app.network.exc.models.BaseError;
import com.galrovia.jikbang4a.app.ui.apt.activities.APTContactItemListActivity;
import com.galrovia.jikbang4a.app.ui.apt.activities.APTItemDetailActivity;
import com.galrovia.jikbang4a.app.ui.apt.activities.APTRecentListActivity;
import com.galrovia.jikbang4a.app.ui.apt.activities.APTRegisterRoomActivity;
import com.galrovia.jikbang4a.app.ui.common.activities.APTSubscribeActivity;
import com.galrovia.jikbang4a.app.ui.common.activities.BannerActivity;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.app.ui.common.activities.ContactEmailActivity;
import com.galrovia.jikbang4a.app.ui.common.activities.ExtraInfoActivity;
import com.galrovia.jikbang4a.app.ui.common.activities.NotificationListActivity;
import com.galrovia.jikbang4a.app.ui.common.activities.SignUpActivity;
import com.galrovia.jikbang4a.app.ui.room.dialogs.LoginDialogHelper;
import com.galrovia.jikbang4a.app.ui.room.activities.account.AccountSignUpAgentActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.item.ListFavoriteAgentActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.item.ListRewardRequestActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.item.ListUserItemsReadActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.item.ListUserItemsZzimActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.item.detail.DetailViewActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.more.SettingActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.register.RegisterMainActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.register.RegisterRoomListActivity;
import com.galrovia.jikbang4a.support.ScreenHelper;
import com.galrovia.jikbang4a.support.AppConstants;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.UserSession;
import com.galrovia.jikbang4a.support.EventTracker;
import com.google.firebase.iid.FirebaseInstanceId;
import com.altatec.analytics.AltatecAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DrawerAdapter implements NavigationView.OnNavigationItemSelectedListener {
    private static String TAG = DrawerAdapter.class.getSimpleName();

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.ivFooter)
    ImageView footerImage;
    @BindView(R.id.btnLocationService)
    TextView locationServiceInfoButton;

    @BindView(R.id.btnPrivateInfo)
    TextView privateInfoButton;

    private BaseActivity activity;
    private User user;
    private UserSession userSession;
    private int registeredRoomCount = 0;

    private DrawerHeaderHolder headerHolder;
    private int menuType = 1;

    public DrawerAdapter(BaseActivity activity, int menuType) {
        this.menuType = menuType;
        init(activity, null);
    }

    public DrawerAdapter(BaseActivity activity, int menuType, DrawerSlideListener slideListener) {
        this.menuType = menuType;
        init(activity, slideListener);
    }

    private void init(final BaseActivity activity, final DrawerSlideListener slideListener) {
        ButterKnife.bind(this, activity);

        this.activity = activity;
        userSession = new UserSession(activity);
        user = activity.user;

        DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
            public void onDrawerClosed(View view) {
            }

            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float offset) {
                if (slideListener != null) {
                    if (offset > 0) {
                        slideListener.onSlideChanged(true);
                    } else if (offset == 0) {
                        slideListener.onSlideChanged(false);
                    }
                }
            }

            public void onDrawerOpened(View view) {
                updateLoginState();

                fetchUnreadStatus();
            }
        };

        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.RIGHT);
        drawerLayout.addDrawerListener(drawerListener);

        View headerLayout = LayoutInflater.from(activity).inflate(R.layout.drawer_main_header, null);
        headerLayout.findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                AltatecAnalytics.sendScreenClickEvent(activity, "내정보", "드로워 메뉴");
                context.startActivity(new Intent(context, SettingActivity.class));
                closeDrawer();
            }
        });
        headerLayout.findViewById(R.id.btn_noticenter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                AltatecAnalytics.sendScreenClickEvent(activity, "소식", "드로워 메뉴");
                if (!userSession.isLoggedIn()) {
                    LoginDialogHelper.show(activity, "", "소식 서비스를 사용하려면\n로그인이 필요합니다", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            context.startActivity(new Intent(context, SignUpActivity.class)
                                    .putExtra("activity", activity.getActivityName()));
                        }
                    });
                    return;
                }
                context.startActivity(new Intent(context, NotificationListActivity.class));
                closeDrawer();
            }
        });

        headerHolder = new DrawerHeaderHolder(headerLayout);
        if (navigationView.getHeaderView(0) == null) {
            navigationView.addHeaderView(headerLayout);
        }
        navigationView.getMenu().clear();
        navigationView.inflateMenu(menuType == 1 ? R.menu.drawer_main_oneroom : R.menu.drawer_main_apt);
        navigationView.setNavigationItemSelectedListener(this);

        updateAddRoomMenu(activity);
        styleSectionTitles();
        setRequestRewardHint(R.id.btn_drawer_item_sorry);

        // Hidden debug screen, only for developer accounts
        footerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(activity instanceof BaseActivity) || user == null || user.email == null)
                    return;

                for (String email : AppConstants.DEVELOPER_EMAILS) {
                    if (email.equals(user.email.trim())) {
                        Intent intent = new Intent(activity, ExtraInfoActivity.class);
                        intent.putExtra("extra_info", getDebugInfo());
                        activity.startActivity(intent);
                        closeDrawer();
                        return;
                    }
                }
            }
        });

        privateInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(activity.getString(R.string.agreement_user_privacy_link_url))));
            }
        });

        locationServiceInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("https://s.rooms.example/agree/location-agreement-last.html")));
            }
        });

        updateLoginState();

        fetchUnreadStatus();
    }

    private String getDebugInfo() {
        String token = FirebaseInstanceId.getInstance().getToken();
        String model = Build.MODEL;

        String app_version;
        try {
            app_version = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            app_version = "";
            e.printStackTrace();
        }

        String version = Build.VERSION.RELEASE;

        return "기본 정보 \n"
                + "app version : " + app_version
                + "\n"
                + "UUID : " + new UserSession(activity).getUuid()
                + "\n"
                + "FCM Token : " + "\n" + token
                + "\n"
                + "model : " + model
                + "\n"
                + "version : " + version
                + "\n\n"
                + "Host 정보 \n"
                + "web view url : " + AppConstants.getWebViewUrl()
                + "\n"
                + "api : " + AppConstants.API_URL
                +"\n"
                +"apis : "+AppConstants.APIS_URL
                + "\n"
                + "WWW : " + AppConstants.WWW_URL
                + "\n"
                + "CEO : " + AppConstants.CEO_URL
                + "\n\n"
                + "Key 정보 \n"
                + "igaworks_app_key : " + activity.getString(R.string.igaworks_app_key)
                + "\n"
                + "igaworks_hash_key : " + activity.getString(R.string.igaworks_hash_key)
                + "\n"
                + "tune_advertiserId : " + activity.getString(R.string.tune_advertiserId)
                + "\n"
                + "tune_conversionKey : " + activity.getString(R.string.tune_conversionKey)
                + "\n"
                + "ga_trackingId : " + activity.getString(R.string.ga_trackingId);
    }

    public void updateAddRoomMenu(BaseActivity activity) {
        Menu menu = navigationView.getMenu();
        if (menu != null) {
            if (user == null || user.user_type != 3) {
                MenuItem addItem = menu.findItem(R.id.btn_drawer_item_addroom);
                addItem.setTitle("중개사무소에 방 내놓기·관리");
                addItem.setIcon(activity.getResources().getDrawable(R.drawable.ic_title_sale_oneroom_24x24_nor_black));
            } else {
                MenuItem addItem = menu.findItem(R.id.btn_drawer_item_addroom);
                addItem.setTitle("중개사 사이트로 이동");
                addItem.setIcon(activity.getResources().getDrawable(R.drawable.ic_title_agent_24x24_nor_black));
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.btn_drawer_etc_support:
                AltatecAnalytics.sendScreenClickEvent(activity,"문의하기", "드로워 메뉴");
                activity.startActivity(new Intent(activity, ContactEmailActivity.class));
                break;

            case R.id.btn_drawer_etc_event:
                AltatecAnalytics.sendScreenClickEvent(activity,"이벤트보기", "드로워 메뉴");
                activity.startActivity(new Intent(activity, BannerActivity.class));
                break;

            case R.id.btn_drawer_item_search: {
                AltatecAnalytics.sendScreenClickEvent(activity,"원룸 등록번호로 조회", "드로워 메뉴");
                final EditText input = new EditText(activity);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                input.setPadding(50,50,50,50);
                input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        input.post(new Runnable() {
                            public void run() {
                                InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                            }
                        });
                    }
                });
                input.requestFocus();
                AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                alert.setTitle("등록번호를 입력해주세요.");
                alert.setView(input);
                alert.setPositiveButton("조회", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (input.getText().toString().isEmpty()) {
                            activity.showToast("등록번호를 입력해주세요.");
                        } else {
                            EventTracker.sendEvent(activity, "매물상세-진입경로", "등록번호로조회", "", 1L);

                            Intent intent = new Intent(activity, DetailViewActivity.class);
                            intent.putExtra("item_id", org.apache.commons.lang3.math.NumberUtils.toInt(input.getText().toString()));
                            activity.startActivity(intent);
                        }
                    }
                });

                alert.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                alert.create().show();
                break;
            }

            case R.id.btn_drawer_danji_inquiry:
                AltatecAnalytics.sendScreenClickEvent(activity,"헛걸음 보상 신청", "드로워 메뉴");
                activity.startActivity(new Intent(activity, APTContactItemListActivity.class));
                break;

            case R.id.btn_drawer_danji_item_search: {
                AltatecAnalytics.sendScreenClickEvent(activity,"아파트 등록번호로 조회", "드로워 메뉴");
                final EditText input = new EditText(activity);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                input.setPadding(50, 50, 50, 50);
                input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        input.post(new Runnable() {
                            public void run() {
                                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                            }
                        });
                    }
                });
                input.requestFocus();
                AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                alert.setTitle("A를 제외한 등록번호를 입력해주세요.");

                String message = "예)매물번호A12345는 12345 입력";

                alert.setMessage(message);

                alert.setView(input);
                alert.setPositiveButton("조회", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (input.getText().toString().isEmpty()) {
                            activity.showToast("등록번호를 입력해주세요.");
                        } else {
                            Intent intent = new Intent(activity, APTItemDetailActivity.class);
                            intent.putExtra("item_id", org.apache.commons.lang3.math.NumberUtils.toInt(input.getText().toString()));
                            activity.startActivity(intent);
                        }
                    }
                });

                alert.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                alert.create().show();
                break;
            }


            case R.id.btn_drawer_danji_register:
                AltatecAnalytics.sendScreenClickEvent(activity,"아파트 매물 내놓기", "드로워 메뉴");
                activity.startActivity(new Intent(activity, APTRegisterRoomActivity.class));
                break;

            case R.id.btn_drawer_danji_zzim:
                EventTracker.sendEvent(activity, "햄버거메뉴", "관심 아파트", "", 1L);
                AltatecAnalytics.sendScreenClickEvent(activity,"관심 아파트", "드로워 메뉴");
                if (!userSession.isLoggedIn()) {
                    LoginDialogHelper.show(activity, "", "관심 아파트 서비스를 사용하려면\n로그인이 필요합니다.", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            activity.startActivity(new Intent(activity, SignUpActivity.class)
                                    .putExtra("activity", activity.getActivityName()));
                        }
                    });
                } else {
                    activity.startActivity(new Intent(activity, APTSubscribeActivity.class));
                }
                break;

            case R.id.btn_drawer_danji_recent:
                AltatecAnalytics.sendScreenClickEvent(activity,"최근 본 아파트", "드로워 메뉴");
                activity.startActivity(new Intent(activity, APTRecentListActivity.class));
                break;
            case R.id.btn_drawer_favorite_agent: {
                AltatecAnalytics.sendScreenClickEvent(activity,"안심중개사 즐겨찾기", "드로워 메뉴");
                Intent intent = new Intent(activity, ListFavoriteAgentActivity.class);
                activity.startActivity(intent);
                break;
            }

            case R.id.btn_drawer_item_recent:
                AltatecAnalytics.sendScreenClickEvent(activity,"최근 본 방", "드로워 메뉴");
                activity.startActivity(new Intent(activity, ListUserItemsReadActivity.class));
                break;

            case R.id.btn_drawer_item_zzim:
                AltatecAnalytics.sendScreenClickEvent(activity,"찜한 방", "드로워 메뉴");
                if (!userSession.isLoggedIn()) {
                    activity.startActivity(new Intent(activity, SignUpActivity.class)
                                    .putExtra("activity", activity.getActivityName()));
                    break;
                }
                activity.startActivity(new Intent(activity, ListUserItemsZzimActivity.class));
                break;

            case R.id.btn_drawer_item_addroom:
                AltatecAnalytics.sendScreenClickEvent(activity,"방내놓기", "드로워 메뉴");
                if (!userSession.isLoggedIn()) {
                    activity.startActivity(new Intent(activity, RegisterMainActivity.class).putExtra("fromMain", true));
                    break;
                }
                if (user != null) {
                    switch (user.user_type) {
                        case 1:
                            activity.startActivity(new Intent(activity, RegisterMainActivity.class).putExtra("fromMain", true));
                            break;
                        case 2:
                            if (registeredRoomCount > 0) {
                                activity.startActivity(new Intent(activity, RegisterRoomListActivity.class));
                            } else {
                                activity.startActivity(new Intent(activity, RegisterMainActivity.class).putExtra("fromMain", true));
                            }
                            break;
                        case 3:
                            // Agents open the agent site through SSO
                            Intent safeClipIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s/sso?token=%s", AppConstants.CEO_URL, user.secure_token)));
                            activity.startActivity(safeClipIntent);
                            break;
                    }
                }
                break;

            case R.id.btn_drawer_item_sorry:
                AltatecAnalytics.sendScreenClickEvent(activity,"문의한 원룸 매물", "드로워 메뉴");
                activity.startActivity(new Intent(activity, ListRewardRequestActivity.class));
                break;
            default:
                break;
        }

        closeDrawer();
        return false;
    }

    public void scrollToTop() {
        if (navigationView != null) {
            RecyclerView v = (RecyclerView) navigationView.getChildAt(0);
            if (v != null) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) v.getLayoutManager();
                layoutManager.scrollToPosition(0);
            }
        }
    }

    public void refresh() {
        updateAddRoomMenu(activity);
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setRoomCount(int registeredRoomCount) {
        this.registeredRoomCount = registeredRoomCount;
    }

    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.RIGHT);
    }

    public void openDrawer() {
        ScreenHelper.hideKeyboard(activity);
        AltatecAnalytics.sendDialogShowEvent(activity, "드로워 메뉴", null);
        if (!isDrawerOpen()) drawerLayout.openDrawer(Gravity.RIGHT);
    }

    public boolean closeDrawer() {
        if (isDrawerOpen()) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            return true;
        }
        return false;
    }

    public void updateLoginState() {
        Logger.d(TAG, String.format("checkLogedState: userName=%s, email=%s, headerHolder=%s",
                userSession.getUserName(), userSession.getEmail(), headerHolder));
        setUser(userSession.isLoggedIn() ? user : null);

        if (headerHolder != null) {
            if (userSession.getUserName() != null && userSession.getUserName().trim().length() > 0) {
                headerHolder.tvName.setVisibility(View.VISIBLE);
                headerHolder.tvName.setText(userSession.getUserName());
            } else {
                headerHolder.tvName.setVisibility(View.GONE);
            }
            headerHolder.tvEmail.setText(userSession.getEmail());

            headerHolder.signedLayout.setVisibility(userSession.isLoggedIn() ? View.VISIBLE : View.GONE);
            headerHolder.unsignedLayout.setVisibility(userSession.isLoggedIn() ? View.GONE : View.VISIBLE);
            headerHolder.unsignedSignUpLayout.setVisibility(userSession.isLoggedIn() ? View.GONE : View.VISIBLE);

            updateAddRoomMenu(activity);
        }
    }

    class DrawerHeaderHolder {
        @BindView(R.id.drawer_main_header_tv_name)
        TextView tvName;
        @BindView(R.id.drawer_main_header_tv_email)
        TextView tvEmail;
        @BindView(R.id.drawer_main_header_signed)
        View signedLayout;
        @BindView(R.id.drawer_main_header_unsigned)
        View unsignedLayout;
        @BindView(R.id.drawer_main_header_unsigned_signup)
        View unsignedSignUpLayout;

        @BindView(R.id.ic_new)
        ImageView newIcon;

        DrawerHeaderHolder(View headerLayout) {
            ButterKnife.bind(this, headerLayout);
        }

        @OnClick(R.id.btn_login)
        void onClickLogin() {
            AltatecAnalytics.sendScreenClickEvent(activity, "로그인", "드로워 메뉴");
            activity.startActivity(new Intent(activity, SignUpActivity.class)
                    .putExtra("activity", activity.getActivityName()));
            closeDrawer();
        }

        @OnClick(R.id.btn_normal_signup)
        public void onClickNormalSignUp() {
            AltatecAnalytics.sendScreenClickEvent(activity, "일반회원 가입하기", "드로워 메뉴");
            activity.startActivity(new Intent(activity, SignUpActivity.class)
                    .putExtra("activity", activity.getActivityName()));
            closeDrawer();
        }

        @OnClick(R.id.btn_agent_signup)
        public void onClickAgentSignUp() {
            AltatecAnalytics.sendScreenClickEvent(activity, "중개사무소 가입하기", "드로워 메뉴");
            activity.startActivity(new Intent(activity, AccountSignUpAgentActivity.class)
                    .putExtra("activity", activity.getActivityName()));
            closeDrawer();
        }
    }

    private void fetchUnreadStatus() {
        if (userSession.isLoggedIn()) {
            ApiClient2.INSTANCE.createService(MessaggingService.class).isRead()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object t) {
                            onFeedRead(
                                    (FeedReadResult) t
                            );
                        }

                        public void onFeedRead(FeedReadResult result) {
                            if (headerHolder != null) {
                                if (result.getItem().getHasUnread()) {
                                    headerHolder.newIcon.setVisibility(View.VISIBLE);
                                } else {
                                    headerHolder.newIcon.setVisibility(View.GONE);
                                }
                            }
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object t) {
                            onFeedError((Throwable) t);
                        }

                        public void onFeedError(Throwable throwable) {
                            RetrofitException.factory.handleError(throwable, BaseError.class, new Function1<BaseError, Unit>() {
                                @Override
                                public Unit invoke(BaseError baseError) {
                                    return onBaseError(
                                            baseError
                                    );
                                }

                                public Unit onBaseError(BaseError baseError) {
                                    Log.d(TAG, "There is something wrong in Nudge. message: " + baseError.getMessage());
                                    return null;
                                }

                            });
                        }

                    });
        } else {
            if (headerHolder != null) {
                headerHolder.newIcon.setVisibility(View.GONE);
            }
        }
    }

    private void styleSectionTitles() {
        for (int submenuResId : new int[]{R.id.section1, R.id.section2}) {
            MenuItem menuItem = navigationView.getMenu().findItem(submenuResId);
            CharSequence str = menuItem.getTitle();
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(new AbsoluteSizeSpan(23, true), 0, str.length(), 0);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.grey12)), 0, str.length(), 0);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length(), 0);

            menuItem.setTitle(spannableString);
        }
    }

    private void setRequestRewardHint(int menuResId) {
        MenuItem menuItem = navigationView.getMenu().findItem(menuResId);
        CharSequence mainStr = menuItem.getTitle();
        String hintStr = "\n" + activity.getString(R.string.menu_request_reward);

        String placeHolderStr = mainStr + hintStr;
        SpannableString spannableString = new SpannableString(placeHolderStr);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.grey2)), menuItem.getTitle().length(), placeHolderStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        menuItem.setTitle(spannableString);
    }


    public interface DrawerSlideListener {
        void onSlideChanged(boolean open);
    }
}
