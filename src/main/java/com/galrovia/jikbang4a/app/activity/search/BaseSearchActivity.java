/*
 * Activity base for search screens whose creation runs the inherited onCreate first and then
 * showToastFilterState, in that order.
 */
package com.galrovia.jikbang4a.app.activity.search;

import android.os.Bundle;

import com.galrovia.jikbang4a.app.activity.BaseActivity;

public class BaseSearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showToastFilterState();
    }
}
