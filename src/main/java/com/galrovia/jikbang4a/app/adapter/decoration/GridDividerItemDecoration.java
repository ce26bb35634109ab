/*
 * Draws grid dividers and reserves room for them in step. getItemOffsets adds right and bottom
 * space equal to each divider's intrinsic size for the cells that get one, and onDraw paints each
 * divider into that space beside the visible child. Both use the same row and column tests,
 * derived from the adapter position and numColumns.
 */
package com.galrovia.jikbang4a.app.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws dividers between the cells of a grid with numColumns columns: the vertical divider right
 * of every cell but the last in its row, the horizontal one below every row but the last.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable horizontalDivider;
    private final Drawable verticalDivider;
    private final int numColumns;

    public GridDividerItemDecoration(Drawable horizontalDivider, Drawable verticalDivider, int numColumns) {
        this.horizontalDivider = horizontalDivider;
        this.verticalDivider = verticalDivider;
        this.numColumns = numColumns;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With 7 items and 3 columns, lastRow is (7-1)/3 = 2, so positions 0 to 5 (rows 0 and 1)
        // get a bottom divider and position 6 does not.
        int lastRow = (itemCount - 1) / numColumns;

        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // A child with no adapter position cannot be placed in a row or column, so it gets no
            // divider.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (position / numColumns < lastRow) {
                int top = child.getBottom() + params.bottomMargin;
                horizontalDivider.setBounds(child.getLeft(), top, child.getRight(), top + horizontalDivider.getIntrinsicHeight());
                horizontalDivider.draw(canvas);
            }
            // A cell is last in its row when position+1 is a multiple of numColumns: with 3
            // columns, positions 2, 5 and 8 get no vertical divider.
            if ((position + 1) % numColumns != 0) {
                int left = child.getRight() + params.rightMargin;
                verticalDivider.setBounds(left, child.getTop(), left + verticalDivider.getIntrinsicWidth(), child.getBottom());
                verticalDivider.draw(canvas);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int right = (position + 1) % numColumns != 0 ? verticalDivider.getIntrinsicWidth() : 0;
        int bottom = position / numColumns < (itemCount - 1) / numColumns ? horizontalDivider.getIntrinsicHeight() : 0;
        outRect.set(0, 0, right, bottom);
    }
}
