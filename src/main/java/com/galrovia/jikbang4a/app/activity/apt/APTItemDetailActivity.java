/*
 * Shows one apartment listing. A web view loads the page body from a URL built from the item_id
 * extra, while a background request fetches the listing record that fills the bottom contact
 * layout and supplies the agent id. A toolbar menu item switches the area unit by calling a script
 * inside the page. A two-step dialog flow sends a report and saves the item locally with a modify
 * status. The fields itemId, aptId, agentId and itemData are shared across these paths. A report
 * made before loadData finishes sees agentId 0 and itemData null, so nothing is saved locally.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.os.AsyncTaskCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.models.TreviFactory;
import com.galrovia.jikbang4a.app.view.APTContactLayout;
import com.galrovia.jikbang4a.app.view.ZBWebView;
import com.galrovia.jikbang4a.app.view.AltatecDialog;
import com.galrovia.jikbang4a.realm.AptDanjiDAO;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.WebViewSupport;
import com.galrovia.altatec.v2.api.ApiClient;
import com.altatec.analytics.AltatecAnalytics;
import com.altatec.apigateway.PropertyClient;
import com.altatec.apigateway.model.AptItemsIds;
import com.altatec.apigateway.model.AptItemsIdsDataItem;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class APTItemDetailActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
	
	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@BindView(R.id.web_view)
	ZBWebView webView;

	@BindView(R.id.bottom_contact_layout)
	APTContactLayout layout;
	
	@BindView(R.id.progressBar)
    ProgressBar progressBar;

	/**
	 * itemId and aptId come from intent extras in onCreate, while agentId stays 0 until loadData
	 * returns a record.
	 */
	int itemId, aptId, agentId;
	AptItemsIdsDataItem itemData;
	/**
	 * Flipped by the change menu item: true after the page was told setNetArea, false after
	 * setGrossArea or before any tap.
	 */
	public boolean isUnitChanged;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apt_item_detail);
		ButterKnife.bind(this);
		toolbar.setNavigationIcon(R.drawable.icon_back);
		toolbar.inflateMenu(R.menu.apt_item_detail);
		toolbar.setOnMenuItemClickListener(this);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		toolbar.setTitle(R.string.title_activity_apt_detail);

		if (savedInstanceState != null) {
			aptId = savedInstanceState.getInt("apt_id");
		} else {
			aptId = getIntent().getIntExtra("apt_id", 0);
		}

		// super.onPageFinished runs first so the support client's handling is kept, and only then
		// is the progress bar hidden.
		webView.setWebViewClient(new WebViewSupport.WebViewClient(this) {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
			}
		});
		
		Intent intent = getIntent();
		
		if (intent != null) {
			
			// A missing extra defaults to 0, so the page and the fetch then ask for item 0.
			itemId = intent.getIntExtra("item_id", 0);
			aptId = intent.getIntExtra("apt_id", 0);
					
			Logger.d(TAG, String.format("url=%s",R.string.url));

			// The item id goes into the query string; for example, itemId 1234 yields
			// item_id=1234.
			String url = String.format("https://m.housenote.example/app/html/detail_item_type_v2.html?item_id=%d", itemId);

			webView.loadUrl(url);

			loadData(itemId);
			
			try
			{				
				// Sends the user's uuid and the item id with an empty callback, and any exception
				// is caught so the screen still opens.
				ApiClient.getApiService(true)
					.patternItem(settings.uuid(), Integer.toString(itemId), ApiClient.CALLBACK_EMPTY);
			} catch (Exception e) {}

		} else {
			Toast.makeText(this, "정보를 가져올 수 없습니다", Toast.LENGTH_SHORT).show();
			finish();
		}
		
		AltatecAnalytics.sendViewItemEvent(this, "아파트 매물", itemId, null);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		layout.onResume();
	}

	private void loadData(final int item_id) {
		// doInBackground makes the request off the main thread and returns null on any exception
		// or missing response. onPostExecute then runs on the main thread, where the layout can be
		// updated.
		AsyncTask<Void, Void, List<AptItemsIdsDataItem>> task = new AsyncTask<Void, Void, List<AptItemsIdsDataItem>>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected List<AptItemsIdsDataItem> doInBackground(Void... params) {
				List<AptItemsIdsDataItem> response = null;
				try
				{
					PropertyClient propertyClient = new TreviFactory().build(PropertyClient.class);
					AptItemsIds apt = propertyClient.apartmentsItemsItemIdsGet(Integer.toString(item_id));
					if (apt != null)
					{
						response = apt.getData();
					}
				} catch (Exception e) {}
				return response;
			}

			@Override
			protected void onPostExecute(List<AptItemsIdsDataItem> item) {
				super.onPostExecute(item);
				// Only the first record is used. A null or empty list shows the deleted-item toast
				// and leaves agentId and itemData unchanged.
				if ( item != null && item.size() > 0 ) {
					Logger.d(TAG, String.format("response=%s", ToStringBuilder.reflectionToString(item.get(0))));
					itemData = item.get(0);
					agentId = item.get(0).getAgentId();
					// The price extra is passed through as is and is null when the intent lacks
					// it.
					layout.bind(itemData, aptId, getIntent().getStringExtra("price"));
					// A finished listing is shown with the contact layout dimmed; otherwise the
					// dim is cleared.
					if ( itemData.getFinish() ) {
						layout.setDimmed(true);
					} else {
						layout.setDimmed(false);
					}
				} else {
					Toast.makeText(APTItemDetailActivity.this, R.string.toast_deleted_item, Toast.LENGTH_SHORT).show();
				}
			}
		};
		// executeParallel runs the task on the pool executor, so this fetch does not queue behind
		// other serial AsyncTasks.
		AsyncTaskCompat.executeParallel(task);
	}
	
	public void onReportButtonClick()
	{
		AltatecDialog.OnDialogCloseListener listener = new AltatecDialog.OnDialogCloseListener() {
			
			@Override
			public void onReportRequest(String which) {
				// Only the two labels below are acted on: the visit choice passes "방문" and the
				// phone choice passes "전화" to the next dialog. Any other label or null does
				// nothing.
				if ( which != null ) {
					if ( StringUtils.equals(which, "직접방문 상담")) {
						AltatecAnalytics.sendScreenClickEvent(APTItemDetailActivity.this, "직접방문 상담", "정보 수정 요청하기", null);
						showSelectDialogReport("방문");
					}
					else if ( StringUtils.equals(which, "전화 상담") ) {
						AltatecAnalytics.sendScreenClickEvent(APTItemDetailActivity.this, "전화 상담", "정보 수정 요청하기", null);
						showSelectDialogReport("전화");
					}
				}
			}
		};

		String message[] = {
				"전화 상담",
				"직접방문 상담"
		};
		
		AltatecDialog dialog = new AltatecDialog(this, 
				10, 
				"정보 수정 요청하기",
				null, 
				new String[] {
					"<font color='#ff000000'>이 매물의 정보가 잘못됐나요?<br>어떤 방법으로 상담 받았는지 알려주세요</font>"
				},
				message, 
				null, 
				null,
				listener);
		
		dialog.show();
		AltatecAnalytics.sendDialogShowEvent(this, "정보 수정 요청하기", null);
		AltatecAnalytics.sendScreenClickEvent(this, "정보 수정 요청하기");
	}
	
	/**
	 * by carries the contact channel from the first dialog into the report and the click label;
	 * for example, "전화" becomes "전화신고하기".
	 */
	private void showSelectDialogReport(final String by)
	{
		AltatecDialog.OnDialogCloseListener onListener = new AltatecDialog.OnDialogCloseListener()
		{
			@Override
			public void onReportRequest(String which)
			{
				if ( which != null )
				{
					// Each matching branch shows an apology dialog, sends a report with its
					// reason, logs a click and saves the item locally. The two labels differ, so
					// at most one branch runs.
					if ( TextUtils.equals("매물이 나갔음", which) )
					{
						AltatecDialog.showSimpleDialog(APTItemDetailActivity.this, 
								10, 
								"불편을 드려 죄송합니다", 
								null, 
								new String[] { "방금 거래가 완료되어 아직 광고가 종료되지 않았을 수도 있습니다.\n해당 내용을 하우스노트에서 확인 후 매물 정보에 바로 반영하겠습니다." }, 
								new String[] { "확인" }, 
								null, null);
							
						sendReport(aptId, agentId, itemId, "신고", by, "매물이 나갔음");
						AltatecAnalytics.sendScreenClickEvent(APTItemDetailActivity.this, "매물없음", by + "신고하기", null);

						addReportedItem(itemData);
					}
					if ( TextUtils.equals("표시된 정보와 다름", which) )
					{
						AltatecDialog.showSimpleDialog(APTItemDetailActivity.this, 
								10, 
								"불편을 드려 죄송합니다", 
								null, 
								new String[] { "해당 내용을 하우스노트에서 확인 후 매물 정보를 수정하겠습니다." }, 
								new String[] { "확인" }, 
								null, null);
							
							sendReport(aptId, agentId, itemId, "신고", by, "표시된 정보와 다름");
							AltatecAnalytics.sendScreenClickEvent(APTItemDetailActivity.this, "정보다름", by + "신고하기", null);
							
							addReportedItem(itemData);
							
					}
				}
			}
		};
		
		String message[] = {
			"매물이 나갔음",
			"표시된 정보와 다름"
		};
		
		AltatecDialog dialog = new AltatecDialog(this, 
				10, 
				"정보 수정 요청하기",
				"",
				new String[] {
					"중개사로부터 안내 받은 내용을 알려주세요.",
					"하우스노트에 바로 반영하겠습니다."
				},
				message, 
				null, 
				null,
				onListener);
		dialog.show();
	}
	
	/**
	 * Does nothing when itemData was never loaded. Otherwise it stores the record and marks it
	 * "modify" by its numeric id; a non-numeric id makes parseInt throw NumberFormatException.
	 */
	private void addReportedItem(AptItemsIdsDataItem item)
	{
		if ( item != null )
		{
			Logger.d(TAG, String.format("addReportedItem: itemId=%s", item.getItemId()));
			
			AptDanjiDAO.saveDanjiItem(item, null);
			AptDanjiDAO.updateDanjiItemStatus("modify", Integer.parseInt(item.getItemId()));
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Only the change item is handled, and the method returns false for every item.
		switch (item.getItemId()) {
		case R.id.change:
			// Each tap flips the flag: the first tap makes it true and calls setNetArea, and the
			// second makes it false and calls setGrossArea.
			isUnitChanged = !isUnitChanged;
			AltatecAnalytics.sendScreenClickEvent(APTItemDetailActivity.this, "단위환산", "툴바", null);
			if (isUnitChanged) {
				Toast.makeText(APTItemDetailActivity.this, R.string.toast_unit_change_p, Toast.LENGTH_SHORT).show();
				if (webView != null) webView.loadUrl("javascript:setNetArea()");
			} else {
				Toast.makeText(APTItemDetailActivity.this, R.string.toast_unit_change_m2, Toast.LENGTH_SHORT).show();
				if (webView != null) webView.loadUrl("javascript:setGrossArea()");
			}
			break;
		}
		return false;
	}

}
