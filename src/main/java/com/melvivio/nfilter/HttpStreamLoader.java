/*
 * Runs an HTTP GET for a URL string through a DefaultHttpClient, executed via
 * FirebasePerfHttpClient so the request is traced. It returns the response body stream, or null on
 * failure or when there is no body. The caller owns the returned stream and must close it.
 */
package com.melvivio.nfilter;

import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpStreamLoader {

    /**
     * Connection timeout in milliseconds; 300000 is five minutes. setTimeout must be called before
     * fetchStream for a new value to take effect.
     */
    private int timeoutMillis = 300000;

    public InputStream fetchStream(String urlString) {
        HttpClient httpClient;
        HttpResponse response;
        HttpEntity entity;
        InputStream stream = null;

        try {
            URI uri = new URI(urlString);
            BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, 300000);
            httpClient = new DefaultHttpClient(params);
            // The client keeps the params object, so the configured timeout still applies
            HttpConnectionParams.setConnectionTimeout(params, timeoutMillis);
            response = FirebasePerfHttpClient.execute(httpClient, new HttpGet(uri));
            entity = response.getEntity();
            // A response with no entity leaves the result null.
            if (entity != null) {
                stream = entity.getContent();
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return null;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stream;
    }

    /**
     * Affects only later fetchStream calls, because each call builds its own client.
     */
    public void setTimeout(int i) {
        this.timeoutMillis = i;
    }
}
