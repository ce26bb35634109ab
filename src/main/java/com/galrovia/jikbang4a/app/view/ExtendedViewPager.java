/*
 * A ViewPager whose touch paging can be switched off with setSwipe. Paging starts enabled.
 */
package com.galrovia.jikbang4a.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ExtendedViewPager extends ViewPager {
    private boolean swipe = true;

    public ExtendedViewPager(Context context) {
        super(context);
        swipe = true;
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipe = true;
    }

    public void setSwipe(boolean swipe) {
        this.swipe = swipe;
    }

    public boolean isSwipe() {
        return swipe;
    }

    /**
     * With swipe off, the pager neither intercepts nor consumes touches, so its child pages still
     * receive them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipe && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipe && super.onTouchEvent(ev);
    }

}
