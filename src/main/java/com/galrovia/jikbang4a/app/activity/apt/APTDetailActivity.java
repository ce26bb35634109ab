/*
 * Shows one apartment complex, identified by area_danji_id, as a toolbar over a background photo,
 * with an APTDetailFragment holding the content. onCreate takes the id from saved state or the
 * launching intent, records the view, hands the intent extras to the fragment and starts a loading
 * spinner. The fragment reports back through setAptData, setZzim and onScrolled. Scroll position
 * sets toolbar opacity, and the menu toggles zzim or the area unit; both refresh the fragment by
 * detaching and reattaching it.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.apt.detail.APTDetailFragment;
import com.galrovia.jikbang4a.app.view.HelpInfoPopup;
import com.galrovia.jikbang4a.app.view.ZzimPopupView;
import com.galrovia.jikbang4a.realm.AptDanjiDAO;
import com.galrovia.jikbang4a.realm.ROAptDanji;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.Tutorial;
import com.galrovia.altatec.v2.api.ApiClient;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.altatec.analytics.AltatecAnalytics;
import com.altatec.apis.model.PropAptsIdResult;

import org.apache.commons.lang3.StringUtils;

public class APTDetailActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, APTDetailFragment.OnDetailListener {
	/**
	 * Request code for the item-list screen; onActivityResult matches on it to refresh the
	 * sale-item count.
	 */
	private static final int REQUEST_CODE_ITEM_LIST = 9502;
	@BindView(R.id.apt_detail_root) RelativeLayout rootView;
	@BindView(R.id.reviewCount) TextView reviewCount;
	@BindView(R.id.saleItemCount) TextView saleItemCount;
	@BindView(R.id.atp_detail_background_image) SimpleDraweeView backgroundImage;
	@BindView(R.id.apt_detail_loading) ImageView loading;
	@BindView(R.id.apt_detail_loading_icon) ImageView loadingIcon;
	@BindView(R.id.apt_detail_gradient) ImageView gradient;
	@BindView(R.id.activity_apt_detail_scrollview) ScrollView scroll;
	@BindView(R.id.txt_btnSaleItem) TextView btnSaleItemText;
	APTDetailFragment fragment;

	TextView toolbarTextView;

	// 화면의 반 정도 스크롤 되면 alpha를 최대치로..
	int scrollY;
	/**
	 * Half the display width and height in pixels, filled once by updateToolbarAlpha while dm is
	 * still null. screenHeight is the scroll distance at which the toolbar becomes fully opaque.
	 */
	int screenWidth;
	int screenHeight;
	DisplayMetrics dm;

	private int area_danji_id;
	private PropAptsIdResult item;

	/**
	 * Starts false and flips on each tap of the change menu item. The flag is passed to the
	 * fragment whenever the fragment is refreshed.
	 */
	public boolean isUnitChanged = false;

	/**
	 * Holds the zzim hint popup while it is shown, and is null otherwise; dismissZzimInfoPopup
	 * always resets it to null.
	 */
	HelpInfoPopup zzimInfoDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apt_detail);
		ButterKnife.bind(this);

		btnSaleItemText.setText(R.string.btn_apt_detail_sale_B);
		// After recreation the saved id takes precedence over the intent extra. If the extra is
		// missing, the id becomes 0.
		if (savedInstanceState != null) {
			area_danji_id = savedInstanceState.getInt("area_danji_id");

		} else {
			area_danji_id = getIntent().getIntExtra("area_danji_id", 0);
		}

		AptDanjiDAO.view(area_danji_id, true); // 조회

		AltatecAnalytics.sendViewItemEvent(this, "아파트", area_danji_id, null);

		toolbar.setNavigationIcon(R.drawable.icon_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		toolbar.inflateMenu(R.menu.apt_detail_b);
		toolbar.setTitleTextColor(Color.WHITE);
		toolbar.setOnMenuItemClickListener(this);

		fragment = new APTDetailFragment();
		// The fragment's arguments come from the intent extras, not the saved bundle, so it gets
		// the same arguments on recreation as on first launch.
		fragment.setArguments(getIntent().getExtras());
		fragment.setOnDetailListener(this);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.container, fragment);
		fragmentTransaction.commit();

		// Starts with a transparent toolbar background and an invisible title; the first call also
		// fills in the screen metrics.
		updateToolbarAlpha(0);

		// The spinner is started only when no animation is attached, so one already running is not
		// restarted.
		if(loading.getAnimation() == null) {
			loading.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_loading_circle));
		}

		loading.setVisibility(View.VISIBLE);
		loadingIcon.setVisibility(View.VISIBLE);

		try {
			Logger.d(TAG, "altatec");
			// Any exception from this call is printed and ignored, so the screen still opens.
			ApiClient.getApiService(true).patternDanji(settings.uuid(), Integer.toString(area_danji_id), null, ApiClient.CALLBACK_EMPTY);
		} catch (Exception e) {
			e.printStackTrace();
		}

		final View zzimView = toolbar.findViewById(R.id.zzim);

		// Waits for the first layout pass so the zzim menu view has a size for positioning the
		// hint. The listener removes itself on that first call, using the older method name below
		// API 16. It then shows the hint and schedules its dismissal after 5000 ms.
		zzimView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					zzimView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					zzimView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}

				showZzimInfoPopup();

				dismissZzimInfoPopup(5000);
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Stores the zzim check state and the id. onRestoreInstanceState reapplies the check state
		// without the popup effect.
		savedInstanceState.putBoolean("is_zzim", (toolbar.getMenu().findItem(R.id.zzim).isChecked()));
		savedInstanceState.putInt("area_danji_id", area_danji_id);
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		boolean isZzim = savedInstanceState.getBoolean("is_zzim");
		setLikeStatus(isZzim, false);
	}

	@Override
	protected void onResume() {
		super.onResume();

		updateToolbarAlpha(scrollY);

		// Re-reads the stored zzim flag on every resume, so a change made on another screen shows
		// here. If no record exists, the current icon stays as it is.
		ROAptDanji item = AptDanjiDAO.findById(area_danji_id);
		if (item != null) setLikeStatus(item.isZzim(), false);
	}

	@Override
	protected void onPause() {
		// Closes the hint before pausing, so it is not left showing while the activity is in the
		// background.
		dismissZzimInfoPopup();
		super.onPause();
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		switch (item.getItemId()) {
		case R.id.zzim:
			// The requested state is the inverse of the current check; for example, an unchecked
			// item requests zzim on. When AptDanjiDAO.zzim returns false, the item is forced
			// unchecked, a dialog is shown and the fragment is not refreshed.
			boolean isZzim = (item.isChecked() == false);
			if (AptDanjiDAO.zzim(this, area_danji_id, isZzim)) {
				if (isZzim) {
					AltatecAnalytics.sendScreenClickEvent(this, "찜", "툴바", null);
					setLikeStatus(true, true);
				} else {
					AltatecAnalytics.sendScreenClickEvent(this, "찜 해제", "툴바", null);
					setLikeStatus(false, false);
				}
			} else {
				setLikeStatus(false, false);
				showAPTZzimDialog();
				return false;
			}

			refreshFragment(fragmentManager, fragmentTransaction);
			break;

		case R.id.change:
			// Each tap switches to the other unit. The toast names the unit now in use, and the
			// fragment redraws with it.
			isUnitChanged = !isUnitChanged;
			AltatecAnalytics.sendScreenClickEvent(this, "단위환산", "툴바", null);

			if (isUnitChanged) {
				Toast.makeText(this, R.string.toast_unit_change_p, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, R.string.toast_unit_change_m2, Toast.LENGTH_SHORT).show();
			}

			refreshFragment(fragmentManager, fragmentTransaction);
			break;
		}

		// Returns false on every path, including after an item has been handled.
		return false;
	}

	/**
	 * Passes the unit flag to the fragment, then detaches and reattaches it so its view is
	 * rebuilt. A FragmentTransaction cannot be committed twice, so a new one is begun for the
	 * attach after the detach is committed.
	 */
	private void refreshFragment(FragmentManager fragmentManager, FragmentTransaction fragmentTransaction) {
		fragment.refreshRecyclerView(isUnitChanged);

		if (fragment != null) {
			fragmentTransaction.detach(fragment);
			fragmentTransaction.commit();
			fragmentTransaction = fragmentManager.beginTransaction();
		}

		fragment.setOnDetailListener(this);
		fragmentTransaction.attach(fragment);
		fragmentTransaction.commit();
	}

	/**
	 * Sets the check state and the icon together so they always match. The ZzimPopupView effect
	 * plays only when status is true and an effect was requested, as with a menu tap turning zzim
	 * on; it never plays on restore or resume.
	 */
	private void setLikeStatus(boolean status, boolean showVisualEffect) {
		MenuItem item = toolbar.getMenu().findItem(R.id.zzim);
		item.setChecked(status);
		item.setIcon(item.isChecked() ? R.drawable.actionbar_ic_like_active : R.drawable.actionbar_ic_like);

		if (status && showVisualEffect) ZzimPopupView.show(this, rootView);
	}

	@Override
	public void setZzim(boolean status) {
		setLikeStatus(status, true);
	}

	@Override
	public void onScrolled(int scrollY) {
		this.scrollY = scrollY;

		updateToolbarAlpha(scrollY);

		// Any scroll away from the top closes the hint popup.
		if (scrollY != 0 && zzimInfoDialog != null) {
			dismissZzimInfoPopup();
		}
	}

	@Override
	public void setAptData(PropAptsIdResult item) {
		this.item = item;
		Tutorial.showAptDetail(this);

		// 거주민 리뷰의 건수가 있으면 표시함.
		if (item.getReviewCnt() != 0) {
			reviewCount.setVisibility(View.VISIBLE);
			String rc = Integer.toString(item.getReviewCnt());
			reviewCount.setText(rc);
		} else {
			reviewCount.setVisibility(View.GONE);
		}

		if (item.getItemCnt() != 0) {
			saleItemCount.setVisibility(View.VISIBLE);
			String sic = Integer.toString(item.getItemCnt());
			saleItemCount.setText(sic);
		} else {
			saleItemCount.setVisibility(View.GONE);
		}

		toolbar.setTitle(item.getName());
		// Reapplies the current opacity so the newly set title matches the scroll position.
		updateToolbarAlpha(scrollY);

		updateBackgroundImage(item.getIntroImg());
	}

	/**
	 * Appends any missing w, h and q query parameters, using ? or & depending on whether the URL
	 * already has a query. For example, a.jpg becomes a.jpg?w=720&h=960&q=60, and a.jpg?w=300
	 * keeps its width to become a.jpg?w=300&h=960&q=60. An empty or null URL hides the gradient
	 * and loading views and paints the image area black.
	 */
	private void updateBackgroundImage(String introImg) {
		if (!StringUtils.isEmpty(introImg)) {
			String url = introImg;

			// 크기와 품질 파라미터가 없으면 붙임.
			if (!url.contains("?w=") && !url.contains("&w=")) {
				String sep = url.contains("?") ? "&" : "?";
				url += sep + "w=720";
			}
	
			if (!url.contains("?h=") && !url.contains("&h=")) {
				String sep = url.contains("?") ? "&" : "?";
				url += sep + "h=960";
			}
	
			if (!url.contains("?q=") && !url.contains("&q=")) {
				String sep = url.contains("?") ? "&" : "?";
				url += sep + "q=60";
			}
	
			Logger.d(TAG, "background image: " + url);
	
			ControllerListener<ImageInfo> controllerListener =
					new BaseControllerListener<ImageInfo>() {
						@Override
						public void onFinalImageSet(
								String id,
								@Nullable ImageInfo imageInfo,
								@Nullable Animatable anim) {
							// The spinner stops only when the final image arrives; intermediate
							// images leave it running.
							if (imageInfo != null) {
								QualityInfo qualityInfo = imageInfo.getQualityInfo();
								FLog.d(TAG, "Final image received! " +
												"Size %d x %d, " +
										"Quality level %d, good enough: %s, full quality: %s",
										imageInfo.getWidth(),
										imageInfo.getHeight(),
										qualityInfo.getQuality(),
										qualityInfo.isOfGoodEnoughQuality(),
										qualityInfo.isOfFullQuality());
	
								Animation a = loading.getAnimation();
								if (a != null) {
									a.cancel();
									loading.setVisibility(View.GONE);
									loading.setAnimation(null);
								}
							}
						}
	
						@Override
						public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
							Logger.d(TAG, "Intermediate image received");
						}
	
						@Override
						public void onFailure(String id, Throwable throwable) {
							Logger.e(TAG, getClass().getSimpleName() + " " + (throwable != null ? throwable.getLocalizedMessage() : "") + " " + "Error loading " + id);
	
							// A failed load also stops the spinner, so it does not keep spinning
							// over an image that will never appear.
							Animation a = loading.getAnimation();
							if(a != null) {
								a.cancel();
								loading.setVisibility(View.GONE);
								loading.setAnimation(null);
							}
						}
					};
	
			Uri uri = Uri.parse(url);
			DraweeController controller = Fresco.newDraweeControllerBuilder()
					.setControllerListener(controllerListener)
					.setUri(uri)
					.build();
	
			// Starts the spinner only if none is running, since onCreate may already have started
			// it.
			if(loading.getAnimation() == null) {
				loading.startAnimation(AnimationUtils.loadAnimation(APTDetailActivity.this, R.anim.anim_loading_circle));
			}
			backgroundImage.setScaleType(ImageView.ScaleType.FIT_END);
			backgroundImage.setController(controller);
	
			loading.setVisibility(View.VISIBLE);
			loadingIcon.setVisibility(View.VISIBLE);
		} else {
			gradient.setVisibility(View.GONE);
			loadingIcon.setVisibility(View.GONE);

			//배경이미지 없을때 로딩중이던 애니메이션 제거해야함.
			if (loading.getAnimation() != null) loading.getAnimation().cancel();
			loading.setVisibility(View.GONE);
			backgroundImage.setBackgroundColor(Color.BLACK);
		}

	}

	@OnClick(R.id.btnReview)
	public void onClickReview(View v) {
		// The review screen opens only after the toolbar title view has been found. The complex
		// name passed to that screen is read from the title.
		if (toolbarTextView != null && toolbarTextView.getText() != null) {
			String name = toolbarTextView.getText().toString();
			AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세", "거주민리뷰-목록", "" + area_danji_id, 1);
			AltatecAnalytics.sendScreenClickEvent(this, "거주민리뷰보기");

			try {
				ApiClient.getApiService(true).patternDanji(settings.uuid(), Integer.toString(area_danji_id), "거주민리뷰", ApiClient.CALLBACK_EMPTY);
			} catch (Exception e) {
			}

			Intent intent = new Intent(this, APTReviewActivity.class);
			intent.putExtra("area_danji_id", area_danji_id);
			intent.putExtra("area_danji_name", name);
			startActivity(intent);
		}
	}

	@OnClick(R.id.btnSaleItem)
	public void onClickSaleItem(View view) {
		AltatecAnalytics.sendScreenClickEvent(this, "매물보기", "", null);
		moveToItemList();
	}

	/**
	 * Opens the agent list with the complex id and its sale-item count, using 0 if the data has
	 * not arrived yet. Unlike moveToItemList, it does not wait for a result.
	 */
	private void moveToAgentList() {
		AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세", "매물문의-중개소목록", String.valueOf(area_danji_id), 1);
		try {
			ApiClient.getApiService(true).patternDanji(settings.uuid(), Integer.toString(area_danji_id), "매물문의", ApiClient.CALLBACK_EMPTY);
		} catch (Exception e) {
		}

		Intent intent = new Intent(this, APTAgentListActivity.class);
		intent.putExtra("area_danji_id", area_danji_id);
		int item_count = 0;
		if (item != null) {
			item_count = item.getItemCnt();
		}
		intent.putExtra("item_count", item_count);
		startActivity(intent);
	}

	private void moveToItemList() {
		AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세", "매물문의-매물목록", String.valueOf(area_danji_id), 1);
		try {
			ApiClient.getApiService(true).patternDanji(settings.uuid(), Integer.toString(area_danji_id), "매물문의", ApiClient.CALLBACK_EMPTY);
		} catch (Exception e) {
		}

		Intent intent = new Intent(this, APTItemListActivity.class);
		intent.putExtra("area_danji_id", area_danji_id);
		int item_count = 0;
		if (item != null) {
			item_count = item.getItemCnt();
		}
		intent.putExtra("item_count", item_count);
		// Started for a result so onActivityResult can update the sale-item badge when this screen
		// closes.
		startActivityForResult(intent, REQUEST_CODE_ITEM_LIST);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Opacity grows linearly over half the screen height. On a 1920-pixel display screenHeight is
	 * 960, so scrollY 480 gives ratio 0.5, background alpha 127 and title alpha 0.45. Any scrollY
	 * of 960 or more is capped at alpha 255 and title alpha 0.9. If the height is 0, the ratio
	 * stays 0.
	 */
	private void updateToolbarAlpha(int scrollY) {
		if (dm == null) {
			dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			screenWidth = dm.widthPixels / 2;
			screenHeight = dm.heightPixels / 2;
		}

		float scrollRatio = 0;
		if (screenHeight != 0) {
			scrollRatio = (float) scrollY / screenHeight;
			scrollRatio = Math.min(1, scrollRatio);
		}

		int alpha = (int) (255 * scrollRatio);
		float alphaText = 1 * scrollRatio * 0.9f;

		
		toolbar.getBackground().setAlpha(alpha);
		// The title view is looked up lazily and cached once found; if the lookup returns null, it
		// is tried again on the next call.
		if(toolbarTextView == null) toolbarTextView = Helper.findToolbarTextView(toolbar);
		if(toolbarTextView != null) toolbarTextView.setAlpha(alphaText);
		
		scroll.scrollTo(0,alpha);
	}

	@OnClick(R.id.toolbar)
	public void onClickToolBar(View view) {
		// Smooth-scrolls the fragment's list to the top. After 300 ms it jumps there directly and
		// resets the toolbar to transparent, so the list ends at the top even if the smooth scroll
		// is still running.
		View foundView = findViewById(R.id.apt_detail_recycler_view);
		if (foundView != null && foundView instanceof RecyclerView) {
			final RecyclerView recyclerView = (RecyclerView) foundView;
			recyclerView.smoothScrollToPosition(0);
			recyclerView.postDelayed(new Runnable() {
				@Override
				public void run() {
					recyclerView.scrollToPosition(0);
					updateToolbarAlpha(0);
				}
			}, 300);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Logger.d(TAG, "onActivityResult()");

		// Results other than OK are ignored, and so is any request code other than the item
		// list's.
		if (resultCode != Activity.RESULT_OK) {
			Logger.d(TAG, "onActivityResult()");
			return;
		}

		switch (requestCode) {
		case REQUEST_CODE_ITEM_LIST:
			Logger.d(TAG, "onActivityResult() - refresh");
			// 매물 건수가 변동되었으면 갱신함.
			if (fragment != null) {
				if (data != null) {
					// Falls back to the count from the loaded data, or 0 if none has loaded. A
					// count of 0 hides the badge; the fragment then reloads its data.
					int item_count = data.getIntExtra("item_count", item != null ? item.getItemCnt() : 0);
					saleItemCount.setText(String.valueOf(item_count));
					if (item_count == 0) {
						saleItemCount.setVisibility(View.GONE);
					}
				}
				fragment.refreshData();
			}
			break;
		}
	}

	public PropAptsIdResult getItem() {
		return item;
	}

	public void showZzimInfoPopup() {
		try {
			AltatecAnalytics.sendDialogShowEvent(this, "단지 찜 안내", null);

			View zzimView = toolbar.findViewById(R.id.zzim);
			zzimInfoDialog = new HelpInfoPopup(this, HelpInfoPopup.PopupType.ZZIM);
			
			// The x offset moves the popup left by its own width and back right by the zzim view's
			// width, so their right edges line up; it then shifts 3 dp further left. Any exception
			// while showing is printed and ignored.
			zzimInfoDialog.showAsDropDown(zzimView, -zzimInfoDialog.getWidth() + zzimView.getWidth() - Helper.pxFromDp(3), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the dismissal to a Handler bound to the calling thread's looper. When the delay ends,
	 * it closes whatever popup zzimInfoDialog holds at that moment, which may already be null.
	 */
	public void dismissZzimInfoPopup(long delay) {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissZzimInfoPopup();
			}
		}, delay);
	}

	/**
	 * Can be called when no popup exists; the field is cleared whether or not a dismiss happened.
	 */
	public void dismissZzimInfoPopup() {
		if (zzimInfoDialog != null && zzimInfoDialog.isShowing()) {
			zzimInfoDialog.dismiss();
		}
		zzimInfoDialog = null;
	}
}
