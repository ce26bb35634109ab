package com.melvivio.nfilter;

import android.widget.RelativeLayout;

import com.melvivio.nfilter.util.NFilterUtils;

public class LayoutRunnable implements Runnable
{
    public final LayoutHolder owner;
    public final int margin;
    
    public LayoutRunnable(final LayoutHolder owner, final int margin) {
        this.owner = owner;
        this.margin = margin;
    }
    
    @Override
    public void run() {
        LayoutHolder.getBodyLayout(this.owner).postInvalidate();
        LayoutHolder.getRootLayout(this.owner).postInvalidate();
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = this.margin - NFilterUtils.getStatusBarHeight(LayoutHolder.getActivity(this.owner)) - LayoutHolder.getBodyLayout(this.owner).getHeight();
        LayoutHolder.getBodyLayout(this.owner).setLayoutParams(layoutParams);
        LayoutHolder.getBodyLayout(this.owner).setVisibility(0);
        LayoutHolder.getTagLayout(this.owner).setVisibility(0);
    }
}
