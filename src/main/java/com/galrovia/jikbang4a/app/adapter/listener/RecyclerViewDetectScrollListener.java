/*
 * Asks for more rows when a RecyclerView with a LinearLayoutManager scrolls near its end, using
 * the same 40-row threshold as DetectScrollListener. Each onScrolled call reads the first visible
 * position, the attached child count and the total from the layout manager. It calls onLoadMore
 * once the last visible position reaches the threshold.
 */
package com.galrovia.jikbang4a.app.adapter.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewDetectScrollListener extends RecyclerView.OnScrollListener {
    public final String TAG = getClass().getSimpleName();

    // 40개
    private final int VISIBLE_LIMIT = 40;

    private LinearLayoutManager linearLayoutManager;

    private int oldTop;
    private int oldFirstVisibleItem;

    private long previousEventTime;

    OnEndlessScrollListener onEndlessScrollListener;

    public RecyclerViewDetectScrollListener(LinearLayoutManager llm, OnEndlessScrollListener onEndlessScrollListener) {
        this.linearLayoutManager = llm;
        this.onEndlessScrollListener = onEndlessScrollListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // First attached child. It may be null when nothing is attached, and it is passed on to
        // onLoadMore as is.
        View v = linearLayoutManager.getChildAt(0);
        int top = (v == null) ? 0 : v.getTop();

        // RecyclerView.NO_POSITION (-1) when nothing is visible.
        int firstVisibleItem = this.linearLayoutManager.findFirstVisibleItemPosition();
        if (oldFirstVisibleItem != firstVisibleItem) {
            long currTime = System.currentTimeMillis();
            long timeToScrollOneElement = currTime - previousEventTime;
            previousEventTime = timeToScrollOneElement;
        }

        this.oldTop = top;
        this.oldFirstVisibleItem = firstVisibleItem;
        final int visibleItemCount = linearLayoutManager.getChildCount();
        final int totalItemCount = linearLayoutManager.getItemCount();

        // With 100 items the threshold is 60, so first 52 plus 8 attached children gives 60 and
        // fires. It fires on every scroll event past that point, so the callback must tolerate
        // repeats.
        final int position = firstVisibleItem + visibleItemCount;
        int threshold = totalItemCount;
        if (threshold > VISIBLE_LIMIT) {
            threshold = threshold - VISIBLE_LIMIT;
        }
        if (threshold > 0 && position >= threshold) {
            onEndlessScrollListener.onLoadMore(v, position);
        }
    }

    /**
     * Receives the first attached child and the position that reached the threshold.
     */
    public interface OnEndlessScrollListener {
        void onLoadMore(View view, int position);
    }
}
