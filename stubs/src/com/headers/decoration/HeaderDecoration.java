// Stand-in for com.headers.decoration.HeaderDecoration (a sticky-section-header item decoration): the served
// stickyheadersrecyclerview library's StickyRecyclerHeadersDecoration does the work (header offsets, drawing the sticky
// header over the list, invalidateHeaders).
package com.headers.decoration;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

public class HeaderDecoration extends StickyRecyclerHeadersDecoration {
    public HeaderDecoration(StickyRecyclerHeadersAdapter adapter) {
        super(adapter);
    }
}
