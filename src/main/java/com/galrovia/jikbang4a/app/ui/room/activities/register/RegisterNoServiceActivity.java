/*
 * Shows a notice screen for an area where the service is unavailable. The toolbar back arrow and
 * the cancel button both close it, and the cancel button logs its event first.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.register;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.support.EventTracker;
import com.altatec.analytics.AltatecAnalytics;

public class RegisterNoServiceActivity extends BaseActivity {
    public static final String TAG = RegisterNoServiceActivity.class.getSimpleName();
    /**
     * Bound in onCreate by ButterKnife.bind, so the layout must contain a cancel Button.
     */
    @BindView(R.id.cancel) Button cancelBtn;

    private String uuid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_no_service);
        ButterKnife.bind(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
        toolbar.setTitle("서비스 불가 지역");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Kept in a field taken from the launching intent; it is null when the intent carries no
        // uuid.
        uuid = getIntent().getStringExtra("uuid");

        // The cancel button logs to both AltatecAnalytics and EventTracker before closing. The
        // EventTracker value is 1.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AltatecAnalytics.sendScreenClickEvent(RegisterNoServiceActivity.this, "확인", "", null);
                EventTracker.sendEvent(RegisterNoServiceActivity.this, "방내놓기-서비스불가", "취소","",1L);
                finish();
            }
        });
    }

}
