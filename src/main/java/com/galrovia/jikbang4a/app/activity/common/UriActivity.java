/*
 * Turns the incoming intent into a Uri through Helper, adds from=web and hands it to the web view
 * URL handler, then always closes itself. A null Uri skips the handler, and any exception it
 * throws is reported through Helper instead of escaping onCreate.
 */
package com.galrovia.jikbang4a.app.activity.common;

import android.net.Uri;
import android.os.Bundle;

import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.WebViewSupport;

public class UriActivity extends BaseActivity {
    private static String TAG = UriActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri uri = Helper.toUri(getIntent());
        if (uri != null) {
            Logger.d(TAG, "URL =" + uri.toString());

            try {
                // buildUpon makes a new Uri with the extra parameter; the logged uri stays
                // unchanged.
                WebViewSupport.WebViewClient.handleAltatecUrl(UriActivity.this, uri.buildUpon().appendQueryParameter("from", "web").build());
            } catch (Exception e) {
                Helper.reportException(UriActivity.this, "UriActivity", e);
            }
        }
        finish();
    }
}
