/*
 * Callback that reports a clicked view together with a position.
 */
package com.galrovia.jikbang4a.app.adapter.listener;

import android.view.View;

public interface OnViewItemClickListener {
    void onItemClicked(View v, int position);
}
