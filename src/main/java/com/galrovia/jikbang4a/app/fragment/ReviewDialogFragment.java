/*
 * Shows a prompt asking the user to review the app, and records the answer. onCreate reads a type
 * from the arguments, onCreateView inflates the layout and routes both buttons to onClick. On
 * either button, onClick stores the choice in Settings, sends an analytics click event whose
 * screen name depends on the type, and dismisses the dialog. The confirm button also tries to open
 * the app's store page through a market URI.
 */
package com.galrovia.jikbang4a.app.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.support.Settings;
import com.altatec.analytics.AltatecAnalytics;

public class ReviewDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {
	
	public static final String REVIEW_TYPE = "type";
	
	private int dialogType;
	
	public ReviewDialogFragment() {
        super();
        // The no-title style is set in the constructor because setStyle has to be called before
        // the dialog is created; theme 0 leaves the theme choice to the framework.
        setStyle(STYLE_NO_TITLE, 0);
    }
	
    @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        
		// A transparent window background lets only the inflated layout show over the translucent
		// theme.
		Drawable d = new ColorDrawable(Color.TRANSPARENT);
		Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
		// getWindow can return null, so the background is set only when a window exists.
		if(dialog.getWindow() != null) {
			dialog.getWindow().setBackgroundDrawable(d);
		}
		return dialog;
	}
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null) {
        	// With no arguments, or no "type" key, the type falls back to 0.
        	dialogType = args.getInt(REVIEW_TYPE, 0);
        } else {
        	dialogType = 0;
        }
    }
    
    @Nullable
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_review, container);
		v.findViewById(R.id.dialog_review_ok).setOnClickListener(this);
		v.findViewById(R.id.dialog_review_cancel).setOnClickListener(this);
		((ImageView)v.findViewById(R.id.dialog_review_image)).setImageResource(R.drawable.review_zzim);
		return v;
	}
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    }
	
	@Override
	public void onClick(View v) {
		// Settings is created from the application context on each click, not kept as a field.
		Settings settings = new Settings(MainApplication.getMainApplicationContext());
		
		switch(v.getId()) {
			case R.id.dialog_review_ok:
				settings.setReviewOk(true);
				// Types other than 0 and 1 send no analytics event, but the review flag is still
				// stored.
				switch(dialogType) {
				case 0:
					AltatecAnalytics.sendScreenClickEvent(getActivity(), "네", "리뷰유도팝업1", null);
					break;
				case 1:
					AltatecAnalytics.sendScreenClickEvent(getActivity(), "네", "리뷰유도팝업2", null);
					break;
				}
				try {
					// The market scheme is resolved by the system; if no activity can handle it,
					// the exception is swallowed.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.galrovia.jikbang4a")));
				} catch (ActivityNotFoundException e) {
					// No app can open the store link; the dialog is still dismissed below.
				}
				break;
			case R.id.dialog_review_cancel:
				switch(dialogType) {
				case 0:
					AltatecAnalytics.sendScreenClickEvent(getActivity(), "아니요", "리뷰유도팝업1", null);
					break;
				case 1:
					AltatecAnalytics.sendScreenClickEvent(getActivity(), "아니요", "리뷰유도팝업2", null);
					break;
				}
				// Cancel stores false, so the flag always reflects the button pressed last.
				settings.setReviewOk(false);
				break;
		}
		// This runs for both buttons, including when the store page could not be opened.
		getDialog().dismiss();
	}

}
