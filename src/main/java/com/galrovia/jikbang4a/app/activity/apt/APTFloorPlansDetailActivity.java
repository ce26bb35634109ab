/*
 * Shows the floor plan for an apartment area type as a web page. onCreate binds views and sets up
 * the toolbar and its menu. It then builds a page address from intent extras and the stored
 * filter's deal type and loads it. The progress bar hides once the page finishes loading. The
 * toolbar's change item switches the page's area unit by calling JavaScript functions inside the
 * page.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.models.APTFilter;
import com.galrovia.jikbang4a.app.view.ZBWebView;
import com.galrovia.jikbang4a.realm.APTFilterDAO;
import com.galrovia.jikbang4a.support.WebViewSupport;
import com.altatec.analytics.AltatecAnalytics;

public class APTFloorPlansDetailActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * 단위 환산 (true: m2 -> 평, false: 평 -> m2)
     */
    public boolean isUnitChanged;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.web_view)
    ZBWebView webView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apt_floor_plan_detail);

        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbar.inflateMenu(R.menu.apt_item_detail);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setTitle(getIntent().getStringExtra("title"));

        webView.setWebViewClient(new WebViewSupport.WebViewClient(this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });

        Intent intent = getIntent();
        // Both extras are required. If either one is missing, the screen shows a toast and closes
        // before anything loads.
        if (intent != null && intent.hasExtra("room_type_name") && intent.hasExtra("area_danji_id")) {
            String areaNameList = intent.getStringExtra("room_type_name");
            int danjiId = intent.getIntExtra("area_danji_id", 0);
            // is_sale is formatted as true only when the stored filter's deal type is SALES, and
            // false for any other type.
            boolean isSale = APTFilterDAO.find().getDealType() == APTFilter.DealType.SALES;
            // With danjiId 1234, type name 84A and a sales filter, the query ends
            // area_danji_id=1234&room_type_name=84A&is_sale=true.
            String src = String.format("https://m.realestate.example/app/html/detail_area_type_v2.html?area_danji_id=%d&room_type_name=%s&is_sale=%s", danjiId, areaNameList, isSale);
            webView.loadUrl(src);
        } else {
            Toast.makeText(APTFloorPlansDetailActivity.this, "정보를 가져올 수 없습니다.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch(item.getItemId()) {
        case R.id.change:
            isUnitChanged = !isUnitChanged; // 단위 환산
            AltatecAnalytics.sendScreenClickEvent(this, "단위환산", "툴바", null);
            if (isUnitChanged) {
                Toast.makeText(this, R.string.toast_unit_change_p, Toast.LENGTH_SHORT).show();
                if (webView != null) {
                    webView.loadUrl("javascript:setNetArea()");
                }
            } else {
                Toast.makeText(this, R.string.toast_unit_change_m2, Toast.LENGTH_SHORT).show();
                if (webView != null) {
                    webView.loadUrl("javascript:setGrossArea()");
                }
            }
        }
        return false;
    }
}
