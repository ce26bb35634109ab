/*
 * Lets the user switch event push notices on or off. The switch starts from the session's stored
 * value. A tap disables the switch, while the checked-change callback saves the choice on a
 * background thread and then, on the main thread, enables the switch again and shows a dialog that
 * confirms the choice with today's date.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.more;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.app.ui.room.views.ZBDialog;
import com.galrovia.jikbang4a.support.AppUtils;
import com.igaworks.liveops.IgawLiveOps;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The activity is both listeners for its one switch, and both callbacks branch on the view id.
 */
public class PushSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    @BindView(R.id.event_noti_switch) Switch eventNotiSwitch;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_activity);
        ButterKnife.bind(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("알림설정");
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        // The switch is set from the session before the listener is attached, so this first
        // setChecked does not trigger a save or a dialog.
        boolean pushOn = session.isEventPushEnabled();
        eventNotiSwitch.setChecked(pushOn);
        eventNotiSwitch.setOnCheckedChangeListener(this);
        eventNotiSwitch.setOnClickListener(this);
    }

    @Override public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.event_noti_switch:
                // The service call and the session write run off the main thread, and the final
                // step is posted back to it because views may only be touched there.
                new Thread(new Runnable() {
                    public void run() {
                        IgawLiveOps.enableService(PushSettingActivity.this, isChecked);

                        // The session stores the switch's current state, read on the background
                        // thread; the service call above uses the value captured when the change
                        // happened.
                        session.setEventPushEnabled(eventNotiSwitch.isChecked());

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Enabling the switch again ends the lock set in onClick, and it
                                // happens before the finishing check so the switch is not left
                                // disabled.
                                eventNotiSwitch.setEnabled(true);
                                // A screen left while the save ran has no window for the notice.
                                if (isFinishing()) return;
                                View contentView = LayoutInflater.from(PushSettingActivity.this).inflate(R.layout.layout_commercial_check_dialog_content_area, null);
                                TextView contentText = (TextView) contentView.findViewById(R.id.content_text);
                                // The Korean locale and the pattern give the date in Korean year,
                                // month, day form, taken from the device clock at the moment the
                                // save finishes.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.KOREA);
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(System.currentTimeMillis());
                                // The same agree or refuse word goes into both the date line and
                                // the result line, so both show the same choice.
                                String onOff = String.format("%s", isChecked ? "동의" : "거부");

                                contentText.setText(". 전송자 : ");
                                contentText.append(AppUtils.coloredText(PushSettingActivity.this, "㈜예시회사", R.color.black1));
                                contentText.append(" \n");
                                contentText.append(". 수신"+onOff+" 일시 : ");
                                contentText.append(AppUtils.coloredText(PushSettingActivity.this, String.format("%s", format.format(calendar.getTime())), R.color.black1));
                                contentText.append(" \n");
                                contentText.append(". 처리내용 : ");
                                contentText.append(AppUtils.coloredText(PushSettingActivity.this, "수신"+onOff+" 처리 완료", R.color.black1));

                                // The single left button only dismisses the dialog; the setting
                                // has already been saved by then.
                                ZBDialog zbDialog = new ZBDialog.Builder(PushSettingActivity.this)
                                    .setTitle("뉴스 및 이벤트 알림 푸시 동의 안내")
                                    .setContentView2(contentView)
                                    .setLeftButtonText("확인")
                                    .setListener(new ZBDialog.OnButtonClickListener() {
                                        @Override public void onButtonClick(Dialog dialog, int whichButton) {
                                            dialog.dismiss();
                                        }
                                    }).build();
                                zbDialog.show();
                            }
                        });
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.event_noti_switch:
                // Disabling the switch on a tap blocks another toggle until the background save
                // posts back and enables it again.
                eventNotiSwitch.setEnabled(false);
                break;
            default:
                break;
        }
    }
}
