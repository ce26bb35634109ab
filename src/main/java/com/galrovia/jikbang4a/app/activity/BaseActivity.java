/*
 * Shared base for the app's screens. onCreate builds the settings, preferences, template and
 * analytics helpers, the lifecycle callbacks open and close analytics sessions, and each resume
 * refreshes the optional toolbar's menu icons and the drawer. onStart fetches the logged-in user,
 * stores it in user, copies it into settings and passes it to the overridable onNewUser, which
 * updates the drawer adapter if a subclass has set one. mMenuClick routes toolbar and drawer items
 * to other screens and sends logged-out users to sign-up or registration first. The remaining
 * public helpers are for subclasses to call.
 */
package com.galrovia.jikbang4a.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Gravity;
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

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.account.AccountSignUpActivity;
import com.galrovia.jikbang4a.app.activity.apt.APTDetailActivity;
import com.galrovia.jikbang4a.app.activity.apt.APTZzimListActivity;
import com.galrovia.jikbang4a.app.activity.common.BannerActivity;
import com.galrovia.jikbang4a.app.activity.item.ListRewardRequestActivity;
import com.galrovia.jikbang4a.app.activity.item.ListUserItemsReadActivity;
import com.galrovia.jikbang4a.app.activity.item.ListUserItemsZzimActivity;
import com.galrovia.jikbang4a.app.activity.item.detail.DetailViewActivity;
import com.galrovia.jikbang4a.app.activity.main.MainActivity;
import com.galrovia.jikbang4a.app.activity.more.SettingActivity;
import com.galrovia.jikbang4a.app.activity.register.RegisterMainActivity;
import com.galrovia.jikbang4a.app.activity.register.RegisterRoomListActivity;
import com.galrovia.jikbang4a.app.activity.search.SearchActivity;
import com.galrovia.jikbang4a.app.drawer.DrawerAdapter;
import com.galrovia.jikbang4a.app.models.APTFilter;
import com.galrovia.jikbang4a.app.models.TreviFactory;
import com.galrovia.jikbang4a.firebase.ConfigKeySet;
import com.galrovia.jikbang4a.realm.NotiItemDAO;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.CacheManager;
import com.galrovia.jikbang4a.support.Constants;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.Settings;
import com.galrovia.jikbang4a.support.TemplateManager;
import com.galrovia.altatec.models.User;
import com.galrovia.altatec.v2.api.ApiClient;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.igaworks.IgawCommon;
import com.igaworks.liveops.IgawLiveOps;
import com.mobileapptracker.MobileAppTracker;
import com.altatec.analytics.AltatecAnalytics;
import com.altatec.apigateway.PropertyClient;
import com.altatec.apigateway.model.ReqAptReport;
import com.altatec.apigateway.model.ResInsert;

import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

public class BaseActivity extends AppCompatActivity {

	/**
	 * Uses the runtime subclass name, so log lines name the concrete screen rather than
	 * BaseActivity.
	 */
	public final String TAG = getClass().getSimpleName();
	protected Random r = new Random();
	public Intent data = new Intent();

    public int resultCode;
    public CacheManager cache = new CacheManager();
	public Settings settings;
	public User user;
	/**
	 * Nullable because the binder looks the toolbar up as optional, and every toolbar helper below
	 * checks it for null first.
	 */
	@Nullable
    @BindView(R.id.toolbar) public Toolbar toolbar;

	public static final String ACTION_AFTER_RECEIVE_RESPONSE_MESSAGE = "action_after_receive_response_message";
	public static final String ACTION_BEFORE_RESPONSE = "action_before_response";
    private TextView toolbarTextView;
	/**
	 * Set to false in onStartTask and to true in onStop.
	 */
	private boolean isActionMode = false;
	protected SharedPreferences pref;
	protected TemplateManager templates;
	protected FirebaseAnalytics analytics;
	/**
	 * Stays null unless a subclass assigns it, and until then updateDrawerStateIfNecessary does
	 * nothing.
	 */
	protected DrawerAdapter drawerAdapter;

