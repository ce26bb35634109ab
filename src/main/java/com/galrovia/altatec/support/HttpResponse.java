/*
 * Wraps a raw HTTP reply and decodes its body stream as text or as a Gson-mapped object. It uses
 * the charset named in Content-Type when there is one. The body is a single stream, so only one of
 * asString or asJSON can read it. asException wraps the response in a checked exception that
 * callers throw on a bad status.
 */
package com.galrovia.altatec.support;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class HttpResponse {
    /**
     * Case-insensitive match that allows spaces and an opening quote before the value. For
     * text/html; charset="utf-8", group 1 is utf-8.
     */
    private static final Pattern CHARSET_PATTERN = Pattern.compile("(?i)\\bcharset=\\s*\"?([^\\s;\"]*)");

    public int status;
    public String contentType;
    public InputStream body;
    public Map<String, List<String>> headers;

    public String asString() {
        Scanner scanner;
        String charset = getCharsetFromContentType(contentType);
        if (charset != null) {
            // The \A delimiter makes next() return the whole stream as one token. An empty body
            // yields an empty string.
            scanner = new Scanner(body, charset).useDelimiter("\\A");
        } else {
            scanner = new Scanner(body).useDelimiter("\\A");
        }

        return scanner.hasNext() ? scanner.next() : "";
    }

    public <T> T asJSON(Class<T> classOfT) {
        String charset = getCharsetFromContentType(contentType);
        if (charset != null) {
            try {
                Reader json = new InputStreamReader(body, charset);
                return new Gson().fromJson(json, classOfT);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        Reader json = new InputStreamReader(body);
        return new Gson().fromJson(json, classOfT);
    }

    public  ResponseException asException() {
        ResponseException e = new ResponseException();
        e.response = this;
        return e;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    String getCharsetFromContentType(String contentType) {
        String charset = null;

        if (contentType != null) {
            Matcher m = CHARSET_PATTERN.matcher(contentType);
            if (m.find()) {
                // The charset name is upper-cased, so utf-8 becomes UTF-8.
                charset = m.group(1).trim().toUpperCase();
            }
        }
        return charset;
    }

    public static class ResponseException extends Exception {
        private static final long serialVersionUID = 3612293418481580846L;

        public HttpResponse response;
    }
}
