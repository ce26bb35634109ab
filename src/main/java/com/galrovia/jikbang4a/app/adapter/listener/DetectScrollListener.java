/*
 * Turns AbsListView scroll callbacks into direction, speed and load-more events for an
 * OnDetectScrollListener. Direction comes from comparing the first visible position and its
 * child's top with the values saved on the previous call. Speed is measured in items per second,
 * and only when the first visible position changes.
 */
package com.galrovia.jikbang4a.app.adapter.listener;

import android.view.View;
import android.widget.AbsListView;

import com.galrovia.jikbang4a.support.Logger;

/**
 * 스크롤에 대한 이벤트 발생
 */
public class DetectScrollListener implements AbsListView.OnScrollListener {
    private OnDetectScrollListener listener;

    public DetectScrollListener(OnDetectScrollListener listener) {
        this.listener = listener;
    }


    /**
     * Saved at the end of each onScroll call for the next comparison; both start at 0.
     */
    private int oldTop;
    private int oldFirstVisibleItem;

    private long previousEventTime;

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View v = view.getChildAt(0);
        int top = (v == null) ? 0 : v.getTop();

        double speed = -1;
        if (oldFirstVisibleItem != firstVisibleItem) {
            long currTime = System.currentTimeMillis();
            long timeToScrollOneElement = currTime - previousEventTime;
            // Items per second from the gap since the last change: a 250 ms gap gives 1/250*1000 =
            // 4. Stays -1 while the same item is first. On the first change previousEventTime is
            // still 0, so speed comes out near zero; a 0 ms gap gives Infinity.
            speed = ((double) 1 / timeToScrollOneElement) * 1000;
            previousEventTime = currTime;
        }

        // Same first item: a larger top means the content moved down, reported as scrolling up. An
        // equal top reports nothing.
        if (firstVisibleItem == this.oldFirstVisibleItem) {
            if (top > this.oldTop) {
                listener.onUpScrolling(view, top, speed);
            } else if (top < this.oldTop) {
                listener.onDownScrolling(view, speed);
            }
        } else if (firstVisibleItem < this.oldFirstVisibleItem) {
            listener.onUpScrolling(view, top, speed);
        } else {
            listener.onDownScrolling(view, speed);
        }

        this.oldTop = top;
        this.oldFirstVisibleItem = firstVisibleItem;

        // Load-more fires once the last visible position comes within 40 rows of the end, or
        // reaches the end for 40 rows or fewer. With 100 rows the threshold is 60, so first 50
        // plus 10 visible fires. It repeats on every callback past the threshold, so the listener
        // must tolerate repeated calls.
        final int position = firstVisibleItem + visibleItemCount;
        int threshold = totalItemCount;
        // 40개
        final int VISIBLE_LIMIT = 40;
        if (threshold > VISIBLE_LIMIT) {
            threshold = threshold - VISIBLE_LIMIT;
        }
        if (threshold > 0 && position >= threshold) {
            Logger.d("asdf", String.format("position=%d threshold=%d totalItemCount=%d", position, threshold, totalItemCount));
            listener.onLoadMore(view);
        }
    }
}