    // Handles the toolbar / drawer menu items
    public Toolbar.OnMenuItemClickListener mMenuClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.search: {
                    Intent intent = new Intent(BaseActivity.this, SearchActivity.class);
                    intent.putExtra("uri", SearchActivity.URI);
                    // Started for a result with request code 11, so the outcome returns through
                    // onActivityResult with that code.
                    startActivityForResult(intent, 11);
                    break;
                }
                case R.id.recent: {
                    Intent intent = new Intent(BaseActivity.this, ListUserItemsReadActivity.class);
                    AnalyticsManager.sendEvent(BaseActivity.this, "햄버거메뉴", "최근 본 방", "클릭", 1L);
                    startActivity(intent);
                    break;
                }
                case R.id.zzim: {
                    AnalyticsManager.sendEvent(BaseActivity.this, "햄버거메뉴", "찜한 방", "클릭", 1L);
                    // Logged-out users get the sign-up screen instead, with this activity's
                    // component name as the activity extra.
                    if (!settings.isLoggedIn()) {
                        startActivity(new Intent(BaseActivity.this, AccountSignUpActivity.class)
                                .putExtra("activity", getTopActivity()));
                        break;
                    }
                    Intent intent = new Intent(BaseActivity.this, ListUserItemsZzimActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.contact_room:
                    AnalyticsManager.sendEvent(BaseActivity.this, "햄버거메뉴", "문의한 방 목록", "클릭", 1L);
                    startActivity(new Intent(BaseActivity.this, ListRewardRequestActivity.class));
                    break;
                case R.id.search_num: {
                    AnalyticsManager.sendEvent(BaseActivity.this, "햄버거메뉴", "등록번호로 조회", "클릭", 1L);
                    final EditText editText = new EditText(BaseActivity.this);
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    editText.setPadding(50, 50, 50, 50);
                    // Each focus change posts a request to show the soft keyboard. Posting runs
                    // the request later on the UI thread instead of inside the focus callback.
                    editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            editText.post(new Runnable() {
                                @Override
                                public void run() {
                                    InputMethodManager inputMethodManager =
                                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                                }
                            });
                        }
                    });
                    editText.requestFocus();
                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                    builder.setTitle("등록번호를 입력해주세요.");
                    builder.setView(editText);
                    builder.setPositiveButton("조회", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AnalyticsManager.sendEvent(BaseActivity.this, "매물상세-진입경로", "등록번호로조회", "", 1L);
                            Intent intent = new Intent(BaseActivity.this, DetailViewActivity.class);
                            // NumberUtils.toInt gives 0 for text it cannot parse, so an empty
                            // field or "12a" opens the detail screen with item_id 0, while "1234"
                            // gives 1234.
                            intent.putExtra("item_id", NumberUtils.toInt(editText.getText().toString()));
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.create().show();
                    break;
                }
                case R.id.room:
                    AnalyticsManager.sendEvent(BaseActivity.this, "햄버거메뉴", "방내놓기", "클릭", 1L);
                    // Logged-out users go to the registration screen. Logged-in users branch on
                    // user_type, which is only known after doUserInfoTask has succeeded.
                    if (!settings.isLoggedIn()) {
                        startActivity(new Intent(BaseActivity.this, RegisterMainActivity.class)
                                .putExtra("fromMain", true));
                        break;
                    }
                    // user is null until the fetch completes, so a tap before then does nothing,
                    // and so does a user_type other than 1, 2 or 3.
                    if (user != null) {
                        switch (user.user_type) {
                            case 1:
                                startActivity(new Intent(BaseActivity.this, RegisterMainActivity.class)
                                        .putExtra("fromMain", true));
                                break;
                            case 2:
                                startActivity(new Intent(BaseActivity.this, RegisterRoomListActivity.class));
                                break;
                            case 3: {
                                // Type 3 opens the sso path of Constants.CEO_HOSTNAME in a browser
                                // and passes the user's secure_token as the token query parameter.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(String.format("%s/sso?token=%s", Constants.CEO_HOSTNAME,
                                                user.secure_token)));
                                startActivity(browserIntent);
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    break;
                case R.id.setting:
                    AnalyticsManager.sendEvent(BaseActivity.this, "햄버거메뉴", "설정", "클릭", 1L);
                    startActivity(new Intent(BaseActivity.this, SettingActivity.class));
                    break;
                // Unlike R.id.setting, this item checks login first and sends logged-out users to
                // sign-up with this activity's component.
                case R.id.settings:
                    if (!settings.isLoggedIn()) {
                        AnalyticsManager.sendEvent(BaseActivity.this, "햄버거메뉴", "회원 가입 및 로그인", "클릭", 1L);
                        startActivity(new Intent(BaseActivity.this, AccountSignUpActivity.class)
                                .putExtra("activity", getTopActivity()));
                        break;
                    }
                    AnalyticsManager.sendEvent(BaseActivity.this, "햄버거메뉴", "설정", "클릭", 1L);
                    startActivity(new Intent(BaseActivity.this, SettingActivity.class));
                    break;
                case R.id.event:
                    AnalyticsManager.sendEvent(BaseActivity.this, "햄버거메뉴", "이벤트 보기", "클릭", 1L);
                    startActivity(new Intent(BaseActivity.this, BannerActivity.class));
                    break;
                default:
                    break;
            }
            return false;
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState0) {
		Logger.d(TAG, "onCreate()");
		super.onCreate(savedInstanceState0);

		// The from extra names the previous screen for the screen-view event and stays null when
		// it is absent.
		String fromActivity = null;
		if (getIntent() != null) {
			fromActivity = getIntent().getStringExtra("from");
		}

		// Tablets, as flagged by the isTablet resource, may rotate freely, while phones are locked
		// to portrait.
		boolean isTablet = getResources().getBoolean(R.bool.isTablet);
		if (isTablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		AltatecAnalytics.sendScreenViewEvent(this, fromActivity, ConfigKeySet.APT_LIST_STRING_1ST);

		// Created after super.onCreate. The menu listener, isFiltered and doUserInfoTask all read
		// settings, so they depend on this step.
		settings = new Settings(this);
		pref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		templates = new TemplateManager(this);
		analytics = FirebaseAnalytics.getInstance(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(getApplication());
	}

	/**
	 * Runs the same start-up work as onStart but skips fetching the user.
	 */
	protected void onStartWithNoUserTask() {
		onStartTask();
	}
	@Override
	protected void onStart() {
		onStartTask();
		// Fetches the user on every start, so user and the drawer are refreshed each time the
		// screen becomes visible again.
		doUserInfoTask();
	}
	private void onStartTask() {
		Logger.d(TAG, "onStart()");

		isActionMode = false;
		// An exception from super.onStart is logged and reported instead of propagating, so the
		// analytics start calls below still run.
		try{
			super.onStart();
		}catch(Exception e){
			Logger.d("exception", e.toString(), e);
			Helper.reportException(this, "onStart()", e);
		}
        // Paired with onEndSession and reportActivityStop in onStop.
        FlurryAgent.onStartSession(this, "243SDVHS28VQ5BNM7X5D");
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

    @Override
    protected void onResume() {
        Logger.d(TAG, "onResume()");
        super.onResume();
        MobileAppTracker.getInstance().setReferralSources(this);
        MobileAppTracker.getInstance().measureSession();
        // OutOfMemoryError from the session SDK calls is logged instead of rethrown, so onResume
        // still reaches the toolbar and drawer updates below.
        try{
            // IGAWORKS
            IgawCommon.startSession(this);
        }catch(OutOfMemoryError e){
            Logger.e(TAG, "onResume(): IgawCommon.startSettions() - "+e.getLocalizedMessage());
        }
		try{
			// IGAWORKS LIVEOPS
			IgawLiveOps.resume(this);
		}catch(OutOfMemoryError e){
			Logger.e(TAG, "onResume(): IgawLiveOps.resume() - "+e.getLocalizedMessage());
		}

		FlurryAgent.onPageView();

        // Logs a content view named by the concrete subclass's short class name, taken from
        // getTopActivity.
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName(
                getTopActivity().getShortClassName()).putContentType("Activity"));

		// Runs on every resume, so notification, filter and login changes made on another screen
		// show up when the user returns.
		updateNotiStatus();
		updateFilterStatus(false);
		updateDrawerStateIfNecessary();

		// APTDetailActivity and MainActivity keep their current toolbar alpha, and all other
		// screens are reset to fully opaque.
		if (!(this instanceof APTDetailActivity) && !(this instanceof MainActivity)) {
			resetToolbarAlpha();
		}
    }

    @Override
    protected void onPause() {
        Logger.d(TAG, "onPause()");
        super.onPause();
        try{
            IgawCommon.endSession();
        }catch(OutOfMemoryError e){
            Logger.e(TAG, "onPause(): IgawCommon.endSession() - " + e.getLocalizedMessage());
        }
    }

	@Override
	protected void onStop() {
		Logger.d(TAG, "onStop()");
		super.onStop();
		isActionMode = true;
		
		FlurryAgent.onEndSession(this);
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

    /**
     * Overload that takes a View, so a layout's onClick attribute can trigger back navigation.
     */
    public void onBackPressed(View v) {
        Logger.d(TAG, String.format("onBackPressed v=%s", v));
        onBackPressed();
    }

	@Override
	public boolean isFinishing() {
		return super.isFinishing();
	}

	/**
	 * 0xFF is full opacity for the background drawable. The title view is looked up once and
	 * cached, and if no title view is found, the lookup is retried on the next call.
	 */
	public void resetToolbarAlpha() {
	    if (toolbar != null && toolbar.getBackground() != null) {
	        toolbar.getBackground().setAlpha(0xFF);
			if (toolbarTextView == null) {
				toolbarTextView = Helper.findToolbarTextView(toolbar);
			}
		    if (toolbarTextView != null) {
				toolbarTextView.setAlpha(1.0f);
		    }
	    }
	}

    /**
     * When disable is false, the filter item is enabled with the normal or active icon. When
     * disable is true, it is disabled with the matching alpha icon. The checked state mirrors
     * isFiltered in both cases.
     */
    public void updateFilterStatus(boolean disable) {
		if (toolbar != null) {
			Menu menu = toolbar.getMenu();
			if (menu != null) {
				MenuItem menuFilter = menu.findItem(R.id.filter);
				if (menuFilter != null) {
					boolean isFiltered = isFiltered();
					menuFilter.setChecked(isFiltered);
					if (!disable) {
						menuFilter.setEnabled(true);
						menuFilter.setIcon(isFiltered ? R.drawable.actionbar_ic_filter_active
								: R.drawable.actionbar_ic_filter);
					} else {
						menuFilter.setEnabled(false);
						menuFilter.setIcon(isFiltered ? R.drawable.actionbar_ic_filter_active_alpha
								: R.drawable.actionbar_ic_filter_alpha);
					}
				}
			}
		}
	}

	public void updateNotiStatus() {
		if (toolbar != null) {
			Menu menu = toolbar.getMenu();
			if (menu != null) {
				MenuItem menuItem = menu.findItem(R.id.menu);
				if (menuItem != null) {
					// The menu item shows the new-notification icon whenever
					// NotiItemDAO.findAllTypeIsNew returns true.
					boolean isNew = NotiItemDAO.findAllTypeIsNew();
					menuItem.setEnabled(true);
					menuItem.setIcon(isNew ? R.drawable.actionbar_ic_menu_new : R.drawable.actionbar_ic_menu);
				}
			}
		}
	}

    /**
     * Picks the filter by class name. "APTDetailActivity" lowercases to "aptdetailactivity", which
     * contains "apt", so APTFilter decides. "MainActivity" contains neither "apt" nor "danji", so
     * the result is true only when the saved item filter's query string differs from a default
     * ItemFilter's.
     */
    protected boolean isFiltered() {
    	String activityName = getClass().getSimpleName();
    	boolean isFiltered;

    	if (activityName != null &&
				(activityName.toLowerCase().contains("apt")
						|| activityName.toLowerCase().contains("danji"))) {
    		isFiltered = APTFilter.Companion.isFiltered();
        } else {
			isFiltered = !settings.getItemFilter().toQueryString().equals(new Settings.ItemFilter().toQueryString());
        }
		return isFiltered;
	}

    public void doUserInfoTask() {
		// Needs both the logged-in flag and a stored token. Otherwise user keeps its previous
		// value and onNewUser is not called.
		if (settings.isLoggedIn() && settings.getUserToken() != null) {
	        ApiClient.getApiService(true).getUserData(
	        	settings.getUserToken(), settings.uuid(), new retrofit.Callback<User>() {
					@Override
					public void success(User user, Response response) {
						try {
							// Assigned before the null check, so a null body clears user, and
							// onNewUser is called in both cases.
							BaseActivity.this.user = user;
							if (user != null) {
                                settings.setUserNo(user.user_no);
                                settings.setUserName(user.user_name);
                                settings.setUserEmail(user.email);

								IgawLiveOps.setTargetingData(BaseActivity.this, "user_type", user.user_type);
								IgawLiveOps.setTargetingData(BaseActivity.this, "user_no", user.user_no);
                            }
							onNewUser(user);
						} catch (Exception e) {
							Helper.reportException(BaseActivity.this, "doUserInfoTask.setCallback", e);
	                    }
					}
					@Override
					public void failure(RetrofitError error) {
						if (error != null) {
							Response response = error.getResponse();
							if (response != null) {
								// Only 401 and 404 log the user out. Other statuses, and errors
								// with no response such as network failures, leave the login state
								// as it is.
								switch (error.getResponse().getStatus()) {
									case 401:
									case 404:
										user = null;
										settings.logout();
                                        TypedInput body = response.getBody();
                                        // A byte-array body is shown as a toast, decoded with the
                                        // platform default charset.
                                        if (body != null && body instanceof TypedByteArray) {
                                            String text = new String(((TypedByteArray) body).getBytes());
                                            Toast.makeText(BaseActivity.this, text, Toast.LENGTH_SHORT).show();
                                        }
										break;
								}
							}
						}
                    }
	            }
	        );
		}
    }

	@SuppressWarnings("unused")
	protected void onNewUser(User user) {
		Logger.d(TAG, String.format("onNewUser: user=%s", user));
        updateDrawerStateIfNecessary();
	}

	/**
	 * Names the concrete subclass. It is used for the content-view event and as the activity extra
	 * passed to sign-up.
	 */
	public ComponentName getTopActivity() {
		return new ComponentName(this, getClass());
	}

	public void showAlert(CharSequence text) {
		new AlertDialog.Builder(this)
		.setTitle(R.string.app_name)
		.setMessage(text)
		.setPositiveButton(android.R.string.ok, null)
		.show();
	}
	public void showToast(CharSequence text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
	public void showToastCenter(CharSequence text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0,0);
		toast.show();
    }

	/**
	 * Pushes the current user and login state into the drawer and redraws it. Called on resume and
	 * from onNewUser.
	 */
	private void updateDrawerStateIfNecessary() {
		if (drawerAdapter != null) {
			drawerAdapter.setUser(user);
			drawerAdapter.checkLogedState();
			drawerAdapter.notifyDataSetChanged();
		}
	}

	public String toString(Object objectToBeLogged) {
		return Helper.toString(objectToBeLogged);
	}

	/**
	 * Shows a centred toast only when isFiltered returns true.
	 */
	protected void showToastFilterState() {
    	if (isFiltered()) {
    		showToastCenter("검색 조건이 적용되어 있습니다");
    	}
	}

    /**
     * Returns false only when CALL_PHONE is not granted, after requesting it with request code
     * 104. With permission, an empty phone or a missing dialer app still returns true without
     * placing a call.
     */
    public boolean sendCall(String phone) {
        boolean isPermissionGranted = true;
        if (Helper.checkSelfPermission(this, Manifest.permission.CALL_PHONE) ==
                PackageManager.PERMISSION_GRANTED) {
            if (StringUtils.isNotEmpty(phone)) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse(String.format("tel:%s", phone)));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        } else {
            Helper.requestPermissions(this, new String[] { Manifest.permission.CALL_PHONE }, 104);
            isPermissionGranted = false;
        }
        return isPermissionGranted;
    }

    public void sendSMS(String phone, String msg) {
        // Hands the number and the sms_body text to a messaging app through ACTION_SENDTO. Nothing
        // starts if no app resolves the intent.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(String.format("smsto:%s", phone)));
        intent.putExtra("sms_body", msg);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    public void sendReport(int aptId, int agentId, int itemId, String fromType, String fromBy, String fromNotiType) {
        // A null uuid or token becomes an empty string before being sent.
        final String userId = settings.uuid() != null ? settings.uuid() : "";
        final String userToken = settings.getUserToken() != null ? settings.getUserToken() : "";
        final ReqAptReport report = new ReqAptReport();
        report.setApartmentId(aptId);
        report.setAgentId(agentId);
        report.setItemId(itemId);
        report.setDevice("android");
        report.setFromBy(fromBy);
        report.setFromNotifyType(fromNotiType);
        report.setFromType(fromType);

        // The post runs on a background thread. Any exception is printed and leaves the result
        // null.
        AsyncTask<Void, Void, ResInsert> task = new AsyncTask<Void, Void, ResInsert>() {
            @Override
            protected ResInsert doInBackground(Void... params) {
                ResInsert resInsert = null;
                try {
                    PropertyClient client = new TreviFactory().build(PropertyClient.class);
                    resInsert = client.apartmentsReportsPost(report, userId, userToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resInsert;
            }

            @Override
            protected void onPostExecute(ResInsert resInsert) {
                super.onPostExecute(resInsert);
            }
        };
        task.execute();
    }

    public void showAPTZzimDialog() {
        AltatecAnalytics.sendDialogShowEvent(this, "찜 개수 제한", null);
        // The dialog is created before its view so that both button listeners can capture it for
        // dismissal.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View dialogView = Helper.createRegisterRoomDialogView(this, "",
                "찜한 단지가 가득 찼습니다.\n찜한 단지 목록을 확인해주세요.", null,
                new String[]{"취소", "확인"});

        // btn_1 only dismisses the dialog. btn_2 logs the click, opens APTZzimListActivity and
        // then dismisses.
        View v1 = dialogView.findViewById(R.id.btn_1);
        View v2 = dialogView.findViewById(R.id.btn_2);
        v1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
        v2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AltatecAnalytics.sendScreenClickEvent(BaseActivity.this, "확인", "찜 개수 제한", null);
                startActivity(new Intent(BaseActivity.this, APTZzimListActivity.class));
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.setView(dialogView);
        alertDialog.show();
    }

	/**
	 * colorId is a colour resource id resolved through ContextCompat. Below Lollipop the call does
	 * nothing.
	 */
	public void setStatusBarColor(int colorId) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    		Window window = getWindow();
		    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		    window.setStatusBarColor(ContextCompat.getColor(this, colorId));
		}
	}

	/**
	 * True from onStop until the next start runs onStartTask, and false before the first stop.
	 */
	public boolean isActionMode() {
		return isActionMode;
	}
}
