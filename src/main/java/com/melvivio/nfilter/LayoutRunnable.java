/*
 * Repositions the owner's body layout so that its bottom edge sits relative to the given margin,
 * then shows the body and tag layouts.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.util.NFilterUtils;

public class LayoutRunnable implements Runnable
{
    public final SecureInputLayout2 owner;
    public final int margin;
    
    public LayoutRunnable(final SecureInputLayout2 owner, final int margin) {
        this.owner = owner;
        this.margin = margin;
    }
    
    @Override
    public void run() {
        SecureInputLayout2.getBodyLayout(this.owner).postInvalidate();
        SecureInputLayout2.getRootLayout(this.owner).postInvalidate();
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The body's bottom lands at margin minus status bar height. For example, margin 1200,
        // status bar 60 and body height 400 give topMargin 740. getHeight is 0 before the body is
        // laid out.
        layoutParams.topMargin = this.margin - NFilterUtils.getStatusBarHeight(SecureInputLayout2.getActivity(this.owner)) - SecureInputLayout2.getBodyLayout(this.owner).getHeight();
        SecureInputLayout2.getBodyLayout(this.owner).setLayoutParams(layoutParams);
        SecureInputLayout2.getBodyLayout(this.owner).setVisibility(View.VISIBLE);
        SecureInputLayout2.getTagLayout(this.owner).setVisibility(View.VISIBLE);
    }
}
