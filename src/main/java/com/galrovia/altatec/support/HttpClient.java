/*
 * Base for HTTP clients built on HttpURLConnection. Subclasses call get or request with a full URL
 * and an optional header list, and get back an HttpResponse with the status, content type, header
 * map and an open body stream. Error replies do not throw; their error stream becomes the body, so
 * callers must check the status.
 */
package com.galrovia.altatec.support;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public abstract class HttpClient {

    protected HttpResponse get(String spec) throws IOException {
        return request("GET", spec, null);
    }

    protected HttpResponse get(String spec, List<KeyValue> headers) throws IOException {
        return request("GET", spec, headers);
    }

    protected HttpResponse request(String method, String spec, List<KeyValue> headers) throws IOException {
        System.out.println(spec);
        URL url = new URL(spec);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod(method);

        // A null or empty list sends only the connection's default headers.
        if (headers != null && headers.size() > 0) {
            for (KeyValue header : headers) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }

        InputStream is = null;
        // getInputStream throws for error statuses, so the error stream is used instead. The body
        // may then be null if the server sent nothing.
        try {
            is = conn.getInputStream();
        } catch (Exception e) {
            is = conn.getErrorStream();
        }
        int status = conn.getResponseCode();
        String contentType = conn.getHeaderField("Content-Type");

        // The connection is left open because the caller still has to read the body stream.
        HttpResponse response = new HttpResponse();
        response.status = status;
        response.contentType = contentType;
        response.body = is;
        response.headers = conn.getHeaderFields();
        return response;
    }

    /**
     * Returns null instead of throwing if the charset is unsupported, which cannot happen for
     * UTF-8, a charset every JVM must support.
     */
    protected String encodeUTF8(String string) {
        String result = null;
        try {
            result = URLEncoder.encode(string, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // nop
        }
        return result;
    }

    /**
     * Mutable header pair; setValue returns the previous value, as Map.Entry requires.
     */
    public static class KeyValue implements Map.Entry<String, String> {
        private String key;
        private String value;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String getKey() {
            return this.key;
        }

        @Override
        public String getValue() {
            return this.value;
        }

        @Override
        public String setValue(String object) {
            String oldValue = this.value;
            this.value = object;
            return oldValue;
        }
    }

}
