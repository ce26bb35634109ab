package com.galrovia.jikbang4a.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager of the map and the road view. Drags belong to the map inside, so the pager never turns
 * pages by touch; pages change only through setCurrentItem.
 */
public class DaumMapViewPager extends ViewPager {

    public DaumMapViewPager(Context context) {
        super(context);
    }

    public DaumMapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
