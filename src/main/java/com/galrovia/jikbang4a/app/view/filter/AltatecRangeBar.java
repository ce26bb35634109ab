/*
 * Wraps a RangeBar so that it is its own change listener, clamps the reported thumb indices into
 * 0..tickCount-1, and forwards them to one optional ZBOnRangeBarChangeListener. The listener also
 * gets a flag telling whether the change came through setThumbIndices.
 */
package com.galrovia.jikbang4a.app.view.filter;

import android.content.Context;
import android.util.AttributeSet;

import com.edmodo.rangebar.RangeBar;

public class AltatecRangeBar extends RangeBar implements RangeBar.OnRangeBarChangeListener {
    /**
     * Mirrors the last value passed to setTickCount; while it is 0 the upper clamp is skipped.
     */
    int tickCount = 0;
    /**
     * Cleared by setThumbIndices and set back to true after each callback, so only a callback
     * raised during that call reports false.
     */
    boolean isFromUser = true;

    ZBOnRangeBarChangeListener listener = null;

    public AltatecRangeBar(Context context) {
        this(context, null);
    }

    public AltatecRangeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AltatecRangeBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnRangeBarChangeListener(this);
    }

    @Override
    public void setTickCount(int tickCount) {
        super.setTickCount(tickCount);
        this.tickCount = tickCount;
    }

    @Override
    public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
        // A negative left index is reset to 0 both on the bar and in the value forwarded.
        if (leftThumbIndex < 0) {
            rangeBar.setThumbIndices(0, rangeBar.getRightIndex());
            leftThumbIndex = 0;
        }
        // For example, with tickCount 10 a right index of 12 is pulled back to 9, and 9 is what
        // the listener receives.
        if (tickCount > 0 && rightThumbIndex > tickCount - 1) {
            rangeBar.setThumbIndices(rangeBar.getLeftIndex(), tickCount - 1);
            rightThumbIndex = tickCount - 1;
        }
        if(listener != null)
            listener.onIndexChangeListener(rangeBar, leftThumbIndex, rightThumbIndex, isFromUser);

        isFromUser = true;
    }

    @Override
    public void setThumbIndices(int leftThumbIndex, int rightThumbIndex) {
        isFromUser = false;
        super.setThumbIndices(leftThumbIndex, rightThumbIndex);
    }

    public void setListener(ZBOnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public interface ZBOnRangeBarChangeListener {
        void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex,
                                   int rightThumbIndex, boolean isFromUser);
    }
}
