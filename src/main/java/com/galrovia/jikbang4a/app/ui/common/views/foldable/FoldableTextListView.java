/*
 * Shows the notifications for one apartment id, either folded or as a full list. The folded form
 * is the first item plus a count of the rest. setAptId inflates and binds the child layout once,
 * then fetches items on a background thread and posts them to the main thread, where updateContent
 * sets visibility and fills the views. Every load gets a sequence number, and any result that is
 * not from the latest load is dropped. The clicked flag, set through setClicked, makes the full
 * list show when there is more than one item.
 */
package com.galrovia.jikbang4a.app.ui.common.views.foldable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.NotiItem;
import com.galrovia.jikbang4a.realm.repository.NotiItemRepository;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class FoldableTextListView extends LinearLayout {
	@BindView(R.id.foldable_layout) RelativeLayout foldableLayout;
	@BindView(R.id.detail_list) LinearLayout listLayout;

	private boolean clicked = false;
	private int count = 0;
	Context context;

	/**
	 * Field initializers run after the superclass constructor, so getContext() already returns the
	 * view's context here.
	 */
	private LayoutInflater inflater = LayoutInflater.from(getContext());
	private ArrayList<NotiItem> notiItems = null;
	/**
	 * Counts load requests. It is compared on the main thread so that only the newest result is
	 * applied.
	 */
	private int loadSeq = 0;
	/**
	 * The inflated child layout. Non-null means inflation and view binding have already been done.
	 */
	private View fv = null;

	public FoldableTextListView(Context context) {
		super(context);
	}

	public FoldableTextListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public FoldableTextListView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	public void setAptId(String aptId) {
		loadNotiItems(aptId);
	}

	private void loadNotiItems(final String aptId) {
		// Inflating and binding only on the first load means repeated setAptId calls reuse the
		// same child views instead of stacking new ones.
		if(fv == null){
			fv = inflater.inflate(R.layout.view_foldable_list, this, false);
			addView(fv);
			ButterKnife.bind(this, fv);
		}
		// For example, two quick calls capture seq 1 and seq 2. When the first result arrives,
		// loadSeq is already 2, so that result is discarded.
		final int seq = ++loadSeq;
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				// The repository query runs on this worker thread, off the main thread.
				final ArrayList<NotiItem> items = NotiItemRepository.getNotiItems(aptId);
				// Views may only be changed on the main thread, so the result is handed to the
				// main looper.
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {

					@Override
					public void run() {
						if(seq != loadSeq) return;
						notiItems = items;
						updateContent();
					}
				});
			}
		});
		thread.start();
	}

	public void bindItem(View v, NotiItem noti) {
		bindItemOptionallyToList(v, noti, false);
	}
	
	/**
	 * The date is the item's creation time in the default time zone, formatted as month and day.
	 * For example, 5 March gives "03월 05일". The view is appended to listLayout only when asList is
	 * true.
	 */
	public void bindItemOptionallyToList(View v, NotiItem noti, boolean asList) {
		Calendar cal = Calendar.getInstance();
		((TextView) v.findViewById(R.id.txt_title)).setText(noti.getMsg());
		cal.setTimeInMillis(noti.getCreatedAt());
		SimpleDateFormat sdf = new SimpleDateFormat("MM월 dd일");

		((TextView) v.findViewById(R.id.txt_date)).setText(sdf.format(cal
				.getTime()));
		if(asList) {
			this.listLayout.addView(v);
		}
		
	}
	
	public void addItemToList(View v, NotiItem noti) {
		bindItemOptionallyToList(v, noti, true);
	}
	
	/**
	 * Size of the last non-empty item list. A load that returns null or empty leaves it unchanged.
	 */
	public int getCount() {
		return this.count;
	}

	public void setClicked(boolean b) {
		this.clicked = b;
	}

	private void updateContent() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// A null or empty result hides the whole view and returns before any child view is
		// touched.
		if(this.notiItems != null && this.notiItems.size() != 0) {
			count = this.notiItems.size();
		} else {
			this.setVisibility(View.GONE);
			return;
		}
		this.setVisibility(View.VISIBLE);
		// Otherwise, with more than one item, the visibility of these two layouts is left as it
		// was.
		if (clicked && count > 1) {
			this.foldableLayout.setVisibility(View.GONE);
			this.listLayout.setVisibility(View.VISIBLE);
		}

		// The first item always fills the folded row, whatever mode is shown.
		bindItem(this.foldableLayout, this.notiItems.get(0));
		if (count > 1) {
			((TextView) this.foldableLayout.findViewById(R.id.more_noti))
					.setVisibility(View.VISIBLE);
			// The number is the count beyond the first item; 4 items show 3. Its colour in the
			// text comes from the HTML font tag.
			Spannable span = new SpannableString("" + (count - 1));
			span.setSpan(new ForegroundColorSpan(0xFFFF7800), 0,
					span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			((TextView) foldableLayout.findViewById(R.id.more_noti))
					.setText(Html.fromHtml("이외 " + "<font color=#ff7800>"
							+ span + "</font>" + "건의 새로운 알림"));
		
			// Cleared before rebuilding so a reload does not duplicate rows. The loop adds every
			// item, including the first.
			this.listLayout.removeAllViews();
			for (NotiItem item : notiItems) {
				View v = 
						inflater.inflate(R.layout.item_noti_list, this, false);
				addItemToList(v, item);
			}
			
		} else { // notiItems.size() == 1
			// With exactly one item, only the folded row is shown and the "more" note is hidden.
			listLayout.setVisibility(View.GONE);
			foldableLayout.setVisibility(View.VISIBLE);
			((TextView) foldableLayout.findViewById(R.id.more_noti))
					.setVisibility(View.GONE);
		}
	}
}
