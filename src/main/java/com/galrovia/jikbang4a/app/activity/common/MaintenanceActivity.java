/*
 * Shows a maintenance notice in a WebView. The static show method probes the hosted maintenance
 * page with a HEAD request and starts this activity with a "url" extra when it answers, or with a
 * "message" extra when the request fails. onStart then either loads that URL or renders the
 * bundled maintenance.html asset with the message filled in. Because the content is chosen in
 * onStart, it is loaded again each time the activity becomes visible.
 */
package com.galrovia.jikbang4a.app.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.altatec.support.NetworkClient;

import org.apache.commons.io.IOUtils;

import java.io.InputStream;

public class MaintenanceActivity extends BaseActivity {
    private static final String MAINTENANCE_URL = "https://maintenance.example/public/maintenance";

    @BindView(R.id.webview) WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance);

        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (getIntent().hasExtra("url")) {
            String url = getIntent().getStringExtra("url");
            // String.replace swaps every occurrence of "http:", so a plain-HTTP address is loaded
            // over HTTPS.
            if (url.contains("http:")) {
                url = url.replace("http:", "https:");
            }
            webView.loadUrl(url);
        } else {
            try {
                // Without a "message" extra the placeholder is filled with an empty string.
                String message = "";
                if (getIntent().hasExtra("message")) {
                    message = getIntent().getStringExtra("message");
                }
                final InputStream in = getAssets().open("maintenance.html");
                final String maintenanceData;
                try {
                    // The message is HTML-escaped before it replaces {{message}}, so characters
                    // such as < and & show as text instead of becoming markup.
                    maintenanceData = IOUtils.toString(in)
                            .replace("{{message}}", TextUtils.htmlEncode(message));
                } finally {
                    // Closing in finally releases the asset stream even when reading fails.
                    in.close();
                }
                // The page is loaded from the string; any failure opening or reading the asset is
                // reported instead of crashing the activity.
                webView.loadDataWithBaseURL("fake://not/used", maintenanceData, "text/html", "utf-8", "");
            } catch (Exception e) {
                Helper.reportException(this, "onStart", e);
            }
        }
    }

    public static void show(final Context context, final String message) {
        // Probe the hosted maintenance page; fall back to the bundled page with the message if it is unreachable.
        final RequestQueue queue = NetworkClient.getInstance(context).getRequestQueue();
        final String url = MAINTENANCE_URL + "/index.html";
        // Only the status matters: a HEAD request fetches no body, so any success response means
        // the hosted page is reachable.
        final StringRequest jsObjRequest = new StringRequest
                (Request.Method.HEAD, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Errors starting the activity are reported rather than thrown out of
                            // the network callback.
                            Intent intent = new Intent(context, MaintenanceActivity.class);

                            intent.putExtra("url", url);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Helper.reportException(context, "onResponse", e);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            Intent intent = new Intent(context, MaintenanceActivity.class);

                            intent.putExtra("message", message);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Helper.reportException(context, "onErrorResponse", e);
                        }
                    }
                });
        queue.add(jsObjRequest);
    }
}
