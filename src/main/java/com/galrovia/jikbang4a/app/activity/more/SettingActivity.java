/*
 * Shows the signed-in user's account details and settings and handles account actions. onCreate
 * inflates the layout, binds the views and restores the two phone switches from shared
 * preferences; only after that does it attach the change listener. onResume refreshes the push
 * summary from settings and fetches user data from the API, revealing sections according to what
 * returns. OnClick routes taps to editing screens, push settings, a withdrawal web page or logout.
 * onCheckedChanged keeps the recording switch dependent on the main phone switch and saves both.
 */
package com.galrovia.jikbang4a.app.activity.more;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.change.ChangeNameActivity;
import com.galrovia.jikbang4a.app.activity.change.ChangePWActivity;
import com.galrovia.jikbang4a.app.activity.change.ChangePhoneActivity;
import com.galrovia.jikbang4a.support.Constants;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.models.User;
import com.galrovia.altatec.v2.api.ApiClient;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.altatec.analytics.AltatecAnalytics;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 내정보 및 설정
 */
public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * All these fields are filled by ButterKnife.bind in onCreate and set to null when unbound, so
     * they are usable only between those points.
     */
    @BindView(R.id.email_text)
    TextView emailText;
    @BindView(R.id.name_text)
    Button nameBtn;
    @BindView(R.id.pw_text)
    Button pwBtn;
    @BindView(R.id.phone_text)
    Button phoneBtn;
    @BindView(R.id.logout)
    Button logoutBtn;
    @BindView(R.id.leave_member)
    TextView leaveMember;
    @BindView(R.id.detail_info_layout)
    LinearLayout detailLayout;
    @BindView(R.id.email_layout)
    LinearLayout emailLayout;

    /**
     * The two switches mirror the boolean preferences "tphone_rec" and "tphone".
     */
    @BindView(R.id.tphone_rec_switch)
    Switch tphoneRecSwitch;
    @BindView(R.id.tphone_switch)
    Switch tphoneSwitch;
    @BindView(R.id.tphone_layout)
    LinearLayout tphoneLayout;

    @BindView(R.id.push_text_2)
    TextView pushText;

    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        // Binding must follow setContentView because it looks up views in the layout that call
        // inflates.
        ButterKnife.bind(this);

        // toolbar with back navigation
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("내 정보");
        toolbar.setNavigationIcon(R.drawable.icon_back);
        // The back arrow simply finishes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both options default to on when no value has been stored yet.
        boolean isAutoRecord = pref.getBoolean("tphone_rec", true);
        boolean isTphone = pref.getBoolean("tphone", true);

        // On devices without support the layout keeps the visibility its XML declares.
        if (Helper.isSupportTphoneInDevice(this)) {
            tphoneLayout.setVisibility(View.VISIBLE);
        }

        // States are restored before the listener is attached, so setting them here does not
        // trigger onCheckedChanged and rewrite the preferences.
        tphoneRecSwitch.setChecked(isAutoRecord);
        tphoneSwitch.setChecked(isTphone);

        tphoneRecSwitch.setOnCheckedChangeListener(this);
        tphoneSwitch.setOnCheckedChangeListener(this);

        String htmlString = getString(R.string.txt_leave_member);
        // The string resource contains HTML markup, which fromHtml turns into styled text.
        leaveMember.setText(Html.fromHtml(htmlString));
    }

    @Override
    protected void onStart() {
        // Failures from the base start step are logged and reported but not rethrown, so the
        // analytics sessions below still start.
        try {
            super.onStartWithNoUserTask();
        } catch (Exception e) {
            Logger.d("exception", e.toString(), e);
            Helper.reportException(this, "onStart()", e);
        }

        Logger.d(getClass().getSimpleName(), "onStart");
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The two push flags map to four summary strings; for example, general on and APT off
        // selects setting_push_text_event, and both off falls through to setting_push_text_non.
        boolean isNotiEnable = settings.getEnablePushNotification();
        boolean isAPTNotiEnable = settings.getEnableAPTPushNotification();
        if (isNotiEnable && !isAPTNotiEnable) {
            pushText.setText(getString(R.string.setting_push_text_event));
        } else if (isNotiEnable && isAPTNotiEnable) {
            pushText.setText(getString(R.string.setting_push_text_event_apt));
        } else if (!isNotiEnable && isAPTNotiEnable) {
            pushText.setText(getString(R.string.setting_push_text_apt));
        } else {
            pushText.setText(getString(R.string.setting_push_text_non));
        }
        // The user is fetched again on every resume, so values changed in the editing screens show
        // up on return. Retrofit delivers these callbacks on the main thread, so they can update
        // views directly.
        ApiClient.getApiService(true).getUserData(settings.getUserToken(), settings.uuid(), new retrofit.Callback<User>() {
            @Override
            public void success(User user, Response response) {
                // The loading overlay is hidden on both the success and the failure path.
                loadingLayout.setVisibility(View.GONE);
                try {
                    // The inherited user field is replaced even when the response body is null.
                    SettingActivity.this.user = user;
                    if (user != null) {
                        logoutBtn.setVisibility(View.VISIBLE);
                        leaveMember.setVisibility(View.VISIBLE);
                        if (user.email != null) {
                            emailLayout.setVisibility(View.VISIBLE);
                            emailText.setText(user.email);
                        }

                        // Type 1 only records the user number and leaves the detail section
                        // hidden; every other type shows the editable name, password and phone
                        // rows.
                        if (user.user_type == 1) {
                            settings.setUserNo(user.user_no);
                        } else {
                            detailLayout.setVisibility(View.VISIBLE);
                            if (user.email != null)
                                pwBtn.setText(user.email);
                            if (user.phone != null)
                                phoneBtn.setText(user.phone);
                            if (user.user_name != null)
                                nameBtn.setText(user.user_name);
                            Logger.d("asdf", String.format("user=%s", user));
                            settings.setUserNo(user.user_no);
                            // For type 3, name and phone editing is disabled and their side icons
                            // are removed; an error while removing the icons is only logged.
                            if (user.user_type == 3) {
                                nameBtn.setEnabled(false);
                                phoneBtn.setEnabled(false);

                                try {
                                    nameBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                    phoneBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                } catch (Exception e) {
                                    Logger.e("SettingActivity", e.getLocalizedMessage());
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any exception while filling the views is reported rather than thrown, so a
                    // partly filled screen can remain.
                    Helper.reportException(SettingActivity.this, "doUserInfoTask.setCallback", e);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure every account section is hidden, leaving only the parts that do not
                // depend on the user.
                logoutBtn.setVisibility(View.GONE);
                leaveMember.setVisibility(View.GONE);
                emailLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * These ids must match the views that SettingActivity$$ViewBinder wires to OnClick; an id
     * listed only here never receives clicks.
     */
    @OnClick({R.id.name_text, R.id.phone_text, R.id.pw_text, R.id.push, R.id.logout, R.id.leave_member})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.name_text:
                // Every screen uses request code 0, and the refreshed values appear because
                // onResume runs again on return.
                startActivityForResult(new Intent(this, ChangeNameActivity.class), 0);
                break;
            case R.id.phone_text:
                startActivityForResult(new Intent(this, ChangePhoneActivity.class), 0);
                break;
            case R.id.pw_text:
                startActivityForResult(new Intent(this, ChangePWActivity.class), 0);
                break;
            case R.id.push:
                startActivityForResult(new Intent(this, PushSettingActivity.class), 0);
                break;
            case R.id.leave_member:
                // The withdrawal page is opened in an external viewer with the user token as a
                // query parameter; the app then logs out locally and closes without waiting for
                // the page's outcome.
                String url = Constants.WWW_HOSTNAME + "/home/quit?secure_token=" + settings.getUserToken();
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
                settings.logout();
                user = null;
                finish();
                break;
            case R.id.logout:
                // Logout clears the session through settings, drops the cached user and closes the
                // screen.
                AltatecAnalytics.sendScreenClickEvent(this, "로그아웃", "", null);
                Toast.makeText(SettingActivity.this, "로그아웃 되었습니다", Toast.LENGTH_SHORT).show();
                settings.logout();
                user = null;
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A new editor is taken on each change, and every branch applies its own write.
        SharedPreferences.Editor editor = pref.edit();
        switch (buttonView.getId()) {
            case R.id.tphone_rec_switch:
                // Recording can be turned on only while the main phone switch is on. Otherwise the
                // switch is turned back off, which calls this method again with isChecked false
                // and stores "tphone_rec" as false.
                if (isChecked) {
                    if (tphoneSwitch.isChecked())
                        editor.putBoolean("tphone_rec", true).apply();
                    else {
                        buttonView.setChecked(false);
                        Toast.makeText(this, "매물정보 전송기능을 활성화시켜야 이용가능합니다.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    editor.putBoolean("tphone_rec", false).apply();
                }
                break;
            case R.id.tphone_switch:
                if (isChecked) {
                    editor.putBoolean("tphone", true).apply();
                } else {
                    // Turning the main switch off forces recording off as well. If recording was
                    // on, setChecked calls this method again and that call already writes false;
                    // both keys are then saved as false together.
                    tphoneRecSwitch.setChecked(false);
                    editor.putBoolean("tphone_rec", false).putBoolean("tphone", false).apply();
                }
                break;
        }
    }
}
