// Stand-in for SuperSLiM's com.tonicartos.superslim.LayoutManager: a RecyclerView layout manager of sections, each
// item saying (in its LayoutParams) which section layout its section uses and where the section starts. The one
// section layout the code sets is LinearSLM, which stacks items vertically, and no item is a header, so the sections
// lay out one after another as a vertical list.
package com.tonicartos.superslim;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class LayoutManager extends LinearLayoutManager {
    static final int SECTION_MANAGER_LINEAR = 0x01;

    public LayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new GridSLM.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new GridSLM.LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return GridSLM.LayoutParams.from(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    /** An item's section params: its section's layout and first position. */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        private int slm = SECTION_MANAGER_LINEAR;
        private int firstPosition;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams other) {
            super(other);
        }

        public LayoutParams(ViewGroup.LayoutParams other) {
            super(other);
        }

        public void setSlm(int slm) {
            this.slm = slm;
        }

        public int getSlm() {
            return slm;
        }

        public void setFirstPosition(int firstPosition) {
            this.firstPosition = firstPosition;
        }

        public int getFirstPosition() {
            return firstPosition;
        }
    }
}
