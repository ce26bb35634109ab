// Stand-in for com.amazonaws.mobileconnectors.apigateway.ApiResponse (aws-android-sdk-apigateway-core).
package com.amazonaws.mobileconnectors.apigateway;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/** The answer to an ApiRequest: status, headers and the body as read. */
public class ApiResponse {
    private final int statusCode;
    private final String statusText;
    private final Map<String, List<String>> headers;
    private final byte[] content;

    public ApiResponse(int statusCode, String statusText, Map<String, List<String>> headers, byte[] content) {
        this.statusCode = statusCode;
        this.statusText = statusText;
        this.headers = headers;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusText() {
        return statusText;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public InputStream getContent() {
        return new ByteArrayInputStream(content == null ? new byte[0] : content);
    }

    public byte[] getRawContent() {
        return content;
    }
}
