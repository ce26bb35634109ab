/*
 * Shows the account screen. onResume reads the push setting label from the session and fetches the
 * user from the API with the session's token and user number, then shows or hides account views
 * according to the user type. Because that fetch runs on every resume, coming back from the push,
 * password, name or phone screens shows fresh data. Logout and leaving the service both clear the
 * session, restart the session starter and close the screen.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.User;
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.change.ChangeNameActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.change.ChangePWActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.change.ChangePhoneActivity;
import com.galrovia.jikbang4a.support.AppConstants;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.Logger;
import com.altatec.analytics.AltatecAnalytics;
import com.altatec.session.AppSessionStarter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SettingActivity extends BaseActivity{

    @BindView(R.id.email_layout) LinearLayout emailLayout;
    @BindView(R.id.detail_info_layout) LinearLayout detailLayout;
    @BindView(R.id.pw_text) Button pwBtn;
    @BindView(R.id.name_text) Button nameBtn;
    @BindView(R.id.phone_text) Button phoneBtn;
    @BindView(R.id.logout) Button logoutBtn;

    @BindView(R.id.email_text) TextView emailText;
    @BindView(R.id.leave_member) TextView leaveMember;

    @BindView(R.id.loading_layout) RelativeLayout loadingLayout;

    @BindView(R.id.push_text_2) TextView pushText;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        ButterKnife.bind(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("내 정보");
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        // The leave-member text is a string resource with HTML markup, so it is rendered through
        // Html.fromHtml instead of set as plain text.
        String htmlString = getString(R.string.txt_leave_member);
        leaveMember.setText(Html.fromHtml(htmlString));
    }

    @Override protected void onStart() {
        try {
            // Any exception from reloadOnStart is logged and reported so that it does not crash
            // the screen on start.
            super.reloadOnStart();
        } catch (Exception e) {
            Logger.exception("exception", e.toString(), e);
            AppUtils.reportException(e);
        }
        Logger.debug(getClass().getSimpleName(), "onStart");
    }

    @Override protected void onResume() {
        super.onResume();

        // The label tracks the flag that PushSettingActivity writes, so it updates as soon as the
        // user returns from that screen.
        if(session.isEventPushEnabled()){
            pushText.setText(getString(R.string.setting_push_text_event));
        }else {
            pushText.setText(getString(R.string.setting_push_text_non));
        }

         ApiClient.createApiService(true).getUserData(session.getSecureToken(), session.getUserNo(), new Callback<User>() {
            @Override public void success(User user, Response response) {
                onUserDataLoaded(user, response);
            }

            // On a failed request every account control and the loading view are hidden, leaving
            // only the static rows.
            @Override public void failure(RetrofitError error) {
                logoutBtn.setVisibility(View.GONE);
                leaveMember.setVisibility(View.GONE);
                emailLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
            }

           public void onUserDataLoaded(User user, Response response) {
               loadingLayout.setVisibility(View.GONE);
               try {
                   // The result is stored in the inherited user field even when it is null, so a
                   // null response also clears any user held before.
                   SettingActivity.this.user = user;
                   if (user != null) {
                       logoutBtn.setVisibility(View.VISIBLE);
                       leaveMember.setVisibility(View.VISIBLE);
                       if (user.email != null) {
                           emailLayout.setVisibility(View.VISIBLE);
                           emailText.setText(user.email);
                       }

                       // Type 1 users get only the email row and the stored user number; the
                       // detail block with password, name and phone stays hidden.
                       if (user.user_type == 1) {
                           session.setUserNo(user.user_no);
                       } else {
                           detailLayout.setVisibility(View.VISIBLE);
                           if (user.email != null) {
                               pwBtn.setText(user.email);
                           }
                           if (user.phone != null) {
                               phoneBtn.setText(user.phone);
                           }
                           if (user.user_name != null) {
                               nameBtn.setText(user.user_name);
                           }

                           Logger.debug("asdf", String.format("user=%s", user));
                           session.setUserNo(user.user_no);

                           // Type 3 users see their name and phone but cannot edit them; passing
                           // zeros removes the buttons' drawables, so they no longer look
                           // tappable.
                           if (user.user_type == 3) {
                               nameBtn.setEnabled(false);
                               phoneBtn.setEnabled(false);
                               try {
                                   nameBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                   phoneBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                               } catch (Exception e) {
                                   Logger.error("SettingActivity", e.getLocalizedMessage());
                               }
                           }

                       }
                   }
               } catch(Exception e){
                   AppUtils.reportException(e);
               }
            }
        });
    }

    /**
     * One handler serves every bound click, and ids that match no case are ignored.
     */
    @OnClick public void OnClick(View v){
        switch(v.getId()) {
            case R.id.logout:
                AltatecAnalytics.sendScreenClickEvent(SettingActivity.this, "로그아웃", "", null);
                Toast.makeText(SettingActivity.this, "로그아웃 되었습니다", Toast.LENGTH_SHORT).show();
                // The session is cleared and the user field set to null before the session starter
                // restarts, so the new session begins with no login data.
                session.clear(SettingActivity.this);
                user = null;
                AppSessionStarter.getInstance(SettingActivity.this).start();
                finish();

                break;
            case R.id.push:

                // Request code 0 is shared by all four sub-screens; the updated values appear
                // through the refetch in onResume, not through a result.
                startActivityForResult(new Intent(SettingActivity.this, PushSettingActivity.class), 0);

                break;
            case R.id.pw_text:

                startActivityForResult(new Intent(SettingActivity.this, ChangePWActivity.class), 0);

                break;
            case R.id.name_text:

                startActivityForResult(new Intent(SettingActivity.this, ChangeNameActivity.class), 0);

                break;
            case R.id.phone_text:

                startActivityForResult(new Intent(SettingActivity.this, ChangePhoneActivity.class), 0);

                break;
            case R.id.leave_member:
                // The quit page URL carries the secure token, so it is built before session.clear
                // below wipes the session.
                final Uri uri = Uri.parse(AppConstants.BASE_URL + "/home/quit?secure_token="+session.getSecureToken());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);

                session.clear(SettingActivity.this);
                user = null;
                AppSessionStarter.getInstance(SettingActivity.this).start();
                finish();

                break;
        }
    }

}
