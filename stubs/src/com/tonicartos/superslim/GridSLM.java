// Stand-in for SuperSLiM's com.tonicartos.superslim.GridSLM: here its LayoutParams, the per-item section params (which
// section layout the item's section uses, the section's first position).
package com.tonicartos.superslim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class GridSLM {
    public static class LayoutParams extends LayoutManager.LayoutParams {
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

        /** Section params made from an item's present params (keeping its size and margins). */
        public static LayoutParams from(ViewGroup.LayoutParams other) {
            if (other == null) {
                return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (other instanceof ViewGroup.MarginLayoutParams) {
                LayoutParams lp = new LayoutParams((ViewGroup.MarginLayoutParams) other);
                if (other instanceof LayoutManager.LayoutParams) {
                    lp.setSlm(((LayoutManager.LayoutParams) other).getSlm());
                    lp.setFirstPosition(((LayoutManager.LayoutParams) other).getFirstPosition());
                }
                return lp;
            }
            return new LayoutParams(other);
        }
    }
}
