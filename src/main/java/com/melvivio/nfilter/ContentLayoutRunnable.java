/*
 * Run later from a post, redraws the owner's content and background layouts, then places the
 * content layout by a computed top margin and shows it together with the tag layout.
 */
package com.melvivio.nfilter;

import com.melvivio.nfilter.util.NFilterUtils;
import android.view.View;
import android.widget.RelativeLayout;

public class ContentLayoutRunnable implements Runnable {
	public final AttributeNames owner;
	public final int position;

	public ContentLayoutRunnable(AttributeNames owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void run() {
		AttributeNames.getContentLayout(owner).postInvalidate();
		AttributeNames.getBackgroundLayout(owner).postInvalidate();
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// topMargin is position minus the status bar height minus the content layout's current
		// height, e.g. 1500 − 60 − 400 = 1040; a layout not yet measured has height 0, so then
		// only the status bar is taken off. The new LayoutParams replace any earlier rules on the
		// layout.
		layoutParams.topMargin = position - NFilterUtils.getStatusBarHeight(AttributeNames.getActivity(owner)) - AttributeNames.getContentLayout(owner).getHeight();
		AttributeNames.getContentLayout(owner).setLayoutParams(layoutParams);
		AttributeNames.getContentLayout(owner).setVisibility(View.VISIBLE);
		AttributeNames.getTagLayout(owner).setVisibility(View.VISIBLE);
	}
}
