/*
 * Looks up subway stations by a place name in the background. It sends a GET with the name and
 * parses a 200 reply into a list of Subway objects with Gson. Any failure is logged and yields
 * null. The connection is kept in a field so the finally block can disconnect it.
 */
package com.galrovia.altatec.support;

import android.os.AsyncTask;

import com.galrovia.jikbang4a.support.Constants;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.models.Subway;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class SubwaySearchAsyncTask extends AsyncTask<String, Void, List<Subway>> {
    private static final String TAG = SubwaySearchAsyncTask.class.getSimpleName();
    HttpURLConnection conn;

    @Override
    protected void onPreExecute() {
        // Turns off HTTP keep-alive for the whole process, not just for this task, before the
        // request runs on the worker thread.
        System.setProperty("http.keepAlive", "false");
    }

    @Override
    protected List<Subway> doInBackground(String... args) {
        try {
            // If no argument is passed, this throws inside the try, so the task also returns null.
            String place = args[0];

            String prefix = Constants.API_HOSTNAME;
            String endpoint = "/v1/search/subway";

            // The place name is URL-encoded, so a name with spaces or non-ASCII letters arrives as
            // one q value.
            String params = String.format("?q=%s", URLEncoder.encode(place, "UTF-8"));
            String spec = String.format("%s%s%s", prefix, endpoint, params);

            URL url = new URL(spec);
            conn = (HttpURLConnection) url.openConnection();

            // Reading the status code sends the request; the reply stream is chosen after.
            int status = conn.getResponseCode();

            InputStream is = null;
            // Error replies make getInputStream throw, so the error stream is used as the body.
            try {
                is = conn.getInputStream();
            } catch (IOException e) {
                is = conn.getErrorStream();
            }

            String contentType = conn.getHeaderField("Content-Type");

            HttpResponse response = new HttpResponse();
            response.status = status;
            response.contentType = contentType;
            response.body = is;
            response.headers = conn.getHeaderFields();

            Logger.d("watcher", "response type : " + response.status);
            // Only 200 is parsed. Any other status is thrown as a ResponseException and caught
            // below.
            if (response.status != HttpURLConnection.HTTP_OK) {
                throw response.asException();
            } else {
                String json = response.asString();

                Type collectionType = new TypeToken<List<Subway>>() {
                }.getType();
                return new Gson().fromJson(json, collectionType);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage(), e);
            return null;
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
