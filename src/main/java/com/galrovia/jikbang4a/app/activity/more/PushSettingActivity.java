/*
 * Shows two notification switches and saves each change off the main thread. A tap first runs
 * onCheckedChanged, which starts a worker thread, and then onClick, which disables that switch.
 * The worker updates the push service or token, stores the switch's state in settings, and posts
 * back to the main looper to enable the switch again. While a save runs, the disabled switch
 * blocks taps that would start a second one. The event switch also shows a dialog that records the
 * consent or refusal with today's date.
 */
package com.galrovia.jikbang4a.app.activity.more;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.ZBDialog;
import com.galrovia.jikbang4a.support.Helper;
import com.igaworks.liveops.IgawLiveOps;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PushSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

  @BindView(R.id.event_noti_switch) Switch eventNotiSwitch;
  @BindView(R.id.apt_noti_switch) Switch aptNotiSwitch;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_push_activity);
    ButterKnife.bind(this);

    toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle("알림설정");
    toolbar.setNavigationIcon(R.drawable.icon_back);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });

    // Saved states are restored before the listeners are attached, so restoring them starts no
    // save and shows no dialog.
    boolean isNotiEnable = settings.getEnablePushNotification();
    eventNotiSwitch.setChecked(isNotiEnable);
    eventNotiSwitch.setOnCheckedChangeListener(this);
    eventNotiSwitch.setOnClickListener(this);

    boolean isAPTNotiEnable = settings.getEnableAPTPushNotification();
    aptNotiSwitch.setChecked(isAPTNotiEnable);
    aptNotiSwitch.setOnCheckedChangeListener(this);
    aptNotiSwitch.setOnClickListener(this);
  }

  @Override public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
    switch(compoundButton.getId()) {
      case R.id.event_noti_switch: {
        // The service call uses the event's isChecked, while the stored setting reads the switch's
        // current state.
        new Thread(new Runnable() {
          public void run() {
            IgawLiveOps.enableService(PushSettingActivity.this, isChecked);
            settings.setEnablePushNotification(eventNotiSwitch.isChecked());
            new Handler(Looper.getMainLooper()).post(new Runnable() {
              @Override @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
              public void run() {
                eventNotiSwitch.setEnabled(true);
                // A screen left while the save ran has no window for the notice.
                if (isFinishing()) return;

                View v = LayoutInflater.from(PushSettingActivity.this).inflate(R.layout.layout_commercial_check_dialog_content_area, null);
                TextView contentTextView = (TextView) v.findViewById(R.id.content_text);
                // The date uses a year-month-day pattern in the Korean locale, taken from the
                // current time.
                SimpleDateFormat df = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.KOREA);
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                // One of two words is chosen by the new checked state and reused in two lines of
                // the text.
                String agreeStr = String.format("%s", (isChecked ? "동의":"거부"));
                // setText starts the text afresh; each later append adds part of three labelled
                // lines, with the values colored black through Helper.makeColorText.
                contentTextView.setText(". 전송자 : ");
                contentTextView.append(Helper.makeColorText(PushSettingActivity.this, "㈜직방", R.color.black));
                contentTextView.append(" \n");
                contentTextView.append(". 수신" + agreeStr + " 일시 : ");
                contentTextView.append(Helper.makeColorText(PushSettingActivity.this, String.format("%s", df.format(cal.getTime())), R.color.black));
                contentTextView.append(" \n");
                contentTextView.append(". 처리내용 : ");
                contentTextView.append(Helper.makeColorText(PushSettingActivity.this, "수신" + agreeStr + " 처리 완료", R.color.black));

                new ZBDialog.Builder(PushSettingActivity.this)
                    .setTitleText("뉴스 및 이벤트 알림 푸시 동의 안내")
                    .setView(v)
                    .setLeftButtonText("확인")
                    .setListener(new ZBDialog.OnButtonClickListener() {
                      // The single button only dismisses; the setting was already saved before the
                      // dialog appeared.
                      @Override public void onButtonClick(Dialog dialog, int position) {
                        dialog.dismiss();
                      }
                    })
                    .build().show();
              }
            });
          }
        }).start();
      } break;

      case R.id.apt_noti_switch: {
        new Thread(new Runnable() {
          public void run() {
            // The apt switch sends the push token to the server before saving its flag, and shows
            // no dialog.
            Helper.sendTokenToServer(PushSettingActivity.this);
            settings.setEnableAPTPushNotification(aptNotiSwitch.isChecked());
            new Handler(Looper.getMainLooper()).post(new Runnable() {
              @Override public void run() {
                aptNotiSwitch.setEnabled(true);
              }
            });
          }
        }).start();
      } break;
    }
  }

  /**
   * Only disables the switch; the save starts from onCheckedChanged, and the worker's posted run
   * enables the switch again.
   */
  @Override public void onClick(View view) {
    switch(view.getId()) {
      case R.id.event_noti_switch: {
        eventNotiSwitch.setEnabled(false);
      } break;

      case R.id.apt_noti_switch: {
        aptNotiSwitch.setEnabled(false);
      } break;
    }
  }

}
