/*
 * Shows an intro popup over the apartment map only while a stored Settings flag allows it or the
 * caller forces it. Pressing the close button writes false to that flag, so later non-forced calls
 * stay hidden. Each constructor builds its own Settings from the dialog context. onCreate binds
 * the views and then hides any platform title and title divider.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.support.Settings;

/**
 * 아파트 지도 팝업 레이어 다이얼로그
 */
public class APTIntroDialog extends Dialog {

	@BindView(R.id.btn_close)
	TextView btn_close;
	Settings settings;
	
	public APTIntroDialog(Context context) {
		super(context);
		settings = new Settings(getContext());
	}

	public APTIntroDialog(Context context, int themeResId) {
		super(context, themeResId);
		settings = new Settings(getContext());
	}

	protected APTIntroDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		settings = new Settings(getContext());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.apt_layer_intro);
		// With a transparent window background, only the layout's own drawing is visible around
		// its content.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		ButterKnife.bind(this);
		
		// Remove title of dialog
		TextView titleTextView = ((TextView)findViewById(android.R.id.title));
		if (titleTextView != null) {
			titleTextView.setVisibility(View.GONE);
		}
		// The divider id is looked up by name at run time, and the null check below covers a
		// platform that has no such view.
		int dividerId  = getContext().getResources().getIdentifier("titleDivider", "id", "android");
		View titleDivider = findViewById(dividerId);
		if (titleDivider != null) {
		    titleDivider.setVisibility(View.GONE);
		}
	}
	
	@OnClick(R.id.btn_close)
	void onClick() {
		// The flag is written before the dialog closes, so later show(false) calls depend on this
		// stored false.
		settings.setShowAptMapIntro(false);
		cancel();
		dismiss();
	}
	
	/**
	 * For example, show(true) always displays the dialog, while show(false) displays it only when
	 * settings.getShowAptMapIntro() is true.
	 */
	public void show(boolean force) {
		boolean shouldShow = false;
		if (force || settings.getShowAptMapIntro()) {
			shouldShow = true;
		}
		if (shouldShow) show();
	}

}
