/*
 * Receives scroll direction, speed and load-more events from DetectScrollListener; speed is -1
 * when the first visible item did not change.
 */
package com.galrovia.jikbang4a.app.adapter.listener;

import android.widget.AbsListView;

public interface OnDetectScrollListener {
    public void onUpScrolling(AbsListView view, int top, double speed);

    public void onDownScrolling(AbsListView view, double speed);

    public void onLoadMore(AbsListView view);
}
