/*
 * Holds a raw HTTP response whose public fields are filled by the caller. readText decodes the
 * body stream with the charset named in contentType, and toException wraps the response in a
 * checked ResponseException for callers to throw.
 */
package com.galrovia.jikbang4a.support;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTTP 응답의 상태 코드, 헤더, contentType, 본문 스트림을 담는 클래스
 */

public class HttpResponse {

    /**
     * Case-insensitive. It allows spaces and an opening quote after charset=, and captures up to
     * whitespace, a semicolon or a quote. For example, text/html; charset="utf-8" captures utf-8,
     * which findCharset then uppercases to UTF-8.
     */
    private static final Pattern CHARSET_PATTERN = Pattern.compile("(?i)\\bcharset=\\s*\"?([^\\s;\"]*)");

    /**
     * Response Status code
     */
    public int statusCode;

    /**
     * Response header
     */
    public Map<String, List<String>> headers;

    /**
     * charset 이 포함된 contentType
     */
    public String contentType;

    /**
     * Response Stream
     */
    public InputStream inputStream;

    public String readText() {

        String charset = findCharset(contentType);
        // The \A delimiter matches only at the start of input, so next returns the whole stream as
        // one token. Without a charset the platform default is used, and an empty body yields "".
        Scanner scanner = (charset != null) ?
                new Scanner(inputStream, charset).useDelimiter("\\A") :
                new Scanner(inputStream).useDelimiter("\\A");

        return scanner.hasNext() ? scanner.next() : "";
    }

    @Override
    public String toString() {
        return org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString(this);
    }


    public ResponseException toException() {
        ResponseException e = new ResponseException();
        e.response = this;

        return e;
    }

    String findCharset(String contentType) {
        if (contentType != null) {
            Matcher carsetMatcher = CHARSET_PATTERN.matcher(contentType);
            if (carsetMatcher.find()) {
                return carsetMatcher.group(1).trim().toUpperCase();
            }
        }
        return null;
    }

    public static class ResponseException extends Exception {

        private static final long serialVersionUID = 3612293418481580846L;

        public HttpResponse response;

    }


}
