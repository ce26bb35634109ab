/*
 * Shows the owning SecureInputLayout's content layout just above a given vertical position. It
 * requests redraws of the content and root layouts, replaces the content layout's params with
 * full-width, wrap-content ones whose top margin places it, then makes the content layout and the
 * view with the owner's resourceId visible.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.util.NFilterUtils;

public class PopupShowRunnable implements Runnable {
    public final SecureInputLayout popupOwner;
    public final int topMargin;

    public PopupShowRunnable(SecureInputLayout secureInputLayout, int i) {
        popupOwner = secureInputLayout;
        topMargin = i;
    }

    @Override
    public void run() {
        SecureInputLayout.getContentLayout(popupOwner).postInvalidate();
        SecureInputLayout.getRootLayout(popupOwner).postInvalidate();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The margin subtracts the status bar height and the content layout's current height, e.g.
        // 1500 - 60 - 400 = 1040, so the layout ends at topMargin minus the status bar; the height
        // is the one measured before these params apply.
        layoutParams.topMargin = (topMargin - NFilterUtils.getStatusBarHeight(SecureInputLayout.getActivity(popupOwner))) - SecureInputLayout.getContentLayout(popupOwner).getHeight();
        SecureInputLayout.getContentLayout(popupOwner).setLayoutParams(layoutParams);
        SecureInputLayout.getContentLayout(popupOwner).setVisibility(View.VISIBLE);
        SecureInputLayout.getActivity(popupOwner).findViewById(popupOwner.resourceId).setVisibility(View.VISIBLE);
    }
}
